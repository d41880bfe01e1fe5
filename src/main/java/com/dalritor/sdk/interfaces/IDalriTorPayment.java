package com.dalritor.sdk.interfaces;

import android.app.Activity;
import android.os.Bundle;

import com.dalritor.sdk.model.DalriTorPayInfo;

/**
 * @Description: 支付接口
 */
public interface IDalriTorPayment {

    /**
     * Starts payment for dalriTorPayInfo from activity; callBack receives the result.
     */
    void pay(Activity activity, DalriTorPayInfo dalriTorPayInfo, Bundle bundle, IDalriTorCallBack callBack);
}
