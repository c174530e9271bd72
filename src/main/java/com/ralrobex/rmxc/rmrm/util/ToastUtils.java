/*
 * Shows short toasts from any thread; when no context is passed, the application context held by
 * ProjectInit is used.
 */
package com.ralrobex.rmxc.rmrm.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.project_core.app.ProjectInit;

public class ToastUtils {

    public static void showToast(String msg) {
        showToast(ProjectInit.getApplicationContext(), msg);
    }

    /**
     * Another name for showToast(msg), with the same behaviour.
     */
    public static void show(String msg) {
        showToast(msg);
    }

    /**
     * Shows the message on the main thread, from whatever thread it is called.
     */
    public static void showToast(Context context, String msg) {
        // The application context is used so that a pending toast does not keep an activity alive.
        Runnable show = () -> Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
        // Comparing loopers tells whether the caller is on the main thread; any other thread posts
        // the toast to the main looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            new Handler(Looper.getMainLooper()).post(show);
        }
    }
}
