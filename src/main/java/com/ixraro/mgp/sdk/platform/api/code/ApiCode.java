/*
 * Fixed numbers 1 to 3 name the optional channel APIs; getCode returns the number each constant
 * was built with.
 */
package com.ixraro.mgp.sdk.platform.api.code;

/**
 * 渠道可选接口的编号，PlatformGame.apiAvailable(code) 按渠道设置的能力回答。
 */
public enum ApiCode {
    /** 注销 */
    LOGOUT(1),
    /** 切换账号 */
    SWITCH_USER(2),
    /** 用户中心 */
    USER_CENTER(3);

    private final int code;

    ApiCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
