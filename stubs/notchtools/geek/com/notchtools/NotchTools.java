// Stand-in for the third-party NotchTools library (notchtools.geek.com.notchtools), which no
// registry here serves. Written from the project's callers only: it reads the notch from the
// platform's display cutout (API 28+) and reports nothing on a device without one.
package notchtools.geek.com.notchtools;

import android.app.Activity;
import android.os.Build;
import android.view.Display;
import android.view.DisplayCutout;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

import notchtools.geek.com.notchtools.core.NotchProperty;
import notchtools.geek.com.notchtools.core.OnNotchCallBack;

/**
 * Full-screen helper that knows about display cutouts. The OnCreate methods make the activity
 * full screen and call back once its decor view is attached, because only then are the window
 * insets known; the callback always comes, with zeros when there is no cutout.
 */
public class NotchTools {

    private static final int IMMERSIVE_FLAGS = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_FULLSCREEN
            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

    private static final NotchTools INSTANCE = new NotchTools();

    private NotchTools() {
    }

    public static NotchTools getFullScreenTools() {
        return INSTANCE;
    }

    /**
     * True when the display has a cutout. Works before the window is attached: it asks the
     * display (API 29+) and otherwise the attached decor view's insets (API 28).
     */
    public boolean isNotchScreen(Window window) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            WindowManager windowManager = window.getWindowManager();
            Display display = windowManager == null ? null : windowManager.getDefaultDisplay();
            if (display != null && display.getCutout() != null) {
                return true;
            }
        }
        return notchHeight(window) > 0;
    }

    /**
     * Full screen laid out into the cutout area: the reported marginTop is the notch height, so
     * content can keep clear of it.
     */
    public void fullScreenUseStatusForActivityOnCreate(Activity activity, OnNotchCallBack notchCallBack) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(attributes);
        }
        window.getDecorView().setSystemUiVisibility(IMMERSIVE_FLAGS);
        callBackWhenAttached(window, true, notchCallBack);
    }

    /**
     * Full screen that leaves the cutout area alone: the reported marginTop is 0.
     */
    public void fullScreenDontUseStatusForActivityOnCreate(Activity activity, OnNotchCallBack notchCallBack) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.getDecorView().setSystemUiVisibility(IMMERSIVE_FLAGS);
        callBackWhenAttached(window, false, notchCallBack);
    }

    /**
     * Hides the status and navigation bars again, e.g. after a dialog or the keyboard showed them.
     */
    public void fullScreenUseStatusForOnWindowFocusChanged(Activity activity) {
        activity.getWindow().getDecorView().setSystemUiVisibility(IMMERSIVE_FLAGS);
    }

    private void callBackWhenAttached(Window window, boolean useCutoutArea, OnNotchCallBack notchCallBack) {
        // A posted action runs once the view is attached, when its insets are known.
        window.getDecorView().post(() -> {
            if (notchCallBack != null) {
                int notchHeight = notchHeight(window);
                notchCallBack.onNotchPropertyCallback(new NotchProperty(notchHeight, useCutoutArea ? notchHeight : 0));
            }
        });
    }

    /**
     * Depth of the cutout on the attached window, 0 when there is none or it is not known yet.
     */
    private static int notchHeight(Window window) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return 0;
        }
        WindowInsets insets = window.getDecorView().getRootWindowInsets();
        DisplayCutout cutout = insets == null ? null : insets.getDisplayCutout();
        if (cutout == null) {
            return 0;
        }
        return Math.max(Math.max(cutout.getSafeInsetTop(), cutout.getSafeInsetBottom()),
                Math.max(cutout.getSafeInsetLeft(), cutout.getSafeInsetRight()));
    }
}
