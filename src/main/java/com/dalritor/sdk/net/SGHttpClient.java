package com.dalritor.sdk.net;

import android.os.Bundle;

import com.dalritor.game.interf.SGHttpRequestDelegate;
import com.dalritor.game.model.SGConst;
import com.dalritor.game.model.SGResult;
import com.dalritor.game.utils.SGLog;
import com.dalritor.sdk.engine.okhttp.DalriTorOkHttpClient;
import com.dalritor.sdk.engine.okhttp.request.DalriTorRequest;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * HTTP client of the SG layer. The Bundle goes out as a JSON body through the shared OkHttp client
 * (so requests to the game and pay centres get signed); the request runs on its own background
 * thread and the delegate is called there, exactly once. Nothing is thrown: a failure (no URL, no
 * network, a status other than 200) reaches the delegate as a body from SGResult.jsonFormat, which
 * carries no "code" 1000 and so never reads as success.
 */
public class SGHttpClient {

    public SGHttpClient() {
    }

    /**
     * POSTs the params as JSON.
     */
    public void postAsyncJson(final String strURL, final Bundle params, final SGHttpRequestDelegate delegate) {
        Runnable run = new Runnable() {
            @Override
            public void run() {
                SGResponse response;
                try {
                    response = post(strURL, jsonBody(params));
                } catch (Exception e) {
                    // the params do not make JSON
                    e.printStackTrace(System.err);
                    response = failure(SGConst.CODE_NET_UNKNOWN_ERR, e.getMessage());
                }
                if (delegate != null) {
                    try {
                        delegate.response(response);
                    } catch (Exception e) {
                        e.printStackTrace(System.err);
                    }
                }
            }
        };
        new Thread(run, SGLog.HTTP_TAG).start();
    }

    /**
     * Same as postAsyncJson: the params go out as a JSON body.
     */
    public void postAsync(final String strURL, final Bundle params, final SGHttpRequestDelegate delegate) {
        postAsyncJson(strURL, params, delegate);
    }

    private static byte[] jsonBody(Bundle params) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        if (params != null) {
            for (String key : params.keySet()) {
                jsonObject.put(key, JSONObject.wrap(params.get(key)));
            }
        }
        return jsonObject.toString().getBytes(StandardCharsets.UTF_8);
    }

    private SGResponse post(String strURL, byte[] body) {
        SGLog.i(SGLog.HTTP_TAG, "POST " + strURL);
        SGResponse response;
        Response okHttpResponse = null;
        try {
            if (strURL == null) {
                // the hosts are not set yet (SGCore.init did not run or failed)
                return failure(SGConst.CODE_NET_UNKNOWN_ERR, "no url");
            }
            Request request = DalriTorRequest.createPostRequest(strURL, body);
            okHttpResponse = DalriTorOkHttpClient.getOkHttpClient().newCall(request).execute();
            int status = okHttpResponse.code();
            if (status != 200) {
                response = new SGResponse(status, null,
                        SGResult.jsonFormat(status, okHttpResponse.message(), null).getBytes(StandardCharsets.UTF_8));
            } else {
                response = new SGResponse(status, okHttpResponse.headers().toMultimap(),
                        okHttpResponse.body() == null ? new byte[0] : okHttpResponse.body().bytes());
            }
        } catch (UnknownHostException e) {
            e.printStackTrace(System.err);
            response = failure(SGConst.CODE_UNKNOWN_HOST, "\u7f51\u7edc\u8fde\u63a5\u5931\u8d25,\u8bf7\u68c0\u67e5\u7f51\u7edc");
        } catch (SocketTimeoutException e) {
            e.printStackTrace(System.err);
            response = failure(SGConst.CODE_NET_TIMEOUT, "\u8bf7\u6c42\u8d85\u65f6,\u8bf7\u91cd\u8bd5");
        } catch (IOException e) {
            e.printStackTrace(System.err);
            response = failure(SGConst.CODE_NET_IO_ERR, "\u6570\u636e\u83b7\u53d6\u5931\u8d25,\u8bf7\u7a0d\u540e\u91cd\u8bd5");
        } catch (Exception e) {
            e.printStackTrace(System.err);
            response = failure(SGConst.CODE_NET_UNKNOWN_ERR, "\u672a\u77e5\u9519\u8bef,\u8bf7\u7a0d\u540e\u91cd\u8bd5");
        } finally {
            if (okHttpResponse != null) okHttpResponse.close();
        }
        return response;
    }

    private static SGResponse failure(int code, String msg) {
        return new SGResponse(code, null, SGResult.jsonFormat(code, msg, null).getBytes(StandardCharsets.UTF_8));
    }
}
