/*
 * Stand-in for com.rhsdk.platform.RhLogoutListener of the YUEYOU channel SDK: the result of RhPlatform.logout.
 */
package com.rhsdk.platform;

public interface RhLogoutListener {
    void onSuccess();

    void onFailed(String msg);
}
