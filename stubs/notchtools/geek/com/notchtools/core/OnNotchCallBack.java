// Stand-in for the third-party NotchTools library (notchtools.geek.com.notchtools), which no
// registry here serves. Written from the project's callers only.
package notchtools.geek.com.notchtools.core;

/**
 * Receives the notch facts once the activity's window is attached.
 */
public interface OnNotchCallBack {
    void onNotchPropertyCallback(NotchProperty notchProperty);
}
