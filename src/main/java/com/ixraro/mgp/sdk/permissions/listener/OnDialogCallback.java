/*
 * Result of the explanation dialog, one method for each button.
 */
package com.ixraro.mgp.sdk.permissions.listener;

/**
 * 权限说明对话框的结果：取消，或去设置。
 */
public interface OnDialogCallback {

    void onCancel();

    void goSettings();
}
