/*
 * Posts an upgrade status report as JSON to the URL of the current environment, asynchronously
 * through OkHttp, and returns a handle to check or cancel it. The environment is a static setting
 * used by every later report and defaults to PRODUCTION. The body combines app and device fields
 * with the status code. The response content is ignored: a failure, any response or a cancellation
 * counts as finished.
 */
package me.ele.upgrademanager.report;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;

import me.ele.net.HttpClients;
import me.ele.foundation.AppInfo;
import me.ele.foundation.DeviceInfo;
import me.ele.upgrademanager.download.DownloadHandle;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class ReportSender {

	/**
	 * Changing it affects only reports sent afterwards; calls already enqueued keep their URL.
	 */
	private static ReportEnv env = ReportEnv.PRODUCTION;

	public static void setEnv(ReportEnv env) {
		if (env == null) {
			throw new IllegalArgumentException("ReportEnv == null");
		}
		ReportSender.env = env;
	}

	public static DownloadHandle report(Status status) {
		if (status == null) {
			throw new IllegalArgumentException("status == null");
		}

		final Call call = buildClient().newCall(new Request.Builder()
				.post(buildRequestBody(status))
				.url(env.getUrl())
				.build()
		);

		// Written on the OkHttp callback thread and read from isFinished, hence atomic. Any
		// response, including an error status code, sets it.
		final AtomicBoolean finished = new AtomicBoolean(false);

		call.enqueue(new Callback() {
			@Override public void onFailure(Call call, IOException e) {
				finished.set(true);
			}

			@Override public void onResponse(Call call, Response response) {
				finished.set(true);
				// 关闭响应体以释放连接
				if (response != null && response.body() != null) {
					response.body().close();
				}
			}
		});

		return new DownloadHandle() {

			@Override public boolean isFinished() {
				// Also true right after cancel(), before the callback reports the failure that the
				// cancellation causes.
				return finished.get() || call.isCanceled();
			}

			@Override public void cancel() {
				call.cancel();
			}
		};
	}

	private static OkHttpClient buildClient() {
		return HttpClients.buildClient(env == ReportEnv.PRODUCTION, false);
	}

	private static RequestBody buildRequestBody(Status stat) {
		// Fields are written under their @SerializedName names; for example, status DOWNLOADED
		// gives "stat":5 together with "type":"upgrade" and "platform":"Android".
		String bodyString = new Gson().toJson(ReportBody.create(stat));
		return RequestBody.create(MediaType.parse("application/json;charset=utf-8"), bodyString);
	}

	private static class ReportBody {

		@SerializedName("appId") public String appId;
		@SerializedName("appVersion") public String appVersion;
		@SerializedName("buildNo") public String buildNo;
		@SerializedName("deviceId") public String deviceId;
		@SerializedName("platform") public String platform;
		@SerializedName("type") public String type;     // type = "upgrade"
		@SerializedName("stat") public int stat;        // 码表如下 REQUESTED=3;DOWNLOAD=4;DOWNLOADED=5;INSTALL=6;INSTALLED=7;

		private static ReportBody create(Status status) {
			// buildNo is the version code turned into text, and platform and type are fixed
			// strings.
			return new ReportBody(AppInfo.getPackageName(), AppInfo.getVersionName(), String.valueOf(AppInfo.getVersionCode()),
					DeviceInfo.getDeviceId3(), "Android", "upgrade", status.getCode());
		}

		public ReportBody(String appId,
						  String appVersion,
						  String buildNo,
						  String deviceId,
						  String platform,
						  String type,
						  int status) {

			this.appId = appId;
			this.appVersion = appVersion;
			this.buildNo = buildNo;
			this.deviceId = deviceId;
			this.platform = platform;
			this.type = type;
			this.stat = status;
		}
	}
}
