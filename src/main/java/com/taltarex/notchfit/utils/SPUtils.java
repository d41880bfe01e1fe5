/*
 * Wrappers over one private SharedPreferences file named by FILE_NAME, opened again on every call.
 * Writes use commit, so put, remove and clear each write to disk synchronously before returning.
 */
package com.taltarex.notchfit.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

public class SPUtils {
    public static final String FILE_NAME = "my_sp";

    /**
     * 保存给定的键值对
     *
     * @param key
     * @param value
     */
    public static void put(Context ctx, String key, Object value) {
        SharedPreferences sp = ctx.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        // The runtime class of value picks the setter. Any type other than Boolean, Float, Integer
        // or Long is cast to String and throws ClassCastException. A null value is stored through
        // putString as null, which removes the key.
        if (value instanceof Boolean)
            editor.putBoolean(key, (Boolean) value);
        else if (value instanceof Float)
            editor.putFloat(key, (Float) value);
        else if (value instanceof Integer)
            editor.putInt(key, (Integer) value);
        else if (value instanceof Long)
            editor.putLong(key, (Long) value);
        else
            editor.putString(key, (String) value);
        editor.commit();
    }

    /**
     * 获取指定值
     *
     * @param key
     * @param defaultValue
     */
    public static Object get(Context ctx, String key, Object defaultValue) {
        SharedPreferences sp = ctx.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        // The default's class picks the getter, so callers must pass the same boxed type they used
        // with put: 0 reads an int and 0L reads a long. A null or unlisted default returns null
        // without reading.
        if (defaultValue instanceof Boolean)
            return sp.getBoolean(key, (Boolean) defaultValue);
        else if (defaultValue instanceof Float)
            return sp.getFloat(key, (Float) defaultValue);
        else if (defaultValue instanceof Integer)
            return sp.getInt(key, (Integer) defaultValue);
        else if (defaultValue instanceof Long)
            return sp.getLong(key, (Long) defaultValue);
        else if (defaultValue instanceof String)
            return sp.getString(key, (String) defaultValue);
        return null;
    }

    /**
     * 移除指定键
     *
     * @param key
     */
    public static void remove(Context ctx, String key) {
        SharedPreferences sp = ctx.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(key);
        editor.commit();
    }

    /**
     * 清空
     */
    public static void clear(Context ctx) {
        SharedPreferences sp = ctx.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        editor.commit();
    }

    /**
     * 判断是否存在该key
     *
     * @param key
     */
    public static boolean contains(Context ctx, String key) {
        SharedPreferences sp = ctx.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        return sp.contains(key);
    }

    /**
     * 返回所有的键值对
     */
    public static Map<String, ?> getAll(Context ctx) {
        SharedPreferences sp = ctx.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        return sp.getAll();
    }
}
