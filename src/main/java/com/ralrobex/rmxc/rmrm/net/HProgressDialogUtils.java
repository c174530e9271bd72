/*
 * The dialog lives in a static field, so show, setProgress and cancel made from different places
 * all act on the same one.
 */
package com.ralrobex.rmxc.rmrm.net;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * One horizontal progress dialog at a time, in percent, for a download in progress.
 */
public class HProgressDialogUtils {
    private static ProgressDialog sDialog;

    public static void showHorizontalProgressDialog(Activity activity, String title, boolean cancelable) {
        // Dismisses any dialog still open, so a second show replaces it rather than stacking a new
        // one on top.
        cancel();
        sDialog = new ProgressDialog(activity);
        sDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // A maximum of 100 means setProgress takes a whole percent, 0 to 100.
        sDialog.setMax(100);
        sDialog.setTitle(title);
        sDialog.setCancelable(cancelable);
        sDialog.setCanceledOnTouchOutside(false);
        sDialog.show();
    }

    public static void setProgress(int progress) {
        // A late progress call after cancel does nothing.
        if (sDialog != null) {
            sDialog.setProgress(progress);
        }
    }

    public static void cancel() {
        if (sDialog != null) {
            sDialog.dismiss();
            sDialog = null;
        }
    }
}
