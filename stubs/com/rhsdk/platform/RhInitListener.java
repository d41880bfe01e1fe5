/*
 * Stand-in for com.rhsdk.platform.RhInitListener of the YUEYOU channel SDK: the result of RhPlatform.init.
 */
package com.rhsdk.platform;

public interface RhInitListener {
    void onSuccess();

    void onFailed(String msg);
}
