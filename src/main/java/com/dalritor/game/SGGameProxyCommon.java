/*
 * Routes a game's SDK calls to pluggable user, payment, lifecycle and exit handlers, and reports
 * role, payment and lifecycle events to SGFrameCore and to an optional report module. The
 * constructor stores the four handlers, loads an optional reporter and an optional APK updater by
 * reflection, and subscribes to the logout topic; onDestroy drops that subscription. Login is
 * refused until initCallBack has seen a successful result. A payment runs payFixed, then
 * changePayMethod (a server switch check), then pay (order creation), then the chosen charger. The
 * role methods copy the caller's map into the shared role parameters in SGVar.sgUser, report them,
 * then hand a Bundle built from those parameters to the user manager.
 */
package com.dalritor.game;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.dalritor.game.config.SGConfig;
import com.dalritor.game.interf.SGActivityStubInf;
import com.dalritor.game.interf.SGChargerInf;
import com.dalritor.game.interf.SGCommonResult;
import com.dalritor.game.interf.SGExitCallbackInf;
import com.dalritor.game.interf.SGExiterInf;
import com.dalritor.game.interf.SGGameProxyBaseInf;
import com.dalritor.game.interf.SGPayCallBackInf;
import com.dalritor.game.interf.SGReportMethodInf;
import com.dalritor.game.interf.SGRoleOptCallBackInf;
import com.dalritor.game.interf.SGUpdateApkInf;
import com.dalritor.game.interf.SGUpdateCallBackInf;
import com.dalritor.game.interf.SGUserListenerInf;
import com.dalritor.game.interf.SGUserManagerInf;
import com.dalritor.game.dalritor.DALRITORActivityStubImpl;
import com.dalritor.game.dalritor.DALRITORCharger;
import com.dalritor.game.dalritor.DALRITORExiter;
import com.dalritor.game.dalritor.DALRITORUserManagerImpl;
import com.dalritor.game.model.SGPayParam;
import com.dalritor.game.model.SGConst;
import com.dalritor.game.model.SGResult;
import com.dalritor.game.model.SGUpdateInfo;
import com.dalritor.game.model.SGVar;
import com.dalritor.game.utils.DalriTorSpUtils;
import com.dalritor.game.utils.SGLog;
import com.dalritor.game.utils.SGMoneyUtils;
import com.dalritor.game.view.DownloadCompleteReceiver;
import com.dalritor.sdk.DalriTorApplication;
import com.dalritor.sdk.DalriTorGameSDK;
import com.dalritor.sdk.engine.DalriTorDataJson;
import com.dalritor.sdk.engine.DalriTorDelegateCallBack;
import com.dalritor.sdk.interfaces.IDalriTorInitAdCallBack;
import com.dalritor.sdk.interfaces.IDalriTorRewardAdListener;
import com.dalritor.sdk.interfaces.IDalriTorTopic;
import com.dalritor.sdk.model.DalriTorConfig;
import com.dalritor.sdk.model.DalriTorRoleParam;
import com.dalritor.sdk.service.DalriTorInstallReceiver;
import com.dalritor.sdk.utils.DalriTorDeviceUtils;
import com.dalritor.sdk.utils.DalriTorResourceUtil;
import com.dalritor.sdk.utils.DalriTorUtils;
import com.dalritor.sdk.utils.SGToast;
import com.dalritor.sdk.utils.SGUtils;
import com.dalritor.sdk.utils.UpdateRequestState;
import com.dalritor.sdk.utils.UpdateUtils;
import com.dalritor.sdk.utils.event.CXEventCenter;
import com.dalritor.sdk.utils.event.ICXEventListener;
import com.dalritor.sdk.view.activity.DalriTorUserCenterActivity;
import com.dalritor.sdk.view.fragment.user.DalriTorUpdateNoticeFragment;
import com.dalritor.sdk.weight.DalriTorDialog;
import com.dalritor.sdk.weight.DalriTorToast;

import java.lang.reflect.InvocationTargetException;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the game-facing proxy interface and listens for event-center topics, of which only
 * LOGOUT is subscribed and handled.
 */
public class SGGameProxyCommon implements SGGameProxyBaseInf, ICXEventListener {

    private SGUserManagerInf userManager;
    private SGChargerInf charger;
    private SGActivityStubInf activityStub;
    private SGExiterInf exiter;
    /**
     * Package-private and null when the optional report class cannot be loaded or its getInstance
     * call fails; every use in this class checks for null first.
     */
    SGReportMethodInf mReportMethodInf;
    /**
     * Null when the optional updater class is absent or could not be created; hasUpdateApk reports
     * exactly this.
     */
    private SGUpdateApkInf updateApk;

    /**
     * Becomes true only in initCallBack, on an OK result with a callback set, and nothing here
     * resets it; login checks it before doing anything.
     */
    private boolean isInitSucc = false;

    SGGameProxyCommon(SGUserManagerInf sgUserManagerInf, SGChargerInf sgCharger,
                      SGActivityStubInf activityStub, SGExiterInf sgExiterInf) {
        userManager = sgUserManagerInf;
        charger = sgCharger;
        this.activityStub = activityStub;
        exiter = sgExiterInf;
        // optional modules, used only when present in the build
        Class<?> reportADClass = SGUtils.classFrom("com.dalritor.game.dalritor.DalriTorReportAD");
        if (reportADClass != null) {
            try {
                // The Class object is passed as the invoke receiver; because getInstance is looked
                // up as a static factory, the receiver is ignored. A failed lookup leaves the
                // field null and only prints the stack trace.
                mReportMethodInf = (SGReportMethodInf) reportADClass.getDeclaredMethod("getInstance").invoke(reportADClass);
            } catch (IllegalAccessException | NoSuchMethodException | InvocationTargetException e) {
                e.printStackTrace();
            }
        }
        Class<?> updateApkClass = SGUtils.classFrom("com.dalritor.game.dalritor.DalriTorUpdateApk");
        if (updateApkClass != null) {
            try {
                updateApk = (SGUpdateApkInf) updateApkClass.getDeclaredMethod("getInstance").invoke(updateApkClass);
            } catch (IllegalAccessException | NoSuchMethodException | InvocationTargetException e) {
                e.printStackTrace();
            }
        }
        // The subscription routes LOGOUT events to onCXEvent and stays active until onDestroy
        // unregisters it.
        CXEventCenter.registerEventListener(this, IDalriTorTopic.LOGOUT);
    }

    /**
     * The uid goes into both user stores before switchClient runs, and the reporter, if loaded, is
     * told last.
     */
    public void setUid(String uid) {
        SGLog.d("setUid:" + uid);
        SGVar.sgUser.setUid(uid);
        DalriTorConfig.dalriTorUser.setUid(uid);
        DalriTorGameSDK.getInstance().switchClient();
        if (mReportMethodInf != null) {
            mReportMethodInf.onSetUID(uid);
        }
    }

    public SGReportMethodInf getReportMethodInf() {
        return mReportMethodInf;
    }

    /**
     * These setters replace a handler chosen at construction, and later calls use the new handler.
     * The switched payment route in pay still calls the DALRITORCharger singleton.
     */
    public void setCharger(SGChargerInf charger) {
        this.charger = charger;
    }

    public void setActivityStub(SGActivityStubInf activityStub) {
        this.activityStub = activityStub;
    }

    public void setUserManager(SGUserManagerInf userManager) {
        this.userManager = userManager;
    }

    public void setExiter(SGExiterInf exiter) {
        this.exiter = exiter;
    }

    /**
     * The game's listener for the init outcome; it stays null until setInitCallBack is called.
     */
    private SGCommonResult initCallBack = null;

    public void setInitCallBack(SGCommonResult initCallBack) {
        this.initCallBack = initCallBack;
    }

    /**
     * With no callback set the result is dropped and isInitSucc stays false, so login keeps
     * refusing. Both branches forward the same result object; they differ only in logging and in
     * setting the success flag.
     */
    public void initCallBack(SGResult result) {
        if (this.initCallBack == null) {
            return;
        }
        if (result.isOK()) {
            isInitSucc = true;
            SGLog.d("initCallBack..success");
            this.initCallBack.onComplete(result);
        } else {
            SGLog.d("initCallBack..error:" + result.getMsg());
            this.initCallBack.onComplete(result);
        }
    }

    /**
     * Default wiring: each handler is the DALRITOR singleton for its role.
     */
    SGGameProxyCommon() {
        this(DALRITORUserManagerImpl.getInstance(), DALRITORCharger.getInstance(),
                DALRITORActivityStubImpl.getInstance(), DALRITORExiter.getInstance());
    }

    /**
     * The logout event has no activity of its own, so it uses the activity stored in
     * DalriTorConfig.s_Activity and passes a null bundle.
     */
    @Override public void onCXEvent(String event, int arg1, int arg2, Object obj) {
        // Any other topic is ignored. The logout uses whatever activity DalriTorConfig currently
        // holds.
        if (IDalriTorTopic.LOGOUT.equals(event)) {
            logout(DalriTorConfig.s_Activity, null);
        }
    }

    /**
     * The stub runs first and the reporter second, and the update check is started last so it does
     * not delay either of them.
     */
    @Override
    public void onCreate(Activity activity) {
        SGLog.d("onCreate");
        activityStub.onCreate(activity);
        if (mReportMethodInf != null) {
            mReportMethodInf.onCreate(activity);
        }
        newUpdateVersion(activity);
    }

    /**
     * Asks SGFrameCore for update info and, on reply, posts the work to the main looper because
     * the notice is a fragment and fragments must be shown on the UI thread. Only status 1 shows
     * the notice; a null info or any other status does nothing.
     */
    private void newUpdateVersion(final Activity activity) {
        SGFrameCore.instance().newUpdate(activity, new SGUpdateCallBackInf() {
            @Override
            public void onResult(final SGUpdateInfo info) {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (info != null) {
                            int status = info.getStatus();
                            if (status == 1) {
                                // The fragment receives the download URL, the message text and the
                                // mandatory flag under these three keys.
                                HashMap<String, Object> downNotice = new HashMap<>(2);
                                downNotice.put("updateUrl", info.getUrl());
                                downNotice.put("serviceMsg", info.getContent());
                                downNotice.put("mandatory", info.isMandatory());
                                DalriTorUpdateNoticeFragment instance =
                                        DalriTorUpdateNoticeFragment.getInstance();
                                instance.setDownLoadUrl(downNotice);
                                // Uses the activity captured in onCreate, so the notice attaches
                                // to that activity's platform fragment manager.
                                instance.show(activity.getFragmentManager(),
                                        "DalriTorUpdateNoticeFragment");
                            }
                        }
                    }
                });

            }
        });
    }

    @Override
    public void onStop(Activity activity) {
        SGLog.d("onStop");
        activityStub.onStop(activity);
        if (mReportMethodInf != null) {
            mReportMethodInf.onStop(activity);
        }
    }

    /**
     * Forwards to the stub and the reporter, then registers the download-complete and
     * package-change receivers. Both receivers are shared singletons, and onDestroy unregisters
     * them.
     */
    @Override
    public void onResume(Activity activity) {
        SGLog.d("onResume");
        activityStub.onResume(activity);
        if (mReportMethodInf != null) {
            mReportMethodInf.onResume(activity);
        }
        activity.registerReceiver(DownloadCompleteReceiver.getInstance(), new IntentFilter("android.intent.action.DOWNLOAD_COMPLETE"));
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.PACKAGE_ADDED");
        filter.addAction("android.intent.action.PACKAGE_REPLACED");
        filter.addAction("android.intent.action.PACKAGE_REMOVED");
        // Package broadcasts carry a package: URI, so without this data scheme the filter would
        // match none of the three actions.
        filter.addDataScheme("package");
        activity.registerReceiver(DalriTorInstallReceiver.getInstance(), filter);
    }

    @Override
    public void onPause(Activity activity) {
        SGLog.d("onPause");
        activityStub.onPause(activity);
        if (mReportMethodInf != null) {
            mReportMethodInf.onPause(activity);
        }
    }

    @Override
    public void onRestart(Activity activity) {
        SGLog.d("onRestart");
        activityStub.onRestart(activity);
        if (mReportMethodInf != null) {
            mReportMethodInf.onRestart(activity);
        }
    }


    public void onStart(Activity activity) {
        SGLog.d("onStart");
        activityStub.onStart(activity);
        if (mReportMethodInf != null) {
            mReportMethodInf.onStart(activity);
        }
    }


    /**
     * Unsubscribes from LOGOUT so a destroyed proxy no longer handles logout events, then forwards
     * the call to the reporter.
     */
    @Override
    public void onDestroy(Activity activity) {
        SGLog.d("onDestroy");
        activityStub.onDestroy(activity);
        CXEventCenter.unregisterEventListener(this, IDalriTorTopic.LOGOUT);
        if (mReportMethodInf != null) {
            mReportMethodInf.onDestroy(activity);
        }
        // unregisterReceiver throws when a receiver is not registered (for example when onResume
        // never ran), and the exception is swallowed; if the first call throws, the second is
        // skipped.
        try {
            activity.unregisterReceiver(DalriTorInstallReceiver.getInstance());
            activity.unregisterReceiver(DownloadCompleteReceiver.getInstance());
        } catch (Exception ignored) {
        }
    }

    /**
     * Application-level hooks go only to the stub; the reporter is not told.
     */
    @Override
    public void applicationInit(Activity activity) {
        activityStub.applicationInit(activity);
    }

    @Override
    public void applicationDestroy(Activity activity) {
        activityStub.applicationDestroy(activity);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode,
                                 Intent data) {
        SGLog.d("onActivityResult");
        activityStub.onActivityResult(activity, requestCode, resultCode, data);
        if (mReportMethodInf != null) {
            mReportMethodInf.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    /**
     * The exiter alone decides how exit is shown and when exitCallback fires.
     */
    @Override
    public void exit(Activity activity, SGExitCallbackInf exitCallback) {
        SGLog.d("exit");
        exiter.exit(activity, exitCallback);
    }

    @Override
    public void login(Activity activity, Bundle bundle) {
        SGLog.d("login");
        // Before init succeeds, the user sees a toast asking them to wait, and the call returns
        // without forwarding anything.
        if (!isInitSucc) {
            SGToast.showMessage(activity, "请等待初始化完成");
            return;
        }
        // Records whether login was asked while an update request is still in REQUEST state.
        // Example: REQUEST gives true and no login call; UNWANTED gives false and the user
        // manager's login runs; any other state gives false and nothing else happens.
        UpdateUtils.advanceRequestLogin = UpdateRequestState.REQUEST == UpdateUtils.requestState;
        if (UpdateRequestState.UNWANTED == UpdateUtils.requestState) {
            userManager.login(activity, bundle);
        }
    }

    /**
     * Also reached from onCXEvent, where the bundle is always null.
     */
    @Override
    public void logout(Activity activity, Bundle bundle) {
        SGLog.d("logout");
        userManager.logout(activity, bundle);
    }


    /**
     * The activity and bundle are ignored; only the user manager's own answer is returned.
     */
    @Override
    public boolean isSupportChangeAccount(Activity activity, Bundle bundle) {
        return userManager.isSupportChangeAccount();
    }

    @Override
    public void changeAccount(Activity activity, Bundle bundle) {
        SGLog.d("changeAccount");
        userManager.changeAccount(activity, bundle);
    }


    @Override
    public void setUserListener(Activity activity, SGUserListenerInf sgUserListener) {
        SGLog.d("setUserListener");
        userManager.setUserListener(activity, sgUserListener);
    }

    @Override
    public void onNewIntent(Intent intent) {
        SGLog.d("onNewIntent");
        activityStub.onNewIntent(intent);
    }


    /**
     * Without a login the user sees a toast and the method returns without calling payCallBack, so
     * the caller gets no result for that attempt.
     */
    @Override
    public void payFixed(final Activity activity, final String third_order_id,
                         final String goods_id, final String goods_name,
                         final int quantity, final int amount, final String currency,
                         final String pay_ext, final boolean sand_box,
                         final SGPayCallBackInf payCallBack) {
        SGLog.d("payFixed");
        if (!DalriTorConfig.isLogin) {
            DalriTorToast.showMessage(activity, activity.getString(DalriTorResourceUtil.getString(activity, "cx_code_no_login")));
            return;
        }

        changePayMethod(activity, third_order_id, goods_id, goods_name, quantity, amount, currency, pay_ext, sand_box, payCallBack);
    }

    /**
     * Asks the server asynchronously whether the switched payment route is enabled; its answer
     * chooses the route used by pay.
     */
    private void changePayMethod(final Context context, final String third_order_id, final String goods_id, final String goods_name, final int quantity, final int amount, final String currency, final String pay_ext, final boolean sand_box, final SGPayCallBackInf payCallBack) {
        SGFrameCore.instance().checkSwitch(new DalriTorDelegateCallBack.CommonResult() {
            @Override
            public void onComplete(DalriTorDataJson dataJson, Bundle bundle) {
                // When the switch check is not OK, payCallBack gets -990000 with the check's message.
                if (dataJson.getResult().isOK()) {
                    JSONObject jsonObject = dataJson.getJsonObject();
                    try {
                        // The switched route is used unless "is_ok" reads exactly "false".
                        // Example: "true", "1" or "" all give true. A missing key throws
                        // JSONException, and the catch pays on the non-switched route.
                        boolean is_switch = !"false".equals(jsonObject.getString("is_ok"));
                        pay(context, is_switch, third_order_id, goods_id, goods_name,
                                quantity, amount, currency, pay_ext, sand_box, payCallBack);
                    } catch (JSONException e) {
                        pay(context, false, third_order_id, goods_id, goods_name,
                                quantity, amount, currency, pay_ext, sand_box, payCallBack);
                        e.printStackTrace();
                    }
                } else {
                    payCallBack.onPay(SGResult.withCodeMsg(SGConst.CODE_UNKNOWN_ERR, dataJson.getResult().getMsg()));
                }
            }
        });

    }

    /**
     * Builds the payment parameter, creates the server order, then hands the filled parameter to a
     * charger. Every outcome reaches payCallBack through the charger, through a dialog button, or
     * directly on a failed order.
     */
    private void pay(final Context context, final boolean is_switch, final String third_order_id,
                     final String goods_id, final String goods_name, final int quantity, final int amount,
                     final String currency, final String pay_ext, final boolean sand_box, final SGPayCallBackInf payCallBack) {
        // The integer amount goes through createFromRMBFen for the parameter, while createOrder
        // below receives the raw amount.
        final SGPayParam sgPayParam = new SGPayParam(
                SGMoneyUtils.createFromRMBFen(new BigDecimal(amount)),
                pay_ext, goods_id, goods_name, quantity, third_order_id, currency, payCallBack);
        // Computed before the order is created so that the charger's channel parameters are sent
        // with the order.
        String channelPayParams = charger.getChannelPayParams(sgPayParam);

        SGFrameCore.instance().createOrder(third_order_id, goods_id, goods_name, quantity, amount,
                currency, pay_ext, sand_box, channelPayParams, new SGCommonResult() {
                    @Override
                    public void onComplete(SGResult sgResult, Bundle orderData) {
                        if (sgResult.isOK()) {
                            // Bundle.getString returns null for missing keys, so deliver_url and
                            // order_id may be null; prepare_order instead falls back to "".
                            String deliver_url = orderData.getString("deliver_url");
                            String order_id = orderData.getString("order_id");
                            final String msg = orderData.getString("msg");
                            String prepare_order = orderData.getString("prepare_order", "");
                            // A null or empty msg means the order can proceed; any text in msg is
                            // shown in a blocking dialog instead of paying.
                            if (DalriTorUtils.isNullOrEmpty(msg)) {
                                sgPayParam.setDeliver_url(deliver_url);
                                sgPayParam.setOrderId(order_id);
                                sgPayParam.setPrepare_order(prepare_order);
                                // The switched route always uses the DALRITORCharger singleton,
                                // bypassing any charger set through setCharger.
                                if (is_switch) {
                                    DALRITORCharger.getInstance().pay(context, sgPayParam);
                                } else {
                                    charger.payFixed(context, sgPayParam);
                                }
                            } else {
                                // The two dialogs differ only in what happens on submit: when
                                // identify is 0, the user center is also opened with action 3
                                // after payCallBack gets the error.
                                if (DalriTorConfig.dalriTorUser.getIdentify() == 0) {
                                    DalriTorDialog.getInstance(context).setTitle(msg).setCanTouchOutside(true).setSubmitBtnText("确定").setSubmitClickListener(new DalriTorDialog.OnSubmitClickListener() {
                                        @Override
                                        public void onSubmit(DalriTorDialog dialog) {
                                            dialog.dismiss();
                                            payCallBack.onPay(SGResult.withCodeMsg(SGConst.CODE_UNKNOWN_ERR, msg));
                                            //跳转个人中心页面
                                            Intent intent = new Intent(context, DalriTorUserCenterActivity.class);
                                            // NEW_TASK is needed because context may not be an
                                            // Activity, and starting an activity from a
                                            // non-Activity context requires it.
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            intent.putExtra("action", 3);
                                            context.startActivity(intent);
                                        }
                                    }).show();

                                } else {
                                    DalriTorDialog.getInstance(context).setTitle(msg).setCanTouchOutside(true).setSubmitBtnText("确定").setSubmitClickListener(new DalriTorDialog.OnSubmitClickListener() {
                                        @Override
                                        public void onSubmit(DalriTorDialog dialog) {
                                            dialog.dismiss();
                                            payCallBack.onPay(SGResult.withCodeMsg(SGConst.CODE_UNKNOWN_ERR, msg));
                                        }
                                    }).show();
                                }

                            }
                        } else {
                            // A failed order result is passed to the game unchanged.
                            payCallBack.onPay(sgResult);
                        }
                    }
                });
    }

    /**
     * The return value reports whether a user center exists, not whether opening one succeeded.
     */
    @Override
    public boolean userCenter(Activity activity) {
        SGLog.d("userCenter");
        userManager.userCenter(activity);
        return userManager.isHasUserCenter();
    }

    public boolean isHasUserCenter() {
        return userManager.isHasUserCenter();
    }

    /**
     * Lets the game ask whether the exiter shows its own exit view, so it can decide whether to
     * show its own.
     */
    public boolean has3rdExitView(Activity activity) {
        SGLog.d("has3rdExitView");
        return exiter.has3rdExitView(activity);
    }

    /**
     * Builds the login payload as a JSON string. The bundle's entries are serialized into a
     * separate object and stored as a string, not as a nested object. Example: bundle {token:
     * "abc"} gives "channel_param":"{\"token\":\"abc\"}", and a null bundle gives "{}". In
     * org.json, putting a null value removes that key, so any field whose value is null is left
     * out.
     */
    public String getLoginSuccString(Bundle bundle) {
        JSONObject resultObject = new JSONObject();
        try {
            resultObject.put("platform", SGVar.platform);
            resultObject.put("game", SGVar.sgGameConfig.getGame());
            JSONObject channelParamObject = new JSONObject();
            if (bundle != null) {
                Set<String> keySet = bundle.keySet();
                for (String key : keySet) {
                    channelParamObject.put(key, bundle.get(key));
                }
            }
            resultObject.put("ad_channel_id", SGVar.ad_channel_id);
            resultObject.put("ad_channel_child_id", SGVar.ad_channel_child_id);
            resultObject.put("device_id", DalriTorDeviceUtils.getOpenUDID(SGCore.instance().getmContext()));
            resultObject.put("channel_param", channelParamObject.toString());
            resultObject.put("time", SGUtils.timestamp());
            resultObject.put("game_version", SGVar.game_version);
            resultObject.put("imei_1", DalriTorDeviceUtils.getIMEI1(SGCore.instance().getmContext()));
            resultObject.put("imei_2", DalriTorDeviceUtils.getIMEI2(SGCore.instance().getmContext()));
            resultObject.put("oaid", DalriTorApplication.getOaid());
            resultObject.put("android_id", DalriTorDeviceUtils.getLocalAndroidId(SGCore.instance().getmContext()));
            resultObject.put("device_model", DalriTorDeviceUtils.getDeviceBrand() + ":" + DalriTorDeviceUtils.getDeviceModel());
            resultObject.put("device_os", DalriTorDeviceUtils.getDeviceVersion());
            resultObject.put("sdk_version", SGConst.SDK_VERSIOND);
            resultObject.put("device_type", SGVar.device_type);
            resultObject.put("client_ip", SGConfig.updateInfo.getClient_ip());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return resultObject.toString();
    }

    @Override
    public void initServer(Activity activity, HashMap<String, Object> extra) {
        // A null or empty map returns silently: nothing is reported and the user manager is not
        // called.
        if (extra == null || extra.isEmpty()) {
            return;
        }
        // The logging loop is wrapped so that a failing toString on a value cannot stop the server
        // init.
        try {
            Set<Map.Entry<String, Object>> entries = extra.entrySet();
            for (Map.Entry<String, Object> s : entries) {
                SGLog.d("initServer: " + s.getKey() + " : " + s.getValue());
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        DalriTorRoleParam roleParam = SGVar.sgUser.getRoleParam();
        // String.valueOf turns a missing key into the text "null", which is then stored and
        // reported as is.
        roleParam.setServer_id(String.valueOf(extra.get("server_id")));
        roleParam.setServer_name(String.valueOf(extra.get("server_name")));
        roleParam.setRole_id(String.valueOf(extra.get("role_id")));
        roleParam.setRole_name(String.valueOf(extra.get("role_name")));
        Object level = extra.get("level");
        // Level is required. Server and role fields are already written when a missing level
        // throws, and a non-numeric level throws NumberFormatException. Example: " 12 " trims to
        // 12.
        if (level != null) {
            roleParam.setLevel(Integer.parseInt(String.valueOf(level).trim()));
        } else {
            throw new RuntimeException("SG_LEVEL为空");
        }
        // The order is fixed: login-server report, then the start time stored under the role id,
        // then the heartbeat, then the channel call built from the stored role values.
        SGFrameCore.instance().reportLoginServer(activity);

        DalriTorSpUtils.putInitServerStartTime(activity, roleParam.getRole_id(), System.currentTimeMillis());
        SGFrameCore.instance().reportHeartBeat();

        Bundle channelServerParam = new Bundle();
        channelServerParam.putString("server_id", roleParam.getServer_id());
        channelServerParam.putString("server_name", roleParam.getServer_name());
        channelServerParam.putString("role_id", roleParam.getRole_id());
        channelServerParam.putString("role_name", roleParam.getRole_name());
        channelServerParam.putInt("level", roleParam.getLevel());
        userManager.initServer(activity, channelServerParam);

    }

    @Override
    public void logoutServer(Activity activity) {
        SGLog.d("logoutServer");
        SGFrameCore.instance().reportLogoutServer(activity);
        userManager.logoutServer(activity);
    }


    /**
     * Values must be Integer objects; a Long or a String under these keys fails the cast with
     * ClassCastException.
     */
    @Override
    public void upRoleVipLevel(Activity activity, HashMap<String, Object> extra) {
        SGLog.d("upRoleVipLevel");
        if (extra == null || extra.isEmpty()) {
            return;
        }
        DalriTorRoleParam roleParam = SGVar.sgUser.getRoleParam();
        roleParam.setOld_vip_level((Integer) extra.get("old_vip_level"));
        roleParam.setVip_level((Integer) extra.get("vip_level"));

        SGFrameCore.instance().reportRoleVip(activity);
        // The bundle is read back from the role parameters, so the channel sees exactly the values
        // that were just stored and reported.
        Bundle channelServerParam = new Bundle();
        channelServerParam.putInt("old_vip_level", roleParam.getOld_vip_level());
        channelServerParam.putInt("vip_level", roleParam.getVip_level());
        userManager.upRoleVipLevel(activity, channelServerParam);
    }

    @Override
    public void gateReport(Activity activity, HashMap<String, Object> extra) {
        SGLog.d("gateReport");
        if (extra == null || extra.isEmpty()) {
            return;
        }
        DalriTorRoleParam roleParam = SGVar.sgUser.getRoleParam();
        // Missing keys become the text "null" through String.valueOf, as in initServer.
        roleParam.setGate_id(String.valueOf(extra.get("gate_id")));
        roleParam.setGate_name(String.valueOf(extra.get("gate_name")));

        SGFrameCore.instance().reportRoleGate(activity);

        Bundle channelServerParam = new Bundle();
        channelServerParam.putString("gate_id", roleParam.getGate_id());
        channelServerParam.putString("gate_name", roleParam.getGate_name());
        userManager.gateReport(activity, channelServerParam);
    }

    @Override
    public void upEventLog(Activity activity, HashMap<String, Object> extra) {
        SGLog.d("upEventLog");
        if (extra == null || extra.isEmpty()) {
            return;
        }
        // Each value must be a String or absent; absent keys pass null both to the report and to
        // the bundle. The bundle uses camelCase keys, which differ from the map's keys.
        String event_type = (String) extra.get("event_type");
        String event_name = (String) extra.get("event_name");
        String event_params = (String) extra.get("event_params");
        SGFrameCore.instance().reportEvent(activity, event_type, event_name, event_params);
        Bundle channelServerParam = new Bundle();
        channelServerParam.putString("eventType", event_type);
        channelServerParam.putString("eventName", event_name);
        channelServerParam.putString("eventParams", event_params);
        userManager.upEventLog(activity, channelServerParam);
    }

    /**
     * Only the level changes here. Server and role ids keep whatever initServer or createRole
     * stored earlier, and the reporter's onLevel receives that stored role id.
     */
    @Override
    public void upgradeRole(Activity activity, HashMap<String, Object> extra,
                            SGRoleOptCallBackInf roleOptCallBackInf) {
        if (extra == null || extra.isEmpty()) {
            return;
        }
        try {
            Set<Map.Entry<String, Object>> entries = extra.entrySet();
            for (Map.Entry<String, Object> s : entries) {
                SGLog.d("upgradeRole: " + s.getKey() + " : " + s.getValue());
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        DalriTorRoleParam roleParam = SGVar.sgUser.getRoleParam();
        Object level = extra.get("level");
        if (level != null) {
            // A missing level throws before anything is reported. Example: a level of "35" becomes
            // the int 35 for the report, the reporter and the bundle.
            roleParam.setLevel(Integer.parseInt(String.valueOf(level).trim()));
        } else {
            throw new RuntimeException("SG_LEVEL为空");
        }
        SGFrameCore.instance().reportRoleLevel(activity);

        if (mReportMethodInf != null) {
            mReportMethodInf.onLevel(activity, roleParam.getRole_id(), roleParam.getLevel());
        }
        //上报事件给渠道
        Bundle channelServerParam = new Bundle();
        channelServerParam.putInt("level", roleParam.getLevel());
        userManager.roleUpgrade(activity, channelServerParam, roleOptCallBackInf);
    }

    /**
     * Writes the same fields as initServer, but reports a role creation and calls roleCreate. It
     * stores no start time and sends no heartbeat.
     */
    @Override
    public void createRole(final Activity activity, HashMap<String, Object> extra,
                           final SGRoleOptCallBackInf roleOptCallBackInf) {
        if (extra == null || extra.isEmpty()) {
            return;
        }
        try {
            Set<Map.Entry<String, Object>> entries = extra.entrySet();
            for (Map.Entry<String, Object> s : entries) {
                SGLog.d("createRole: " + s.getKey() + " : " + s.getValue());
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        DalriTorRoleParam roleParam = SGVar.sgUser.getRoleParam();
        roleParam.setServer_id(String.valueOf(extra.get("server_id")));
        roleParam.setServer_name(String.valueOf(extra.get("server_name")));
        roleParam.setRole_id(String.valueOf(extra.get("role_id")));
        roleParam.setRole_name(String.valueOf(extra.get("role_name")));
        Object level = extra.get("level");
        if (level != null) {
            roleParam.setLevel(Integer.parseInt(String.valueOf(level).trim()));
        } else {
            throw new RuntimeException("SG_LEVEL为空");
        }
        SGFrameCore.instance().reportCreateRole(activity);
        //上报事件给渠道
        Bundle channelServerParam = new Bundle();
        channelServerParam.putString("server_id", roleParam.getServer_id());
        channelServerParam.putString("server_name", roleParam.getServer_name());
        channelServerParam.putString("role_id", roleParam.getRole_id());
        channelServerParam.putString("role_name", roleParam.getRole_name());
        channelServerParam.putInt("level", roleParam.getLevel());
        userManager.roleCreate(activity, channelServerParam, roleOptCallBackInf);
    }

    @Override
    public void showFloatMenu(Activity activity) {
        SGLog.d("showFloatMenu");
        // The float menu calls and downloadApk skip silently while the user manager is null.
        if (userManager != null) {
            userManager.showFloatMenu(activity);
        }
    }


    @Override
    public void hideFloatMenu(Activity activity) {
        SGLog.d("hideFloatMenu");
        if (userManager != null) {
            userManager.hideFloatMenu(activity);
        }
    }


    @Override
    public void downloadApk(Activity activity, String url) {
        SGLog.d("downloadApk");
        if (userManager != null) {
            userManager.downloadApk(activity, url);
        }
    }

    @Override
    public void openZCChat(Activity activity) {
        SGLog.d("openZCChat");
        // Delegates to the user manager's chat entry point and returns its count unchanged.
        userManager.openZcChat(activity);
    }

    @Override
    public int postZCUnReadMessage(Activity activity) {
        SGLog.d("postZCUnReadMessage");
        return userManager.postZCUnReadMessage(activity);
    }

    @Override
    public void initRewardAd(final Context context, final IDalriTorInitAdCallBack call) {
        // When adAppId equals "", onFailed gets a message and the SDK is not called.
        // Objects.equals treats null as different from "", so a null id still goes to the SDK.
        if (!Objects.equals(SGVar.adAppId, "")) {
            DalriTorGameSDK.getInstance().initRewardAd(context, call, SGVar.adAppId);
        } else {
            call.onFailed("未设置AdAppId");
        }
    }

    /**
     * The SDK receives the caller's slot id together with the ad unit id stored in SGVar.
     */
    public void caretRewardAd(String slotId, String extra) {
        DalriTorGameSDK.getInstance().createRewardAd(slotId, SGVar.adUnitId, extra);
    }

    /**
     * The SDK keeps the load listener, and loadRewardAd reports its results to it.
     */
    @Override
    public void setLoadRewardAdListener(IDalriTorRewardAdListener.LoadListener rewardAdListener) {
        DalriTorGameSDK.getInstance().setRewardAdListener(rewardAdListener);
    }

    @Override
    public void loadRewardAd() {
        DalriTorGameSDK.getInstance().loadRewardAd();
    }

    @Override
    public void showRewardAd(Activity activity, String extra, IDalriTorRewardAdListener.DisplayListener display) {
        DalriTorGameSDK.getInstance().showRewardAd(activity, extra, display);
    }

    /**
     * True only when the optional updater class was loaded and created in the constructor.
     */
    @Override
    public boolean hasUpdateApk() {
        return updateApk != null;
    }

    @Override
    public void updateApk(Activity activity) {
        // Calls the reflectively created updater directly, so it relies on hasUpdateApk being
        // true.
        updateApk.updateApk(activity);
    }

    @Override
    public void setOpenLog(boolean openLog) {
        // Sets the global logging flag in DalriTorConfig, which applies to the whole process.
        DalriTorConfig.isOpenLog = openLog;
    }
}
