/*
 * An AsyncTask that shows a LoadingDialog while it runs. The dialog is shown in onPreExecute and
 * dismissed on either completion or cancellation, and subclasses supply only doInBackground.
 */
package me.ele.youcai.common;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;

import java.util.concurrent.Executors;

import me.ele.youcai.common.view.LoadingDialog;

/**
 * 带LoadingDialog的AsyncTask
 */
public abstract class DialogAsyncTask<PA, PR, R> extends AsyncTask<PA, PR, R> {
    private LoadingDialog progressDialog;

    /**
     * A null or empty message creates no dialog, and the task then runs with no visible indicator.
     * cancelable controls whether the user can dismiss the dialog.
     */
    public DialogAsyncTask(Activity activity, String msg, boolean cancelable) {
        if (!TextUtils.isEmpty(msg)) {
            progressDialog = new LoadingDialog(activity, msg);
            progressDialog.setCancelable(cancelable);
        }
    }

    @SuppressWarnings("unchecked")
    public void executeCompat(PA... params) {
        // On API 11 and above, each call runs on a newly created cached thread pool, so tasks run
        // in parallel instead of one after another. Older versions use plain execute.
        if (Build.VERSION.SDK_INT >= 11) {
            executeOnExecutor(Executors.newCachedThreadPool(), params);
        } else {
            execute(params);
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Runs on the UI thread before doInBackground starts.
        if (progressDialog != null) {
            progressDialog.show();
        }
    }

    @Override
    protected void onPostExecute(R r) {
        super.onPostExecute(r);
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected abstract R doInBackground(PA... params);
}
