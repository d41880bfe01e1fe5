package com.dalritor.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalritor.sdk.DalriTorConstant;

import java.util.Map;

/**
 * The accounts signed in on this device: account name to the time of its last login (text). A file
 * of its own ("userinfo"), as every key in it is shown as an account.
 */
public class DalriTorSPUserUtils {

    private static SharedPreferences sp(Context context) {
        return context.getApplicationContext().getSharedPreferences(DalriTorConstant.CX_SP_USERINFO, Context.MODE_PRIVATE);
    }

    public static void putString(Context context, String account, String value) {
        sp(context).edit().putString(account, value).apply();
    }

    public static Map<String, ?> getAll(Context context) {
        return sp(context).getAll();
    }

    public static void remove(Context context, String account) {
        sp(context).edit().remove(account).apply();
    }
}
