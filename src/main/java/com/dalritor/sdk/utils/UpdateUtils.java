package com.dalritor.sdk.utils;

/**
 * State of the update check, shared by the login gate (SGGameProxyCommon.login) and the check
 * itself (SGFrameCore.newUpdate); written from the main thread and from the network thread.
 */
public class UpdateUtils {
    /**
     * Starts as REQUEST: until the first check has answered, a login is only recorded
     * (advanceRequestLogin) and the check's answer carries it on.
     */
    public static volatile UpdateRequestState requestState = UpdateRequestState.REQUEST;
    /**
     * True when a login was asked for while the check was still in REQUEST; the check then logs in
     * once it finds no update is needed.
     */
    public static volatile boolean advanceRequestLogin = false;
}
