/*
 * Opens the system app-details screen for the given Activity's package and reports when the user
 * comes back. Before starting that screen, it registers a one-shot lifecycle listener on the
 * Application. A pause of that Activity marks it as left, and the next resume unregisters the
 * listener and reports true. If the screen cannot be started, the listener is removed at once and
 * false is reported.
 */
package com.ixraro.mgp.sdk.permissions.settings;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.ixraro.mgp.sdk.permissions.listener.OnSettingsCallback;
import com.taltarex.notchfit.position.ActivityLifecycleCallbacksAdapter;

/**
 * 打开本应用的系统设置页；用户回到该 Activity 时回调 onResult(true)，设置页打不开时回调 onResult(false)。
 */
public class PermissionSettingsManager {

    private static final PermissionSettingsManager INSTANCE = new PermissionSettingsManager();

    public static PermissionSettingsManager getInstance() {
        return INSTANCE;
    }

    private PermissionSettingsManager() {
    }

    public void openSettings(final Activity activity, final OnSettingsCallback callback) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        final Application application = activity.getApplication();
        // The left flag ignores any resume of the Activity that happens before it has paused, so
        // true means the user actually went away and returned.
        Application.ActivityLifecycleCallbacks returned = new ActivityLifecycleCallbacksAdapter() {
            private boolean left;

            @Override
            public void onActivityPaused(Activity a) {
                if (a == activity) {
                    left = true;
                }
            }

            @Override
            public void onActivityResumed(Activity a) {
                // Unregistering before the callback means a result is delivered at most once, even
                // if the callback opens settings again.
                if (a == activity && left) {
                    application.unregisterActivityLifecycleCallbacks(this);
                    callback.onResult(true);
                }
            }

            @Override
            public void onActivityDestroyed(Activity a) {
                // If the Activity is destroyed while settings is open, the listener is removed and
                // no result is ever delivered.
                if (a == activity) {
                    application.unregisterActivityLifecycleCallbacks(this);
                }
            }
        };
        // Registered before startActivity so that the pause the launch causes is observed.
        application.registerActivityLifecycleCallbacks(returned);
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            application.unregisterActivityLifecycleCallbacks(returned);
            callback.onResult(false);
        }
    }
}
