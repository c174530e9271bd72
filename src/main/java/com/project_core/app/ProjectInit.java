package com.project_core.app;

import android.content.Context;

/**
 * Hands out the application context to code that has none, once the application has started it.
 */
public class ProjectInit {
    private static Context applicationContext;

    public static void init(Context context) {
        applicationContext = context.getApplicationContext();
    }

    public static Context getApplicationContext() {
        return applicationContext;
    }
}
