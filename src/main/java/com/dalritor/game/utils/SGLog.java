package com.dalritor.game.utils;

import android.util.Log;

public class SGLog {
    private static final String TAG = "SGFramework";
    public static final String HTTP_TAG = "QWHttpClient";
    public static final String DATA_TAG = "database";
    /**
     * Defaults to true. When it is false, every method in this class does nothing.
     */
    public static boolean isDebug = true;

    public SGLog() {
    }

    public static void i(String str) {
        if (isDebug) {
            Log.i(TAG, str);
        }

    }

    public static void e(String str) {
        if (isDebug) {
            Log.e(TAG, str);
        }

    }

    public static void w(String str) {
        if (isDebug) {
            Log.w(TAG, str);
        }

    }

    public static void d(String str) {
        if (isDebug) {
            Log.d(TAG, str);
        }

    }

    public static void v(String str) {
        if (isDebug) {
            Log.v(TAG, str);
        }

    }

    /**
     * Only the info level accepts a caller-supplied tag. The others always log under
     * "SGFramework".
     */
    public static void i(String tag, String msg) {
        if (isDebug) {
            Log.i(tag, msg);
        }

    }
}
