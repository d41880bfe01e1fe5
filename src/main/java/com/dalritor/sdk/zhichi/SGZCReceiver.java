/*
 * Reacts to two broadcasts from the customer-service chat library. A notification click reopens
 * the chat through the SDK singleton, using the Activity captured at construction. An unread-count
 * broadcast shows a long, top-centred toast whose view is inflated from a layout found by resource
 * name.
 */
package com.dalritor.sdk.zhichi;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dalritor.sdk.DalriTorGameSDK;
import com.dalritor.sdk.utils.DalriTorResourceUtil;

/**
 * 智齿客服广播：点击客服通知时打开客服会话（sobot_notification_click）；收到未读消息数
 * （sobot_unreadCountBrocast，extra "noReadCount"，可带 "content"）时在游戏界面上方提示。
 */
public class SGZCReceiver extends BroadcastReceiver {

    /**
     * Held for the receiver's whole lifetime; it hosts the reopened chat and is the context the
     * toast view is inflated with.
     */
    private final Activity activity;

    public SGZCReceiver(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("sobot_notification_click".equals(action)) {
            DalriTorGameSDK.getInstance().openZcChat(activity);
        } else if ("sobot_unreadCountBrocast".equals(action)) {
            // A missing extra reads as 0, so an unread broadcast without a count shows nothing.
            int count = intent.getIntExtra("noReadCount", 0);
            if (count <= 0) {
                return;
            }
            String content = intent.getStringExtra("content");
            // Example: a count of 3 with no content shows the built-in text containing 3; any
            // non-empty content replaces that text entirely.
            showNotice(TextUtils.isEmpty(content) ? "您有" + count + "条客服消息未读" : content);
        }
    }

    private void showNotice(String text) {
        View view = View.inflate(activity, DalriTorResourceUtil.getLayout(activity, "cx_zcnotification_layout"), null);
        TextView content = view.findViewById(DalriTorResourceUtil.getId(activity, "cx_zccontent_tv"));
        content.setText(text);
        // The view comes from the Activity context, but the toast itself is created on the
        // application context.
        Toast toast = new Toast(activity.getApplicationContext());
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
        toast.show();
    }
}
