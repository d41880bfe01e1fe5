package com.taltarex.notchfit.position;

import android.app.Activity;
import android.hardware.SensorManager;

/**
 * Tracks which side of the screen the notch is on. The notch sits on the device's natural top
 * edge, so its side follows from how far the device is turned. Orientation events are watched for
 * as long as the activity lives (NotchPositionOrientationListener, NotchPositionActivityCallback),
 * because turning between landscape and reverse landscape moves the notch to the other side
 * without any configuration change.
 */
public class NotchPositionWrapper {

    public static final String POSITION_TOP = "top";
    public static final String POSITION_RIGHT = "right";
    public static final String POSITION_BOTTOM = "bottom";
    public static final String POSITION_LEFT = "left";

    /**
     * Device turn in degrees as OrientationEventListener counts it (0, 90, 180, 270).
     */
    int mOrientationDegree;
    /**
     * Display rotation (Surface.ROTATION_*) seen with mOrientationDegree.
     */
    int mSurfaceOrientation;
    /**
     * Set once the first position has been reported; orientation changes are reported only after.
     */
    boolean hasGetOrientation;

    public interface OnPositionListener {
        void onPosition(String position);
    }

    private NotchPositionWrapper() {
    }

    /**
     * Reports the notch's side now and again each time the screen turns it to another side, until
     * the activity is destroyed.
     */
    public static void watch(Activity activity, OnPositionListener onPositionListener) {
        NotchPositionWrapper wrapper = new NotchPositionWrapper();
        wrapper.mSurfaceOrientation = wrapper.getSurfaceRotation(activity);
        // Display rotation counts the other way round: ROTATION_90 (content turned for a device
        // turned counter-clockwise) is the device turn of 270 degrees.
        wrapper.mOrientationDegree = (360 - wrapper.mSurfaceOrientation * 90) % 360;

        NotchPositionOrientationListener orientationListener = new NotchPositionOrientationListener(
                wrapper, activity, SensorManager.SENSOR_DELAY_NORMAL, activity, onPositionListener);
        orientationListener.enable();
        activity.getApplication().registerActivityLifecycleCallbacks(
                new NotchPositionActivityCallback(wrapper, activity, orientationListener));

        wrapper.notifyPosition(wrapper.mOrientationDegree, onPositionListener);
        wrapper.hasGetOrientation = true;
    }

    int getSurfaceRotation(Activity activity) {
        return activity.getWindowManager().getDefaultDisplay().getRotation();
    }

    /**
     * 0 = natural orientation, the notch is at the top; 90 = left side up, the notch is on the
     * right; 180 = upside down, at the bottom; 270 = right side up, on the left.
     */
    void notifyPosition(int degree, OnPositionListener onPositionListener) {
        String position;
        switch (degree) {
            case 90:
                position = POSITION_RIGHT;
                break;
            case 180:
                position = POSITION_BOTTOM;
                break;
            case 270:
                position = POSITION_LEFT;
                break;
            default:
                position = POSITION_TOP;
                break;
        }
        onPositionListener.onPosition(position);
    }
}
