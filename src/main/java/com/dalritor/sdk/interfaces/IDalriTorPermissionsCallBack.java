/*
 * Reports a permission request as lists of granted or refused permissions, each with a flag.
 */
package com.dalritor.sdk.interfaces;

import java.util.List;

/**
 * @Description: 权限回调接口
 */
public interface IDalriTorPermissionsCallBack {

    void PermissionsOk(List<String> permissionOk, boolean isAll);

    void PermissonsFailed(List<String> permissionFailed, boolean quick);
}
