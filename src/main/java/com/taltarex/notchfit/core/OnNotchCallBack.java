package com.taltarex.notchfit.core;

import com.taltarex.notchfit.args.NotchProperty;

/**
 * Receives the notch facts of an activity from NotchFit.fit: once the window is attached, and
 * again whenever the notch moves to another side of the screen.
 */
public interface OnNotchCallBack {
    void onNotchReady(NotchProperty notchProperty);
}
