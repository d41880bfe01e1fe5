/*
 * Wraps each SDK server endpoint in a method that packs its arguments into a Bundle, posts it
 * through one shared DalriTorHttpClient and sends the reply through a single delegate factory.
 * There are three request shapes: ucPost for user-centre calls, optionally with a success hook
 * that writes the reply into shared config state; signedPost for game and pay calls, whose bodies
 * start from gameParams or userParams; and a few direct httpClient calls where an Activity is the
 * error context or the reply is not the usual JSON. reportAdInfo reads the device id from
 * DalriTorConfig.context, which init fills in.
 */
package com.dalritor.sdk.engine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dalritor.sdk.DalriTorConstant;
import com.dalritor.sdk.DalriTorDelegateNetwork;
import com.dalritor.sdk.model.DalriTorConfig;
import com.dalritor.sdk.model.DalriTorPayChannel;
import com.dalritor.sdk.model.DalriTorPayInfo;
import com.dalritor.sdk.model.DalriTorResult;
import com.dalritor.sdk.model.SGRewardAdInfo;
import com.dalritor.sdk.utils.DalriTorDeviceUtils;
import com.dalritor.sdk.utils.DalriTorLog;
import com.dalritor.sdk.view.activity.DalriTorWebProtocolActivity;

import org.json.JSONObject;

/**
 * The SDK's server calls. Each method sends one request through DalriTorHttpClient to the endpoint
 * DalriTorConstantHost names: user-centre requests as JSON POST (DalriTorUCInterceptor adds the
 * appid, device and token headers), game- and pay-centre requests as JSON POST that
 * DalriTorUPInterceptor signs. Those hosts get no token header, so the requests that concern the
 * signed-in user carry its token as the parameter "token".
 * <p>
 * Every reply is read with DalriTorDataJson.init_code ({code, msg, data}). The callback gets
 * onComplete only for code 1000 and onError(context, code, msg) for anything else, on the main
 * thread; a null callback is allowed. The login kinds and userInfo update
 * DalriTorConfig.dalriTorUser before they call back.
 */
public class DalriTorCore {

    /**
     * 最近一次下单的订单号，支付完成后用于订单查询
     */
    public static String s_order = "";

    /**
     * One client per core, and the core is a singleton, so every request made here goes through
     * this instance.
     */
    private final DalriTorHttpClient httpClient = new DalriTorHttpClient();

    private DalriTorCore() {
    }

    /**
     * The JVM initializes DalriTorCoreHolder once, on the first call here, so the instance is
     * created lazily without explicit locking.
     */
    public static DalriTorCore getInstance() {
        return DalriTorCoreHolder.INSTANCE;
    }

    private static class DalriTorCoreHolder {
        private static final DalriTorCore INSTANCE = new DalriTorCore();
    }

    /**
     * Keeps the application context (the first one given) and reads the device id once, so later
     * requests can send it whatever context they have. Calling it again changes nothing.
     */
    public void init(Context context) {
        // A null context is ignored and leaves the field unset, so a later call with a real
        // context still takes effect; once set, the first context wins.
        if (DalriTorConfig.context == null && context != null) {
            // Only the application context goes into the static field, so an Activity passed in is
            // not held beyond its lifetime.
            DalriTorConfig.context = context.getApplicationContext();
            DalriTorDeviceUtils.getOpenUDID(DalriTorConfig.context);
        }
    }

    /* ---------------------------------- 用户中心 ---------------------------------- */

    /**
     * 发送短信验证码
     *
     * @param type login / code / passwd / bind / unbind
     */
    public void smsCode(String phone, String type, DalriTorDelegateCallBack.CommonResult cb) {
        Bundle params = new Bundle();
        params.putString(DalriTorConstant.S_BIND_MOBILE, phone);
        params.putString(DalriTorConstant.S_TYPE, type);
        ucPost(DalriTorConstantHost.SMS_CODE, params, cb);
    }

    /**
     * 校验短信验证码（不消耗验证码，后续请求会再次带上它）
     */
    public void verifyCode(String phone, String code, String type, DalriTorDelegateCallBack.CommonResult cb) {
        Bundle params = new Bundle();
        params.putString(DalriTorConstant.S_BIND_MOBILE, phone);
        params.putString(DalriTorConstant.S_CODE, code);
        params.putString(DalriTorConstant.S_TYPE, type);
        ucPost(DalriTorConstantHost.VERIFY_CODE, params, cb);
    }

    /**
     * 手机验证码登录
     */
    public void phoneLogin(String phone, String code, DalriTorDelegateCallBack.CommonResult cb) {
        // Defaults to replacing the signed-in user, which is what an ordinary phone login needs.
        phoneLogin(phone, code, true, cb);
    }

    /**
     * 手机验证码登录
     *
     * @param isUpdateUser true: the signed-in user becomes this phone's account. false (switching
     *                     to the other client): the current user stays, and the phone account's
     *                     token is kept as the switch token, which DalriTorUCInterceptor sends for
     *                     the real-name request of the switch flow.
     */
    public void phoneLogin(String phone, String code, boolean isUpdateUser, DalriTorDelegateCallBack.CommonResult cb) {
        Bundle params = new Bundle();
        params.putString(DalriTorConstant.S_BIND_MOBILE, phone);
        params.putString(DalriTorConstant.S_CODE, code);
        // Picks the success hook. With isUpdateUser true, a code-1000 reply overwrites
        // DalriTorConfig.dalriTorUser. With false, only data.token is copied into
        // DalriTorConfig.switchClient and the current user is untouched. Either way the hook runs
        // before cb.onComplete.
        ucPost(DalriTorConstantHost.PHONE_LOGIN, params, isUpdateUser ? UPDATE_USER : SWITCH_TOKEN, cb);
    }

    /**
     * 手机号密码登录
     *
     * @param password md5
     */
    public void phonePwdLogin(String phone, String password, DalriTorDelegateCallBack.CommonResult cb) {
        Bundle params = new Bundle();
        params.putString(DalriTorConstant.S_BIND_MOBILE, phone);
        params.putString(DalriTorConstant.S_USER_PASS, password);
        ucPost(DalriTorConstantHost.PHONE_PASS_WD_LOGIN, params, UPDATE_USER, cb);
    }

    /**
     * 为手机账号设置密码（当前登录的手机账号）
     *
     * @param password md5
     */
    public void phoneReg(String phone, String password, DalriTorDelegateCallBack.CommonResult cb) {
        Bundle params = new Bundle();
        params.putString(DalriTorConstant.S_BIND_MOBILE, phone);
        params.putString(DalriTorConstant.S_USER_PASS, password);
        // No success hook, so DalriTorConfig.dalriTorUser is not refreshed from this reply.
        ucPost(DalriTorConstantHost.PHONE_REG, params, cb);
    }

    /**
     * 账号密码登录
     *
     * @param password md5
     */
    public void accountLogin(String account, String password, DalriTorDelegateCallBack.CommonResult cb) {
        Bundle params = new Bundle();
        params.putString(DalriTorConstant.S_USER_NAME, account);
        params.putString(DalriTorConstant.S_USER_PASS, password);
        ucPost(DalriTorConstantHost.ACCOUNT_LOGIN, params, UPDATE_USER, cb);
    }

    /**
     * 检查账号名：成功表示账号名可用，1011 表示账号已存在
     */
    public void checkName(String account, String type, DalriTorDelegateCallBack.CommonResult cb) {
        Bundle params = new Bundle();
        params.putString(DalriTorConstant.S_USER_NAME, account);
        params.putString(DalriTorConstant.S_TYPE, type);
        ucPost(DalriTorConstantHost.CHECK_NAME, params, cb);
    }

    /**
     * 账号注册并实名，成功即登录
     *
     * @param password md5
     */
    public void identifyReg(String account, String password, String cardName, String cardNum, DalriTorDelegateCallBack.CommonResult cb) {
        Bundle params = new Bundle();
        params.putString(DalriTorConstant.S_USER_NAME, account);
        params.putString(DalriTorConstant.S_USER_PASS, password);
        params.putString("card_name", cardName);
        params.putString("card_num", cardNum);
        // Registration signs the user in, so the reply replaces the stored user just as the login
        // calls do.
        ucPost(DalriTorConstantHost.IDENTIFY_REG, params, UPDATE_USER, cb);
    }

    /**
     * 账号绑定的手机与密保手机：data.phone, data.secure_phone
     */
    public void userPhone(String account, DalriTorDelegateCallBack.CommonResult cb) {
        Bundle params = new Bundle();
        params.putString(DalriTorConstant.S_USER_NAME, account);
        ucPost(DalriTorConstantHost.USER_PHONE, params, cb);
    }

    /**
     * 密保手机下的账号：data 为数组 [{name, user_id, last_login_time}]
     */
    public void findAccount(String phone, String code, DalriTorDelegateCallBack.CommonResult cb) {
        Bundle params = new Bundle();
        params.putString(DalriTorConstant.S_BIND_MOBILE, phone);
        params.putString(DalriTorConstant.S_CODE, code);
        ucPost(DalriTorConstantHost.FIND_ACCOUNT, params, cb);
    }

    /**
     * 找回密码
     *
     * @param password     md5
     * @param isBoundPhone true: the code came to the bound phone (purpose passwd); false: to the
     *                     secure phone (purpose code)
     */
    public void resetPwd(String phone, String password, String code, boolean isBoundPhone, String account, DalriTorDelegateCallBack.CommonResult cb) {
        Bundle params = new Bundle();
        params.putString(DalriTorConstant.S_BIND_MOBILE, phone);
        params.putString(DalriTorConstant.S_USER_PASS, password);
        params.putString(DalriTorConstant.S_CODE, code);
        // phone_type is 1 for the bound phone and 2 for the secure phone; resetPwdByTel uses the
        // same mapping.
        params.putInt("phone_type", isBoundPhone ? 1 : 2);
        params.putString(DalriTorConstant.S_USER_NAME, account);
        ucPost(DalriTorConstantHost.RESET_PWD, params, cb);
    }

    /**
     * 一键登录：以运营商返回的 token 登录
     */
    public void oLogin(String token, String operatorType, DalriTorDelegateCallBack.CommonResult cb) {
        Bundle params = new Bundle();
        params.putString("access_token", token);
        params.putString("operator_type", operatorType);
        ucPost(DalriTorConstantHost.O_LOGIN, params, UPDATE_USER, cb);
    }

    /**
     * 当前用户信息
     */
    public void userInfo(DalriTorDelegateCallBack.CommonResult cb) {
        // The body is empty because the user-centre host identifies the user from the token header
        // the interceptor adds; the reply refreshes the stored user through UPDATE_USER.
        ucPost(DalriTorConstantHost.USER_INFO, new Bundle(), UPDATE_USER, cb);
    }

    /**
     * 退出登录
     */
    public void logout(Activity activity, DalriTorDelegateCallBack.CommonResult cb) {
        // Posted directly instead of through ucPost so the Activity becomes the onError context;
        // there is no success hook, so the stored user and its token are not cleared here.
        httpClient.postAsync(DalriTorConstantHost.LOGOUT, new Bundle(), delegate(activity, null, cb));
    }

    /**
     * 实名认证
     */
    public void identify(String cardName, String cardNum, DalriTorDelegateCallBack.CommonResult cb) {
        identify(cardName, cardNum, false, cb);
    }

    /**
     * 实名认证
     *
     * @param switchClient true in the switch-client flow: the request carries the switch token
     *                     (the account just signed in with phoneLogin(..., false)) instead of the
     *                     current user's, through DalriTorConfig.isSwitchClientRequest, which is
     *                     cleared again when the reply arrives.
     */
    public void identify(String cardName, String cardNum, boolean switchClient, DalriTorDelegateCallBack.CommonResult cb) {
        Bundle params = new Bundle();
        params.putString("card_name", cardName);
        params.putString("card_num", cardNum);
        // Set before postAsync so the flag is already in place when the interceptor builds this
        // request's headers on the client's thread.
        DalriTorConfig.isSwitchClientRequest = switchClient;
        // Built with no context and no success hook: an identity check never replaces the stored
        // user, and errors go to errorContext().
        final DalriTorDelegateNetwork.HttpRequestDelegate delegate = delegate(null, null, cb);
        httpClient.postAsync(DalriTorConstantHost.IDENTIFY, params, new DalriTorDelegateNetwork.HttpRequestDelegate() {
            @Override
            public void onComplete(DalriTorResponseJson responseJson) {
                // Cleared before forwarding, so any request the callback starts goes out with the
                // normal token again; this happens for error codes too, since both kinds of reply
                // arrive through onComplete.
                DalriTorConfig.isSwitchClientRequest = false;
                delegate.onComplete(responseJson);
            }
        });
    }

    /**
     * 绑定手机；手机已被其他账号绑定时为 1007 “手机号码已被使用”
     */
    public void bindTel(String phone, String code, DalriTorDelegateCallBack.CommonResult cb) {
        Bundle params = new Bundle();
        params.putString(DalriTorConstant.S_BIND_MOBILE, phone);
        params.putString(DalriTorConstant.S_CODE, code);
        ucPost(DalriTorConstantHost.BIND_TEL, params, cb);
    }

    /**
     * 绑定密保手机
     */
    public void securePhone(String phone, String code, DalriTorDelegateCallBack.CommonResult cb) {
        Bundle params = new Bundle();
        params.putString(DalriTorConstant.S_BIND_MOBILE, phone);
        params.putString(DalriTorConstant.S_CODE, code);
        ucPost(DalriTorConstantHost.SECURE_PHONE, params, cb);
    }

    /**
     * 换绑手机
     *
     * @param unbindCode 原手机的验证码（unbind）
     * @param code       新手机的验证码（bind）
     */
    public void changeTel(String phone, String unbindCode, String code, DalriTorDelegateCallBack.CommonResult cb) {
        Bundle params = new Bundle();
        params.putString(DalriTorConstant.S_BIND_MOBILE, phone);
        params.putString("unbind_code", unbindCode);
        params.putString(DalriTorConstant.S_CODE, code);
        ucPost(DalriTorConstantHost.CHANGE_TEL, params, cb);
    }

    /**
     * 换绑密保手机（参数顺序与 changeTel 不同：新手机验证码在前）
     *
     * @param code       新手机的验证码（bind）
     * @param unbindCode 原密保手机的验证码（unbind）
     */
    public void changeSecurePhone(String phone, String code, String unbindCode, DalriTorDelegateCallBack.CommonResult cb) {
        Bundle params = new Bundle();
        params.putString(DalriTorConstant.S_BIND_MOBILE, phone);
        params.putString(DalriTorConstant.S_CODE, code);
        params.putString("unbind_code", unbindCode);
        ucPost(DalriTorConstantHost.CHANGE_SECURE_PHONE, params, cb);
    }

    /**
     * 通过手机验证码修改账号密码
     *
     * @param isBoundPhone true: the code came to the bound phone; false: to the secure phone
     * @param password     md5
     */
    public void resetPwdByTel(boolean isBoundPhone, String code, String password, DalriTorDelegateCallBack.CommonResult cb) {
        Bundle params = new Bundle();
        // Same 1/2 mapping of phone_type as in resetPwd.
        params.putInt("phone_type", isBoundPhone ? 1 : 2);
        params.putString(DalriTorConstant.S_CODE, code);
        params.putString(DalriTorConstant.S_USER_PASS, password);
        ucPost(DalriTorConstantHost.RESET_PWD_BY_TEL, params, cb);
    }

    /**
     * 修改手机登录密码（验证码发往绑定手机）
     *
     * @param password md5
     */
    public void resetPhonePwd(String password, String code, DalriTorDelegateCallBack.CommonResult cb) {
        Bundle params = new Bundle();
        params.putString(DalriTorConstant.S_USER_PASS, password);
        params.putString(DalriTorConstant.S_CODE, code);
        ucPost(DalriTorConstantHost.RESET_PHONE_PWD, params, cb);
    }

    /**
     * 游客绑定账号名
     */
    public void visitorBind(String account, String password, DalriTorDelegateCallBack.CommonResult cb) {
        Bundle params = new Bundle();
        params.putString(DalriTorConstant.S_USER_NAME, account);
        params.putString(DalriTorConstant.S_USER_PASS, password);
        ucPost(DalriTorConstantHost.VISITOR_BIND, params, cb);
    }

    /**
     * 手机账号绑定账号名
     */
    public void phoneBindAccount(String account, String password, DalriTorDelegateCallBack.CommonResult cb) {
        Bundle params = new Bundle();
        params.putString(DalriTorConstant.S_USER_NAME, account);
        params.putString(DalriTorConstant.S_USER_PASS, password);
        ucPost(DalriTorConstantHost.PHONE_BIND_ACCOUNT, params, cb);
    }

    /* ---------------------------------- 游戏中心 ---------------------------------- */

    /**
     * 登录配置：data.login_type[], data.register_type[]
     */
    public void getLoginConfig(DalriTorDelegateCallBack.CommonResult cb) {
        // Sends only game and platform: the login configuration is fetched before anyone signs in,
        // so there is no token to add.
        signedPost(DalriTorConstantHost.LOGIN_CONFIG, gameParams(), cb);
    }

    /**
     * 切换客户端配置：data.status, is_bind, mandatory, page_url
     */
    public void getTurnop(DalriTorDelegateCallBack.CommonResult cb) {
        // userParams adds DalriTorUser's current token to game and platform as a body parameter.
        signedPost(DalriTorConstantHost.GET_TURNOP, userParams(), cb);
    }

    /**
     * 切换客户端：把当前用户与切换时登录的手机账号（switch token）绑定
     */
    public void userBind(DalriTorDelegateCallBack.CommonResult cb) {
        Bundle params = userParams();
        // Reads the token that SWITCH_TOKEN stored during phoneLogin(phone, code, false); if that
        // login has not completed, this sends whatever token switchClient held before.
        params.putString("switch_token", DalriTorConfig.switchClient.getToken());
        signedPost(DalriTorConstantHost.USER_BIND, params, cb);
    }

    /**
     * VIP 信息：data.amount（分）, vip, phone, account_id
     */
    public void getVipInfo(DalriTorDelegateCallBack.CommonResult cb) {
        signedPost(DalriTorConstantHost.GET_VIP, userParams(), cb);
    }

    /**
     * 活动列表：data.activities[]
     */
    public void activity(DalriTorDelegateCallBack.CommonResult cb) {
        signedPost(DalriTorConstantHost.ACTIVITY, gameParams(), cb);
    }

    /**
     * 消息列表：data.messages[], data.unread_count
     */
    public void messages(DalriTorDelegateCallBack.CommonResult cb) {
        signedPost(DalriTorConstantHost.MESSAGES, userParams(), cb);
    }

    /**
     * 标记消息已读（callback may be null）
     */
    public void readMsg(int id, DalriTorDelegateCallBack.CommonResult cb) {
        Bundle params = userParams();
        params.putInt("id", id);
        signedPost(DalriTorConstantHost.READ_MSG, params, cb);
    }

    /**
     * 删除消息
     */
    public void deleteMsg(int id, DalriTorDelegateCallBack.CommonResult cb) {
        Bundle params = userParams();
        params.putInt("id", id);
        signedPost(DalriTorConstantHost.DELETE_MSG, params, cb);
    }

    /**
     * 游戏支付方式：data 为数组
     */
    public void getPayChannel(DalriTorDelegateCallBack.CommonResult cb) {
        signedPost(DalriTorConstantHost.PAY_GAME_CHANNEL, gameParams(), cb);
    }

    /* ---------------------------------- 支付中心 ---------------------------------- */

    /**
     * 支付参数：以所选支付方式支付游戏下单时生成的订单。data.order.order_id, data.params{tn, post_str,
     * img_src, referer}
     */
    public void getPayParams(Activity activity, DalriTorPayInfo payInfo, DalriTorPayChannel channel, DalriTorDelegateCallBack.CommonResult cb) {
        // Starts from userParams because the order belongs to the signed-in user; order, goods and
        // channel fields are copied from the two models as they are.
        Bundle params = userParams();
        params.putString("order_id", payInfo.getOrderId());
        params.putInt(DalriTorConstant.S_AMOUNT, payInfo.getAmount());
        params.putString("goods_id", payInfo.getGoods_id());
        params.putString("goods_name", payInfo.getGoods_name());
        params.putString("config_type", channel.getConfigType());
        params.putString("account", channel.getAccount());
        params.putString("pay_channel", channel.getPayChannel());
        params.putString("pay_child_channel", channel.getPayChildChannel());
        // Sent directly instead of through signedPost so the Activity becomes the onError context;
        // signedPost always uses errorContext().
        httpClient.postAsyncSign(DalriTorConstantHost.PAY_ORDER_SUCCESS, params, delegate(activity, null, cb));
    }

    /**
     * 查询订单：code 1000 表示订单已支付
     */
    public void queryOrderSuccess(String orderId, DalriTorDelegateCallBack.CommonResult cb) {
        // Starts from gameParams, not userParams, so no token is added and the order id is the
        // only extra parameter.
        Bundle params = gameParams();
        params.putString("order_id", orderId);
        signedPost(DalriTorConstantHost.PAY_ORDER_QUERY, params, cb);
    }

    /* ---------------------------------- 广告上报 ---------------------------------- */

    /**
     * 激励广告观看上报（客户端直接上报，无回调）
     */
    public void reportAdInfo(SGRewardAdInfo rewardAdInfo) {
        // Nothing reaches the game: the reply is only logged, and its code is never parsed or
        // reported.
        Bundle params = gameParams();
        params.putInt("ad_type", rewardAdInfo.getAdType());
        params.putString("ad_id", rewardAdInfo.getAdId());
        // getDisplayDuration returns a boxed value; a null is left out of the body, because
        // unboxing it into putInt would throw NullPointerException.
        if (rewardAdInfo.getDisplayDuration() != null) {
            params.putInt("display_duration", rewardAdInfo.getDisplayDuration());
        }
        params.putString("click_id", rewardAdInfo.getClickId());
        params.putLong("display_time", rewardAdInfo.getDisplayTime());
        params.putString(DalriTorConstant.S_PLATFORM, rewardAdInfo.getPlatform());
        // Relies on init having stored DalriTorConfig.context; the device id is fetched again for
        // each report.
        params.putString("device_id", DalriTorDeviceUtils.getOpenUDID(DalriTorConfig.context));
        // A bare delegate rather than delegate(), since there is no callback to route the code to.
        httpClient.postAsync(DalriTorConstantHost.REPORT_AD, params, new DalriTorDelegateNetwork.HttpRequestDelegate() {
            @Override
            public void onComplete(DalriTorResponseJson responseJson) {
                DalriTorLog.d("reportAdInfo: " + responseJson.bodyString());
            }
        });
    }

    /* ---------------------------------- 协议 ---------------------------------- */

    public void openProtocolAgreeActivity(Activity activity) {
        // openWebProtocol turns the path into a full URL, so the two pages differ only in the
        // constant and the title.
        openWebProtocol(activity, "用户协议", DalriTorConstant.USER_PROTOCOL);
    }

    public void openPrivacyAgreeActivity(Activity activity) {
        openWebProtocol(activity, "隐私政策", DalriTorConstant.USER_POLICY);
    }

    /**
     * 用户协议页面原文（HTML，DalriTorResponseJson 将其放在 "_original_data_"）
     */
    public void getUserProtocol(DalriTorDelegateNetwork.HttpRequestDelegate delegate) {
        // Passes the raw delegate, not delegate(), because the reply is an HTML page, not a {code,
        // msg, data} object.
        httpClient.getAsync(DalriTorConstantHost.host(DalriTorConstant.USER_PROTOCOL), null, delegate);
    }

    /**
     * 隐私政策页面原文
     */
    public void getPolicyProtocol(DalriTorDelegateNetwork.HttpRequestDelegate delegate) {
        httpClient.getAsync(DalriTorConstantHost.host(DalriTorConstant.USER_POLICY), null, delegate);
    }

    /**
     * Both pages open the same activity, with the title and full URL in the extras; the activity
     * passed in must be non-null, since it both builds the Intent and starts it.
     */
    private void openWebProtocol(Activity activity, String title, String url) {
        Intent intent = new Intent(activity, DalriTorWebProtocolActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("webTitle", title);
        bundle.putString("openUrl", DalriTorConstantHost.host(url));
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /* ---------------------------------- 内部 ---------------------------------- */

    /**
     * A step run on a successful reply before the callback gets it.
     */
    private interface OnSuccess {
        /**
         * Runs only for code 1000 and before the caller's callback, so the callback already sees
         * the updated state.
         */
        void apply(DalriTorDataJson json);
    }

    /**
     * Copies the reply into the shared user object, which userParams reads the token from for
     * later requests.
     */
    private static final OnSuccess UPDATE_USER = json -> DalriTorConfig.dalriTorUser.update(json);

    /**
     * A reply without data keeps the earlier switch token; data without a token field sets it to
     * "".
     */
    private static final OnSuccess SWITCH_TOKEN = json -> {
        JSONObject data = json.getJsonObject();
        if (data != null) {
            DalriTorConfig.switchClient.setToken(data.optString(DalriTorConstant.S_TOKEN, ""));
        }
    };

    /**
     * Creates a new Bundle on each call, so callers can add their own keys without affecting other
     * requests.
     */
    private Bundle gameParams() {
        Bundle params = new Bundle();
        params.putString(DalriTorConstant.S_GAME, DalriTorConfig.dalriTorGameSetting.getGame());
        params.putString(DalriTorConstant.S_PLATFORM, DalriTorConfig.dalriTorGameSetting.getPlatform());
        return params;
    }

    private Bundle userParams() {
        Bundle params = gameParams();
        params.putString(DalriTorConstant.S_TOKEN, DalriTorConfig.dalriTorUser.getToken());
        return params;
    }

    /**
     * Same as the four-argument form with no success hook, so the reply changes no shared state.
     */
    private void ucPost(String url, Bundle params, DalriTorDelegateCallBack.CommonResult cb) {
        ucPost(url, params, null, cb);
    }

    private void ucPost(String url, Bundle params, OnSuccess onSuccess, DalriTorDelegateCallBack.CommonResult cb) {
        httpClient.postAsync(url, params, delegate(null, onSuccess, cb));
    }

    /**
     * Signed requests never get a success hook or a caller context; their errors always go to
     * errorContext().
     */
    private void signedPost(String url, Bundle params, DalriTorDelegateCallBack.CommonResult cb) {
        httpClient.postAsyncSign(url, params, delegate(null, null, cb));
    }

    /**
     * Turns the raw reply into the callback contract. DalriTorHttpClient delivers on the main
     * thread, so the callback runs there.
     *
     * @param context for onError (its default shows a toast); null means the SDK's context
     */
    private DalriTorDelegateNetwork.HttpRequestDelegate delegate(final Context context, final OnSuccess onSuccess,
                                                                 final DalriTorDelegateCallBack.CommonResult cb) {
        return new DalriTorDelegateNetwork.HttpRequestDelegate() {
            @Override
            public void onComplete(DalriTorResponseJson responseJson) {
                // init_code splits the body into code, msg and data; the result it yields decides
                // both branches below.
                DalriTorDataJson json = new DalriTorDataJson().init_code(responseJson.bodyString());
                DalriTorResult result = json.getResult();
                // The hook runs even when cb is null, so a login without a callback still updates
                // the stored user.
                if (result.isOK() && onSuccess != null) {
                    onSuccess.apply(json);
                }
                if (cb == null) {
                    return;
                }
                if (result.isOK()) {
                    cb.onComplete(json);
                } else {
                    // Example: a bindTel reply with code 1007 reaches cb.onError(errorContext(),
                    // 1007, msg), because ucPost passes no context.
                    cb.onError(context != null ? context : errorContext(), result.getCode(), result.getMsg());
                }
            }
        };
    }

    /**
     * Prefers the application context saved by init and falls back to DalriTorConfig.s_Activity;
     * if neither has been set it returns null.
     */
    private static Context errorContext() {
        return DalriTorConfig.context != null ? DalriTorConfig.context : DalriTorConfig.s_Activity;
    }
}
