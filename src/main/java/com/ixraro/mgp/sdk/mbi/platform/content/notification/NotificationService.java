/*
 * Shows and clears local notifications using the Context held by the platform singleton.
 * showNotification parses the engine's JSON and, on Android 8 or later, registers the channel. It
 * points the tap action at the app's launcher Activity and posts under a fresh id from a shared
 * counter. cleanAll cancels everything this app has posted. Both methods need PlatformGame to have
 * received its Context first.
 */
package com.ixraro.mgp.sdk.mbi.platform.content.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.ixraro.mgp.sdk.platform.PlatformGame;
import com.ixraro.mgp.sdk.platform.utils.PlatformLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 本地通知。引擎发来 {"title":"标题","content":"内容"}，立即显示一条通知，点击回到游戏；
 * cleanAll 清除本应用的全部通知。Context 取自平台（Application）。
 */
public class NotificationService {

    private static final String TAG = "通知->";
    private static final String CHANNEL_ID = "game";
    /**
     * Resolved by name among the app's drawables when each notification is built, not through a
     * compiled resource reference.
     */
    private static final String ICON_NAME = "platform_notification_icon";

    /** 每条通知一个 id，后发的不覆盖先发的 */
    private static int nextId = 1;

    public static void showNotification(String paramJson) {
        String title;
        String content;
        try {
            JSONObject json = new JSONObject(paramJson);
            // Both keys are required: {"title":"a"} throws here, logs the error and shows nothing.
            title = json.getString("title");
            content = json.getString("content");
        } catch (JSONException e) {
            PlatformLog.e(TAG, "notification param error: " + e.getMessage());
            return;
        }
        Context context = PlatformGame.app().getContext();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Registering the same channel id again on later calls does not create a second
            // channel.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "游戏通知", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Without a launcher Activity there is no launch intent, and the notification then has no
        // tap action.
        if (launch != null) {
            // Every notification uses request code 0 with the same launch intent, so they all
            // share one PendingIntent.
            builder.setContentIntent(PendingIntent.getActivity(context, 0, launch, PendingIntent.FLAG_IMMUTABLE));
        }
        builder.setSmallIcon(context.getResources().getIdentifier(ICON_NAME, "drawable", context.getPackageName()))
                .setContentTitle(title)
                .setContentText(content)
                .setAutoCancel(true);
        // Post-increment: the first notification gets id 1 and the next gets 2, so they stack
        // instead of replacing each other.
        manager.notify(nextId++, builder.build());
        PlatformLog.i(TAG, "show " + title);
    }

    public static void cleanAll() {
        Context context = PlatformGame.app().getContext();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Removes every notification this app has posted, not only those from showNotification.
        manager.cancelAll();
    }
}
