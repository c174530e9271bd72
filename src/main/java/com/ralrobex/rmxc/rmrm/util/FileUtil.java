/*
 * Downloads an image from a URL on a new thread and writes it to a new file in the app's external
 * pictures folder, then reports the saved path or a failure through a toast.
 */
package com.ralrobex.rmxc.rmrm.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class FileUtil {

    /**
     * Saves the picture at url into the app's pictures folder in the background, then tells where.
     */
    public static void downloadImage(String url, Context context) {
        // The folder is looked up on the calling thread before the worker starts; the worker does
        // only the network and disk work.
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        new Thread(() -> {
            try (InputStream in = new URL(url).openStream()) {
                // The name is img_ plus the current time in milliseconds plus .jpg, whatever
                // format the downloaded data has.
                File file = new File(dir, "img_" + System.currentTimeMillis() + ".jpg");
                Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
                ToastUtils.showToast(context, "图片已保存至" + file.getAbsolutePath());
            } catch (IOException e) {
                // Any IOException, including a malformed URL, ends here.
                ToastUtils.showToast(context, "图片保存失败");
            }
        }).start();
    }
}
