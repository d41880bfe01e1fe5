/*
 * Process-wide static settings and shared objects for the game layer, read and written directly by
 * other code. No instance state exists.
 */
package com.dalritor.game.model;

import android.os.Bundle;

public class SGVar {
	public static final int device_type = 1;
	public static Bundle extBundle = new Bundle();


	// 广告渠道
	public static String ad_channel_id = "0";
	public static String ad_channel_child_id = "0";

	public static String game_version = "";
	public static String platform = "";

	public static String appid = "";
	public static boolean enableDebug = false;

	public static SGGameConfig sgGameConfig = new SGGameConfig();
	public static SGUser sgUser = new SGUser();

	public static String secretId = "";
	public static String secretKey = "";

	public static String adAppId = "";
	public static String adUnitId = "";

	public static boolean isSupportLogout = true ;
	public static String phoneLoginAppId="" ;

	public SGVar() {
	}

	/**
	 * Empties only extBundle; every other field keeps its value.
	 */
	public static void clear() {
		extBundle.clear();
	}
}
