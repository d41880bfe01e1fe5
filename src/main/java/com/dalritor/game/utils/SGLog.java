/*
 * Wraps android.util.Log so that a call writes only while the static isDebug flag is true, which
 * it is by default. The one-argument methods log under the tag "SGFramework". The two-argument i
 * takes its tag from the caller.
 */
package com.dalritor.game.utils;

import android.util.Log;

public class SGLog {
    private static final String TAG = "SGFramework";
    public static final String HTTP_TAG = "QWHttpClient";
    public static final String DATA_TAG = "database";
    public static boolean isDebug = true;

    public SGLog() {
    }

    public static void i(String msg) {
        if (isDebug) {
            Log.i(TAG, msg);
        }

    }

    public static void e(String msg) {
        if (isDebug) {
            Log.e(TAG, msg);
        }

    }

    public static void w(String msg) {
        if (isDebug) {
            Log.w(TAG, msg);
        }

    }

    public static void d(String msg) {
        if (isDebug) {
            Log.d(TAG, msg);
        }

    }

    public static void v(String msg) {
        if (isDebug) {
            Log.v(TAG, msg);
        }

    }

    public static void i(String tag, String msg) {
        if (isDebug) {
            Log.i(tag, msg);
        }

    }
}
