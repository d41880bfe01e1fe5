package com.dalritor.sdk.interfaces;

import android.app.Activity;
import android.content.Intent;

/**
 * @Description: Activity 生命周期接口
 */
public interface IDalriTorGameLifecycle {

    /**
     * Activity onCreate
     */
    void onCreate(Activity activity);

    /**
     * Activity onStart
     */
    void onStart(Activity activity);

    /**
     * Activity onActivityResult
     */
    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    /**
     * Activity onPause
     */
    void onPause(Activity activity);

    /**
     * Activity onResume
     */
    void onResume(Activity activity);

    /**
     * Activity onStop
     */
    void onStop(Activity activity);

    /**
     * Activity onRestart
     */
    void onRestart(Activity activity);

    /**
     * Activity onDestroy
     */
    void onDestroy(Activity activity);
}
