// Stand-in for the payment plugin's entry point (com.bramelio.plugin, not served by any registry).
// It takes no payment: pay() answers through the result receiver, on the main thread, with respCode
// "01" (not paid).
package com.bramelio.plugin.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.bramelio.plugin.manager.route.dto.ResponseParams;
import com.bramelio.plugin.manager.route.impl.ReceivePayResult;
import com.bramelio.plugin.view.BramelioLoading;

public class BramelioPlugin {
    private static final BramelioPlugin INSTANCE = new BramelioPlugin();

    private Activity activity;
    private ReceivePayResult receiver;

    public static BramelioPlugin getInstance() {
        return INSTANCE;
    }

    public BramelioPlugin init(Activity activity) {
        this.activity = activity;
        return this;
    }

    public BramelioLoading getDefaultLoading() {
        return new BramelioLoading(activity);
    }

    public BramelioPlugin setCustomLoading(BramelioLoading loading) {
        return this;
    }

    public BramelioPlugin setCallResultReceiver(ReceivePayResult receiver) {
        this.receiver = receiver;
        return this;
    }

    public void pay(String orderInfo) {
        final ReceivePayResult target = receiver;
        if (target == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            ResponseParams params = new ResponseParams();
            params.respCode = "01";
            params.errorCode = "UNPAID";
            params.respMsg = "未支付";
            target.onBramelioTransResult(params);
        });
    }

    public void onActivityDestroy() {
        activity = null;
        receiver = null;
    }
}
