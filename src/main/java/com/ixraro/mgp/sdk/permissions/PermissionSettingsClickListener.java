/*
 * Handles the settings button of a permission dialog: closes the dialog held in CYPermissions,
 * then asks the PermissionSettingsManager singleton to open settings for the stored activity.
 */
package com.ixraro.mgp.sdk.permissions;

import android.app.Activity;

import com.ixraro.mgp.sdk.permissions.settings.PermissionSettingsManager;
import com.ixraro.mgp.sdk.permissions.listener.OnSettingsCallback;
import com.ixraro.mgp.sdk.permissions.view.CYPermissinsDialog;

/**
 * 权限对话框“设置”按钮点击：关闭对话框并跳转到设置
 */
class PermissionSettingsClickListener implements CYPermissinsDialog.onSettingsOnclickListener {

    final CYPermissions permissions;
    final Activity activity;
    final OnSettingsCallback callback;

    PermissionSettingsClickListener(CYPermissions permissions, Activity activity, OnSettingsCallback callback) {
        this.permissions = permissions;
        this.activity = activity;
        this.callback = callback;

    }

    @Override
    public void onSettingsClick() {
        if (permissions.permissionDialog != null) {
            permissions.permissionDialog.dismiss();
            permissions.permissionDialog = null;
        }
        // The callback is not invoked here but handed to the manager, so any result comes from it
        // after settings are opened.
        PermissionSettingsManager.getInstance().openSettings(activity,callback);
    }
}
