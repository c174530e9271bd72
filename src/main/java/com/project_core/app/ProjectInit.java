package com.project_core.app;

import android.app.Application;
import android.content.Context;

/**
 * Hands out the application context to code that has none, once the application has started it.
 */
public class ProjectInit {
    private static Context applicationContext;

    public static void init(Context context) {
        // an application gives no application context while it is being attached: it is its own
        applicationContext = context instanceof Application ? context : context.getApplicationContext();
    }

    public static Context getApplicationContext() {
        return applicationContext;
    }
}
