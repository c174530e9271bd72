package com.vector.update_app.service;

import java.io.File;

/**
 * Stand-in for update_app's DownloadService (com.vector.update_app.service), which no registry serves:
 * only the callback through which UpdateAppManager.download reports a download. The stand-in starts no
 * service and installs nothing: onFinish's and onInstallAppAndAppOnForeground's answers are not used.
 */
public final class DownloadService {

    private DownloadService() {
    }

    public interface DownloadCallback {
        void onStart();

        /** progress runs from 0 to 1 of total bytes. */
        void onProgress(float progress, long total);

        /** Called once the size is known, before the progress that counts it. */
        void setMax(long total);

        boolean onFinish(File file);

        void onError(String msg);

        boolean onInstallAppAndAppOnForeground(File file);
    }
}
