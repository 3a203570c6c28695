/*
 * Background task that compresses one local image to JPEG, posts it as a multipart form to the API
 * host, and turns the JSON reply into a URL for a callback. doInBackground runs uploadImage, whose
 * raw response text or null reaches onPostExecute, which hands it to handleResult. The reply
 * counts as success only when its "code" is 200, and then "data" is passed on as the URL.
 */
package me.ele.youcai.supplier.utils;

import android.app.Activity;
import android.text.TextUtils;

import javax.inject.Inject;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

import me.ele.youcai.common.DialogAsyncTask;
import me.ele.youcai.supplier.utils.http.ApiRestAdapter;

/**
 * 上传图片
 */
public class ImageUploadTask extends DialogAsyncTask<String, Void, String> {

    /**
     * Byte ceiling for the compressed JPEG: 30 * 1024 * 1024 = 31,457,280 bytes.
     */
    private static final int MAX_FILE_SIZE = 30 * 1024 * 1024;
    /**
     * Bounds used to pick the decode sample size; the longer side of the image is compared against
     * the matching bound.
     */
    private static final float MAX_WIDTH = 720f;
    private static final float MAX_HEIGHT = 1280f;

    public interface UploadCallback {

        /**
         * 图片上传成功
         */
        void onSuccess(String url);

        /**
         * 图片上传失败
         */
        void onFailure();
    }

    private UploadCallback callback;

    @Inject
    ApiRestAdapter apiService;

    public ImageUploadTask(Activity activity, String message, UploadCallback callback) {
        super(activity, message, false);
        this.callback = callback;
    }

    @Override
    protected String doInBackground(String... params) {
        return uploadImage(params);
    }

    /**
     * Only params[0] is read: the local file path of the image.
     */
    protected String uploadImage(String... params) {
        try {

            //根据路径访问文件，读取文件内容 作为二进制流
            RequestBody imageBody = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addPart(Headers.of("Content-Disposition",
                                    "form-data; name=\"file\"; filename=\"image.jpg\""),
                            RequestBody.create(MediaType.parse("image/jpg"),
                                    BitmapCompressor.compressFile(params[0], MAX_WIDTH, MAX_HEIGHT, MAX_FILE_SIZE)))
                    .build();
            ApiRestAdapter restAdapter = ApiRestAdapter.rebuildClients();
            Request request = new Request.Builder().url(restAdapter.getHost() + "/shopping/pic/upload").post(imageBody).build();
            Response response = ApiRestAdapter.rebuildClients().getOkHttpClient().newCall(request).execute();
            // A non-2xx status closes the body and returns null; a 2xx body is returned as text,
            // and its JSON is checked later in handleResult.
            if (response.isSuccessful()) {
                return response.body().string();
            } else {
                response.body().close();
                return null;
            }
        } catch (Exception e) {
            // Compression, network or I/O failures also end in null, which handleResult reports
            // through onFailure.
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(String result) {
        handleResult(result);
    }

    protected void handleResult(String result) {
        // The superclass's post-execute step runs before any callback is invoked.
        super.onPostExecute(result);

        if (callback != null) {
            // Both null and empty replies count as failures.
            if (TextUtils.isEmpty(result)) {
                callback.onFailure();
            } else {
                try {
                    JSONObject json = new JSONObject(result);
                    // A reply that is not JSON, or lacks a numeric "code" or a "data" field,
                    // throws here and is reported through onFailure.
                    if (json.getInt("code") == 200) {
                        String url = json.getString("data");
                        callback.onSuccess(url);
                    } else {
                        callback.onFailure();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onFailure();
                }
            }
        }
    }

}
