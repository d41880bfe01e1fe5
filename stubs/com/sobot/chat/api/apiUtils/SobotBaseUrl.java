// Stand-in for the customer-chat SDK's host setting (com.sobot.chat, not served by any registry).
package com.sobot.chat.api.apiUtils;

public class SobotBaseUrl {

    public static void setApi_Host(String host) {
    }
}
