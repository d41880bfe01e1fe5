/*
 * Reports whether ad initialisation succeeded, with an error text on failure.
 */
package com.dalritor.sdk.interfaces;

/**
 * @Description: 初始化广告回调接口
 */
public interface IDalriTorInitAdCallBack {

    void onSuccess();

    void onFailed(String error);
}
