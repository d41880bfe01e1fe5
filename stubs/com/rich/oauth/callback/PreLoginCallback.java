// Stand-in for the one-click phone sign-in SDK's callback (com.rich.oauth, not served by any registry).
package com.rich.oauth.callback;

public interface PreLoginCallback {
    void onPreLoginSuccess();

    void onPreLoginFailure(String errorMsg);
}
