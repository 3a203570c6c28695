// Stand-in for the in-house Retrofit fork (retrofit2.CallAdapter), which is not served.
package retrofit2;

/**
 * Adapts a call to another return type. Only the factory type is used: every service method here
 * is void and takes a callback, so no adapter is ever asked for.
 */
public interface CallAdapter {

    abstract class Factory {
    }
}
