/*
 * Stand-in for com.rhsdk.platform.RhLoginListener of the YUEYOU channel SDK: the result of
 * RhPlatform.login.
 */
package com.rhsdk.platform;

import com.rhsdk.RhToken;

public interface RhLoginListener {
    void onSuccess(RhToken token);

    void onFailed(String msg);

    void onCancel();
}
