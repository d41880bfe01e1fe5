package com.taltarex.notchfit.args;

/**
 * How NotchFit lays the activity out.
 */
public enum NotchScreenType {
    /**
     * Full screen, drawn into the cutout area as well, so the caller must keep clear of the notch.
     */
    FULL_SCREEN
}
