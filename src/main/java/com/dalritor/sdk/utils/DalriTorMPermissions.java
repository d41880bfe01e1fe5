/*
 * Requests Android runtime permissions through XXPermissions and turns its granted and denied
 * callbacks into IDalriTorPermissionsCallBack calls on one shared instance.
 * requestPermissionShowDetail puts an extra step before the system request. A permission that is
 * already granted succeeds at once, and one the user earlier refused with reject-and-don't-ask
 * fails at once, based on a flag in the "cx_permission" preferences. Otherwise an explanation
 * dialog either stores that flag or starts the system request.
 */
package com.dalritor.sdk.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.dalritor.sdk.interfaces.IDalriTorPermissionsCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * 权限列表 请求
 */


public class DalriTorMPermissions {

    /**
     * Created from the first activity passed to requestPermissionShowDetail and then reused by the
     * shared instance. Each key is a permission string, set to true once the user chose
     * reject-and-don't-ask.
     */
    private SharedPreferences mSharedPreferences;

    /**
     * Holder idiom: the instance is created once, on the first call.
     */
    public static DalriTorMPermissions getInstance() {
        return DalriTorMPermissionsHolder.instance;
    }

    private static class DalriTorMPermissionsHolder {
        private static final DalriTorMPermissions instance = new DalriTorMPermissions();
    }

    /**
     * 权限申请
     *
     * @param activity     上下文
     * @param permissions  权限
     * @param dialog       权限申请弹窗标记（不影响申请流程）
     * @param IPermission 回调
     */
    public void RequestPermissions(Activity activity, String permissions, boolean dialog, final IDalriTorPermissionsCallBack IPermission) {
        // In either branch, the granted list and isAll go to PermissionsOk, and the denied list
        // and quick go to PermissonsFailed, unchanged.
        if (dialog) {
            XXPermissions.with(activity).permission(permissions).request(new OnPermission() {
                @Override
                public void hasPermission(List<String> granted, boolean isAll) {
                    IPermission.PermissionsOk(granted, isAll);
                }

                @Override
                public void noPermission(List<String> denied, boolean quick) {
                    IPermission.PermissonsFailed(denied, quick);
                }
            });
        } else {
            XXPermissions.with(activity).permission(permissions).request(new OnPermission() {
                @Override
                public void hasPermission(List<String> granted, boolean isAll) {
                    IPermission.PermissionsOk(granted, isAll);
                }

                @Override
                public void noPermission(List<String> denied, boolean quick) {
                    IPermission.PermissonsFailed(denied, quick);
                }
            });
        }
    }
    /**
     * 权限申请
     *
     * @param activity     上下文
     * @param permissions  权限
     * @param IPermission 回调
     */
    private void requestPermission(Activity activity, String permissions, final IDalriTorPermissionsCallBack IPermission) {
            // Single-permission request used by the dialog's accept button, with results forwarded
            // as in RequestPermissions.
            XXPermissions.with(activity).permission(permissions).request(new OnPermission() {
                @Override
                public void hasPermission(List<String> granted, boolean isAll) {
                    IPermission.PermissionsOk(granted, isAll);
                }

                @Override
                public void noPermission(List<String> denied, boolean quick) {
                    IPermission.PermissonsFailed(denied, quick);
                }
            });
    }

    /**
     * 权限申请
     *
     * @param activity     上下文
     * @param permissions  权限列表
     * @param dialog       权限申请弹窗标记（不影响申请流程）
     * @param IPermission 回调
     */
    @Deprecated
    public void RequestPermissions(Activity activity, List<String> permissions, boolean dialog, final IDalriTorPermissionsCallBack IPermission) {
        // Forwards results the same way as the single-permission overload, requesting the whole
        // list in one call.
        if (dialog) {
            XXPermissions.with(activity).permission(permissions).request(new OnPermission() {
                @Override
                public void hasPermission(List<String> granted, boolean isAll) {
                    IPermission.PermissionsOk(granted, isAll);
                }

                @Override
                public void noPermission(List<String> denied, boolean quick) {
                    IPermission.PermissonsFailed(denied, quick);
                }
            });
        } else {
            XXPermissions.with(activity).permission(permissions).request(new OnPermission() {
                @Override
                public void hasPermission(List<String> granted, boolean isAll) {
                    IPermission.PermissionsOk(granted, isAll);
                }

                @Override
                public void noPermission(List<String> denied, boolean quick) {
                    IPermission.PermissonsFailed(denied, quick);
                }
            });
        }
    }

    /**
     * 权限申请
     *
     * @param activity     上下文
     * @param permissions  权限
     * @param title        标题
     * @param message      内容
     * @param IPermission 回调
     */
    public void requestPermissionShowDetail(final Activity activity, final String permissions, String title, String message, final IDalriTorPermissionsCallBack IPermission) {
        // A granted permission skips the dialog and reports success with a one-item list and isAll
        // true.
        if (RequestPermissionState(activity, permissions)) {
            onPositive(permissions, IPermission);
        } else {
            if (mSharedPreferences == null) {
                mSharedPreferences = activity.getSharedPreferences("cx_permission", Context.MODE_PRIVATE);
            }
            // A stored true flag fails the request without showing a dialog; nothing in this class
            // clears that flag.
            if (mSharedPreferences.getBoolean(permissions, false)) {
                onNegative(permissions, IPermission);
            } else {
                // The AppCompat dialog is used only for AppCompatActivity hosts because it needs
                // an AppCompat theme; other activities get the framework dialog with the same
                // buttons.
                if (activity instanceof AppCompatActivity) {
                    AlertDialog.Builder build = new AlertDialog.Builder(activity);
                    build.setTitle(title);
                    build.setMessage(message);
                    // Back and outside taps cannot dismiss the dialog, so the user must pick one
                    // of the two buttons.
                    build.setCancelable(false);
                    build.setNegativeButton("拒绝且不再提示", (dialog, which) -> {
                        dialog.dismiss();
                        // apply saves asynchronously. Because the key is the permission string,
                        // later calls for this permission fail without asking.
                        SharedPreferences.Editor edit = mSharedPreferences.edit();
                        edit.putBoolean(permissions, true);
                        edit.apply();
                        onNegative(permissions, IPermission);
                    });
                    build.setPositiveButton("接受", (dialog, which) -> {
                        dialog.dismiss();
                        // Accepting only starts the system request; the final result reaches
                        // IPermission through requestPermission's callbacks.
                        requestPermission(activity, permissions, IPermission);
                    });
                    build.create().show();
                } else {
                    android.app.AlertDialog.Builder build = new android.app.AlertDialog.Builder(activity);
                    build.setTitle(title);
                    build.setMessage(message);
                    build.setCancelable(false);
                    // Same handling as the AppCompat branch: reject stores the flag and fails, and
                    // accept starts the system request.
                    build.setNegativeButton("拒绝且不再提示", (dialog, which) -> {
                        dialog.dismiss();
                        SharedPreferences.Editor edit = mSharedPreferences.edit();
                        edit.putBoolean(permissions, true);
                        edit.apply();
                        onNegative(permissions, IPermission);
                    });
                    build.setPositiveButton("接受", (dialog, which) -> {
                        dialog.dismiss();
                        requestPermission(activity, permissions, IPermission);
                    });
                    build.create().show();
                }
            }
        }
    }

    /**
     * Wraps the permission in a one-item list and reports failure with quick set to false.
     */
    private void onNegative(String permssion, IDalriTorPermissionsCallBack back) {
        List<String> array = new ArrayList<>(1);
        array.add(permssion);
        back.PermissonsFailed(array, false);
    }

    /**
     * Wraps the permission in a one-item list and reports success with isAll set to true.
     */
    private void onPositive(String permssion, IDalriTorPermissionsCallBack back) {
        List<String> array = new ArrayList<>(1);
        array.add(permssion);
        back.PermissionsOk(array, true);
    }

    /**
     * 跳转手机权限页面
     */
    public void RequestPermissionsToSettings(Activity activity) {
        // Opens the app's permission settings screen; no result comes back to the caller.
        XXPermissions.gotoPermissionSettings(activity);
    }

    /**
     * 查看权限状态
     */
    public boolean RequestPermissionState(Context context, String permission) {
        // True only while the permission is granted; requestPermissionShowDetail uses this to skip
        // its dialog.
        return XXPermissions.isHasPermission(context, permission);
    }

}
