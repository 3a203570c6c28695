/*
 * Starts the Activity named by a request's name parameter. It looks the name up in the alias table
 * from SchemeDatabaseLoader and reads the activity's SchemeRoute aliases. It then unpacks the
 * param value into pairs, requires each alias key to be non-empty, and starts the activity with
 * those values as string extras and the request's URI as data.
 */
package me.ele.scheme;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Map;

import me.ele.scheme.annotation.SchemeRoute;
import me.ele.scheme.database.SchemeDatabaseLoader;

final class ActivityLauncher {

    private SchemeRequest scheme;

    private Map<String, Class> classes;

    private static String ENCODING = "utf-8";

    ActivityLauncher(SchemeRequest scheme) throws ClassNotFoundException, IllegalAccessException, InstantiationException {
        this.scheme = scheme;
        // Loaded for each launcher; loader exceptions leave the constructor and reach the caller.
        classes = SchemeDatabaseLoader.loadDatabase().getAliases();
    }

    void launch() {
        String name = scheme.getParam(SchemeRequest.ActivityBuilder.NAME_KEY);
        // An empty or unknown name starts nothing and returns normally, so the dispatcher still
        // reports success.
        if (!TextUtils.isEmpty(name)) {
            Class clazz = classes.get(name);
            if (clazz != null) {
                startActivity2(clazz);
            }
        }
    }

    private void startActivity2(Class<? extends Activity> activity) {
        // The class must carry SchemeRoute; its aliases serve both as required parameter keys and
        // as extra names.
        String[] aliases = activity.getAnnotation(SchemeRoute.class).aliases();
        Map<String, String> params = SchemeRequest.parseQuery(decode(scheme.getParam(SchemeRequest.ActivityBuilder.PARAM_KEY)));
        // Runs before the Intent is built, so a missing value aborts the launch; the exception
        // reaches dispatchRequest, which reports failure.
        checkRequiredParams(activity, params, aliases);
        Intent intent = new Intent(scheme.getContext(), activity);
        intent.setData(scheme.toUri());
        for (String key : aliases) {
            intent.putExtra(key, params.get(key));
        }
        scheme.getContext().startActivity(intent);
    }

    // Only ActivityBuilder keeps the packed query encoded ('=' became %3D); a dispatched URI's
    // value was decoded once by getQueryParameter.
    private static String decode(String value) {
        // Example: "a%3D1%26b%3D2" has no '=' and decodes to "a=1&b=2", while "a=1&b=2" comes back
        // unchanged.
        if (value == null || value.indexOf('=') >= 0) {
            return value;
        }
        try {
            return URLDecoder.decode(value, ENCODING);
        } catch (UnsupportedEncodingException e) {
            // UTF-8 support is required of every Java platform, so this is not expected to run.
            throw new IllegalStateException(e);
        }
    }

    private void checkRequiredParams(Class<? extends Activity> activity, Map<String, String> params, String[] requiredKeys) {
        for (String key : requiredKeys) {
            // A null value and an empty value both count as missing.
            if (TextUtils.isEmpty(params.get(key))) {
                throw new IllegalArgumentException(String.format("scheme activity \"%s\" mast have param \"%s\"", activity.getName(), key));
            }
        }
    }

}
