/*
 * Stand-in for com.rhsdk.RhToken of the YUEYOU channel SDK: the sign-in token RhPlatform.login
 * hands to the login listener.
 */
package com.rhsdk;

public class RhToken {
    private final String token;

    public RhToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
