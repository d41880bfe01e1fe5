/*
 * Handles the cancel button of a permission dialog tied to a settings request: closes the dialog
 * held in CYPermissions and answers the settings callback with false.
 */
package com.ixraro.mgp.sdk.permissions;

import com.ixraro.mgp.sdk.permissions.listener.OnSettingsCallback;
import com.ixraro.mgp.sdk.permissions.view.CYPermissinsDialog;

/**
 * 权限对话框“取消”按钮点击：关闭对话框并回调结果 false
 */
class PermissionCancelClickListener implements CYPermissinsDialog.onCancelOnclickListener {

    final CYPermissions permissions;
    final OnSettingsCallback callback;

    PermissionCancelClickListener(CYPermissions permissions,OnSettingsCallback callback) {
        this.permissions = permissions;
        this.callback = callback;
    }

    @Override
    public void onCancelClick() {
        if(permissions.permissionDialog !=null){
            permissions.permissionDialog.dismiss();
            permissions.permissionDialog = null;
        }
        // False reports the request as declined; this listener never passes true.
        callback.onResult(false);
    }
}
