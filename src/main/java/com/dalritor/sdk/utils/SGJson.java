package com.dalritor.sdk.utils;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * JSON helpers of the SG layer: each query gives its default instead of throwing.
 */
public class SGJson {

    /**
     * The text as a JSON object, or null when it is empty or not a JSON object.
     */
    public static JSONObject parse(String string) {
        if (SGUtils.isNullOrEmpty(string)) return null;
        try {
            Object value = new JSONTokener(string).nextValue();
            return value instanceof JSONObject ? (JSONObject) value : null;
        } catch (JSONException e) {
            return null;
        }
    }

    public static int queryAsInt(JSONObject jsonObject, String name) {
        return queryAsInt(jsonObject, name, 0);
    }

    public static int queryAsInt(JSONObject jsonObject, String name, int otherwise) {
        try {
            if (jsonObject == null) return otherwise;
            return jsonObject.getInt(name);
        } catch (JSONException e) {
            return otherwise;
        }
    }

    public static String queryAsString(JSONObject jsonObject, String name) {
        return queryAsString(jsonObject, name, "");
    }

    public static String queryAsString(JSONObject jsonObject, String name, String otherwise) {
        try {
            if (jsonObject == null) return otherwise;
            return jsonObject.getString(name);
        } catch (JSONException e) {
            return otherwise;
        }
    }

    public static JSONObject queryAsObject(JSONObject jsonObject, String name) {
        try {
            if (jsonObject == null) return null;
            return jsonObject.getJSONObject(name);
        } catch (JSONException e) {
            return null;
        }
    }

    public static boolean queryAsBoolean(JSONObject jsonObject, String name, boolean otherwise) {
        try {
            if (jsonObject == null) return otherwise;
            return jsonObject.getBoolean(name);
        } catch (JSONException e) {
            return otherwise;
        }
    }
}
