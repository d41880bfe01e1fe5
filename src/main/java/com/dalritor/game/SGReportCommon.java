/*
 * Base reporting hook that the game proxy calls at init, after the uid is set and after a payment,
 * turning those events into calls on the inherited DalriTorBaseReportMethod methods. Subclasses
 * add their own setup through extendMethodInit.
 */
package com.dalritor.game;

import android.app.Activity;
import android.os.Bundle;

import com.dalritor.game.interf.SGReportMethodInf;
import com.dalritor.game.model.SGPayParam;
import com.dalritor.game.model.SGVar;
import com.dalritor.game.utils.SGLog;
import com.dalritor.sdk.utils.DalriTorThreadUtils;
import com.dalritor.sdk.utils.report.DalriTorBaseReportMethod;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public abstract class SGReportCommon extends DalriTorBaseReportMethod implements SGReportMethodInf {

    protected abstract void extendMethodInit(Activity activity);

    @Override
    public void onInitWithConfig(Activity activity) {
        SGLog.d("SGReportCommon...onInitWithConfig");

        // Runs synchronously on the caller's thread, before the config request is scheduled.
        extendMethodInit(activity);

        // Delayed one second on the shared scheduler; the bundle reads SGVar when the task runs,
        // not when it is scheduled.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                Bundle bundle = new Bundle();
                bundle.putString("game", SGVar.sgGameConfig.getGame());
                bundle.putString("platform", SGVar.platform);
                bundle.putString("ad_channel_id", SGVar.ad_channel_id);
                getReportConfig(bundle);
            }
        };

        DalriTorThreadUtils.INSTANCE.scheduledExecutorService().schedule(runnable, 1000, TimeUnit.MILLISECONDS);
    }

    @Override
    public void onSetUID(String uid) {
        SGLog.d("SGReportCommon...upRegister");
        // The uid argument is not passed on; upRegister receives null.
        upRegister(null);
    }

    @Override
    public void onPaySuccess(SGPayParam param) {
        SGLog.d("SGReportCommon...onPaySuccess");

        HashMap<String, Object> attributes = new HashMap<String, Object>();
        // Stored as an int count of fen from valueOfRMBFen, e.g. 6.00 RMB gives 600.
        attributes.put("pay_money", param.getAmount().valueOfRMBFen().intValue());
        attributes.put("oder_id", param.getOrderId());
        attributes.put("content_name", param.getGoods_name());
        attributes.put("content_id", param.getGoods_id());
        attributes.put("content_num", param.getQuantity());
        upMoney(attributes);
    }
}
