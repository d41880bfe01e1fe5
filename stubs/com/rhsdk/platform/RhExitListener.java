/*
 * Stand-in for com.rhsdk.platform.RhExitListener of the YUEYOU channel SDK: the result of the exit
 * dialog of RhPlatform.exit (onSuccess: the player confirmed quitting).
 */
package com.rhsdk.platform;

public interface RhExitListener {
    void onSuccess();

    void onFailed(String msg);
}
