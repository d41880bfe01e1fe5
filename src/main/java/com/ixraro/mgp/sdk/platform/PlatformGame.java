/*
 * Singleton that connects the game bridge, the Application, the host Activity and one channel
 * implementation created by reflection. onAppCreate must run first: it loads the asset config,
 * instantiates the channel, and gives it the config, the inner Handle and a fresh GameInfo, all of
 * which later calls dereference. Game calls record account, server and role data in GameInfo and
 * forward to the channel, and channel results return through Handle into SDKService. Server
 * requests run one at a time on a daemon thread, and their replies are handled on the main thread.
 */
package com.ixraro.mgp.sdk.platform;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.dalritor.sdk.engine.DalriTorConstantHost;
import com.ixraro.mgp.sdk.mbi.platform.content.JsonToOldJson;
import com.ixraro.mgp.sdk.mbi.platform.content.LimitDialog;
import com.ixraro.mgp.sdk.platform.api.code.ApiCode;
import com.ixraro.mgp.sdk.platform.base.AbstractChannel;
import com.ixraro.mgp.sdk.platform.base.ChannelConfig;
import com.ixraro.mgp.sdk.platform.base.ChannelHandle;
import com.ixraro.mgp.sdk.platform.bean.GameInfo;
import com.ixraro.mgp.sdk.platform.bean.Goods;
import com.ixraro.mgp.sdk.platform.utils.PlatformLog;
import com.zenlanor.cx.mtlbb.SDKService;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 平台入口。game() 是游戏（SDKService、PlatformHelper）调用的平台操作，config() 是渠道配置，
 * app() 是 Application 的回调。平台按名字创建渠道，交给它配置、结果接口和游戏信息，
 * 并把游戏告诉平台的账号、区服、角色记在游戏信息里供渠道读取。
 * 平台服务器（地址来自渠道配置的 serverUrl）的请求在后台线程执行，结果回到主线程。
 */
public class PlatformGame {

    /**
     * Log prefix shared by every message from this class.
     */
    private static final String TAG = "平台->";

    /** 渠道实现，按名字创建 */
    private static final String CHANNEL_CLASS = "com.ixraro.mgp.sdk.platform.channel.ChannelImpl";
    /** assets 中的平台渠道配置 */
    private static final String CONFIG_ASSET = "platform_channel.json";

    /** 平台服务器应答 state_code：成功 */
    private static final int STATE_OK = 200;
    /** 网络或应答格式错误时本地给出的 state_code */
    private static final int STATE_NET_ERROR = -1;

    // 平台服务器接口
    private static final String TOKEN_VERIFY = "/v1/user/verify";
    /**
     * Each path is appended to the host derived from the configured serverUrl, followed by any
     * query string.
     */
    private static final String GOODS_LIST = "/v1/goods/list";
    private static final String ORDER_CREATE = "/v1/order/create";
    private static final String ORDER_QUERY = "/v1/order/query";
    private static final String CERTIFICATION = "/v1/user/certification";
    private static final String GAME_EVENT = "/v1/event/report";
    private static final String USER_SERVER = "/v1/classes/userServer";

    /** callFunctionBaas 的结果交给游戏时，按 tag 找游戏的回调 */
    private static final String TAG_SERVER_LIST = "SERVERLIST";
    /**
     * Only SERVERLIST has a game callback; this tag is always used with toGame false, so its
     * replies are only logged.
     */
    private static final String TAG_USER_SERVER = "USERSERVER";

    /**
     * Created eagerly; game() and app() both return this same object.
     */
    private static final PlatformGame INSTANCE = new PlatformGame();

    /**
     * A single thread runs requests strictly in submission order, one at a time. It is a daemon
     * thread, so it never keeps the JVM alive.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "platform-http");
        thread.setDaemon(true);
        return thread;
    });
    /**
     * One Handle for the object's lifetime, given to the channel in onAppCreate.
     */
    private final ChannelHandle handle = new Handle();
    /** 已下单、还没有支付成功结果的订单，replaceOrder 时向平台服务器补查 */
    private final Map<String, Goods> pendingOrders = Collections.synchronizedMap(new LinkedHashMap<String, Goods>());

    /**
     * Set first by attachBaseContext, then replaced by the Application in onAppCreate;
     * NotificationService reads it through getContext.
     */
    private Context context;
    /**
     * Null until onAppCreate, so config() returns null before then.
     */
    private ChannelConfig config;
    private AbstractChannel channel;
    /**
     * The channel receives this same object in setUp, so values set here are visible to it without
     * further calls.
     */
    private GameInfo gameInfo = new GameInfo();

    private PlatformGame() {
    }

    public static PlatformGame game() {
        return INSTANCE;
    }

    /**
     * Static shortcut to the loaded config; null before onAppCreate.
     */
    public static ChannelConfig config() {
        return INSTANCE.config;
    }

    public static PlatformGame app() {
        return INSTANCE;
    }

    // ---------------------------------------------------------------- Application

    public void attachBaseContext(Context base) {
        // attachBaseContext runs before onCreate, so getContext already works during early
        // Application setup.
        context = base;
    }

    /**
     * 读取渠道配置，按名字创建渠道并交给它配置、结果接口和游戏信息。
     */
    public void onAppCreate(Application application) {
        context = application;
        try {
            config = ChannelConfig.load(application, CONFIG_ASSET);
            // The class needs a public no-argument constructor. A missing asset, a missing class
            // or a wrong type all become IllegalStateException, which aborts Application start.
            channel = (AbstractChannel) Class.forName(CHANNEL_CLASS).newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("platform channel: " + e, e);
        }
        // A new GameInfo and an empty order map keep nothing from any earlier call.
        gameInfo = new GameInfo();
        pendingOrders.clear();
        // setUp comes before dispatchAppCreate, so the channel already has its config, handle and
        // GameInfo when it handles app creation.
        channel.setUp(config, handle, gameInfo);
        channel.dispatchAppCreate();
        PlatformLog.i(TAG, "channel " + config.channelId() + " created");
    }

    public void onTerminate() {
        PlatformLog.i(TAG, "app terminate");
    }

    public Context getContext() {
        return context;
    }

    // ---------------------------------------------------------------- 游戏调用

    public void initSDK(Activity activity) {
        // Stored before initSDK; showLimit and the exit dialog later read it back through
        // getActivity.
        channel.setActivity(activity);
        try {
            channel.initSDK();
        } catch (Exception e) {
            PlatformLog.e(TAG, "init sdk error: " + e);
            // A thrown exception is reported like any other init failure, so the game receives
            // onSDKInitFailCallback with an empty string.
            handle.initFailed();
        }
    }

    public void login() {
        channel.login();
    }

    public void logout() {
        channel.logout();
    }

    public void switchUser() {
        channel.switchUser();
    }

    public void userCenter() {
        channel.userCenter();
    }

    public void serviceCenter() {
        channel.serviceCenter();
    }

    public void exit() {
        channel.exit();
    }

    public void payHistoryView() {
        channel.payHistoryView();
    }

    /**
     * 渠道是否提供该接口，按渠道初始化时设置的能力回答。
     */
    public boolean apiAvailable(int code) {
        // Only logout, switch-user and user-center are answered from config; every other code
        // returns false.
        ChannelConfig.SdkConfig sdkConfig = config.getSdkConfig();
        if (code == ApiCode.LOGOUT.getCode()) {
            return sdkConfig.isLogout();
        } else if (code == ApiCode.SWITCH_USER.getCode()) {
            return sdkConfig.isSwitchUser();
        } else if (code == ApiCode.USER_CENTER.getCode()) {
            return sdkConfig.isUserCenter();
        }
        return false;
    }

    /**
     * 本包不带任何平台插件。
     */
    public boolean pluginAvailable(String pluginName) {
        // Returns false for every name.
        PlatformLog.i(TAG, "plugin not available: " + pluginName);
        return false;
    }

    /**
     * Only logs; no result is ever sent back to the caller.
     */
    public void currencyReqMet(String pluginName, String method, String param) {
        PlatformLog.e(TAG, "plugin not available: " + pluginName + " " + method);
    }

    /**
     * token 验证结果：成功时记下平台用户 id、渠道 oid 和 token，再交给渠道。
     */
    public void tokenVerify(final boolean result, String userId, String oid, String token) {
        // A failed verification leaves the previously stored user unchanged.
        if (result) {
            gameInfo.setUser(userId, oid, token);
        }
        // Runs at once on the main thread; otherwise it is posted there.
        onMain(() -> channel.tokenVerify(result));
    }

    /**
     * 进入区服：记下区服，并告诉平台服务器（最近登录的区服）。
     */
    public void enterServer(int serverId, String serverName) {
        // Stored before the report, so later role reports carry this server.
        gameInfo.setServer(serverId, serverName);
        try {
            JSONObject record = new JSONObject();
            record.put("server_id", serverId);
            record.put("server_name", serverName);
            // Method 1 selects POST, and withUser adds user_id to the query, e.g.
            // .../v1/classes/userServer?user_id=u1. toGame false means the reply is only logged.
            callFunctionBaas(1, USER_SERVER, TAG_USER_SERVER, true, null, record, false);
        } catch (JSONException e) {
            PlatformLog.e(TAG, "enterServer: " + e);
        }
    }

    /**
     * Unlike gameStarted, nothing is reported to the platform server here.
     */
    public void roleCreate(String roleId, String roleName, int level, long createTime) {
        gameInfo.setRoleId(roleId);
        gameInfo.setRoleName(roleName);
        gameInfo.setRoleLevel(level);
        gameInfo.setRoleCreateTime(createTime);
        onMain(() -> channel.roleCreate());
    }

    /**
     * 角色进入游戏：记下角色，告诉平台服务器该区服的角色，再交给渠道。
     */
    public void gameStarted(String roleId, String roleName, int level, String partyName, int balance, int vip, long roleCTime) {
        gameInfo.setRoleId(roleId);
        gameInfo.setRoleName(roleName);
        gameInfo.setRoleLevel(level);
        gameInfo.setPartyName(partyName);
        gameInfo.setBalance(balance);
        gameInfo.setVip(vip);
        gameInfo.setRoleCreateTime(roleCTime);
        // Called after the setters, so the report carries these values plus the server stored by
        // enterServer.
        reportRole();
        onMain(() -> channel.gameStarted());
    }

    public void roleUpgrade(int level) {
        gameInfo.setRoleLevel(level);
        reportRole();
        onMain(() -> channel.roleUpgrade());
    }

    /**
     * Sends the full current server and role snapshot as the POST body of a userServer save.
     */
    private void reportRole() {
        try {
            JSONObject record = new JSONObject();
            record.put("server_id", gameInfo.getServerId());
            record.put("server_name", gameInfo.getServerName());
            record.put("role_id", gameInfo.getRoleId());
            record.put("role_name", gameInfo.getRoleName());
            record.put("role_level", gameInfo.getRoleLevel());
            record.put("party_name", gameInfo.getPartyName());
            record.put("balance", gameInfo.getBalance());
            record.put("vip", gameInfo.getVip());
            record.put("role_ctime", gameInfo.getRoleCreateTime());
            callFunctionBaas(1, USER_SERVER, TAG_USER_SERVER, true, null, record, false);
        } catch (JSONException e) {
            PlatformLog.e(TAG, "reportRole: " + e);
        }
    }

    /**
     * 先在平台服务器下单，拿到平台订单号后交给渠道支付。
     */
    public void pay(final Goods goods) {
        // Order fields combine the user from GameInfo, the channel and device from config, and the
        // goods; the reply is handled on the main thread.
        JSONObject order = new JSONObject();
        try {
            order.put("user_id", gameInfo.getUserId());
            order.put("oid", gameInfo.getChannelOid());
            order.put("token", gameInfo.getToken());
            order.put("channel_id", config.channelId());
            order.put("device_id", config.deviceId());
            order.put("goods_id", goods.getGoodsId());
            order.put("goods_register_id", goods.getGoodsRegisterId());
            order.put("goods_name", goods.getGoodsName());
            order.put("goods_price", goods.getGoodsPrice());
            order.put("goods_number", goods.getGoodsNumber());
            order.put("total_price", goods.getTotalPrice());
            order.put("type", goods.getType());
            order.put("role_id", goods.getRoleId());
            order.put("role_name", goods.getRoleName());
            order.put("server_id", goods.getServerIdStr());
            order.put("server_name", goods.getServerName());
            order.put("push_info", goods.getPushInfo());
        } catch (JSONException e) {
            PlatformLog.e(TAG, "pay: " + e);
        }
        request("POST", ORDER_CREATE, null, order, reply -> {
            // optInt gives 0 for a missing state_code, so such replies count as failure, just like
            // the local -1 on network errors.
            if (reply.optInt("state_code") == STATE_OK) {
                // A reply without data.order_id throws JSONException, which request logs; in that
                // case neither pay nor payFailed is called.
                String orderId = reply.getJSONObject("data").getString("order_id");
                PlatformLog.i(TAG, "platform order " + orderId);
                // Recorded before the channel pays, so paySuccess and replaceOrder can match the
                // order by id.
                pendingOrders.put(orderId, goods);
                channel.pay(orderId, goods);
            } else {
                PlatformLog.e(TAG, "platform order failed: " + reply);
                // No platform order exists yet, so the order id is empty; payFailed only logs.
                handle.payFailed("", goods);
            }
        });
    }

    /**
     * 补单：向平台服务器补查本次已下单、还没有支付成功结果的订单，已支付的按支付成功交给游戏。
     */
    public void replaceOrder() {
        List<String> orderIds;
        // Keys are copied under the map's lock, because iterating a synchronizedMap view needs
        // manual synchronisation while callbacks may remove entries.
        synchronized (pendingOrders) {
            orderIds = new ArrayList<>(pendingOrders.keySet());
        }
        for (final String orderId : orderIds) {
            JSONObject query = new JSONObject();
            try {
                query.put("order_id", orderId);
            } catch (JSONException e) {
                PlatformLog.e(TAG, "replaceOrder: " + e);
            }
            // Sends one GET per pending order; the single worker runs them in the order listed.
            request("GET", ORDER_QUERY, query, null, reply -> {
                // Success requires state_code 200 and data.paid true; a missing paid reads as
                // false.
                if (reply.optInt("state_code") == STATE_OK && reply.getJSONObject("data").optBoolean("paid")) {
                    // Read again at reply time, because paySuccess removes delivered orders; an
                    // order already reported yields null and is not delivered twice.
                    Goods goods = pendingOrders.get(orderId);
                    if (goods != null) {
                        handle.paySuccess(orderId, goods);
                    }
                }
            });
        }
    }

    /**
     * 商品列表：平台服务器的商品转成旧格式交给游戏。
     */
    public void goodsData() {
        JSONObject query = new JSONObject();
        try {
            query.put("channel_id", config.channelId());
        } catch (JSONException e) {
            PlatformLog.e(TAG, "goodsData: " + e);
        }
        request("GET", GOODS_LIST, query, null, reply -> {
            if (reply.optInt("state_code") == STATE_OK) {
                // A data field that is not a JSON array throws JSONException, which request logs;
                // the game then receives nothing.
                SDKService.instance.onPaymentGoodInfoList(JsonToOldJson.toGoods(reply.getJSONArray("data")));
            } else {
                PlatformLog.e(TAG, "goods list failed: " + reply);
            }
        });
    }

    /**
     * 实名认证：游戏的 JSON（name、idCard）连同平台用户 id 交给平台服务器。
     */
    public void certificationInfo(String json) {
        JSONObject params;
        try {
            params = new JSONObject(json);
            // Overwrites any user_id the game supplied with the stored platform user id.
            params.put("user_id", gameInfo.getUserId());
        } catch (JSONException e) {
            PlatformLog.e(TAG, "certificationInfo: " + e);
            // Malformed game JSON fails locally with state_code -1 through the fail callback, and
            // no request is sent.
            SDKService.instance.onCertificationsFailCallback(failure(STATE_NET_ERROR, "param error: " + e.getMessage()).toString());
            return;
        }
        request("POST", CERTIFICATION, null, params, reply -> {
            if (reply.optInt("state_code") == STATE_OK) {
                // The game receives the whole server reply as text in either case.
                SDKService.instance.onCertificationsSucCallback(reply.toString());
            } else {
                SDKService.instance.onCertificationsFailCallback(reply.toString());
            }
        });
    }

    /**
     * 游戏的扩展调用 {"type":..., "data":{...}} 转给渠道。
     */
    public void channelExtend(String channelId, String json) {
        try {
            JSONObject extend = new JSONObject(json);
            HashMap<String, Object> data = new HashMap<>();
            // data is optional; without it the channel gets an empty map. Values are copied as
            // parsed, so nested objects stay JSONObject.
            JSONObject dataJson = extend.optJSONObject("data");
            if (dataJson != null) {
                Iterator<String> keys = dataJson.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    data.put(key, dataJson.get(key));
                }
            }
            PlatformLog.i(TAG, "channelExtend " + channelId + ": " + json);
            // type is required: a missing type throws, is logged, and the channel is not called.
            // channelId is used only in the log.
            channel.channelExtend(extend.getString("type"), data);
        } catch (JSONException e) {
            PlatformLog.e(TAG, "channelExtend: " + e);
        }
    }

    /**
     * 游戏事件（埋点）上报平台服务器。
     */
    public void gameEvent(String action) {
        JSONObject event = new JSONObject();
        try {
            event.put("action", action);
            event.put("user_id", gameInfo.getUserId());
            event.put("channel_id", config.channelId());
            event.put("device_id", config.deviceId());
            event.put("server_id", gameInfo.getServerId());
            event.put("role_id", gameInfo.getRoleId());
        } catch (JSONException e) {
            PlatformLog.e(TAG, "gameEvent: " + e);
        }
        request("POST", GAME_EVENT, null, event, reply -> {
            PlatformLog.i(TAG, "game event " + action + ": " + reply);
            // Every event reply is checked for an anti-addiction limit, including local -1
            // failures, which carry none.
            showLimit(reply);
        });
    }

    /**
     * 平台服务器的应答带防沉迷限制 limit（title、message、type、modal、url、limit_type）时，在游戏界面弹出防沉迷框。
     */
    private void showLimit(JSONObject reply) {
        JSONObject limit = reply.optJSONObject("limit");
        Activity activity = channel.getActivity();
        // Skips the dialog when there is no limit object or no Activity still alive.
        if (limit == null || activity == null || activity.isFinishing()) {
            return;
        }
        // Missing fields use opt defaults: an empty string for text fields and 0 for numbers.
        LimitDialog.showLimitDialog(activity, limit.optString("title"), limit.optString("message"), limit.optInt("type"),
                limit.optInt("modal"), limit.optString("url"), limit.optString("limit_type"));
    }

    /**
     * 平台服务器的数据类接口（如 /v1/classes/userServer）。
     *
     * @param method   0 查询（GET），1 保存（POST）
     * @param path     接口路径
     * @param tag      结果交给游戏时的回调（SERVERLIST：最近登录的区服）
     * @param withUser 是否带上当前平台用户 id（user_id）
     * @param query    查询条件，放在地址中；可为 null
     * @param body     保存的数据（POST 的 JSON）；可为 null
     * @param toGame   结果是否交给游戏
     */
    public void callFunctionBaas(int method, String path, final String tag, boolean withUser, JSONObject query, JSONObject body, final boolean toGame) {
        // Builds a new query so the caller's object is not modified. Example: query {"a":1} with
        // withUser gives ?a=1&user_id=u1.
        JSONObject fullQuery = new JSONObject();
        try {
            if (query != null) {
                Iterator<String> keys = query.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    fullQuery.put(key, query.get(key));
                }
            }
            if (withUser) {
                fullQuery.put("user_id", gameInfo.getUserId());
            }
        } catch (JSONException e) {
            PlatformLog.e(TAG, "callFunctionBaas: " + e);
        }
        // GET sends no body; POST sends the given body, or {} when it is null, so a POST always
        // has a JSON body.
        request(method == 0 ? "GET" : "POST", path, fullQuery, method == 0 ? null : (body != null ? body : new JSONObject()), reply -> {
            PlatformLog.i(TAG, tag + ": " + reply);
            if (toGame) {
                // 游戏收到的是 {"tag":tag, "data":平台服务器的应答}
                JSONObject result = new JSONObject();
                // data holds the reply as a string, not a nested object, e.g.
                // {"tag":"SERVERLIST","data":"{\"state_code\":200,...}"}.
                result.put("tag", tag);
                result.put("data", reply.toString());
                // Only SERVERLIST reaches the game; any other tag with toGame true is logged
                // instead.
                if (TAG_SERVER_LIST.equals(tag)) {
                    SDKService.instance.onRequestRecentServerWithRole(result.toString());
                } else {
                    PlatformLog.e(TAG, "no game callback for " + tag);
                }
            }
        });
    }

    // ---------------------------------------------------------------- Activity 生命周期

    public void onCreate(Bundle savedInstanceState) {
        // Like every lifecycle forward below, this needs the channel created in onAppCreate.
        channel.dispatchCreate(savedInstanceState);
    }

    public void onStart() {
        channel.onStart();
    }

    public void onRestart() {
        channel.onRestart();
    }

    public void onResume() {
        channel.onResume();
    }

    public void onPause() {
        channel.onPause();
    }

    public void onStop() {
        channel.onStop();
    }

    public void onDestroy() {
        channel.onDestroy();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        channel.onActivityResult(requestCode, resultCode, data);
    }

    public void onNewIntent(Intent intent) {
        channel.onNewIntent(intent);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        channel.onConfigurationChanged(newConfig);
    }

    public void onSaveInstanceState(Bundle outState) {
        channel.onSaveInstanceState(outState);
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        channel.onRestoreInstanceState(savedInstanceState);
    }

    // ---------------------------------------------------------------- 渠道结果

    /**
     * 渠道的结果经这里交给游戏（SDKService）。
     */
    private class Handle implements ChannelHandle {

        @Override
        public void initSuccess() {
            // The game receives an empty string as the payload.
            SDKService.instance.onSDKInitSuccessCallback("");
        }

        @Override
        public void initFailed() {
            SDKService.instance.onSDKInitFailCallback("");
        }

        /**
         * 渠道的登录串到平台服务器验证，应答转成旧格式交给游戏。
         */
        @Override
        public void loginSuccess(Bundle bundle) {
            JSONObject params = new JSONObject();
            try {
                // Copies only String values: getString returns null for other types, and putting
                // null removes the key, so such entries are dropped.
                for (String key : bundle.keySet()) {
                    params.put(key, bundle.getString(key));
                }
            } catch (JSONException e) {
                PlatformLog.e(TAG, "loginSuccess: " + e);
            }
            // Kept so that a reply without data can still carry the channel id and opcode back to
            // the game.
            final String channelId = bundle.getString("channel_id");
            final String opcode = bundle.getString("opcode");
            request("POST", TOKEN_VERIFY, null, params, reply -> {
                // Replies without data, such as a local -1 failure, receive placeholder data with
                // an empty validateInfo, so the converter always finds that field.
                if (!reply.has("data")) {
                    reply.put("data", verifyData(channelId, opcode));
                }
                SDKService.instance.onLogin(JsonToOldJson.toTokenVerify(reply.toString()));
                // The login result goes to the game before any limit dialog is shown.
                showLimit(reply);
            });
        }

        @Override
        public void loginFailed() {
            try {
                // Builds the same shape as a failed server reply, using the configured channel id
                // and an empty opcode.
                JSONObject reply = failure(STATE_NET_ERROR, "login failed");
                reply.put("data", verifyData(config.channelId(), ""));
                SDKService.instance.onLogin(JsonToOldJson.toTokenVerify(reply.toString()));
            } catch (JSONException e) {
                PlatformLog.e(TAG, "loginFailed: " + e);
            }
        }

        @Override
        public void logout() {
            // The user is cleared before the game hears about logout, so any later request carries
            // no old user.
            gameInfo.clearUser();
            SDKService.instance.onLogout("");
        }

        @Override
        public void paySuccess(String orderId, Goods goods) {
            // Removal stops replaceOrder from reporting this order a second time.
            pendingOrders.remove(orderId);
            // Status 1 marks success in the payResult JSON.
            SDKService.instance.onPay(payResult(orderId, goods, 1));
        }

        @Override
        public void payFailed(String orderId, Goods goods) {
            // 游戏没有支付失败的回调（onPay 只回支付成功），失败只记日志
            PlatformLog.e(TAG, "pay failed: " + payResult(orderId, goods, 0));
        }

        @Override
        public void exitShowGameDialog() {
            // Dialog building needs the main thread and a live Activity; otherwise nothing is
            // shown.
            onMain(() -> {
                Activity activity = channel.getActivity();
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                new AlertDialog.Builder(activity)
                        .setTitle("退出游戏")
                        .setMessage("确定要退出游戏吗？")
                        .setPositiveButton("确定", (dialog, which) -> exitGame())
                        .setNegativeButton("取消", null)
                        .create()
                        .show();
            });
        }

        @Override
        public void exitGame() {
            // The game is told first; the Activity is finished afterwards on the main thread.
            SDKService.instance.onExit("");
            onMain(() -> {
                Activity activity = channel.getActivity();
                if (activity != null) {
                    activity.finish();
                }
            });
        }
    }

    /**
     * Null inputs become empty strings, so every field is always present.
     */
    private static JSONObject verifyData(String channelId, String opcode) throws JSONException {
        JSONObject data = new JSONObject();
        data.put("validateInfo", "");
        data.put("channel_id", channelId == null ? "" : channelId);
        data.put("opcode", opcode == null ? "" : opcode);
        return data;
    }

    /**
     * Status 1 is used for success and 0 for failure in this class.
     */
    private static JSONObject payResult(String orderId, Goods goods, int status) {
        JSONObject json = new JSONObject();
        try {
            json.put("order_id", orderId);
            json.put("goods_id", goods.getGoodsId());
            json.put("status", status);
        } catch (JSONException e) {
            PlatformLog.e(TAG, "payResult: " + e);
        }
        return json;
    }

    /**
     * Same shape as server replies, so callers test state_code the same way for both.
     */
    private static JSONObject failure(int stateCode, String message) {
        JSONObject json = new JSONObject();
        try {
            json.put("state_code", stateCode);
            json.put("message", message);
        } catch (JSONException e) {
            PlatformLog.e(TAG, "failure: " + e);
        }
        return json;
    }

    // ---------------------------------------------------------------- 平台服务器

    /** 平台服务器的应答（失败时为本地给出的 {"state_code":-1,"message":...}），在主线程处理 */
    private interface Reply {
        void onReply(JSONObject reply) throws JSONException;
    }

    /**
     * 后台线程请求平台服务器（地址经 DalriTorConstantHost.host 可指向本机的替身服务器），结果回到主线程。
     */
    private void request(final String method, final String path, final JSONObject query, final JSONObject body, final Reply reply) {
        // The URL, including its query string, is built on the caller's thread; config must
        // already be loaded.
        final String url = DalriTorConstantHost.host(config.getServerUrl()) + path + queryString(query);
        executor.execute(() -> {
            JSONObject result;
            try {
                // Any exception, including a non-200 status or a body that is not JSON, becomes a
                // -1 failure, so every request produces exactly one reply.
                result = new JSONObject(http(method, url, body));
            } catch (Exception e) {
                PlatformLog.e(TAG, method + " " + url + " failed: " + e);
                // A null exception message becomes the text "null".
                result = failure(STATE_NET_ERROR, String.valueOf(e.getMessage()));
            }
            final JSONObject answer = result;
            // Replies are processed on the main thread; a JSONException thrown by the handler is
            // logged together with the raw answer.
            new Handler(Looper.getMainLooper()).post(() -> {
                try {
                    reply.onReply(answer);
                } catch (JSONException e) {
                    PlatformLog.e(TAG, path + " reply error: " + e + " " + answer);
                }
            });
        });
    }

    private static String queryString(JSONObject query) {
        // A null or empty query adds nothing to the URL.
        if (query == null || query.length() == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        Iterator<String> keys = query.keys();
        try {
            while (keys.hasNext()) {
                String key = keys.next();
                // The first pair gets '?' and later pairs get '&', e.g.
                // {"channel_id":"7","user_id":"u 1"} becomes ?channel_id=7&user_id=u+1.
                sb.append(sb.length() == 0 ? '?' : '&');
                // optString turns non-string values into text, e.g. 5 becomes "5".
                sb.append(URLEncoder.encode(key, "UTF-8")).append('=')
                        .append(URLEncoder.encode(query.optString(key), "UTF-8"));
            }
        } catch (IOException e) {
            PlatformLog.e(TAG, "queryString: " + e);
        }
        return sb.toString();
    }

    private static String http(String method, String url, JSONObject body) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setRequestMethod(method);
            // Connect and read each time out after 10 seconds.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            // Output is enabled only when there is a body; GET requests pass null and send none.
            if (body != null) {
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(body.toString().getBytes(StandardCharsets.UTF_8));
                }
            }
            int code = conn.getResponseCode();
            // Only status 200 is accepted; any other code, including 201, throws and becomes a -1
            // failure.
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code);
            }
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                // read returns -1 at end of stream, which ends the loop.
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
                return new String(out.toByteArray(), StandardCharsets.UTF_8);
            }
        } finally {
            // The connection is released in finally, even when an exception is thrown.
            conn.disconnect();
        }
    }

    private static void onMain(Runnable runnable) {
        // Already on the main thread, the runnable runs at once; otherwise it is posted to the
        // main Looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}
