/*
 * Static helper that reads an activity's window flags to tell whether it is in fullscreen mode.
 */
package com.ralrobex.rmxc.rmrm.common;

import android.app.Activity;
import android.view.WindowManager;

public final class UIUtils {

    public static boolean isActivityFullscreen(Activity activity) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // Masks only the FLAG_FULLSCREEN bit, so other flags set on the same window do not affect
        // the result; for example, FLAG_FULLSCREEN combined with FLAG_KEEP_SCREEN_ON still gives
        // true.
        return (lp.flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == WindowManager.LayoutParams.FLAG_FULLSCREEN;

    }
}
