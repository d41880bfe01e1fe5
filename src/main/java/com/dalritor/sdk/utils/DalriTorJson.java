/*
 * Null-tolerant helpers over org.json. parse and parseAsArray turn text into an object or an
 * array. The query and get methods read one typed value and return a caller default instead of
 * throwing. The parse methods first call valid, which parses the whole text once, then parse it
 * again with a tokenizer to get the typed result. Two Bundle converters copy every entry into a
 * JSONObject.
 */
package com.dalritor.sdk.utils;

import android.os.Bundle;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * JSONUtil
 */
public class DalriTorJson {

    public static JSONObject parse(String string) {
        if (DalriTorUtils.isNullOrEmpty(string)) return null;
        if (!valid(string)) return null;

        JSONObject json = null;
        try {
            // A valid array such as "[1]" passes valid, but the cast to JSONObject throws
            // ClassCastException, so the result is null; parseAsArray returns null for an object
            // in the same way.
            json = (JSONObject) new JSONTokener(string).nextValue();
        } catch (JSONException | ClassCastException e) {
            e.printStackTrace();
        }
        return json;
    }

    public static JSONArray parseAsArray(String string) {
        if (DalriTorUtils.isNullOrEmpty(string)) return null;
        if (!valid(string)) return null;

        JSONArray json = null;
        try {
            json = (JSONArray) new JSONTokener(string).nextValue();
        } catch (JSONException | ClassCastException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * True when the text parses as a JSON object or, failing that, as an array; null or empty text
     * gives false.
     */
    public static boolean valid(String string) {
        if (DalriTorUtils.isNullOrEmpty(string)) return false;

        try {
            new JSONObject(string);
        } catch (JSONException ex) {
            try {
                new JSONArray(string);
            } catch (JSONException ex1) {
                return false;
            }
        }
        return true;
    }

    public static String queryAsString(JSONObject jsonObject, String name) {
        return queryAsString(jsonObject, name, "");
    }

    /**
     * Returns otherwise for a null object or a missing key, because the JSONException that
     * getString throws for a missing key is swallowed.
     */
    public static String queryAsString(JSONObject jsonObject, String name, String otherwise) {

        try {

            if (jsonObject == null) return otherwise;

            return jsonObject.getString(name);

        } catch (JSONException e) {

        }

        return otherwise;
    }


    public static int queryAsInt(JSONObject jsonObject, String name) {
        return queryAsInt(jsonObject, name, 0);
    }

    /**
     * getInt coerces numeric text and truncates doubles, so "12" gives 12 and 3.9 gives 3; a value
     * that cannot become a number yields otherwise.
     */
    public static int queryAsInt(JSONObject jsonObject, String name, int otherwise) {

        try {

            if (jsonObject == null) return otherwise;

            return jsonObject.getInt(name);

        } catch (JSONException ex) {
        }
        return otherwise;

    }

    public static long queryAsLong(JSONObject jsonObject, String name) {
        return queryAsLong(jsonObject, name, 0);
    }

    /**
     * Follows the same coercion rules as queryAsInt, read as a long.
     */
    public static long queryAsLong(JSONObject jsonObject, String name, long otherwise) {

        try {

            if (jsonObject == null) return otherwise;

            return jsonObject.getLong(name);

        } catch (JSONException ex) {
        }
        return otherwise;
    }

    public static double queryAsDouble(JSONObject jsonObject, String name) {
        return queryAsDouble(jsonObject, name, 0);
    }

    public static double queryAsDouble(JSONObject jsonObject, String name, double otherwise) {
        try {

            if (jsonObject == null) return otherwise;

            return jsonObject.getDouble(name);
        } catch (JSONException ex) {
            return otherwise;
        }
    }

    public static JSONObject queryAsObject(JSONObject jsonObject, String name) {
        return queryAsObject(jsonObject, name, null);
    }

    /**
     * Also returns otherwise when the value exists but is not a JSON object.
     */
    public static JSONObject queryAsObject(JSONObject jsonObject, String name, JSONObject otherwise) {

        try {

            if (jsonObject == null) return otherwise;

            return jsonObject.getJSONObject(name);
        } catch (JSONException ex) {
            return otherwise;
        }

    }

    public static JSONArray queryAsArray(JSONObject jsonObject, String name) {
        return queryAsArray(jsonObject, name, null);
    }

    public static JSONArray queryAsArray(JSONObject jsonObject, String name, JSONArray otherwise) {

        try {

            if (jsonObject == null) return otherwise;

            return jsonObject.getJSONArray(name);
        } catch (JSONException ex) {
            return otherwise;
        }
    }

    public static JSONObject getAsObject(JSONArray jsonArray, int index) {
        return getAsObject(jsonArray, index, null);
    }

    /**
     * An index outside the array, or an element that is not an object, also yields otherwise.
     */
    public static JSONObject getAsObject(JSONArray jsonArray, int index, JSONObject otherwise) {
        try {

            if (jsonArray == null) return otherwise;

            return jsonArray.getJSONObject(index);
        } catch (JSONException ex) {
            return otherwise;
        }
    }

    /**
     * 转换为json String
     */
    public static  String jsonString(Bundle bundle){
        if(bundle==null){
            return "{}";
        }
        JSONObject jsonObject = new JSONObject();
        // Each key is copied with the value Bundle.get returns. A key whose put throws is skipped
        // after its stack trace is printed, and the remaining keys are still copied.
        for(String key : bundle.keySet()){
            try {
                jsonObject.put(key, bundle.get(key));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonObject.toString();
    }

    /**
     * 转换为jsonObject
     */
    public static JSONObject jsonObject(Bundle bundle){
        // Unlike jsonString, a null bundle gives a new empty object, so this method never returns
        // null.
        JSONObject jsonObject = new JSONObject();
        if(bundle==null){
            return jsonObject;
        }
        for(String key : bundle.keySet()){
            try {
                jsonObject.put(key, bundle.get(key));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonObject;
    }
}
