/*
 * Writes to logcat under one fixed tag at five levels, and only while DalriTorConfig.isOpenLog is
 * true. The flag is read on every call, so changing it takes effect at once.
 */
package com.dalritor.sdk.utils;

import android.util.Log;

import com.dalritor.sdk.model.DalriTorConfig;

public class DalriTorLog {

    /**
     * Every level uses this single tag, so all of the SDK's output can be filtered together.
     */
    private static final String TAG = "dalritor_sdk_log";

    /**
     * 普通级别日志
     */
    public static void i(String msg) {
        if (DalriTorConfig.isOpenLog) {
            Log.i(TAG, msg);
        }
    }

    /**
     * 错误日志
     */
    public static void e(String msg) {
        if (DalriTorConfig.isOpenLog) {
            Log.e(TAG, msg);
        }
    }

    /**
     * 报警日志
     */
    public static void w(String msg) {
        if (DalriTorConfig.isOpenLog) {
            Log.w(TAG, msg);
        }
    }

    /**
     * 调试日志
     */
    public static void d(String msg) {
        if (DalriTorConfig.isOpenLog) {
            Log.d(TAG, msg);
        }
    }

    /**
     * 详细日志
     */
    public static void v(String msg) {
        if (DalriTorConfig.isOpenLog) {
            Log.v(TAG, msg);
        }
    }
}
