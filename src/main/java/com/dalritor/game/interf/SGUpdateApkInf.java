/*
 * Single hook that starts an APK update from an activity.
 */
package com.dalritor.game.interf;

import android.app.Activity;

public interface SGUpdateApkInf {
	void updateApk(Activity act);
}
