package com.dalritor.sdk.engine.okhttp;

import com.dalritor.sdk.DalriTorConstant;
import com.dalritor.sdk.engine.DalriTorUCInterceptor;
import com.dalritor.sdk.engine.DalriTorUPInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * The SDK's one OkHttp client. It carries both interceptors: the user-centre headers
 * (DalriTorUCInterceptor) and the game/pay-centre signature (DalriTorUPInterceptor); each looks at
 * the request's host and leaves the other hosts' requests alone.
 */
public class DalriTorOkHttpClient {

    private DalriTorOkHttpClient() {
    }

    public static OkHttpClient getOkHttpClient() {
        return Holder.CLIENT;
    }

    private static class Holder {
        private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
                .connectTimeout(DalriTorConstant.N_HTTP_TIME_OUT, TimeUnit.SECONDS)
                .readTimeout(DalriTorConstant.N_HTTP_TIME_OUT, TimeUnit.SECONDS)
                .writeTimeout(DalriTorConstant.N_HTTP_TIME_OUT, TimeUnit.SECONDS)
                .addInterceptor(new DalriTorUCInterceptor())
                .addInterceptor(new DalriTorUPInterceptor())
                .build();
    }
}
