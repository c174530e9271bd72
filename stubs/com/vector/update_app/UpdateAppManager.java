package com.vector.update_app;

import android.content.Context;

import com.vector.update_app.service.DownloadService;

import java.io.File;

/**
 * Stand-in for update_app's UpdateAppManager (com.vector.update_app), which no registry serves: download
 * hands the file to the bean's HttpManager, naming it after the URL's last segment, and reports the
 * download to the callback.
 */
public final class UpdateAppManager {

    private UpdateAppManager() {
    }

    public static void download(Context context, UpdateAppBean bean, DownloadService.DownloadCallback callback) {
        String url = bean.getApkFileUrl();
        String name = url.substring(url.lastIndexOf('/') + 1);
        bean.getHttpManager().download(url, bean.getTargetPath(), name.isEmpty() ? "update.apk" : name,
                new HttpManager.FileCallback() {
                    private long max = -1;

                    @Override
                    public void onBefore() {
                        callback.onStart();
                    }

                    @Override
                    public void onProgress(float progress, long total) {
                        if (total != max) {
                            max = total;
                            callback.setMax(total);
                        }
                        callback.onProgress(progress, total);
                    }

                    @Override
                    public void onResponse(File file) {
                        callback.onFinish(file);
                    }

                    @Override
                    public void onError(String error) {
                        callback.onError(error);
                    }
                });
    }
}
