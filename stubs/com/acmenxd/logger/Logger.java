package com.acmenxd.logger;

import android.util.Log;

/**
 * Stand-in for the AcmenXD logger (com.acmenxd.logger), which no registry serves: each call writes its messages,
 * one a line, to android.util.Log under the tag "Logger".
 */
public final class Logger {

    private static final String TAG = "Logger";

    private Logger() {
    }

    public static void i(String... msgs) {
        Log.i(TAG, String.join("\n", msgs));
    }

    public static void e(String... msgs) {
        Log.e(TAG, String.join("\n", msgs));
    }
}
