package com.dalritor.game.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Sp工具类
 */
public class DalriTorSpUtils {

    private static final String SP_NAME="dalritor_sp_info";

    public static final String SP_USER_CREATE_TIME = "user_create_time";


    public static long getLong(Context context, String key, long defValue) {
        SharedPreferences sp = context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        return sp.getLong(key, defValue);
    }

    public static void putLong(Context context, String key, long value) {
        SharedPreferences sp = context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong(key, value);
        // apply() updates the in-memory value at once, so getLong sees it immediately. The disk
        // write happens asynchronously.
        editor.apply();
    }

    /**
     * This writes only once per roleId, so later calls keep the first time. The key is roleId +
     * "_user_create_time", and a stored -1 counts as unset.
     */
    public static void putInitServerStartTime(Context context, String roleId,long time){
        if (getLong(context, roleId + "_" + SP_USER_CREATE_TIME, -1) == -1) {
            putLong(context, roleId+ "_" + SP_USER_CREATE_TIME, time);
        }
    }

    /**
     * Returns -1 when nothing has been stored for this roleId.
     */
    public static long getInitServerStartTime(Context context, String roleId) {
        return getLong(context,  roleId + "_" + SP_USER_CREATE_TIME, -1);
    }
}
