/*
 * Drops the call when the context is null and hands Toast.makeText to DalriTorThreadUtils to run
 * on the main thread.
 */
package com.dalritor.sdk.weight;

import android.content.Context;
import android.widget.Toast;

import com.dalritor.sdk.utils.DalriTorThreadUtils;

/**
 * 提示信息。在主线程显示，任何线程都可调用；context 为空时不显示。
 */
public class DalriTorToast {

    public static void showMessage(final Context context, final String msg) {
        if (context == null) {
            return;
        }
        // The application context is used so the queued toast does not hold on to an Activity. The
        // given context is used when getApplicationContext returns null.
        final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        DalriTorThreadUtils.INSTANCE.excuteInMainThread(() -> Toast.makeText(appContext, msg, Toast.LENGTH_SHORT).show());
    }
}
