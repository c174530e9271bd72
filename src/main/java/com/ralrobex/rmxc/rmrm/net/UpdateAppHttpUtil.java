/*
 * download calls onBefore at once on the calling thread, then runs one blocking request inside an
 * Observable. The Observable emits float pairs for progress and the File last; the subscriber
 * tells them apart by type.
 */
package com.ralrobex.rmxc.rmrm.net;

import com.vector.update_app.HttpManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The update download's network side, over OkHttp: the file is written into its folder on the io
 * scheduler, and the callback hears of it on the main thread, with progress at each whole percent.
 */
public class UpdateAppHttpUtil implements HttpManager {
    /**
     * One client serves every download, so they share its connection pool.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    @Override
    public void download(String url, String path, String fileName, FileCallback callback) {
        callback.onBefore();
        Observable.<Object>create(emitter -> {
            try (Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
                ResponseBody body = response.body();
                // A non-2xx status or a missing body throws; the Observable passes the exception
                // to the error callback.
                if (!response.isSuccessful() || body == null) {
                    throw new IOException("下载失败：" + response.code());
                }
                File dir = new File(path);
                dir.mkdirs();
                File file = new File(dir, fileName);
                long total = body.contentLength(), done = 0;
                // Starts at -1 so the first chunk always emits. Example: total 200000 bytes, a
                // first read of 8192 gives 0.04 and percent 4, and 16384 gives 8. Reads that stay
                // within the same percent emit nothing.
                int percent = -1;
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                        done += n;
                        // When the length is unknown, contentLength is -1 and progress stays 0, so
                        // only the first chunk reports.
                        float progress = total > 0 ? (float) done / total : 0;
                        if ((int) (progress * 100) != percent) {
                            percent = (int) (progress * 100);
                            emitter.onNext(new float[]{progress, total});
                        }
                    }
                }
                // Emitted after both streams have closed, so the file is fully written by the time
                // onResponse sees it.
                emitter.onNext(file);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(item -> {
                    if (item instanceof File) {
                        callback.onResponse((File) item);
                    } else {
                        float[] progress = (float[]) item;
                        callback.onProgress(progress[0], (long) progress[1]);
                    }
                }, e -> callback.onError(e.getMessage() == null ? "下载失败" : e.getMessage()));
    }
}
