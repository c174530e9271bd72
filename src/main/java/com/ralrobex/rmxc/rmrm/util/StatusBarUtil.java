package com.ralrobex.rmxc.rmrm.util;

import android.app.Activity;
import android.view.View;

public class StatusBarUtil {

    /**
     * Colours the status bar; darkText asks for dark icons on it, else light ones.
     */
    public static void setStatusBarMode(Activity activity, boolean darkText, int colorRes) {
        activity.getWindow().setStatusBarColor(activity.getResources().getColor(colorRes));
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(darkText ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
