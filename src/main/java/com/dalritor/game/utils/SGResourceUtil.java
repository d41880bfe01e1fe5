/*
 * Looks up Android resource ids by type and name in the app's own package at run time. There is
 * one public method per resource type, and all of them go through getResource. A missing resource
 * yields 0 and a log warning rather than an exception.
 */
package com.dalritor.game.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.Log;

import com.dalritor.game.model.SGVar;

public class SGResourceUtil {
    private static final String TAG = "SGResourceUtil";
    private static boolean sUseResourceUtil;

    public SGResourceUtil() {
    }

    public static int getDrawable(Context context, String name) {
        return getResource(context, "drawable", name);
    }

    public static int getId(Context context, String name) {
        return getResource(context, "id", name);
    }

    public static int getString(Context context, String name) {
        return getResource(context, "string", name);
    }

    public static int getColor(Context context, String name) {
        return getResource(context, "color", name);
    }

    public static int getLayout(Context context, String name) {
        return getResource(context, "layout", name);
    }

    public static int getDimen(Context context, String name) {
        return getResource(context, "dimen", name);
    }

    public static int getStyle(Context context, String name) {
        return getResource(context, "style", name);
    }

    public static int getRaw(Context context, String name) {
        return getResource(context, "raw", name);
    }

    public static int getAnim(Context context, String name) {
        return getResource(context, "anim", name);
    }

    public static int getArray(Context context, String name) {
        return getResource(context, "array", name);
    }

    private static int getResource(Context context, String type, String name) {
        if (SGVar.enableDebug && !sUseResourceUtil) {
            sUseResourceUtil = true;
        }

        Resources rs = context.getResources();
        // Replaces the configuration of the context's Resources with defaults before every lookup.
        // The change stays on that Resources object, so later lookups through it also see the
        // default configuration.
        Configuration cf = new Configuration();
        cf.setToDefaults();
        rs.updateConfiguration(cf, rs.getDisplayMetrics());
        // getIdentifier returns 0 when no resource matches. For example, getLayout on an undefined
        // name logs the warning and returns 0 to the caller.
        int resId = rs.getIdentifier(name, type, context.getPackageName());
        if (resId <= 0) {
            Log.w(TAG, "sandglass resource " + type + "." + name + " is not defined!");
        }

        return resId;
    }
}
