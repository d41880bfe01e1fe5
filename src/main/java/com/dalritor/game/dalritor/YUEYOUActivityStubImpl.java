/*
 * Forwards the host activity's lifecycle calls to the RhPlatform SDK after the base class has
 * handled each one. On creation it also starts SDK setup through YUEYOUWrapper and registers a
 * broadcast receiver for two customer-chat actions. The activity given to onCreate is kept so that
 * onNewIntent, which receives no activity, can still pass one to the SDK. The receiver registered
 * in onCreate is unregistered in onDestroy, so those two calls must be paired on the same
 * activity.
 */
package com.dalritor.game.dalritor;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import com.dalritor.game.SGActivityStubBase;
import com.dalritor.sdk.zhichi.SGZCReceiver;
import com.rhsdk.platform.RhPlatform;

public class YUEYOUActivityStubImpl extends SGActivityStubBase {
    private Activity mActivity;
    private static YUEYOUActivityStubImpl uniqueInstance = null;
    private SGZCReceiver mZCReceiver;

    /**
     * Returns the single instance built by the holder class on first use; class initialization
     * makes this lazy and thread-safe without locking.
     */
    public static YUEYOUActivityStubImpl getInstance() {
        return YUEYOUActivityStubImpl.ActivityStubImplHolder.INSTANCE;
    }

    @Override
    public void onCreate(Activity activity) {
        super.onCreate(activity);
        Log.d("yueyou", "onCreate");
        mActivity = activity;
        // The platform is told about creation before YUEYOUWrapper.init installs its listeners and
        // calls the platform's init.
        RhPlatform.getInstance().onCreate(activity);
        YUEYOUWrapper.getInstance().init(activity);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("sobot_notification_click");
        intentFilter.addAction("sobot_unreadCountBrocast");
        mZCReceiver = new SGZCReceiver(activity);
        // Registered against this activity, so it must be unregistered on the same activity in
        // onDestroy, or Android reports a leaked receiver when the activity is destroyed.
        activity.registerReceiver(mZCReceiver, intentFilter);
    }

    @Override
    public void onStart(Activity activity) {
        super.onStart(activity);

        RhPlatform.getInstance().onStart(activity);
    }

    @Override
    public void onResume(Activity activity) {
        super.onResume(activity);

        RhPlatform.getInstance().onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        super.onPause(activity);

        RhPlatform.getInstance().onPause(activity);
    }

    @Override
    public void onStop(Activity activity) {
        super.onStop(activity);

        RhPlatform.getInstance().onStop(activity);
    }

    @Override
    public void onRestart(Activity activity) {
        super.onRestart(activity);

        RhPlatform.getInstance().onRestart(activity);

    }

    @Override
    public void onDestroy(Activity activity) {
        super.onDestroy(activity);

        activity.unregisterReceiver(mZCReceiver);
        RhPlatform.getInstance().onDestroy(activity);
    }

    @Override
    public void onConfigurationChanged(Activity activity) {
        super.onConfigurationChanged(activity);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(activity, requestCode, resultCode, intent);

        RhPlatform.getInstance().onActivityResult(activity, requestCode, resultCode, intent);
    }


    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Skipped when onCreate has not run yet, because the SDK call needs an activity.
        if (mActivity != null) {
            RhPlatform.getInstance().onNewIntent(mActivity, intent);
        }
    }

    private static class ActivityStubImplHolder {
        private static final YUEYOUActivityStubImpl INSTANCE = new YUEYOUActivityStubImpl();
    }
}
