/*
 * Lifecycle hooks a channel stub receives from the host activity, plus application-level init and
 * destroy and configuration changes. onNewIntent gets only the intent, with no activity.
 */
package com.dalritor.game.interf;

import android.app.Activity;
import android.content.Intent;

public interface SGActivityStubInf {
	void applicationInit(Activity activity);

	void onStart(Activity activity);
	
	void onResume(Activity activity);

	void onPause(Activity activity);
	
	void onStop(Activity activity);

	void onRestart(Activity activity);

	void onNewIntent(Intent data);

	void onDestroy(Activity activity);

	void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

	void applicationDestroy(Activity activity);

	void onConfigurationChanged(Activity activity);

	void onCreate(Activity activity);
}
