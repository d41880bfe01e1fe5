package com.dalritor.sdk.interfaces;

/**
 * @Description: 消息主题
 */
public interface IDalriTorTopic {

    //登出主题
    String LOGOUT = "logout";

    //登出成功
    String LOGOUT_SUC = "logoutSuc";

    //绑定账户完成
    String BIND_ACCOUNT_FINISH = "bindAccountFinish";

    //消息未读数量变更
    String MESSAGE_UNREAD_COUNT_CHANGE = "messageUnreadCountChange";
}
