/*
 * Single shared client for one reporting server. reportConfig, reportActInfo, reportRegInfo and
 * reportPayInfo each send an async GET carrying the caller's Bundle, parse the JSON reply and turn
 * its fields into a call on a DalriTorReportCallBack. commitData works differently: it builds a
 * fresh event Bundle from global game settings, the current user, device ids and the channel last
 * set with setChannel. reportLog then encodes that Bundle as multipart form data on
 * DalriTorThreadUtils' pool and posts it with the engine's own OkHttpClient. The four query
 * methods are package-private and are driven by DalriTorBaseReportMethod.
 */
package com.dalritor.sdk.utils.report;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.dalritor.sdk.DalriTorConstant;
import com.dalritor.sdk.DalriTorDelegateNetwork;
import com.dalritor.sdk.engine.DalriTorConstantHost;
import com.dalritor.sdk.engine.DalriTorDataJson;
import com.dalritor.sdk.engine.DalriTorHttpClient;
import com.dalritor.sdk.engine.DalriTorResponseJson;
import com.dalritor.sdk.model.DalriTorConfig;
import com.dalritor.sdk.utils.DalriTorDeviceUtils;
import com.dalritor.sdk.utils.DalriTorThreadUtils;
import com.dalritor.sdk.utils.DalriTorUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class DalriTorBaseReportEngine {
    /**
     * Base of every endpoint; each path is appended directly, as in URL + "v1/api/reportLog".
     */
    private static final String URL = DalriTorConstantHost.host("https://adv.example/");
    /**
     * Used only by getOrOkHttpPost; the four query methods go through a new DalriTorHttpClient
     * each time.
     */
    private OkHttpClient mOkHttpClient;
    /**
     * Sent as "ad_type" by commitData. Because the engine is a singleton, the last setChannel call
     * applies to every later commit.
     */
    private String channel = "default";

    private DalriTorBaseReportEngine() {
        OkHttpClient.Builder builder = new OkHttpClient
                .Builder();
        // Connect, read and write all share the same N_HTTP_TIME_OUT, in seconds.
        builder.connectTimeout(DalriTorConstant.N_HTTP_TIME_OUT, TimeUnit.SECONDS)
                .readTimeout(DalriTorConstant.N_HTTP_TIME_OUT, TimeUnit.SECONDS)
                .writeTimeout(DalriTorConstant.N_HTTP_TIME_OUT, TimeUnit.SECONDS);
        mOkHttpClient = builder.build();
    }

    public void setChannel(String channel){
        this.channel = channel;
    }

    /**
     * Holder idiom: INSTANCE is built on the first getInstance() call, and JVM class
     * initialization makes that creation thread-safe.
     */
    private static class DalriTorBaseReportEngineHolder {
        private static final DalriTorBaseReportEngine INSTANCE = new DalriTorBaseReportEngine();
    }

    public static DalriTorBaseReportEngine getInstance() {
        return DalriTorBaseReportEngineHolder.INSTANCE;
    }

    /**
     * Reply "type" 2 calls onOpenReport, types 1 and 3 call onOffReport, and any other integer
     * gives no callback. A missing or non-integer "type" also calls onOffReport.
     */
    void reportConfig(Bundle data, final DalriTorReportCallBack callback) {
        DalriTorDelegateNetwork.HttpRequestDelegate delegate = new DalriTorDelegateNetwork.HttpRequestDelegate() {
            @Override
            public void onComplete(DalriTorResponseJson responseJson) {
                DalriTorDataJson dataJson = new DalriTorDataJson().init(responseJson.bodyString());
                // When the result is not OK, no callback runs, so the caller's report state stays
                // as it was.
                if (dataJson.getResult().isOK()) {
                    JSONObject jsonObject = dataJson.getJsonObject();
                    try {
                        int type = jsonObject.getInt("type");
                        switch (type) {
                            case 1:
                                callback.onOffReport();
                                break;
                            case 2:
                                callback.onOpenReport();
                                break;
                            case 3:
                                callback.onOffReport();
                                break;
                        }
                        // Reached only when getInt succeeded; after a JSONException the catch runs
                        // instead and nothing is logged.
                        Log.d("SGFramework", "reportConfig:"+jsonObject.toString());
                    } catch (JSONException e) {
                        callback.onOffReport();
                    }
             }
            }
        };
        new DalriTorHttpClient().getAsync(URL + "v1/api/reportConfig", data, delegate);
    }

    /**
     * onActComplete(true) only when "is_report" is exactly "yes"; any other string gives false. A
     * missing key or a non-OK result skips the callback entirely.
     */
    void reportActInfo(Bundle data, final DalriTorReportCallBack callBack) {
        DalriTorDelegateNetwork.HttpRequestDelegate delegate = new DalriTorDelegateNetwork.HttpRequestDelegate() {
            @Override
            public void onComplete(DalriTorResponseJson responseJson) {
                DalriTorDataJson dataJson = new DalriTorDataJson().init(responseJson.bodyString());
                if (dataJson.getResult().isOK()) {
                    JSONObject jsonObject = dataJson.getJsonObject();
                    try {
                        String act_is_report = jsonObject.getString("is_report");
                        callBack.onActComplete("yes".equals(act_is_report));
                    } catch (JSONException e) {
                    }
                }
            }
        };
        new DalriTorHttpClient().getAsync(URL + "v1/api/reportActInfo", data, delegate);
    }

    /**
     * Both "act_is_report" and "reg_is_report" must be present, or the JSONException is swallowed
     * and onRegComplete never runs. These keys differ from the pay reply's
     * "act_report"/"reg_report".
     */
    void reportRegInfo(Bundle data, final DalriTorReportCallBack callBack) {
        DalriTorDelegateNetwork.HttpRequestDelegate delegate = new DalriTorDelegateNetwork.HttpRequestDelegate() {
            @Override
            public void onComplete(DalriTorResponseJson responseJson) {
                DalriTorDataJson dataJson = new DalriTorDataJson().init(responseJson.bodyString());
                if (dataJson.getResult().isOK()) {
                    JSONObject jsonObject = dataJson.getJsonObject();
                    try {
                        String act_report = jsonObject.getString("act_is_report");
                        String reg_report = jsonObject.getString("reg_is_report");
                        callBack.onRegComplete("yes".equals(act_report), "yes".equals(reg_report));
                    } catch (JSONException e) {
                    }
                }
            }
        };
        new DalriTorHttpClient().getAsync(URL + "v1/api/reportRegInfo", data, delegate);
    }

    /**
     * All four fields are required; a missing key or a non-integer "pay_report_money" drops the
     * callback. The server's pay_report_money, not the client's amount, becomes the committed
     * amount.
     */
    void reportPayInfo(Bundle data, final DalriTorReportCallBack callBack) {
        DalriTorDelegateNetwork.HttpRequestDelegate delegate = new DalriTorDelegateNetwork.HttpRequestDelegate() {
            @Override
            public void onComplete(DalriTorResponseJson responseJson) {
                DalriTorDataJson dataJson = new DalriTorDataJson().init(responseJson.bodyString());
                if (dataJson.getResult().isOK()) {
                    JSONObject jsonObject = dataJson.getJsonObject();
                    try {
                        String act_report = jsonObject.getString("act_report");
                        String reg_report = jsonObject.getString("reg_report");
                        String pay_report = jsonObject.getString("pay_report");
                        int pay_report_money = jsonObject.getInt("pay_report_money");

                        callBack.onPayComplete("yes".equals(act_report), "yes".equals(reg_report), "yes".equals(pay_report), pay_report_money);
                    } catch (JSONException e) {
                    }
                }
            }
        };
        new DalriTorHttpClient().getAsync(URL + "v1/api/reportPayInfo", data, delegate);
    }

    /**
     * event is 1, 2 or 3 as sent by DalriTorBaseReportMethod; orderId is empty and money 0 except
     * for event 3. "result" is always sent empty.
     */
    void commitData(int event, String orderId, int money) {
        // Both device-id lookups below use this global Activity.
        final Activity activity = DalriTorConfig.s_Activity;
        final Bundle bundle = new Bundle();
        // dalriTorGameSetting and dalriTorUser are dereferenced directly, so both must be set
        // before any commit.
        bundle.putString("game", DalriTorConfig.dalriTorGameSetting.getGame());
        bundle.putString("platform", DalriTorConfig.dalriTorGameSetting.getPlatform());
        bundle.putString("ad_channel_id", DalriTorConfig.dalriTorGameSetting.getAd_channel_id());
        bundle.putString("ad_channel_child_id", DalriTorConfig.dalriTorGameSetting.getAd_channel_child_id());
        bundle.putString("device_id", DalriTorDeviceUtils.getOpenUDID(activity));
        bundle.putString("uid", DalriTorConfig.dalriTorUser.getUid());
        bundle.putInt("event", event);
        bundle.putString("order_id", orderId);
        bundle.putInt("amount", money);
        bundle.putString("imei", DalriTorDeviceUtils.getLocalDeviceId(activity));
        bundle.putString("ad_type", channel);
        bundle.putString("result", "");
        // Returns at once; encoding and sending happen later on the pool thread.
        reportLog(bundle);
    }

    private static final  String MULTIPART_FORM_DATA = "multipart/form-data;boundary=";
    /**
     * The Content-Type header and the body must share this boundary: getOrOkHttpPost appends it to
     * MULTIPART_FORM_DATA, and reportLog passes it to encodePostBody.
     */
    private static final String BOUNDARY = DalriTorConstant.S_HTTP_POST_BOUNDARY;

    /**
     * Encoding and posting run on DalriTorThreadUtils' pool because the post blocks with execute().
     */
    private void reportLog(final Bundle data) {
        // Captures the Bundle by reference. commitData builds a new one per call, so no two tasks
        // share it.
        Runnable run = () -> {
            String body = encodePostBody(data, BOUNDARY, "");
            // getBytes() uses the platform default charset, which is UTF-8 on Android.
            getOrOkHttpPost(body.getBytes());
        };
        DalriTorThreadUtils.INSTANCE.singleThreadPool(run);
    }

    /**
     * Example: {a:"1"} gives "--B\r\nContent-Disposition: form-data;
     * name=\"a\"\r\n\r\n1\r\n--B--\r\n". A null bundle gives "".
     */
    private String encodePostBody(Bundle parameters, String boundary, String key) {
        if (parameters == null)
            return "";
        StringBuilder sb = new StringBuilder();

        // Only the top level writes the opening boundary. A nested call relies on the boundary
        // line that the previous part already ended with.
        if (DalriTorUtils.isNullOrEmpty(key))
            sb.append("--").append(boundary).append("\r\n");
        for (String parameterKey : parameters.keySet()) {
            Object parameterValue = parameters.get(parameterKey);

            // Example: {u:{v:"x"}} produces one part named "u[v]", and deeper nesting gives
            // "u[v][w]".
            String keyNew;
            // Only a nested call has a non-empty key; its fields are named as the parent key, then
            // "[child]".
            if (DalriTorUtils.isNullOrEmpty(key))
                keyNew = parameterKey;
            else
                keyNew = key + "[" + parameterKey + "]";

            String valueNew;
            if (parameterValue instanceof Bundle) {
                // The nested call writes only the parts of the bundle's own keys, named under keyNew.
                sb.append(encodePostBody((Bundle) parameterValue, boundary, keyNew));
                continue;
            } else {
                // Integer, Float, Double and Boolean concatenate to the same text as toString().
                // Other types use toString(), and a null value still writes the part with an empty
                // value.
                if (parameterValue instanceof String)
                    valueNew = (String) parameterValue;
                else if (parameterValue instanceof Integer || parameterValue instanceof Float || parameterValue instanceof Double || parameterValue instanceof Boolean)
                    valueNew = "" + parameterValue;
                else if (parameterValue != null)
                    valueNew = parameterValue.toString();
                else
                    valueNew = "";
            }
            // Every part ends with CRLF plus the next boundary line, so the following part, or
            // nested output, can start straight with its header. An empty nested Bundle writes
            // nothing.
            sb.append("Content-Disposition: form-data; name=\"").append(keyNew).append("\"\r\n\r\n").append(valueNew);
            sb.append("\r\n--").append(boundary).append("\r\n");
        }
        // At the top level the last boundary becomes the closing one, ending in "--".
        if (DalriTorUtils.isNullOrEmpty(key))
            sb.replace(sb.length() - 2, sb.length(), "--\r\n");
        return sb.toString();
    }

    /**
     * Blocks until the server replies. An IOException is only printed and never retried, and the
     * status code is never checked; closing the response frees its connection.
     */
    private void getOrOkHttpPost(byte[] body) {
        Response response = null;
        try {
            Request request = new Request.Builder()
                    .url(URL + "v1/api/reportLog")
                    .removeHeader("User-Agent")
                    .post(RequestBody.create(MediaType.parse(MULTIPART_FORM_DATA + BOUNDARY), body))
                    .build();
            response = mOkHttpClient.newCall(request).execute();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (response != null)
            response.close();
    }
}
