/*
 * Shows the single permission dialog in two modes, which differ only in the pair of listeners
 * attached to its buttons. showPermissionDialog hands both outcomes to an OnDialogCallback.
 * showSettingsDialog hands them to an OnSettingsCallback and also passes the Activity, for opening
 * settings. Both go through show, which replaces any dialog still on screen.
 */
package com.ixraro.mgp.sdk.permissions;

import android.app.Activity;

import com.ixraro.mgp.sdk.permissions.listener.OnDialogCallback;
import com.ixraro.mgp.sdk.permissions.listener.OnSettingsCallback;
import com.ixraro.mgp.sdk.permissions.view.CYPermissinsDialog;

/**
 * 权限对话框：说明为什么需要权限（取消 / 去设置交给 OnDialogCallback），
 * 或引导去应用设置（取消得到 false，去设置由 PermissionSettingsManager 打开设置）。
 * 同一时间只有一个对话框，按钮点击后由监听器关闭并清空 permissionDialog。
 */
public class CYPermissions {

    /**
     * Package-private, so the listener objects built here, which receive this instance, can reach
     * it.
     */
    CYPermissinsDialog permissionDialog;

    public void showPermissionDialog(Activity activity, String message, OnDialogCallback callback) {
        show(activity, message, new DialogCancelClickListener(this, callback), new DialogSettingsClickListener(this, callback));
    }

    public void showSettingsDialog(Activity activity, String message, OnSettingsCallback callback) {
        show(activity, message, new PermissionCancelClickListener(this, callback), new PermissionSettingsClickListener(this, activity, callback));
    }

    private void show(Activity activity, String message, CYPermissinsDialog.onCancelOnclickListener cancel,
                      CYPermissinsDialog.onSettingsOnclickListener settings) {
        // A second call dismisses the earlier dialog first, so two dialogs never stack and the old
        // buttons can no longer be pressed.
        if (permissionDialog != null) {
            permissionDialog.dismiss();
        }
        permissionDialog = new CYPermissinsDialog(activity, message);
        permissionDialog.setOnCancelOnclickListener(cancel);
        permissionDialog.setOnSettingsOnclickListener(settings);
        permissionDialog.show();
    }
}
