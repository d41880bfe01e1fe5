/*
 * Handles the permission dialog's cancel button: closes the dialog held in CYPermissions, then
 * reports onCancel to the dialog callback.
 */
package com.ixraro.mgp.sdk.permissions;

import com.ixraro.mgp.sdk.permissions.listener.OnDialogCallback;
import com.ixraro.mgp.sdk.permissions.view.CYPermissinsDialog;

/**
 * 权限对话框“取消”按钮点击：关闭对话框并通知回调取消
 */
class DialogCancelClickListener implements CYPermissinsDialog.onCancelOnclickListener {

    final CYPermissions permissions;
    final OnDialogCallback callback;

    DialogCancelClickListener(CYPermissions permissions,OnDialogCallback callback) {
        this.permissions = permissions;
        this.callback = callback;
    }

    @Override
    public void onCancelClick() {
        // The dialog may already be gone. The field is emptied before the callback runs, so a
        // dialog the callback stores there survives.
        if(permissions.permissionDialog !=null){
            permissions.permissionDialog.dismiss();
            permissions.permissionDialog = null;
        }
        callback.onCancel();
    }
}
