/*
 * Turns raw sensor orientation into a quarter-turn angle and reads the activity's surface
 * rotation. When both differ from the pair stored on the shared wrapper, it saves the new pair
 * there and asks the wrapper to report the position to the listener.
 */
package com.taltarex.notchfit.position;

import android.app.Activity;
import android.content.Context;
import android.view.OrientationEventListener;

class NotchPositionOrientationListener extends OrientationEventListener {

    private final Activity activity;
    private final NotchPositionWrapper.OnPositionListener onPositionListener;
    final NotchPositionWrapper wrapper;

    NotchPositionOrientationListener(
            NotchPositionWrapper wrapper,
            Context context,
            int rate,
            Activity activity,
            NotchPositionWrapper.OnPositionListener onPositionListener) {
        super(context, rate);
        this.wrapper = wrapper;
        this.activity = activity;
        this.onPositionListener = onPositionListener;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        if (orientation == OrientationEventListener.ORIENTATION_UNKNOWN) {
            return;
        }
        // Rounds to the nearest multiple of 90 and folds 360 back to 0: 134 gives (134+45)/90 = 1,
        // so 90; 350 gives 395/90 = 4, so 360 % 360 = 0.
        orientation =
                ((((orientation + (90 / 2)) / 90) * 90) % 360); // 0 ~ 360, step=90, eg. 0 or 90
        int surfaceOrientation = wrapper.getSurfaceRotation(activity);
        // The update is skipped if either the rounded angle or the surface rotation equals the
        // last stored value, so both must change before anything is saved or reported.
        if (orientation == wrapper.mOrientationDegree
                || surfaceOrientation == wrapper.mSurfaceOrientation) {
            return;
        }
        wrapper.mOrientationDegree = orientation;
        wrapper.mSurfaceOrientation = surfaceOrientation;
        // The stored pair is updated even when no listener was given or hasGetOrientation is
        // unset; only the report is skipped.
        if (onPositionListener != null && wrapper.hasGetOrientation) {
            wrapper.notifyPosition(wrapper.mOrientationDegree, onPositionListener);
        }
    }
}
