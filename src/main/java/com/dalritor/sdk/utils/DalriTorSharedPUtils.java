package com.dalritor.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's own settings (e.g. "user_token", "firstLogin"). Always the same preferences file of the
 * application, whichever context is passed.
 */
public class DalriTorSharedPUtils {
    private static final String SP_NAME = "dalritor_sdk";

    private static SharedPreferences sp(Context context) {
        return context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defValue) {
        return sp(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return sp(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    public static void remove(Context context, String key) {
        sp(context).edit().remove(key).apply();
    }
}
