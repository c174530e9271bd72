/*
 * Holds one process-wide wrapper over the private "config" preferences file, through which string
 * values are read and written.
 */
package com.ralrobex.rmxc.rmrm.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharePreferenceHelper {
    private static SharePreferenceHelper instance;
    private final SharedPreferences preferences;

    private SharePreferenceHelper(Context context) {
        // The application context is used so that the singleton does not keep the first caller's
        // activity alive; the first context passed serves every later call.
        preferences = context.getApplicationContext().getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so that two threads calling at once cannot each create an instance.
     */
    public static synchronized SharePreferenceHelper getInstance(Context context) {
        if (instance == null) {
            instance = new SharePreferenceHelper(context);
        }
        return instance;
    }

    /**
     * Returns "" when nothing is stored under the key.
     */
    public String getStringValue(String key) {
        return preferences.getString(key, "");
    }

    public void setStringValue(String key, String value) {
        // apply() updates the in-memory value at once and writes to disk in the background.
        preferences.edit().putString(key, value).apply();
    }
}
