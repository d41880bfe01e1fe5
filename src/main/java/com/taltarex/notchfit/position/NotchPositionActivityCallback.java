/*
 * Lifecycle callback tied to one activity: when that activity is destroyed it turns off the
 * orientation listener and unregisters itself from the application. Destruction of any other
 * activity is ignored.
 */
package com.taltarex.notchfit.position;

import android.app.Activity;
import android.view.OrientationEventListener;

class NotchPositionActivityCallback extends ActivityLifecycleCallbacksAdapter {

    private final Activity activity;
    private final OrientationEventListener orientationEventListener;
    final NotchPositionWrapper wrapper;

    NotchPositionActivityCallback(
            NotchPositionWrapper wrapper,
            Activity activity,
            OrientationEventListener orientationEventListener) {
        this.wrapper = wrapper;
        this.activity = activity;
        this.orientationEventListener = orientationEventListener;
    }

    @Override
    public void onActivityDestroyed(Activity destroyedActivity) {
        if (this.activity != destroyedActivity) {
            return;
        }
        orientationEventListener.disable();
        // Callbacks are registered on the Application, so this one would otherwise keep receiving
        // events for every later activity.
        activity.getApplication().unregisterActivityLifecycleCallbacks(this);
    }
}
