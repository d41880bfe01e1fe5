/*
 * Loads the native DalriTor library when the class is first used; getUserBaseUrl and getPayBaseUrl
 * return the strings from the matching native methods.
 */
package com.dalritor.sdk.utils;

public class DalriTorNativeMethod {
    static {
        System.loadLibrary("DalriTor");
    }

    public native static String setContext(Object context);

    public static String getUserBaseUrl() {
        return setUserBaseUrl();
    }

    public static String getPayBaseUrl() {
        return setPayBaseUrl();
    }

    public native static String setUserBaseUrl();

    public native static String setPayBaseUrl();
}
