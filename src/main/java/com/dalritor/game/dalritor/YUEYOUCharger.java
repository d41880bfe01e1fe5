/*
 * Turns a game payment request into RhPlatform PayParams, filling in price, product, role and
 * order fields, and starts the SDK payment on the given activity. The request's callback is stored
 * in a static field that YUEYOUWrapper's pay listener reads when the SDK reports success, failure
 * or cancel. Because of this, only the callback from the most recent payFixed call receives a
 * result. payUnFixed never reaches the SDK and answers at once with an unknown result.
 */
package com.dalritor.game.dalritor;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.dalritor.game.SGChargerCommon;
import com.dalritor.game.interf.SGPayCallBackInf;
import com.dalritor.game.model.SGPayParam;
import com.dalritor.game.model.SGResult;
import com.dalritor.game.model.SGVar;
import com.dalritor.sdk.model.DalriTorRoleParam;
import com.rhsdk.PayParams;
import com.rhsdk.platform.RhPlatform;

public class YUEYOUCharger extends SGChargerCommon {

    private static YUEYOUCharger uniqueInstance = null;

    static SGPayCallBackInf payCallBack;

    @Override
    public void payFixed(Context context, SGPayParam param) {
        Log.d("yueyou", "payFixed...start");

        payCallBack = param.getPayCallback();

        DalriTorRoleParam roleParam = SGVar.sgUser.getRoleParam();

        PayParams params = new PayParams();
        params.setAmount(param.getAmount().valueOfRMBYuan().doubleValue());
        // Unit price is the yuan total divided by the quantity in float arithmetic: 6 yuan for 2
        // items gives 3.0. A quantity of 0 gives Infinity, or NaN for a zero amount, rather than
        // an exception.
        params.setPrice(param.getAmount().valueOfRMBYuan().floatValue() / param.getQuantity());
        params.setCount(param.getQuantity());
        params.setCoinNum(0);
        params.setProductId(param.getGoods_id());
        params.setProductName(param.getGoods_name());
        params.setProductDesc(param.getGoods_name() + "*1");

        params.setRoleId(roleParam.getRole_id());
        params.setRoleLevel(roleParam.getLevel());
        params.setRoleName(roleParam.getRole_name());
        int intServerId = 1;
        try {
            // A server id that is null or not a plain integer, such as "s12", leaves the fallback
            // of 1, while "12" becomes 12; the result is sent to the SDK as a string.
            intServerId = Integer.parseInt(roleParam.getServer_id());
        } catch (Exception e) {
        }
        params.setServerId(String.valueOf(intServerId));
        params.setServerName(roleParam.getServer_name());
        params.setVip(String.valueOf(roleParam.getVip_level()));

        params.setCpOrderId(param.getOrderId());
        params.setCpNotifyUrl(param.getDeliver_url());
        params.setExtension(param.getOrderId());
        // The context must be an Activity, or this cast throws ClassCastException.
        RhPlatform.getInstance().pay((Activity) context, params);
    }

    @Override
    public void payUnFixed(Context context, SGPayParam param) {
        if (param.getPayCallback() != null) {
            param.getPayCallback().onPay(SGResult.unknown);
        }
    }

    public static YUEYOUCharger getInstance() {
        return YUEYOUCharger.ChargerHolder.instance;
    }

    private static class ChargerHolder {
        private static final YUEYOUCharger instance = new YUEYOUCharger();
    }

}
