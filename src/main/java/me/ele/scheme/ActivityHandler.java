/*
 * Serves requests whose base url is ACTIVITY_PREFIX by creating a new ActivityLauncher for each
 * one; exceptions from loading the database propagate to the dispatcher.
 */
package me.ele.scheme;

final class ActivityHandler implements SchemeHandler {

    static final String ACTIVITY_PREFIX = SchemeRequest.buildBaseUrl(SchemeRequest.ActivityBuilder.SCHEME, SchemeRequest.ActivityBuilder.HOST);

    @Override
    public void handle(SchemeRequest scheme) throws ClassNotFoundException, IllegalAccessException, InstantiationException {
        new ActivityLauncher(scheme).launch();
    }
}
