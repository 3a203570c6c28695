/*
 * Debug builds use this to check the Pgyer web API for a newer build and, if one exists, prompt
 * the user to upgrade. checkUpdate stores its arguments in static fields and starts a CheckTask.
 * In the background the task makes two POST requests. The first turns the shortcut into an app key
 * and fills an AppBean. The second adds the update description to that bean. Back on the UI
 * thread, the description is parsed as a timestamp and compared with the build time passed in. If
 * the server's time is later, UpgradeDialog is launched with the bean as an extra.
 */
package me.ele.youcai.common.component.pgyer;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import me.ele.youcai.common.component.pgyer.entity.AppBean;
import me.ele.youcai.common.utils.AppUtils;
import me.ele.youcai.common.utils.HttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateChecker {
    public static final String BASE_URL="http://www.pgyer.com/apiv1/app";
    public static final String URL_APP_KEY_BY_SHORTCUT =BASE_URL+"/getAppKeyByShortcut";
    public static final String URL_APP_VIEW =BASE_URL+"/view";
    /**
     * Every CheckTask reads these statics rather than its own copies. A second checkUpdate call
     * before an earlier task finishes its requests changes what that task sends.
     */
    private static String shortcut;
    private static String apiKey;
    private static String uKey;
    private static String currentBuildTime;

    /**
     * This does nothing unless AppUtils.isDebug() returns true. currentBuildTime must use the
     * "yyyy-MM-dd HH:mm:ss" layout, or showUpgradeIfNeeded drops the result.
     */
    public static  void checkUpdate(Context context, String apiKey, String shortcut, String uKey,String currentBuildTime){
        if(AppUtils.isDebug()){
            // The task holds the application context, not the caller's, so the caller can be
            // destroyed while the requests run.
            final Context appContext=context.getApplicationContext();;
            UpdateChecker.apiKey=apiKey;
            UpdateChecker.shortcut=shortcut;
            UpdateChecker.uKey=uKey;
            UpdateChecker.currentBuildTime=currentBuildTime;
            new CheckTask(appContext).execute();
        }
    }
    static class CheckTask extends AsyncTask<String,Integer,AppBean>{
        private Context context;
        public CheckTask(Context context) {
            this.context=context;
        }
        @Override
        protected AppBean doInBackground(String... args) {
            AppBean bean=fetchAppInfo(args);
            return bean;
        }

        protected AppBean fetchAppInfo(String... args){
            AppBean bean=null;
            // This resolves the shortcut to an app key. An empty or null response leaves bean
            // null, which skips the second request and the dialog.
            String result= HttpUtils.post(URL_APP_KEY_BY_SHORTCUT,"shortcut="+shortcut+"&_api_key="+apiKey);
            if(!TextUtils.isEmpty(result)){
                try {
                    JSONObject object=new JSONObject(result);
                    // getJSONObject throws when "data" is absent. The bean has not been created
                    // yet at that point, so the catch leaves it null. Missing fields inside "data"
                    // only become optString defaults.
                    JSONObject dataObj=object.getJSONObject("data");
                    bean=new AppBean();
                    bean.setAppKey(dataObj.optString("appKey"));
                    bean.setAppType(dataObj.optString("appType"));
                    bean.setAppFileName(dataObj.optString("appFileName"));
                    bean.setAppFileSize(dataObj.optString("appFileSize"));
                    bean.setAppName(dataObj.optString("appName"));
                    bean.setAppVersion(dataObj.optString("appVersion"));
                    bean.setAppVersionNo(dataObj.optString("appVersionNo"));
                    bean.setAppBuildVersion(dataObj.optString("appBuildVersion"));
                    bean.setAppIdentifier(dataObj.optString("appIdentifier"));
                    bean.setAppCreated(dataObj.optString("appCreated"));
                    // The install URL is built from the resolved app key, not read from the
                    // response. UpgradeDialog opens this URL.
                    bean.setInstallUrl(BASE_URL+"/install?_api_key="+apiKey+"&aKey="+bean.getAppKey()+"&password=YOUR_PASSWORD");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            if(bean!=null){
                //get app info
                result= HttpUtils.post(URL_APP_VIEW,"aKey="+bean.getAppKey()+"&uKey="+uKey+"&_api_key="+apiKey);
                if(!TextUtils.isEmpty(result)){
                    try {
                        JSONObject appInfoObj=new JSONObject(result);
                        JSONObject dataObj=appInfoObj.getJSONObject("data");
                        bean.setAppUpdateDescription(dataObj.optString("appUpdateDescription"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }


            }
            return bean;
        }

        /**
         * This runs on the UI thread via onPostExecute. A null bean or an empty description ends
         * it without any UI.
         */
        protected void showUpgradeIfNeeded(AppBean bean){
            super.onPostExecute(bean);
            if(bean!=null&&!TextUtils.isEmpty(bean.getAppUpdateDescription())){
                Date apkTime=new Date();
                Date buildTime=new Date();
                try {
                    SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.SIMPLIFIED_CHINESE);
                    apkTime=format.parse(currentBuildTime);
                    // The update description is parsed with the same format as the local build
                    // time. If either string does not fit, the method returns and no dialog
                    // appears.
                    buildTime=format.parse(bean.getAppUpdateDescription());
                } catch (ParseException e) {
                    e.printStackTrace();
                    return;
                }
                // A negative compareTo means the local build time is earlier than the server's, so
                // a newer build exists. Equal times or a later local time show nothing.
                if(apkTime.compareTo(buildTime)<0){
                    Intent intent=new Intent(context,UpgradeDialog.class);
                    intent.putExtra("appBean",bean);
                    // The context is the application context, not an Activity, so starting an
                    // activity from it needs FLAG_ACTIVITY_NEW_TASK.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            }
        }

        @Override
        protected void onPostExecute(AppBean appBean) {
            showUpgradeIfNeeded(appBean);
        }
    }
}
