// Stand-in for the third-party NotchTools library (notchtools.geek.com.notchtools), which no
// registry here serves. Written from the project's callers only.
package notchtools.geek.com.notchtools.core;

/**
 * Notch facts of one window, in pixels. Both values are 0 on a device without a display cutout.
 */
public class NotchProperty {

    private final int notchHeight;
    private final int marginTop;

    public NotchProperty(int notchHeight, int marginTop) {
        this.notchHeight = notchHeight;
        this.marginTop = marginTop;
    }

    /**
     * Depth of the cutout (its widest safe inset).
     */
    public int geNotchHeight() {
        return notchHeight;
    }

    /**
     * How far content must keep away from the cutout: the notch height when the window lays out
     * into the cutout area, else 0.
     */
    public int getMarginTop() {
        return marginTop;
    }
}
