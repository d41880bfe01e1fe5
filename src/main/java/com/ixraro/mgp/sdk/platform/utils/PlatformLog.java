/*
 * Both methods join tag and message with no separator, so callers end their tag with a divider, as
 * AbstractChannel does with "->".
 */
package com.ixraro.mgp.sdk.platform.utils;

import android.util.Log;

/**
 * 平台日志：所有平台与渠道日志都写在同一个标签下，tag 作为消息前缀。
 */
public class PlatformLog {

    private static final String LOG_TAG = "MGP_PLATFORM";

    public static void i(String tag, String msg) {
        Log.i(LOG_TAG, tag + msg);
    }

    public static void e(String tag, String msg) {
        Log.e(LOG_TAG, tag + msg);
    }
}
