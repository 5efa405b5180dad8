/*
 * Thin wrappers over android.util.Log; String.valueOf turns a null throwable message into the text
 * null.
 */
package com.jalnoria.eber.utils;

import android.util.Log;

public class LogUtils {
    public static void logError(String tag, Throwable t) {
        Log.e(tag, String.valueOf(t.getMessage()), t);
    }

    public static void logMessage(String tag, String message) {
        Log.d(tag, message);
    }
}
