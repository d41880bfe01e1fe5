/*
 * Singleton that sends this SDK's server requests and reports. It runs an update check that may
 * replay a pending login or hand update info to a callback, a payment-switch check, order
 * creation, and log reports built by SGLogDataBuild and posted without reading the reply. Request
 * fields are read from shared static state in SGVar, DalriTorConfig and SGConfig, so that state
 * must be filled before any call. logEvent filters events and, for amount events, starts a delayed
 * signed polling loop of at most five attempts, 10 seconds apart. reportHeartBeat keeps a single
 * repeating five-minute log task.
 */
package com.dalritor.game;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.dalritor.game.config.SGConfig;
import com.dalritor.game.interf.SGCommonResult;
import com.dalritor.game.interf.SGHttpRequestDelegate;
import com.dalritor.game.interf.SGUpdateCallBackInf;
import com.dalritor.game.model.SGLogDataBuild;
import com.dalritor.game.model.SGConst;
import com.dalritor.game.model.SGResult;
import com.dalritor.game.model.SGVar;
import com.dalritor.sdk.DalriTorApplication;
import com.dalritor.sdk.DalriTorDelegateNetwork;
import com.dalritor.sdk.engine.DalriTorDataJson;
import com.dalritor.sdk.engine.DalriTorDelegateCallBack;
import com.dalritor.sdk.engine.DalriTorHttpClient;
import com.dalritor.sdk.engine.DalriTorResponseJson;
import com.dalritor.sdk.model.DalriTorConfig;
import com.dalritor.sdk.model.DalriTorRoleParam;
import com.dalritor.sdk.net.SGHttpClient;
import com.dalritor.sdk.net.SGResponseJson;
import com.dalritor.sdk.utils.DalriTorDeviceUtils;
import com.dalritor.sdk.utils.DalriTorUtils;
import com.dalritor.sdk.utils.SGUtils;
import com.dalritor.sdk.utils.UpdateRequestState;
import com.dalritor.sdk.utils.UpdateUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import static com.dalritor.game.model.SGGamePayKey.*;

/**
 * All instance state is the heartbeat handler pair, so every caller shares one heartbeat loop
 * through instance().
 */
public class SGFrameCore {
    /**
     * Handler and task of the current heartbeat loop, kept so a later reportHeartBeat can cancel
     * the old loop before starting a new one.
     */
    private Handler mHandler = null;
    private Runnable mRunnable = null;

    private SGFrameCore() {

    }

    /**
     * Holder idiom: the instance is created when instance() first touches this class, and JVM
     * class initialisation makes that creation happen once even across threads.
     */
    private static class SGFrameCoreHolder {
        private static final SGFrameCore instance = new SGFrameCore();

    }

    public static SGFrameCore instance() {
        return SGFrameCoreHolder.instance;
    }

    private static SGFrameCore uniqueInstance;

    void newUpdate(Activity activity, SGUpdateCallBackInf sgUpdateCallBackInf) {
        // The state reads REQUEST while the async check is in flight and is replaced only when the
        // response is handled below.
        UpdateUtils.requestState = UpdateRequestState.REQUEST;
        Bundle params = new Bundle();
        params.putString("game", SGVar.sgGameConfig.getGame());
        params.putString("platform", SGVar.platform);
        params.putString("ad_channel_id", SGVar.ad_channel_id);
        params.putString("ad_channel_child_id", SGVar.ad_channel_child_id);
        params.putString("device_id", DalriTorDeviceUtils.getOpenUDID(SGCore.instance().getmContext()));
        params.putInt("device_type", SGVar.device_type);
        params.putString("version", SGVar.game_version);
        new SGHttpClient().postAsyncJson(SGConfig.CHECK_UPDATE, params, new SGHttpRequestDelegate() {
            @Override
            public void onComplete(SGResponseJson responseJson) {
                // A body that init_code cannot turn into a JSON object counts as "no update
                // needed", so a deferred login is still replayed below.
                JSONObject jsonObject = new DalriTorDataJson().init_code(responseJson.bodyString()).getJsonObject();
                if (jsonObject == null) {
                    UpdateUtils.requestState = UpdateRequestState.UNWANTED;
                } else {
                    // Each field is read in its own try so one missing or mistyped key skips only
                    // that field; the shared SGConfig.updateInfo then keeps whatever value it held
                    // before.
                    try {
                        int status = jsonObject.getInt("status");
                        SGConfig.updateInfo.setStatus(status);
                    } catch (JSONException je) {

                    }
                    try {
                        String content = jsonObject.getString("content");
                        SGConfig.updateInfo.setContent(content);
                    } catch (JSONException je) {

                    }
                    try {
                        String url = jsonObject.getString("url");
                        SGConfig.updateInfo.setUrl(url);
                    } catch (JSONException je) {

                    }
                    try {
                        String client_ip = jsonObject.getString("client_ip");
                        SGConfig.updateInfo.setClient_ip(client_ip);
                    } catch (JSONException je) {

                    }
                    try {
                        boolean mandatory = jsonObject.getBoolean("mandatory");
                        SGConfig.updateInfo.setMandatory(mandatory);
                    } catch (JSONException je) {

                    }
                    // Mapping: status 0 gives UNWANTED; status 1 with mandatory true gives UPDATE;
                    // status 1 with mandatory false gives UNWANTED. Any other status, e.g. 2,
                    // leaves the state at REQUEST, so neither branch below runs.
                    if (SGConfig.updateInfo.getStatus() == 0) {
                        UpdateUtils.requestState = UpdateRequestState.UNWANTED;
                    } else if (1 == SGConfig.updateInfo.getStatus()) {
                        if (SGConfig.updateInfo.isMandatory()) {
                            UpdateUtils.requestState = UpdateRequestState.UPDATE;
                        } else {
                            UpdateUtils.requestState = UpdateRequestState.UNWANTED;
                        }
                    }
                }

                if (UpdateUtils.requestState == UpdateRequestState.UNWANTED) {
                    // A login requested while the check was pending is replayed once; the flag is
                    // cleared inside the posted task, and posting to the main looper runs login on
                    // the UI thread whatever thread delivers the response.
                    if (UpdateUtils.advanceRequestLogin) {
                        new Handler(Looper.getMainLooper()).post(() -> {
                            UpdateUtils.advanceRequestLogin = false;
                            SGGameProxy.instance().login(activity, null);
                        });
                    }
                } else if (UpdateUtils.requestState == UpdateRequestState.UPDATE) {
                    // Only a mandatory update reaches the callback, and a null callback is
                    // skipped.
                    if (Objects.nonNull(sgUpdateCallBackInf))
                        sgUpdateCallBackInf.onResult(SGConfig.updateInfo);
                }

            }
        });
    }

    /**
     * Returns silently on a null context, an empty name, any name other than reportRegister or
     * reportAmount, or when no user uid is set.
     */
    public void logEvent(Context context, String eventName, Map<String, String> dataMap) {
        if (Objects.isNull(context))
            return;
        if (TextUtils.isEmpty(eventName)) {
            return;
        }
        boolean isRegister = "reportRegister".equals(eventName);
        boolean isReportAmount = "reportAmount".equals(eventName);
        if (!isRegister && !isReportAmount)
            return;
        if (TextUtils.isEmpty(SGVar.sgUser.getUid()))
            return;
        if (isRegister) {
            // Register events are deduplicated per user: the flag key is the md5 of the uid in the
            // "logEventPref" preferences, and a stored true ends the call here.
            SharedPreferences preferences = context.getApplicationContext().getSharedPreferences("logEventPref", 0);
            boolean login = preferences.getBoolean(SGUtils.md5(SGVar.sgUser.getUid()), false);
            if (login)
                return;
        }
        try {
            String deviceId = DalriTorDeviceUtils.getOpenUDID(context);
            String mac = DalriTorDeviceUtils.getMACAddress(context);
            String imei = DalriTorDeviceUtils.getLocalDeviceId(context);
            Bundle bundle = new Bundle();
            bundle.putString("action", eventName);
            bundle.putString("platform", SGVar.platform);
            bundle.putString("game", SGVar.sgGameConfig.getGame());
            bundle.putString("adId", SGVar.ad_channel_id);
            bundle.putString("adCId", SGVar.ad_channel_child_id);
            // Empty device identifiers are sent as "0" so each of these fields is always present
            // and non-empty.
            bundle.putString("d", TextUtils.isEmpty(deviceId) ? "0" : deviceId);
            bundle.putString("m", TextUtils.isEmpty(mac) ? "0" : mac);
            bundle.putString("imei", TextUtils.isEmpty(imei) ? "0" : imei);
            bundle.putString("uid", SGVar.sgUser.getUid());
            // Caller entries are copied after the built-in fields, so a key such as "uid" in
            // dataMap replaces the value set above; empty values become "0".
            if (Objects.nonNull(dataMap) && dataMap.size() > 0) {
                for (String dataName : dataMap.keySet()) {
                    String dataValue = dataMap.get(dataName);
                    bundle.putString(dataName, TextUtils.isEmpty(dataValue) ? "0" : dataValue);
                }
            }
            // Only the reportAmount event with a non-empty "o" entry posts anything; its first
            // attempt runs 10000 ms later.
            if (isReportAmount) {
                if (!TextUtils.isEmpty(bundle.getString("o"))) {
                    reportAmount(context, bundle, 10000);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the polling chain at attempt 1.
     */
    private void reportAmount(Context context, Bundle bundle, long delayMillis) {
        reportAmount(context, bundle, delayMillis, 1);
    }

    private void reportAmount(Context context, Bundle bundle, long delayMillis, int count) {
        // Attempts are numbered 1 to 5, so at most five requests go out; a retry with count 6
        // returns here and ends the chain.
        if (Objects.isNull(context) || Objects.isNull(bundle) || bundle.size() == 0
                || count <= 0 || count > 5)
            return;
        // The same bundle object is reused on every attempt, so each run overwrites "t" and "sign"
        // in place.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    System.out.println("pay:" + count);
                    String t = SGUtils.timestamp();
                    bundle.putString("t", t);
                    List<String> keys = new ArrayList<>();
                    for (String k : bundle.keySet()) {
                        // The sign from a previous attempt is left out so it never becomes part of
                        // the string being signed.
                        if ("sign".equals(k)) {
                            continue;
                        }
                        keys.add(k);
                    }
                    // Sorting makes the pair order independent of Bundle iteration, e.g. keys uid,
                    // action, t give "action=...&t=...&uid=...".
                    Collections.sort(keys);
                    // sign = md5 of the sorted "key=value" pairs joined by '&', followed by md5 of the timestamp
                    StringBuilder signstr = new StringBuilder();
                    for (String k : keys) {
                        signstr.append(k).append("=").append(bundle.getString(k)).append("&");
                    }
                    // Drops the trailing '&'; the list is never empty because "t" was just added,
                    // so there is always a character to remove.
                    signstr.deleteCharAt(signstr.length() - 1);
                    signstr.append(SGUtils.md5(t));
                    bundle.putString("sign", SGUtils.md5(signstr.toString()));
                    new SGHttpClient().postAsync("查询扫码支付结果", bundle, new SGHttpRequestDelegate() {
                        @Override
                        public void onComplete(SGResponseJson responseJson) {
                            System.out.println(responseJson.bodyString());
                            // isOK means the response errno equals SGConst.CODE_SUCC.
                            SGFrameDataJson dataJson = new SGFrameDataJson().init(responseJson.bodyString(), true);
                            if (dataJson.isOK()) {
                                // needReport false ends polling; payStatus 1 with a positive
                                // amount ends it with a log line; payStatus 0 schedules the next
                                // attempt; any other payStatus ends it. A non-OK response also
                                // retries, 10000 ms later.
                                if (dataJson.getBoolean("needReport")) {
                                    int payStatus = dataJson.getInt("payStatus");
                                    int amount = dataJson.getInt("amount");
                                    if (payStatus == 1 && amount > 0) {
                                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                                            @Override
                                            public void run() {
                                                System.out.println("pay success " + amount);
                                            }
                                        });
                                    } else if (payStatus == 0) {
                                        reportAmount(context, bundle, 10000, count + 1);
                                    }
                                }
                            } else {
                                reportAmount(context, bundle, 10000, count + 1);
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, delayMillis);
    }

    /**
     * Signed query with a fixed amount of 1; the parsed response is passed to the caller as is,
     * and result is called without a null check.
     */
    void checkSwitch(final DalriTorDelegateCallBack.CommonResult result) {
        Bundle params = new Bundle();
        params.putString("game", SGVar.sgGameConfig.getGame());
        params.putString("platform", SGVar.platform);
        params.putString("ad_channel_id", SGVar.ad_channel_id);
        params.putString("ad_channel_child_id", SGVar.ad_channel_child_id);
        params.putString("device_id", DalriTorDeviceUtils.getOpenUDID(SGCore.instance().getmContext()));
        params.putString("open_id", DalriTorConfig.dalriTorUser.getUser_id());
        params.putString("uid", DalriTorConfig.dalriTorUser.getUid());
        params.putInt("amount", 1);
        new DalriTorHttpClient().postAsyncSign(SGConfig.PAY_CHECK_SWITCH, params, new DalriTorDelegateNetwork.HttpRequestDelegate() {
            @Override
            public void onComplete(DalriTorResponseJson responseJson) {
                DalriTorDataJson json = new DalriTorDataJson().init_code(responseJson.bodyString());
                result.onComplete(json);
            }
        });
    }

    void createOrder(String thirdOrderId, String goodsId, String goodsName, int quantity, int amount, String currency, String pay_ext, boolean sandBox, String paramsExt, SGCommonResult sgCommonResult) {
        // The role parameters are dereferenced directly below, so a role must be set on the user
        // before an order is created.
        DalriTorRoleParam roleParam = SGVar.sgUser.getRoleParam();
        Bundle params = new Bundle();
        params.putString(new String(SG_PAY_GAME), SGVar.sgGameConfig.getGame());
        params.putString(new String(SG_PAY_PLATFORM), SGVar.platform);
        params.putString(new String(SG_PAY_AD_CHANNEL_ID), SGVar.ad_channel_id);
        params.putString(new String(SG_PAY_AD_CHANNEL_CHILD_ID), SGVar.ad_channel_child_id);
        params.putInt(new String(SG_PAY_DEVICE_TYPE), SGVar.device_type);
        params.putString(new String(SG_PAY_DEVICE_MODEL), DalriTorDeviceUtils.getDeviceBrand() + ":" + DalriTorDeviceUtils.getDeviceModel());
        params.putString(new String(SG_PAY_THIRD_ORDER_ID), thirdOrderId);
        params.putString(new String(SG_PAY_UID), DalriTorConfig.dalriTorUser.getUid());
        params.putString(new String(SG_PAY_OPEN_ID), DalriTorConfig.dalriTorUser.getUser_id());
        params.putString(new String(SG_PAY_SERVER_ID), roleParam.getServer_id());
        params.putString(new String(SG_PAY_SERVER_NAME), roleParam.getServer_name());
        params.putString(new String(SG_PAY_ROLE_ID), roleParam.getRole_id());
        params.putString(new String(SG_PAY_ROLE_NAME), roleParam.getRole_name());
        params.putInt(new String(SG_PAY_LEVEL), roleParam.getLevel());
        params.putString(new String(SG_PAY_GOODS_ID), goodsId);
        params.putString(new String(SG_PAY_GOODS_NAME), goodsName);
        params.putInt(new String(SG_PAY_QUANTITY), quantity);
        params.putInt(new String(SG_PAY_AMOUNT), amount);
        params.putString(new String(SG_PAY_CURRENCY), currency);
        params.putString(new String(SG_PAY_PARAMS_EXT), paramsExt);
        params.putString(new String(SG_PAY_PAY_EXT), pay_ext);
        params.putString(new String(SG_PAY_DEVICE_ID), DalriTorDeviceUtils.getOpenUDID(SGCore.instance().getmContext()));
        params.putString(new String(SG_PAY_PACKAGE_NAME), DalriTorUtils.getGamePkgName(SGCore.instance().getmContext()));
        params.putString(new String(SG_PAY_OS_VERSION), DalriTorDeviceUtils.getDeviceVersion());
        params.putString(new String(SG_PAY_GAME_VERSION), SGVar.game_version);
        params.putString(new String(SG_PAY_SDK_VERSION), SGConst.SDK_VERSIOND);
        params.putString(new String(SG_PAY_MAC), DalriTorDeviceUtils.getMACAddress(SGCore.instance().getmContext()));
        params.putString(new String(SG_PAY_IMEI), DalriTorDeviceUtils.getIMEI1(SGCore.instance().getmContext()));
        params.putString(new String(SG_PAY_IMEI_2), DalriTorDeviceUtils.getIMEI2(SGCore.instance().getmContext()));
        params.putString(new String(SG_PAY_OAID), DalriTorApplication.getOaid());
        params.putString(new String(SG_PAY_ANDROID_ID), DalriTorDeviceUtils.getLocalAndroidId(SGCore.instance().getmContext()));
        params.putBoolean(new String(SG_PAY_SAND_BOX), sandBox);
        params.putString(new String(SG_PAY_SESSION_KEY), DalriTorConfig.dalriTorUser.getToken());
        new DalriTorHttpClient().postAsyncSign(SGConfig.PAY_CREARE_ORDER, params, new DalriTorDelegateNetwork.HttpRequestDelegate() {
            @Override
            public void onComplete(DalriTorResponseJson responseJson) {
                DalriTorDataJson json = new DalriTorDataJson().init_code(responseJson.bodyString());
                Bundle bundle = new Bundle();
                SGResult sgResult = null;
                // On success, order_id and deliver_url are required and prepare_order is optional;
                // a missing required key leaves sgResult null, and the callback then receives null
                // with whatever was already put into the bundle.
                if (json.getResult().isOK()) {
                    JSONObject jsonObject = json.getJsonObject();
                    try {
                        bundle.putString("order_id", jsonObject.getString("order_id"));
                        bundle.putString("deliver_url", jsonObject.getString("deliver_url"));
                        if (!jsonObject.isNull("prepare_order")) {
                            JSONObject prepareOrder = jsonObject.getJSONObject("prepare_order");
                            bundle.putString("prepare_order", prepareOrder.toString());
                            if (prepareOrder.has("identify")) {
                                // A value that optBoolean cannot read as a boolean defaults to
                                // true, so msg is copied only when identify reads as false.
                                boolean identify = prepareOrder.optBoolean("identify", true);
                                if (prepareOrder.has("msg") && !identify) {
                                    bundle.putString("msg", prepareOrder.optString("msg", ""));
                                }
                            }
                        }
                        sgResult = new SGResult(SGConst.CODE_SUCC, "success");
                    } catch (JSONException je) {
                        je.printStackTrace();
                    }
                } else {
                    // On failure the bundle stays empty and the result carries CODE_STORE_FAIL
                    // with the server's message.
                    sgResult = new SGResult(SGConst.CODE_STORE_FAIL, json.getResult().getMsg());
                }
                if (Objects.nonNull(sgCommonResult))
                    sgCommonResult.onComplete(sgResult, bundle);
            }
        });

    }

    /**
     * Each report* method builds its payload with the matching SGLogDataBuild method and sends it
     * through report.
     */
    void reportActive(Activity activity) {
        Bundle bundle = SGLogDataBuild.activeLog(activity);
        report(bundle);
    }

    /**
     * Fire and forget: the response is ignored, so a failed upload is neither retried nor
     * surfaced.
     */
    private void report(Bundle bundle) {
        new DalriTorHttpClient().postAsync(SGConfig.getUploadLogURL(), null, bundle, new DalriTorDelegateNetwork.HttpRequestDelegate() {
            @Override
            public void onComplete(DalriTorResponseJson responseJson) {

            }
        });
    }

    void reportLoginServer(Activity activity) {
        Bundle bundle = SGLogDataBuild.loginServerLog(activity);
        report(bundle);
    }

    void reportLogoutServer(Activity activity) {
        Bundle bundle = SGLogDataBuild.logoutServerLog(activity);
        report(bundle);
    }

    void reportCreateRole(Activity activity) {
        Bundle bundle = SGLogDataBuild.roleCreateLog(activity);
        report(bundle);
    }

    void reportRoleLevel(Activity activity) {
        Bundle bundle = SGLogDataBuild.roleLevelLog(activity);
        report(bundle);
    }

    void reportRoleVip(Activity activity) {
        Bundle bundle = SGLogDataBuild.roleVipLog(activity);
        report(bundle);
    }

    void reportRoleGate(Activity activity) {
        Bundle bundle = SGLogDataBuild.roleGateLog(activity);
        report(bundle);
    }

    void reportHeartBeat() {
        // Cancels the previous loop first so repeated calls never stack several heartbeats.
        if (Objects.nonNull(mHandler) && Objects.nonNull(mRunnable)) {
            mHandler.removeCallbacks(mRunnable);
            mRunnable = null;
            mHandler = null;
        }
        // Handler() binds to the calling thread's Looper, so this must be called on a thread that
        // has one, such as the main thread; otherwise Android throws.
        mHandler = new Handler();
        mRunnable = new Runnable() {
            @Override
            public void run() {
                Bundle bundle = SGLogDataBuild.heartbeatLog();
                report(bundle);
                // Reposts itself every 300000 ms (5 minutes); the first beat runs at once via post
                // below.
                mHandler.postDelayed(this, 300000);
            }
        };
        mHandler.post(mRunnable);
    }

    void reportAppList(Activity activity) {
        Bundle bundle = SGLogDataBuild.appListLog(activity);
        report(bundle);
    }

    void reportEvent(Activity activity, String eventName, String eventKey, String extra) {
        Bundle bundle = SGLogDataBuild.eventSdkLog(activity, eventName, eventKey, extra);
        report(bundle);
    }

}
