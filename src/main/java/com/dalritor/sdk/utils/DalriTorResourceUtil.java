package com.dalritor.sdk.utils;

import android.content.Context;
import android.util.Log;

/**
 * Looks resources up by name in the app's package at run time (getIdentifier). A missing name gives
 * 0 and a warning in the log.
 */
public class DalriTorResourceUtil {
    private static final String TAG = "DalriTorResourceUtil";

    public static int getId(Context context, String name) {
        return getResource(context, "id", name);
    }

    public static int getLayout(Context context, String name) {
        return getResource(context, "layout", name);
    }

    /**
     * The id of the string, not its text: callers read it with context.getString(id).
     */
    public static int getString(Context context, String name) {
        return getResource(context, "string", name);
    }

    public static int getDrawable(Context context, String name) {
        return getResource(context, "drawable", name);
    }

    public static int getColor(Context context, String name) {
        return getResource(context, "color", name);
    }

    public static int getDimen(Context context, String name) {
        return getResource(context, "dimen", name);
    }

    public static int getStyle(Context context, String name) {
        return getResource(context, "style", name);
    }

    public static int getAnim(Context context, String name) {
        return getResource(context, "anim", name);
    }

    public static int getArray(Context context, String name) {
        return getResource(context, "array", name);
    }

    public static int getMenu(Context context, String name) {
        return getResource(context, "menu", name);
    }

    public static int getRaw(Context context, String name) {
        return getResource(context, "raw", name);
    }

    private static int getResource(Context context, String type, String name) {
        int resId = context.getResources().getIdentifier(name, type, context.getPackageName());
        if (resId == 0) {
            Log.w(TAG, "resource " + type + "." + name + " is not defined!");
        }
        return resId;
    }
}
