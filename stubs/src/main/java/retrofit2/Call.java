// Stand-in for the in-house Retrofit fork (retrofit2.Call), which is not served.
package retrofit2;

/**
 * One invocation of a service method, handed back to its callback. The code uses it only as a
 * type.
 */
public interface Call<T> {
}
