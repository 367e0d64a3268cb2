/*
 * Error logging over android.util.Log. The first two overloads use the fixed app tag, and the
 * third takes the caller's tag, such as one from LogTags.
 */
package me.welretor.util;

import android.util.Log;

/**
 * Writes the app's errors to the system log.
 */
public class Logger {
    private static final String TAG = "WelreTor";

    public static void error(String message) {
        Log.e(TAG, message);
    }

    public static void error(String message, Throwable error) {
        Log.e(TAG, message, error);
    }

    public static void error(String tag, String message, Throwable error) {
        Log.e(tag, message, error);
    }
}
