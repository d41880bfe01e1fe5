// Stand-in for the customer-chat SDK's API (com.sobot.chat, not served by any registry). No chat
// window opens: openZCChat records the session settings (ZCSobotApi.openedChats) and reads the
// partner's messages, and the unread counts come from what it keeps (ZCSobotApi.unreadCounts,
// partner id to count; "" for the anonymous visitor); setNotificationFlag keeps the icons it got.
package com.sobot.chat;

import android.content.Context;

import com.sobot.chat.api.model.Information;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ZCSobotApi {
    /** Every chat opened, in order. */
    public static final List<Information> openedChats = new ArrayList<>();
    /** Unread messages per partner id. */
    public static final Map<String, Integer> unreadCounts = new HashMap<>();
    /** The notification icons given to setNotificationFlag (drawable ids; 0 = none found). */
    public static int notificationSmallIcon;
    public static int notificationLargeIcon;

    public static void setShowDebug(boolean showDebug) {
    }

    public static void setNotificationFlag(Context context, boolean flag, int smallIcon, int largeIcon) {
        notificationSmallIcon = smallIcon;
        notificationLargeIcon = largeIcon;
    }

    public static void initSobotSDK(Context context, String appKey, String partnerId) {
    }

    public static void setEvaluationCompletedExit(Context context, boolean exit) {
    }

    public static void checkIMConnected(Context context, String partnerId) {
    }

    public static synchronized int getUnReadMessage(Context context, String partnerId) {
        Integer count = unreadCounts.get(partnerId == null ? "" : partnerId);
        return count == null ? 0 : count;
    }

    public static synchronized void openZCChat(Context context, Information information) {
        openedChats.add(information);
        unreadCounts.remove(information.getPartnerid() == null ? "" : information.getPartnerid());
    }

    public static synchronized void outCurrentUserZCLibInfo(Context context) {
    }
}
