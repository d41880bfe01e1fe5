package com.dalritor.sdk.interfaces;

/**
 * @Description: 回调接口
 */
public interface IDalriTorCallBack {

    /**
     * code carries the outcome. DalriTorAlipayResult sends 4 on success and -4 otherwise.
     */
    void callBack(int code, Object obj);
}
