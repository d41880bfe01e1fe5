package com.taltarex.notchfit;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

import com.taltarex.notchfit.args.NotchProperty;
import com.taltarex.notchfit.args.NotchScreenType;
import com.taltarex.notchfit.core.OnNotchCallBack;
import com.taltarex.notchfit.position.NotchPositionWrapper;

import java.util.List;

/**
 * Lays an activity out for a notched display and reports the notch through the platform's display
 * cutout (API 28+). A display without a cutout is reported once, as no notch.
 */
public class NotchFit {

    /**
     * Call on the UI thread. The callback comes after the decor view is attached (only then are
     * the insets known) and, with a notch, again whenever the notch turns to another side.
     */
    public static void fit(final Activity activity, NotchScreenType notchScreenType, final OnNotchCallBack onNotchCallBack) {
        final Window window = activity.getWindow();
        if (notchScreenType == NotchScreenType.FULL_SCREEN) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                WindowManager.LayoutParams attributes = window.getAttributes();
                attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                window.setAttributes(attributes);
            }
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
        window.getDecorView().post(new Runnable() {
            @Override
            public void run() {
                final String manufacturer = Build.MANUFACTURER;
                DisplayCutout cutout = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    WindowInsets insets = window.getDecorView().getRootWindowInsets();
                    cutout = insets == null ? null : insets.getDisplayCutout();
                }
                List<Rect> rects = cutout == null ? null : cutout.getBoundingRects();
                if (rects == null || rects.isEmpty()) {
                    onNotchCallBack.onNotchReady(new NotchProperty(false, 0, 0, null, manufacturer));
                    return;
                }
                Rect rect = rects.get(0);
                // On a side of the screen the rect stands upright; width is taken along the edge.
                boolean onSide = cutout.getSafeInsetLeft() > 0 || cutout.getSafeInsetRight() > 0;
                final int width = onSide ? rect.height() : rect.width();
                final int height = onSide ? rect.width() : rect.height();
                NotchPositionWrapper.watch(activity, new NotchPositionWrapper.OnPositionListener() {
                    @Override
                    public void onPosition(String position) {
                        onNotchCallBack.onNotchReady(new NotchProperty(true, width, height, position, manufacturer));
                    }
                });
            }
        });
    }
}
