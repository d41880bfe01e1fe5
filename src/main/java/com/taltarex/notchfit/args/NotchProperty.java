package com.taltarex.notchfit.args;

/**
 * Notch facts of one activity. Width and height are in pixels and taken in the device's natural
 * orientation (width along the edge, height = depth into the screen); all are 0 and the position
 * is null when the display has no cutout.
 */
public class NotchProperty {

    private final boolean notchEnable;
    private final int notchWidth;
    private final int notchHeight;
    private final String notchPosition;
    private final String manufacturer;

    public NotchProperty(boolean notchEnable, int notchWidth, int notchHeight, String notchPosition, String manufacturer) {
        this.notchEnable = notchEnable;
        this.notchWidth = notchWidth;
        this.notchHeight = notchHeight;
        this.notchPosition = notchPosition;
        this.manufacturer = manufacturer;
    }

    public boolean isNotchEnable() {
        return notchEnable;
    }

    public int getNotchWidth() {
        return notchWidth;
    }

    public int getNotchHeight() {
        return notchHeight;
    }

    /**
     * Side of the screen the notch is on now: one of the NotchPositionWrapper.POSITION_* values, or
     * null without a notch.
     */
    public String getNotchPosition() {
        return notchPosition;
    }

    public String getManufacturer() {
        return manufacturer;
    }
}
