/*
 * Uploads local images through ImageUploadTask, singly or as a batch. uploadImage starts one task
 * that shows its own progress message; uploadImages shows one shared non-cancelable dialog, starts
 * a separate task per path, and routes each result into an UploadResultCollector. The collector
 * counts completions, keeps only paths that received a URL, and once every task has reported it
 * dismisses the dialog and calls the batch callback.
 */
package me.ele.youcai.supplier.utils;

import android.app.Activity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.ele.youcai.common.utils.CollectionUtils;
import me.ele.youcai.common.utils.StringUtils;
import me.ele.youcai.common.view.LoadingDialog;
import me.ele.youcai.supplier.R;

/**
 * 图片上传，包括单张图片和多张图片批量上传
 */
public class ImageUploader {

    /**
     * 批量上传图片后的回调
     */
    public interface BatchUploadCallback {

        /**
         * 所有图片上传完毕
         *
         * @param success 是否成功
         * @param results key为本地图片地址，value为云端图片地址
         */
        void onAllUploaded(boolean success, Map<String, String> results);
    }

    /**
     * 上传单张图片
     */
    public void uploadImage(Activity activity, String imgPath, ImageUploadTask.UploadCallback callback) {
        final String uploading = activity.getString(R.string.uploading);
        new ImageUploadTask(activity, uploading, callback).executeCompat(imgPath);
    }

    /**
     * 批量上传多张图片
     */
    public void uploadImages(Activity activity, List<String> paths, BatchUploadCallback callback) {
        if (CollectionUtils.isEmpty(paths)) {
            // An empty list returns at once, without showing a dialog or calling the callback.
            return;
        }

        final String uploading = activity.getString(R.string.uploading);
        final LoadingDialog progressDialog = new LoadingDialog(activity, uploading);
        progressDialog.setCancelable(false);
        UploadResultCollector resultCollector = new UploadResultCollector(progressDialog, paths.size(), callback);
        progressDialog.show();
        uploadAll(paths, resultCollector);
    }

    /**
     * 上传所有图片
     */
    private void uploadAll(List<String> paths, UploadResultCollector resultCollector) {
        for (final String path : paths) {
            // Each task gets no Activity and an empty message, so progress display rests on the
            // shared dialog shown by uploadImages.
            new ImageUploadTask(null, "", new ImageUploadTask.UploadCallback() {

                @Override
                public void onSuccess(String imgUrl) {
                    resultCollector.onItemUploaded(path, imgUrl);
                }

                @Override
                public void onFailure() {
                    // A failure still counts toward completion; the empty URL keeps the path out
                    // of the results map.
                    resultCollector.onItemUploaded(path, "");
                }
            }).executeCompat(path);
        }
    }

    private class UploadResultCollector implements BatchUploadCallback {

        private LoadingDialog progressDialog;
        private BatchUploadCallback batchCallback;
        /**
         * Incremented once per finished task; the batch ends when it reaches totalCount.
         */
        private int completedCount;
        private int totalCount;
        private Map<String, String> results;

        UploadResultCollector(LoadingDialog progressDialog, int totalCount, BatchUploadCallback batchCallback) {
            this.progressDialog = progressDialog;
            this.batchCallback = batchCallback;
            this.totalCount = totalCount;
            results = new HashMap<>(totalCount);
        }

        public void onItemUploaded(String path, String imgUrl) {
            completedCount += 1;
            if (!StringUtils.isEmpty(imgUrl)) {
                results.put(path, imgUrl);
            }
            if (completedCount == totalCount) {
                // Success means every path mapped to a URL. Example: 3 paths with one failure give
                // 2 results, so success is false and the map holds the 2 uploaded paths. Duplicate
                // paths share one map key, so they also make success false even when all uploads
                // worked.
                onAllUploaded(totalCount == results.size(), results);
            }
        }

        @Override
        public void onAllUploaded(boolean success, Map<String, String> results) {
            progressDialog.dismiss();
            if (batchCallback != null) {
                batchCallback.onAllUploaded(success, results);
            }
        }
    }
}
