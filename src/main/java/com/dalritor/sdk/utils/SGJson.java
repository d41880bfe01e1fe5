/*
 * Wraps org.json lookups so callers get a default instead of a JSONException. Most queries forward
 * to DalriTorJson, while parse and queryAsBoolean do the work here.
 */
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
            // nextValue reads only the first value, so an array such as "[1]" or a bare string
            // comes back as a non-JSONObject and becomes null. Text that follows a complete object
            // is not checked.
            Object value = new JSONTokener(string).nextValue();
            return value instanceof JSONObject ? (JSONObject) value : null;
        } catch (JSONException e) {
            return null;
        }
    }

    public static int queryAsInt(JSONObject jsonObject, String name) {
        return DalriTorJson.queryAsInt(jsonObject, name);
    }

    public static int queryAsInt(JSONObject jsonObject, String name, int otherwise) {
        return DalriTorJson.queryAsInt(jsonObject, name, otherwise);
    }

    public static String queryAsString(JSONObject jsonObject, String name) {
        return DalriTorJson.queryAsString(jsonObject, name);
    }

    public static String queryAsString(JSONObject jsonObject, String name, String otherwise) {
        return DalriTorJson.queryAsString(jsonObject, name, otherwise);
    }

    public static JSONObject queryAsObject(JSONObject jsonObject, String name) {
        return DalriTorJson.queryAsObject(jsonObject, name);
    }

    public static boolean queryAsBoolean(JSONObject jsonObject, String name, boolean otherwise) {
        try {
            if (jsonObject == null) return otherwise;
            // getBoolean accepts a Boolean or the strings "true"/"false" in any case. A missing
            // key or any other value throws, which is caught and turned into otherwise.
            return jsonObject.getBoolean(name);
        } catch (JSONException e) {
            return otherwise;
        }
    }
}
