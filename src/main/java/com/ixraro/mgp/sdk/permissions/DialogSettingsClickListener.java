/*
 * Handles the permission dialog's settings button: closes the dialog held in CYPermissions, then
 * calls goSettings on the dialog callback.
 */
package com.ixraro.mgp.sdk.permissions;

import com.ixraro.mgp.sdk.permissions.listener.OnDialogCallback;
import com.ixraro.mgp.sdk.permissions.view.CYPermissinsDialog;

/**
 * 权限对话框“设置”按钮点击：关闭对话框并通知回调去设置
 */
class DialogSettingsClickListener implements CYPermissinsDialog.onSettingsOnclickListener {

    final CYPermissions permissions;
    final OnDialogCallback callback;

    DialogSettingsClickListener(CYPermissions permissions, OnDialogCallback callback) {
        this.permissions = permissions;
        this.callback = callback;
    }

    @Override
    public void onSettingsClick() {
        // Skips dismissal when the shared dialog field is already null, then empties it before
        // goSettings runs.
        if(permissions.permissionDialog !=null){
            permissions.permissionDialog.dismiss();
            permissions.permissionDialog = null;
        }
        callback.goSettings();
    }
}
