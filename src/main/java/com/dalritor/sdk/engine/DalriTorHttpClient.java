/*
 * Sends GET and POST requests through the shared client from
 * DalriTorOkHttpClient.getOkHttpClient() and turns every outcome into a DalriTorResponse. The
 * public overloads only shape the input (a query string from a Bundle, multipart text, JSON built
 * from a Bundle, or raw bytes) and then call one of three private executors: getOrOkHttp,
 * getOrOkHttpAddHeader or getOrOkHttpPost. The async variants wrap those blocking calls in a
 * Runnable handed to DalriTorThreadUtils.INSTANCE.singleThreadPool and pass the result to the
 * delegate through excuteInMainThread. Errors found before sending, such as a Bundle value
 * JSONObject cannot hold, reach the delegate directly on the caller's thread instead.
 */
package com.dalritor.sdk.engine;

import android.os.Build;
import android.os.Bundle;

import com.dalritor.sdk.DalriTorConstant;
import com.dalritor.sdk.DalriTorDelegateNetwork;
import com.dalritor.sdk.engine.okhttp.DalriTorOkHttpClient;
import com.dalritor.sdk.engine.okhttp.request.DalriTorRequest;
import com.dalritor.sdk.model.DalriTorResult;
import com.dalritor.sdk.utils.DalriTorThreadUtils;
import com.dalritor.sdk.utils.DalriTorUtils;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.List;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Wraps the shared OkHttp client in blocking and callback calls. Every path returns a
 * DalriTorResponse instead of throwing. Transport failures become fixed negative status codes with a
 * JSON body from DalriTorResult.jsonFormat.
 */
public class DalriTorHttpClient {
    private static int HTTP_TIME_OUT = 20;
    private static String TAG = "QWHttpClient";
    /**
     * Multipart boundary handed to encodePostBody by post(String, Bundle); its value comes from
     * DalriTorConstant and is shared by every instance.
     */
    private static String strBoundary = DalriTorConstant.S_HTTP_POST_BOUNDARY;

    public DalriTorHttpClient() {
        // Prior to Froyo, disable keep-alive
        if (Integer.parseInt(Build.VERSION.SDK) < 8) {
            // System properties are process-wide, so this setting outlives the instance and
            // applies to anything in the process that reads http.keepAlive afterwards.
            System.setProperty("http.keepAlive", "false");
        }
    }


    /**
     * okhttp get请求
     *
     * @param url
     * @return
     */
    private DalriTorResponse getOrOkHttp(String url) {
        // Blocks the calling thread until the server answers or a failure is caught; get() calls
        // it directly when no headers are given, and getAsync runs that same call on a pool
        // thread.
        DalriTorResponse response = null;
        Response okHttpResponse = null;
        try {
            Request okhttpRequest = DalriTorRequest.createGetRequest(url);
            // UnknownHostException and SocketTimeoutException are subclasses of IOException, so
            // their catch blocks must stay above the IOException one; Java rejects a subclass
            // catch placed after its superclass.
            okHttpResponse = DalriTorOkHttpClient.getOkHttpClient().newCall(okhttpRequest).execute();
            int status = okHttpResponse.code();
            // Any status other than exactly 200, including 204 or 304, drops the server body and
            // substitutes JSON built from the status and reason phrase; a 404 "Not Found" gives
            // status 404 and the bytes of jsonFormat(404, "Not Found", null).
            if (status != 200) {
                response = new DalriTorResponse(status,
                        null,
                        DalriTorResult.jsonFormat(status,
                                okHttpResponse.message(),
                                null).getBytes());
            }
            // response is still null only on the 200 path, so the body is read here and nowhere
            // else.
            if (response == null) {
                byte[] responseBodyBytes = readStream(new BufferedInputStream(okHttpResponse.body().byteStream()));
                response = new DalriTorResponse(status, null, responseBodyBytes);
            }

        } catch (UnknownHostException e) {
            e.printStackTrace(System.err);
            // Each failure type gets its own constant code and fixed message, so callers can tell
            // a missing host from a timeout by status alone.
            response = new DalriTorResponse(DalriTorConstant.CODE_UNKNOWN_HOST, null, DalriTorResult.jsonFormat(DalriTorConstant.CODE_UNKNOWN_HOST, "\u7f51\u7edc\u8fde\u63a5\u5931\u8d25,\u8bf7\u68c0\u67e5\u7f51\u7edc", null).getBytes());
        } catch (SocketTimeoutException e) {
            e.printStackTrace(System.err);
            response = new DalriTorResponse(DalriTorConstant.CODE_NET_TIMEOUT, null, DalriTorResult.jsonFormat(DalriTorConstant.CODE_NET_TIMEOUT, "\u8bf7\u6c42\u8d85\u65f6,\u8bf7\u91cd\u8bd5", null).getBytes());
        } catch (IOException e) {
            e.printStackTrace(System.err);
            response = new DalriTorResponse(DalriTorConstant.CODE_NET_IO_ERR, null, DalriTorResult.jsonFormat(DalriTorConstant.CODE_NET_IO_ERR, "\u6570\u636e\u83b7\u53d6\u5931\u8d25,\u8bf7\u7a0d\u540e\u91cd\u8bd5", null).getBytes());
        } catch (Exception e) {
            e.printStackTrace(System.err);
            // Anything that is not an IOException, such as a runtime exception thrown while
            // building or running the call, ends here as CODE_NET_UNKNOWN_ERR.
            response = new DalriTorResponse(DalriTorConstant.CODE_NET_UNKNOWN_ERR, null, DalriTorResult.jsonFormat(DalriTorConstant.CODE_NET_UNKNOWN_ERR, "\u672a\u77e5\u9519\u8bef,\u8bf7\u7a0d\u540e\u91cd\u8bd5", null).getBytes());
        }
        // Runs after the catch blocks, so the response is also closed when reading its body threw;
        // closing releases the connection held by the response.
        if (okHttpResponse != null) okHttpResponse.close();
        return response;
    }


    /**
     * okhttp post 请求
     *
     * @param url         uel地址
     * @param requestBody body参数
     * @return response
     */
    private DalriTorResponse getOrOkHttpPost(String url, Map<String, List<String>> headers, byte[] requestBody) {
        // Same status and exception mapping as getOrOkHttp, for POST; post() and every postAsync
        // overload end here.
        DalriTorResponse response = null;
        Response okHttpResponse = null;
        try {
            Request okhttpRequest = DalriTorRequest.createPostRequest(url, requestBody);
            // With null headers the request from createPostRequest is sent as built; otherwise a
            // copy is rebuilt with the extra headers.
            if (headers != null) {
                Request.Builder builder = okhttpRequest.newBuilder();
                for (Map.Entry<String, List<String>> header : headers.entrySet()) {
                    // addHeader keeps existing values of the same name, so each list element
                    // becomes its own header line; an empty list adds nothing, and a null list
                    // throws and ends as the unknown-error response.
                    for (String value : header.getValue()) builder.addHeader(header.getKey(), value);
                }
                okhttpRequest = builder.build();
            }
            okHttpResponse = DalriTorOkHttpClient.getOkHttpClient().newCall(okhttpRequest).execute();
            int status = okHttpResponse.code();
            if (status != 200) {
                response = new DalriTorResponse(status,
                        null,
                        DalriTorResult.jsonFormat(status,
                                okHttpResponse.message(),
                                null).getBytes());

            }
            if (response == null) {
                // bytes() reads the whole body into memory at once; the GET executors get the same
                // bytes through readStream.
                byte[] responseBodyBytes = okHttpResponse.body().bytes();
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

        if (okHttpResponse != null) okHttpResponse.close();
        return response;
    }

    public DalriTorResponse get(String strURL, final Headers headers, Bundle params) {
        strURL = strURL + "?" + encodeUrl(params);
        // Non-null headers select getOrOkHttpAddHeader, which passes them to
        // DalriTorRequest.createGetRequest; otherwise the plain GET path is used.
        if (headers != null) {
            return getOrOkHttpAddHeader(strURL, headers);
        } else {
            return getOrOkHttp(strURL);
        }
    }

    public DalriTorResponse get(String strURL, Bundle params) {
        return get(strURL, null, params);
    }

    public void getAsync(final String strURL, final Bundle params,final DalriTorDelegateNetwork.HttpRequestDelegate _delegate) {
        getAsync(strURL,null,params,_delegate);
    }

    /**
     * Returns at once; the GET runs later on the pool thread and the caller learns the outcome
     * only through the delegate.
     */
    public void getAsync(final String strURL,final Headers  headers, final Bundle params, final DalriTorDelegateNetwork.HttpRequestDelegate _delegate) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                final DalriTorResponse resp = get(strURL, headers, params);
                // With a null delegate the request is still sent and its result is dropped.
                if (_delegate != null) {
                    // resp is final so the inner Runnable can capture it after the outer task has
                    // returned.
                    DalriTorThreadUtils.INSTANCE.excuteInMainThread(new Runnable() {
                        @Override
                        public void run() {
                            _delegate.response(resp);
                        }
                    });
                }
            }
        };
        DalriTorThreadUtils.INSTANCE.singleThreadPool(task);
    }





    /**
     * Sends body as given with the extra headers, on the calling thread.
     */
    public DalriTorResponse post(String strURL, final Map<String, List<String>> headers, byte[] body) {
        return getOrOkHttpPost(strURL, headers, body);
    }

    /**
     * 执行POST请求
     * @param strURL
     * @param params
     * @return
     */
    public DalriTorResponse post(String strURL, Bundle params) {
        // Writes params as multipart form text using strBoundary and sends it without extra
        // headers; String.getBytes() uses the platform default charset, UTF-8 on Android.
        return getOrOkHttpPost(strURL, null, encodePostBody(params, strBoundary, "").getBytes());
    }

    /**
     * Although it takes the same Bundle as post(String, Bundle), this sends it as a JSON object,
     * not as multipart form text.
     */
    public  void postAsync(final String strURL, final Bundle params,final DalriTorDelegateNetwork.HttpRequestDelegate _delegate) {
        this.postAsync(strURL, null, params,_delegate);
    }


    /**
     * 参数转为JSON后以POST提交
     * @param strURL
     * @param params
     * @param _delegate
     */
    public void postAsyncSign(final String strURL, final Bundle params, final DalriTorDelegateNetwork.HttpRequestDelegate _delegate) {
        // JSONObject.wrap converts each Bundle value to a JSON-compatible form; a value it cannot
        // convert comes back null, and put with null leaves the key out.
        final JSONObject jsonObject = new JSONObject();
        for (String key : params.keySet()) {
            try {
                // put throws JSONException for NaN or infinite numbers, which ends the loop below.
                jsonObject.put(key, JSONObject.wrap(params.get(key)));
            } catch (JSONException e) {
                // The delegate is called right away on the caller's thread, not through the
                // main-thread hop used for network results, and nothing is sent.
                _delegate.response(new DalriTorResponse(DalriTorConstant.CODE_NET_UNKNOWN_ERR, null, DalriTorResult.jsonFormat(DalriTorConstant.CODE_NET_UNKNOWN_ERR,e.getMessage(),null).getBytes()));
                return;
            }
        }
        // Sends the JSON text as the raw body with no extra headers.
        this.postAsync(strURL, null, jsonObject.toString().getBytes(), _delegate);
    }

    /**
     * 校验参数可转为JSON后以GET提交
     * @param strURL
     * @param params
     * @param _delegate
     */
    public void getAsyncSign(final String strURL, final Bundle params, final DalriTorDelegateNetwork.HttpRequestDelegate _delegate) {
        // The JSON built here only checks that every value converts; it is then discarded.
        final JSONObject jsonObject = new JSONObject();
        for (String key : params.keySet()) {
            try {
                jsonObject.put(key, JSONObject.wrap(params.get(key)));
            } catch (JSONException e) {
                _delegate.response(new DalriTorResponse(DalriTorConstant.CODE_NET_UNKNOWN_ERR, null, DalriTorResult.jsonFormat(DalriTorConstant.CODE_NET_UNKNOWN_ERR,e.getMessage(),null).getBytes()));
                return;
            }
        }
        // The request uses params itself, so only String values reach the query string, as
        // encodeUrl drops all others.
        this.getAsync(strURL, null, params, _delegate);
    }

    /**
     * 上传字符数据
     * @param strURL
     * @param params
     * @param _delegate
     */
    public void postAsyncString(final String strURL,final Bundle params, final DalriTorDelegateNetwork.HttpRequestDelegate _delegate) {
        // Joins the values with no keys or separators, in the order keySet returns them: {a:"x",
        // b:"y"} gives "xy" or "yx", and a null value adds the text "null".
        StringBuilder body=new StringBuilder();
        for (String key : params.keySet()) {
            body.append(params.get(key));
        }
        postAsync(strURL, null, body.toString().getBytes(), _delegate);
    }


    public void postAsync(final String strURL, final Map<String, List<String>> headers, final Bundle params,
                          final DalriTorDelegateNetwork.HttpRequestDelegate _delegate) {
        // Same JSON conversion as postAsyncSign, but with caller-supplied headers; on failure the
        // delegate gets CODE_NET_UNKNOWN_ERR with the exception message and no request is queued.
        final JSONObject jsonObject = new JSONObject();
        for (String key : params.keySet()) {
            try {
                jsonObject.put(key, JSONObject.wrap(params.get(key)));
            } catch (JSONException e) {
                _delegate.response(new DalriTorResponse(DalriTorConstant.CODE_NET_UNKNOWN_ERR, null, DalriTorResult.jsonFormat(DalriTorConstant.CODE_NET_UNKNOWN_ERR,e.getMessage(),null).getBytes()));
                return;
            }
        }
        postAsync(strURL, headers, jsonObject.toString().getBytes(), _delegate);
    }

    /**
     * Common async POST path; the other postAsync overloads, postAsyncSign, postAsyncString and
     * postAsyncByJson all end here.
     */
    public void postAsync(final String strURL, final Map<String, List<String>> headers, final byte[] body,
                          final DalriTorDelegateNetwork.HttpRequestDelegate _delegate) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                // Runs on the pool thread, so the blocking post call never holds up the caller.
                final DalriTorResponse response = post(strURL, headers, body);
                if (null != _delegate) {
                    DalriTorThreadUtils.INSTANCE.excuteInMainThread(new Runnable() {
                        @Override
                        public void run() {
                            _delegate.response(response);
                        }
                    });
                }
            }
        };
        DalriTorThreadUtils.INSTANCE.singleThreadPool(task);
    }

    /**
     * Copies the stream in chunks of up to 1024 bytes until read returns -1; a 3000-byte body
     * takes at least three reads (1024, 1024, 952). The stream is not closed here; callers close
     * the Response afterwards.
     */
    public static byte[] readStream(BufferedInputStream inputStream) throws IOException {
        byte[] buffer = new byte[1024];
        ByteArrayOutputStream bao = new ByteArrayOutputStream(1024);
        int read;
        while ((read = inputStream.read(buffer)) != -1) {
            bao.write(buffer, 0, read);
        }
        return bao.toByteArray();
    }

    /**
     * Builds key=value pairs joined by '&' from String values only; ints, nested Bundles and other
     * types are skipped. The one-argument URLEncoder.encode uses the platform default charset and
     * turns spaces into '+', so {q:"a b", n:5} gives "q=a+b".
     */
    public static String encodeUrl(Bundle parameters) {
        if (parameters == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        // Tracking the first written pair, rather than the first key, means skipped non-String
        // keys never leave a leading or doubled '&'.
        boolean first = true;
        for (String key : parameters.keySet()) {
            Object parameter = parameters.get(key);
            if (!(parameter instanceof String)) {
                continue;
            }
            if (first)
                first = false;
            else
                sb.append("&");
            sb.append(URLEncoder.encode(key) + "=" + URLEncoder.encode(parameters.getString(key)));
        }
        return sb.toString();
    }

    /**
     * For boundary B and {name:"x"} at the top level the result is "--B\r\nContent-Disposition:
     * form-data; name=\"name\"\r\n\r\nx\r\n--B--\r\n"; an empty Bundle gives just "--B--\r\n", and
     * null parameters return "" even at the top level.
     */
    public static String encodePostBody(Bundle parameters, String boundary, String lastKey) {
        if (parameters == null)
            return "";
        StringBuilder sb = new StringBuilder();
        // Every part is written as a Content-Disposition line, a blank line and the value,
        // followed by the boundary. Only the top level opens and closes the body.
        if (DalriTorUtils.isNullOrEmpty(lastKey)) sb.append("--" + boundary + "\r\n");
        for (String key : parameters.keySet()) {
            Object parameter = parameters.get(key);
            String currentKey = "";
            // An empty lastKey marks the top level, where the key is used as is. For a nested key
            // "id" under "user", the name becomes user[id].
            if (DalriTorUtils.isNullOrEmpty(lastKey)) {
                currentKey = key;
            } else {
                // Deeper levels repeat the pattern, so "city" inside "address" inside "user" is
                // named user[address][city].
                currentKey = lastKey + "[" + key + "]";
            }
            String contentBody = "";
            // A nested Bundle is written recursively, as the parts of its own keys only.
            if (parameter instanceof Bundle) {
                // Each nested part already ends in a boundary line, so the parent's sequence of
                // parts stays intact.
                sb.append(encodePostBody((Bundle) parameter, boundary, currentKey));
                continue;
            } else if (parameter instanceof String) {
                contentBody = (String) parameter;
            } else if (parameter instanceof Integer
                    || parameter instanceof Float
                    || parameter instanceof Double
                    || parameter instanceof Boolean) {
                contentBody = parameter + "";
            } else if (parameter != null) {
                // A null value leaves contentBody empty, so the part is still written, with an
                // empty value.
                contentBody = parameter.toString();
            }
            sb.append("Content-Disposition: form-data; name=\"" + currentKey + "\"\r\n\r\n" + contentBody);
            sb.append("\r\n--" + boundary + "\r\n");

        }
        // At the top level the last boundary becomes the closing one, ending in "--".
        if (DalriTorUtils.isNullOrEmpty(lastKey)) sb.replace(sb.length() - 2, sb.length(), "--\r\n");
        return sb.toString();
    }

    /**
     * jsonStr is sent unchanged without checking that it is JSON; a null jsonStr throws on the
     * caller's thread before anything is queued.
     */
    public void postAsyncByJson(String strURL, String jsonStr,
                                final DalriTorDelegateNetwork.HttpRequestDelegate _delegate) {
        postAsync(strURL, null, jsonStr.getBytes(), _delegate);
    }


    /**
     * okhttp get请求
     *
     * @param url
     * @return
     */
    private DalriTorResponse getOrOkHttpAddHeader(String url, Headers headersParam) {
        // Same as getOrOkHttp except that headersParam is handed to
        // DalriTorRequest.createGetRequest; get() uses this path whenever its headers argument is
        // non-null.
        DalriTorResponse response = null;
        Response okHttpResponse = null;
        try {
            Request okhttpRequest = DalriTorRequest.createGetRequest(url, headersParam);
            okHttpResponse = DalriTorOkHttpClient.getOkHttpClient().newCall(okhttpRequest).execute();
            int status = okHttpResponse.code();
            if (status != 200) {
                response = new DalriTorResponse(status,
                        null,
                        DalriTorResult.jsonFormat(status,
                                okHttpResponse.message(),
                                null).getBytes());
            }
            if (response == null) {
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
        if (okHttpResponse != null) okHttpResponse.close();
        return response;
    }


}
