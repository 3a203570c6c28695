// Stand-in for the in-house Retrofit fork (retrofit2.Response), which is not served.
package retrofit2;

/**
 * An HTTP response. A 2xx response carries the converted body; any other carries the error body
 * as text, read before the callback runs.
 */
public final class Response<T> {

    private final okhttp3.Response rawResponse;
    private final T body;
    private final String errorBodyString;

    Response(okhttp3.Response rawResponse, T body, String errorBodyString) {
        this.rawResponse = rawResponse;
        this.body = body;
        this.errorBodyString = errorBodyString;
    }

    public int code() {
        return rawResponse.code();
    }

    public String message() {
        return rawResponse.message();
    }

    /**
     * The converted body of a 2xx response; null for 204, 205 and for error responses.
     */
    public T body() {
        return body;
    }

    /**
     * The body of a non-2xx response as text; null for a 2xx response.
     */
    public String errorBodyString() {
        return errorBodyString;
    }
}
