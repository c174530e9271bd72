package com.vector.update_app;

import java.io.File;

/**
 * Stand-in for update_app's HttpManager (com.vector.update_app), which no registry serves: the app
 * supplies the network side of the download.
 */
public interface HttpManager {

    /**
     * Fetches url into the file fileName in the folder path, telling callback on the main thread.
     */
    void download(String url, String path, String fileName, FileCallback callback);

    interface FileCallback {
        void onBefore();

        /** progress runs from 0 to 1; total is the file's size in bytes, or -1 when not known. */
        void onProgress(float progress, long total);

        void onResponse(File file);

        void onError(String error);
    }
}
