// Stand-in for the in-house Retrofit fork (retrofit2.plus.RetrofitPlusCallBack), which is not served.
package retrofit2.plus;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Callback passed as the last argument of a void service method. All methods run on the main
 * thread, in this order: onCallStart before the request is sent; then onHttpSuccess (2xx),
 * onHttpFailure (any other status) or onNetFailure (I/O error or a body that fails to convert);
 * then onCallFinish.
 */
public abstract class RetrofitPlusCallBack<T> {

    public abstract void onCallStart();

    public abstract void onHttpSuccess(Call<T> call, Response<T> response);

    public abstract void onHttpFailure(Call<T> call, Response<T> response);

    public abstract void onNetFailure(Call<T> call, Throwable t);

    public abstract void onCallFinish();
}
