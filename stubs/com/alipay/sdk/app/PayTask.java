// Stand-in for the Alipay app-payment SDK's PayTask (com.alipay.sdk.app), which no registry serves.
// It takes no payment: pay() answers at once with a result whose resultStatus is 6001 (not paid).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /**
     * Blocking in the real library while the payment sheet is open; here it returns at once.
     */
    public String pay(String orderInfo, boolean showLoading) {
        return "resultStatus={6001};memo={未支付};result={}";
    }
}
