package me.ele.wp.apfanswers.internal;

/**
 * Error body of the monitor server, read with Gson: {"name": ..., "message": ...}.
 */
class HttpError {

    private String name;
    private String message;

    String getName() {
        return name;
    }

    String getMessage() {
        return message;
    }
}
