/*
 * Adds appid, devicetype, deviceid and token headers to each request whose host appears in neither
 * base URL string of DalriTorConstantHost; requests to those hosts pass through untouched. The
 * token is the logged-in user's, except that while the switch client's status is on and
 * DalriTorConfig.isSwitchClientRequest is set, user-info and identify URLs carry the switch
 * client's token instead. header() replaces any existing value of the same name rather than adding
 * a second one.
 */
package com.dalritor.sdk.engine;

import com.dalritor.sdk.model.DalriTorConfig;
import com.dalritor.sdk.utils.DalriTorDeviceUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class DalriTorUCInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {

        Request original = chain.request();
        String host = original.url().host();

        if (!DalriTorConstantHost.CX_GC_BASE_URL.contains(host) && !DalriTorConstantHost.CX_PC_BASE_URL.contains(host)) {

            String token = DalriTorConfig.dalriTorUser.getToken();

            // 切换账号判断
            if (DalriTorConfig.switchClient.isStatus()) {
                String url = original.url().toString();
                if ((url.contains(DalriTorConstantHost.USER_INFO) || url.contains(DalriTorConstantHost.IDENTIFY)) && DalriTorConfig.isSwitchClientRequest) {
                    // 用户信息和实名认证需要换token
                    token = DalriTorConfig.switchClient.getToken();
                }
            }


            //添加请求头
            Request request = original.newBuilder()
                    .header("appid", DalriTorConfig.dalriTorGameSetting.getAppid())
                    .header("devicetype", "1")
                    .header("deviceid", DalriTorDeviceUtils.getOpenUDID(DalriTorConfig.s_Activity))
                    .header("token", token)
                    .build();
            return chain.proceed(request);
        }
        return chain.proceed(original);
    }
}
