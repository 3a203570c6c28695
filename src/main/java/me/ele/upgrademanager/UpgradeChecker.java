/*
 * Runs one upgrade check. It posts a JSON description of the app and device to the environment's
 * URL with OkHttp, parses the reply, and reports the outcome to the request's AppVersionListener.
 * check enqueues the call asynchronously and returns a handle at once. The callback from
 * buildCallback does the parsing, and a wrapper around it records completion for that handle. When
 * auto-download is requested and the device reports Wi-Fi, the response handler starts a download
 * through UpgradeManager and stores its handle in currentTask, which the check's handle also waits
 * on and cancels.
 */
package me.ele.upgrademanager;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.SerializedName;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;

import me.ele.foundation.AppInfo;
import me.ele.foundation.DeviceInfo;
import me.ele.net.HttpClients;
import me.ele.upgrademanager.download.DownloadHandle;
import me.ele.upgrademanager.listener.AppVersionListener;
import me.ele.upgrademanager.listener.UpgradeListenerAdapter;
import me.ele.upgrademanager.report.ReportSender;
import me.ele.upgrademanager.report.Status;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

class UpgradeChecker {

    private final Gson gson = new Gson();

    private UpgradeManager manager;
    /**
     * Holds the latest auto-download started by any check on this checker. Every returned handle
     * reads this field at call time, so a later auto-download replaces the earlier one for all of
     * them.
     */
    private DownloadHandle currentTask = DownloadHandle.NOOP;

    public UpgradeChecker(UpgradeManager upgradeManager) {
        manager = upgradeManager;
    }

    /**
     * The client and request, including the device and app info in the body, are built on the
     * caller's thread. The response is then handled on OkHttp's callback thread.
     */
    public DownloadHandle check(UpgradeRequest upgradeRequest) {
        final Call upgradeCall = createHttpClient(upgradeRequest.getEnv()).newCall(buildRequest(upgradeRequest));
        UpgradeLogger.log("=====> start upgrade, request:" + upgradeRequest);
        // Set only after the inner callback returns or throws, so a finished call means the
        // listener has already been invoked.
        final AtomicBoolean completed = new AtomicBoolean(false);
        final Callback callback = buildCallback(upgradeRequest);
        // The finally blocks mark completion even when the inner callback throws, for example when
        // reading the body fails with an IOException.
        upgradeCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                try {
                    callback.onFailure(call, e);
                } finally {
                    completed.set(true);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    callback.onResponse(call, response);
                } finally {
                    completed.set(true);
                }
            }
        });

        return new DownloadHandle() {
            @Override
            public boolean isFinished() {
                // Finished requires two things: the HTTP call must be done or canceled, and the
                // current download handle must also report finished.
                return (upgradeCall.isCanceled() || completed.get()) && currentTask.isFinished();
            }

            @Override
            public void cancel() {
                // Cancels the current download and then the HTTP call. A call canceled while in
                // flight normally ends in onFailure, which reports a check error.
                currentTask.cancel();
                upgradeCall.cancel();
            }
        };
    }

    private OkHttpClient createHttpClient(UpgradeEnv env) {
        return HttpClients.buildClient(env == UpgradeEnv.PRODUCTION, false);
    }

    private Request buildRequest(UpgradeRequest upgradeRequest) {
        // Always sends a POST with a JSON body to the URL of the request's environment.
        return new Request.Builder()
                .post(buildRequestBody(upgradeRequest.getCity()))
                .url(upgradeRequest.getEnv().getUrl())
                .build();
    }

    private RequestBody buildRequestBody(String city) {
        MediaType method = MediaType.parse("application/json; charset=utf-8");
        // Gson leaves out null fields by default, so a request without a city sends JSON with no
        // city key.
        String checkJson = gson.toJson(CheckRequest.create(city));

        UpgradeLogger.log("check upgrade body: " + checkJson);
        return RequestBody.create(method, checkJson);
    }

    private Callback buildCallback(final UpgradeRequest upgradeRequest) {
        // Every callback below goes through this UpgradeUtils.newMainThreadProxy wrapper, never
        // through the raw listener.
        final AppVersionListener listener = UpgradeUtils.newMainThreadProxy(AppVersionListener.class, upgradeRequest.getListener());
        Callback callback = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onError(UpgradeError.checkErrorOf(e));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A missing or non-2xx response reports a check error with the HTTP message,
                // closes the body to release the connection, and stops.
                if (!(response != null && response.isSuccessful())) {
                    listener.onError(UpgradeError.checkError(
                            response != null ? response.message() : "response is empty", null));
                    if (response != null && response.body() != null) {
                        response.body().close();
                    }
                    return;
                }

                // string() reads the whole body and closes it, so this path needs no separate
                // close.
                String result = response.body().string();
                UpgradeLogger.log("upgrade response string: " + result);

                AppVersionInfo info;
                try {
                    // An empty body makes Gson return null. The getCode call then throws
                    // NullPointerException, which the catch below turns into a format error.
                    UpgradeResponse upgradeResponse = gson.fromJson(result, UpgradeResponse.class);
                    // Any code other than 200 counts as a failed check, including 0 when the field
                    // is absent.
                    if (upgradeResponse.getCode() != 200) {
                        listener.onError(UpgradeError.checkError(upgradeResponse.getMessage(), null));
                        return;
                    }

                    info = upgradeResponse.getData();
                    // A successful reply without data calls onStart and returns. onVersionInfo,
                    // the REQUESTED report and auto-download are all skipped.
                    if (info == null) {
                        listener.onStart();
                        return;
                    }
                } catch (JsonSyntaxException | NullPointerException e) {
                    // Malformed JSON and a null reply share one error message, and the original
                    // exception is kept as the cause.
                    listener.onError(UpgradeError.checkError("data format is illegal", e));
                    return;
                }

                // Reported before the listener sees the version info, and only for replies that
                // carried data.
                ReportSender.report(Status.REQUESTED);
                listener.onVersionInfo(info);

                if (upgradeRequest.isAutoDownloadOnWifi()) {
                    // 仅在 Wi-Fi 下自动下载，并保存下载任务以便随检查一起取消
                    if (DeviceInfo.getConnectionType().equalsIgnoreCase("WIFI")) {
                        // Only onSuccess is forwarded from this download to the check's listener.
                        // Progress, cancel and errors stay with UpgradeListenerAdapter's own
                        // handling.
                        currentTask = manager.startDownloadInternal(true, info, new UpgradeListenerAdapter() {
                            @Override
                            public void onSuccess(DownloadedApk apk) {
                                listener.onSuccess(apk);
                            }
                        });
                    }
                }
            }
        };

        return callback;
    }

    private static class CheckRequest {
        @SerializedName("appId") public String appId;
        @SerializedName("deviceId") public String deviceId;
        @SerializedName("networkType") public String networkType;
        @SerializedName("appVersion") public String appVersion;
        @SerializedName("platform") public String platform;
        @SerializedName("osVersion") public String osVersion;
        @SerializedName("brand") public String brand;
        @SerializedName("model") public String model;
        @SerializedName("city") public String city;

        /**
         * Collects every value at call time. platform is the fixed string Android, and city is
         * passed through unchecked.
         */
        public static CheckRequest create(String city) {
            return new CheckRequest(AppInfo.getPackageName(),
                    DeviceInfo.getDeviceId(),
                    DeviceInfo.getConnectionType(),
                    AppInfo.getVersionName(),
                    "Android",
                    DeviceInfo.getOsRelease(),
                    DeviceInfo.getBrand(),
                    DeviceInfo.getModel(),
                    city);
        }

        public CheckRequest(String appId, String deviceId, String networkType,
                            String appVersion, String platform, String osVersion,
                            String brand, String model, String city) {
            this.appId = appId;
            this.deviceId = deviceId;
            this.networkType = networkType;
            this.appVersion = appVersion;
            this.platform = platform;
            this.osVersion = osVersion;
            this.brand = brand;
            this.model = model;
            this.city = city;
        }
    }
}
