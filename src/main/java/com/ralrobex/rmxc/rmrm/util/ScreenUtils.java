/*
 * Reads the screen's pixel size from the display metrics and renders a view into an ARGB_8888
 * bitmap the size of the view.
 */
package com.ralrobex.rmxc.rmrm.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Draws the laid-out view into a bitmap of its size.
     */
    public static Bitmap viewConversionBitmap(View view) {
        // Math.max(1, …) is needed because createBitmap rejects a width or height of 0, so a view
        // that has not been laid out gives a 1×1 bitmap instead of throwing.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
