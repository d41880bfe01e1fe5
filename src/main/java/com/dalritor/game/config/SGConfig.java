/*
 * Holds backend endpoint URLs as mutable statics, rebuilt from the host's base URL when the
 * product location changes, plus the log upload address chosen by the configured location.
 */
package com.dalritor.game.config;

import com.dalritor.game.model.SGUpdateInfo;
import com.dalritor.game.model.SGVar;
import com.dalritor.sdk.engine.DalriTorConstantHost;

public class SGConfig {
    public static String FRAME_LOGIN_URL;
    public static String GET_USER_INFO; //获取用户信息接口
    public static String CHECK_UPDATE; //检测更新接口
    public static String PAY_CHECK_SWITCH; //支付业务开关接口
    public static String PAY_CREARE_ORDER; //生成支付订单接口

	public static SGUpdateInfo updateInfo = new SGUpdateInfo();


    public static boolean updateProductLocation(String location){
        // URLs are rebuilt only when DalriTorConstantHost accepts the location; each is base +
        // "/v1/" + path, e.g. FRAME_LOGIN_URL ends in "/v1/api/index". The method returns true
        // either way.
        if(DalriTorConstantHost.updateProductLocation(location)){
            String baseURL = DalriTorConstantHost.CX_GC_BASE_URL + "/v1/";

            FRAME_LOGIN_URL = baseURL + "api/index";
            CHECK_UPDATE = baseURL + "sdk/update";
            PAY_CHECK_SWITCH = baseURL + "sdk/switch";
            PAY_CREARE_ORDER = baseURL + "order/create";
            GET_USER_INFO = baseURL + "sdk/getUserInfo";
        }

        return true;
    }

    public static String getUploadLogURL()
    {
        // Only the exact value "cn" picks the first log host; any other location, including null,
        // uses the second.
        if("cn".equals(SGVar.sgGameConfig.getLocation())){
            return DalriTorConstantHost.host("https://api-log.example/v1/log/log");
        }

        return DalriTorConstantHost.host("http://log-demo.example/v1/log/log");
    }
}
