package com.donkingliang.imageselector;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;

import com.donkingliang.imageselector.utils.ImageSelector;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Part of the stand-in for ImageSelector, which no registry serves: in place of its picker screens, writes a
 * 64x64 PNG into the cache dir and finishes with its path under ImageSelector.SELECT_RESULT (RESULT_CANCELED
 * if the file can't be written). Declared in src/main/AndroidManifest.xml.
 */
public class PickerActivity extends Activity {

    private static final int SIZE = 64;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            ArrayList<String> paths = new ArrayList<>();
            paths.add(writeImage().getAbsolutePath());
            setResult(RESULT_OK, new Intent().putStringArrayListExtra(ImageSelector.SELECT_RESULT, paths));
        } catch (IOException e) {
            Log.e("PickerActivity", "image not written", e);
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    private File writeImage() throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GRAY);
        File file = new File(getCacheDir(), "picked-" + System.currentTimeMillis() + ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                throw new IOException("PNG not written: " + file);
            }
        }
        return file;
    }
}
