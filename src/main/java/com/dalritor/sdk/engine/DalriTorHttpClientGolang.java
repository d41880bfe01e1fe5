/*
 * Sends POSTs through a new OkHttpClient built for each call, not the shared client, with connect,
 * read and write timeouts of DalriTorConstant.N_HTTP_TIME_OUT seconds and a User-Agent of
 * DalriTorDeviceUtils.getUserAgent() followed by "CXOkHttp". postClient queues a JSON post whose
 * result is discarded; postAsync queues a multipart form post and hands the DalriTorResponse to
 * the delegate; post runs the same form post on the calling thread. Both queued paths go through
 * DalriTorThreadUtils.INSTANCE.singleThreadPool.
 */
package com.dalritor.sdk.engine;

import com.dalritor.sdk.DalriTorConstant;
import com.dalritor.sdk.DalriTorDelegateNetwork;
import com.dalritor.sdk.model.DalriTorResult;
import com.dalritor.sdk.utils.DalriTorDeviceUtils;
import com.dalritor.sdk.utils.DalriTorThreadUtils;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class DalriTorHttpClientGolang {
    /**
     *客户端直接上报
     * @param url
     * @param param
     */
    public void postClient(final String url, final String param){
        // This is fire-and-forget: the response is closed unread, and any failure is only printed.
        Runnable task = new Runnable() {
            @Override
            public void run() {
                getOrOkHttpPost(url, param);
            }
        };
        DalriTorThreadUtils.INSTANCE.singleThreadPool(task);
    }
    /**
     * okhttp post 请求
     * @param url uel地址
     */
    private void getOrOkHttpPost(String url,String param) {
        try {
            // charset=utf-8 in the media type makes RequestBody.create encode param as UTF-8.
            MediaType JSON = MediaType.parse("application/json; charset=utf-8");

            // removeHeader clears any earlier User-Agent on this builder before the custom one is
            // added, so only one value is sent from here; OkHttp adds its own default only when
            // none is set.
            Request request = new Request.Builder()
                    .url(url)
                    .removeHeader("User-Agent")
                    .addHeader("User-Agent",  DalriTorDeviceUtils.getUserAgent()+"CXOkHttp")
                    .post(RequestBody.create(JSON, param))
                    .build();

            // A client built from a fresh builder has no interceptors and its own connection pool,
            // so nothing configured on the client from DalriTorOkHttpClient applies to these
            // calls.
            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(DalriTorConstant.N_HTTP_TIME_OUT, TimeUnit.SECONDS)
                    .readTimeout(DalriTorConstant.N_HTTP_TIME_OUT, TimeUnit.SECONDS)
                    .writeTimeout(DalriTorConstant.N_HTTP_TIME_OUT, TimeUnit.SECONDS)
                    .build();

            // The response is closed without reading its body, and a failure is only printed, so
            // the caller never learns of a non-200 answer.
            okHttpClient.newCall(request).execute().close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void postAsync(final String strURL, final Map<String, String> map, final DalriTorDelegateNetwork.HttpRequestDelegate _delegate) {
        // Unlike DalriTorHttpClient, the delegate is called on the pool thread, not the main thread.
        // UI work inside it has to be dispatched by the caller.
        Runnable task = new Runnable() {
            @Override
            public void run() {
                // post blocks the pool thread until the response is read or a failure is mapped.
                final DalriTorResponse response = post(strURL,map);
                if (null != _delegate) {
                    _delegate.response(response);
                }
            }
        };
        DalriTorThreadUtils.INSTANCE.singleThreadPool(task);
    }
    public DalriTorResponse post(final String strURL, final Map<String,String> map) {
        return getOrOkHttpPostWithDelegate(strURL, map);
    }

    /**
     * Builds one text part per non-null map entry, in the map's iteration order; MultipartBody
     * generates the boundary itself and puts it in the content type, so header and body agree.
     */
    private DalriTorResponse getOrOkHttpPostWithDelegate(String url,Map<String,String> map) {
        DalriTorResponse response = null;
        Response okHttpResponse = null;
        try {
            MultipartBody.Builder builder = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM);
            if (map != null) {
                for (String key : map.keySet()) {
                    // addFormDataPart cannot take a null value, so such entries are left out
                    // rather than sent empty.
                    if(map.get(key)==null)continue;
                    builder.addFormDataPart(key,map.get(key));
                }
            }

            Request request = new Request.Builder()
                    .url(url)
                    .removeHeader("User-Agent")
                    .addHeader("User-Agent",  DalriTorDeviceUtils.getUserAgent()+"CXOkHttp")
                    .post(builder.build())
                    .build();

            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(DalriTorConstant.N_HTTP_TIME_OUT, TimeUnit.SECONDS)
                    .readTimeout(DalriTorConstant.N_HTTP_TIME_OUT, TimeUnit.SECONDS)
                    .writeTimeout(DalriTorConstant.N_HTTP_TIME_OUT, TimeUnit.SECONDS)
                    .build();

            // execute() blocks; a connect or read that exceeds N_HTTP_TIME_OUT seconds ends as
            // SocketTimeoutException and so as CODE_NET_TIMEOUT.
            okHttpResponse = okHttpClient.newCall(request).execute();


            int status = okHttpResponse.code();
            // Any status other than 200 replaces the body with JSON from the status and reason
            // phrase. The failure codes match those in DalriTorHttpClient.
            if (status != 200) {
                response = new DalriTorResponse(status,
                        null,
                        DalriTorResult.jsonFormat(status,
                                okHttpResponse.message(),
                                null).getBytes());

            }
            if (response == null) {
                // Only the 200 path reads the body; the whole stream is buffered in memory.
                byte[] responseBodyBytes = readStream(new BufferedInputStream(okHttpResponse.body().byteStream()));
                response = new DalriTorResponse(status, null, responseBodyBytes);
            }

        } catch (UnknownHostException e) {
            e.printStackTrace(System.err);
            response = new DalriTorResponse(DalriTorConstant.CODE_UNKNOWN_HOST, null, DalriTorResult.jsonFormat(DalriTorConstant.CODE_UNKNOWN_HOST, "\u7f51\u7edc\u8fde\u63a5\u5931\u8d25,\u8bf7\u68c0\u67e5\u7f51\u7edc", null).getBytes());
        } catch (SocketTimeoutException e) {
            e.printStackTrace(System.err);
            response = new DalriTorResponse(DalriTorConstant.CODE_NET_TIMEOUT, null, DalriTorResult.jsonFormat(DalriTorConstant.CODE_NET_TIMEOUT, "\u8bf7\u6c42\u8d85\u65f6,\u8bf7\u91cd\u8bd5", null).getBytes());
        } catch (IOException e) {
            e.printStackTrace(System.err);
            response = new DalriTorResponse(DalriTorConstant.CODE_NET_IO_ERR, null, DalriTorResult.jsonFormat(DalriTorConstant.CODE_NET_IO_ERR, "\u6570\u636e\u83b7\u53d6\u5931\u8d25,\u8bf7\u7a0d\u540e\u91cd\u8bd5", null).getBytes());
        } catch (Exception e) {
            e.printStackTrace(System.err);
            response = new DalriTorResponse(DalriTorConstant.CODE_NET_UNKNOWN_ERR, null, DalriTorResult.jsonFormat(DalriTorConstant.CODE_NET_UNKNOWN_ERR, "\u672a\u77e5\u9519\u8bef,\u8bf7\u7a0d\u540e\u91cd\u8bd5", null).getBytes());
        }
        // Runs after the catch blocks, so the response is closed even when reading its body threw.
        if (okHttpResponse != null) okHttpResponse.close();
        return response;
    }

    /**
     * Same chunked copy as DalriTorHttpClient.readStream, kept private here; it leaves closing the
     * stream to the caller.
     */
    private static byte[] readStream(BufferedInputStream inputStream) throws IOException {
        byte[] buffer = new byte[1024];
        ByteArrayOutputStream bao = new ByteArrayOutputStream(1024);
        int read;
        while ((read = inputStream.read(buffer)) != -1) {
            bao.write(buffer, 0, read);
        }
        return bao.toByteArray();
    }
}
