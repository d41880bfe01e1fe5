/*
 * Single boolean outcome reported by the settings dialog flow.
 */
package com.ixraro.mgp.sdk.permissions.listener;

/**
 * 去设置对话框的结果：false 为取消；true 为打开了应用设置且用户已从设置返回。
 */
public interface OnSettingsCallback {

    void onResult(boolean result);
}
