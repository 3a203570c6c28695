/*
 * Retrofit callback that ignores every outcome. It is used where a Void call is sent and its
 * result does not matter.
 */
package me.ele.youcai.supplier.utils.http;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.plus.RetrofitPlusCallBack;

public class EmptyRetrofitCallBack extends RetrofitPlusCallBack<Void> {
    @Override
    public void onHttpSuccess(Call<Void> call, Response<Void> response) {

    }

    @Override
    public void onHttpFailure(Call<Void> call, Response<Void> response) {

    }

    @Override
    public void onNetFailure(Call<Void> call, Throwable t) {

    }

    @Override
    public void onCallStart() {

    }

    @Override
    public void onCallFinish() {

    }
}
