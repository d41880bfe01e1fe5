// Stand-in for the SDK's servers (user, game and pay centres, ad report, protocol pages, APK download): part of StandInServer.
package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The stand-in server's endpoints of the sdk part (see StandInServer), with their data from sdk.json
 * beside it. Replies use the envelope {code, msg, data}; code 1000 is success.
 * <p>
 * User centre (token header = a session of server.sessions; passwords arrive as md5):
 * <ul>
 * <li>/v2/login/smscode {phone, type} sends a code (printed to stdout, kept in {@link #smsCodes}) for
 * the purpose type: login, code, passwd, bind, unbind.</li>
 * <li>/v1/login/verifycode {phone, code, type} checks a code without using it up; the final request
 * of each flow (login, bind, reset) uses it up.</li>
 * <li>Sign-ins answer the user (see {@link #user}) with a new token: login/phonelogin {phone, code}
 * (makes the phone's account on first use), login/phonepasswdlogin {phone, password},
 * login/accountlogin {uname, password}, login/nlogin {access_token, operator_type} (the one-click
 * token "standin-oauth:&lt;number&gt;"), login/identifyReg {uname, password, card_name, card_num},
 * login/register {uname, password}, login/visitor (one visitor account per deviceid header).</li>
 * <li>login/checkname {uname}: success when the name is free, 1011 when taken. login/userphone
 * {uname} -> {phone, secure_phone}. login/findaccount {phone, code(code)} -> [{name, user_id,
 * last_login_time}] of the named accounts with that secure phone (the time as the row shows it:
 * "yyyy-MM-dd HH:mm", or 从未登录). login/resetpwd {phone, password,
 * code, phone_type (1 bound phone, code passwd; 2 secure phone, code code), uname}.</li>
 * <li>Signed in: auth/userinfo -> the user; auth/logout; auth/verifytoken; auth/identify {card_name,
 * card_num}; login/phonereg {phone, password} sets the phone password; auth/bindtel {phone, code}
 * (1007 "手机号码已被使用" when another account has that phone); auth/securephone {phone, code};
 * auth/changetel {phone, unbind_code, code}; auth/changesecurephone {phone, code, unbind_code};
 * auth/resetpwdbytel {phone_type, code(passwd), password}; auth/resetphonepasswd {password,
 * code(passwd)}; auth/visitorBind and auth/phonebindaccount {uname, password}.</li>
 * </ul>
 * Game centre and pay centre (signed, see StandInServer.signatureValid; the user by the parameter
 * token): sdk/getLoginConfig, sdk/getTurnop, sdk/userBind {token, switch_token}, sdk/vip,
 * sdk/activity, sdk/messages, sdk/read_msg and sdk/delete_msg {id}, sdk/game_pays; order/pay
 * {order_id, pay_channel, pay_child_channel, ...} -> {order, params} for an order of server.orders;
 * order/sdk/query {order_id}: 1000 only when the order's "paid" is true.
 * <p>
 * Also: the ad report /v1/api/sdknotify/csj_platform (kept in {@link #adReports}), the protocol pages
 * /user/protocol.html, /user/policy.html, /user/sdk.html, the APK /download/game.apk, and for the
 * payment screens the page /pay/standin.html and the image /images/standin.png.
 * <p>
 * The settings and records are public so a test can read or change them; each new server resets them.
 */
public final class SdkEndpoints {
    /** Whether getTurnop asks the player to switch to the other client, and whether it must. */
    public static volatile boolean turnopStatus;
    public static volatile boolean turnopMandatory;
    /** The pay channels sdk/game_pays answers (from sdk.json; "{host}" names this server). */
    public static volatile JSONArray payChannels;
    /** What getLoginConfig answers: {login_type[], register_type[]}, from sdk.json unless a test sets it. */
    public static volatile JSONObject loginConfig;
    /** SMS codes sent, by phone + ":" + type. */
    public static final Map<String, String> smsCodes = Collections.synchronizedMap(new HashMap<>());
    /** The ad reports received. */
    public static final List<JSONObject> adReports = Collections.synchronizedList(new ArrayList<>());

    private static final String[] SMS_TYPES = {"login", "code", "passwd", "bind", "unbind"};
    private static final String OAUTH_PREFIX = "standin-oauth:";

    private final StandInServer server;
    private final JSONObject data = StandInServer.data("sdk.json");
    /** Each user's messages (user_id to its copies of the data file's messages). */
    private final Map<String, List<JSONObject>> messages = Collections.synchronizedMap(new HashMap<>());
    /** Switch-client bindings: user_id to the user_id of the account bound in the other client. */
    private final Map<String, String> switchBindings = Collections.synchronizedMap(new HashMap<>());
    private final AtomicLong userSeq = new AtomicLong(10000000);
    private final SecureRandom random = new SecureRandom();

    private SdkEndpoints(StandInServer server) {
        this.server = server;
    }

    static void register(StandInServer server) {
        try {
            new SdkEndpoints(server).routes();
        } catch (Exception e) {
            throw new IllegalStateException("sdk endpoints", e);
        }
    }

    private void routes() throws Exception {
        JSONObject turnop = data.optJSONObject("turnop");
        turnopStatus = turnop != null && turnop.optBoolean("status");
        turnopMandatory = turnop != null && turnop.optBoolean("mandatory");
        payChannels = data.getJSONArray("pay_channels");
        loginConfig = data.getJSONObject("login_config");
        smsCodes.clear();
        adReports.clear();
        JSONArray preset = data.optJSONArray("accounts");
        for (int i = 0; preset != null && i < preset.length(); i++) {
            JSONObject from = preset.optJSONObject(i);
            JSONObject account = newAccount(from.optString("name"));
            Iterator<String> keys = from.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                account.put(key, from.get(key));
            }
            account.put("flag", !account.optString("name").isEmpty());
        }

        // 用户中心
        uc("/v2/login/smscode", this::smsCode);
        uc("/v1/login/verifycode", this::verifyCode);
        uc("/v1/login/phonelogin", this::phoneLogin);
        uc("/v1/login/phonepasswdlogin", this::phonePwdLogin);
        uc("/v1/login/accountlogin", this::accountLogin);
        uc("/v1/login/nlogin", this::oLogin);
        uc("/v1/login/identifyReg", this::identifyReg);
        uc("/v1/login/register", this::registerAccount);
        uc("/v1/login/visitor", this::visitor);
        uc("/v1/login/checkname", this::checkName);
        uc("/v1/login/userphone", this::userPhone);
        uc("/v1/login/findaccount", this::findAccount);
        uc("/v1/login/resetpwd", this::resetPwd);
        signedIn("/v1/login/phonereg", this::phoneReg);
        signedIn("/v1/auth/userinfo", (request, account) -> StandInServer.ok(user(account, token(request))));
        signedIn("/v1/auth/verifytoken", (request, account) -> StandInServer.ok(user(account, token(request))));
        signedIn("/v1/auth/logout", (request, account) -> {
            server.sessions.remove(token(request));
            return StandInServer.ok(new JSONObject());
        });
        signedIn("/v1/auth/identify", this::identify);
        signedIn("/v1/auth/bindtel", this::bindTel);
        signedIn("/v1/auth/securephone", this::securePhone);
        signedIn("/v1/auth/changetel", this::changeTel);
        signedIn("/v1/auth/changesecurephone", this::changeSecurePhone);
        signedIn("/v1/auth/resetpwdbytel", this::resetPwdByTel);
        signedIn("/v1/auth/resetphonepasswd", this::resetPhonePwd);
        signedIn("/v1/auth/visitorBind", this::visitorBind);
        signedIn("/v1/auth/phonebindaccount", this::phoneBindAccount);

        // 游戏中心
        signed("/v1/sdk/getLoginConfig", request -> StandInServer.ok(loginConfig));
        signed("/v1/sdk/activity", this::activity);
        signed("/v1/sdk/game_pays", request -> StandInServer.ok(new JSONArray(hosted(request, payChannels.toString()))));
        signedUser("/v1/sdk/getTurnop", this::turnop);
        signedUser("/v1/sdk/userBind", this::userBind);
        signedUser("/v1/sdk/vip", this::vip);
        signedUser("/v1/sdk/messages", this::messages);
        signedUser("/v1/sdk/read_msg", (request, account) -> changeMessage(request, account, false));
        signedUser("/v1/sdk/delete_msg", (request, account) -> changeMessage(request, account, true));

        // 支付中心
        signed("/v1/order/pay", this::payParams);
        signed("/v1/order/sdk/query", this::queryOrder);

        // 广告上报
        server.route("/v1/api/sdknotify/csj_platform", request -> {
            JSONObject report = request.json();
            adReports.add(report);
            System.out.println("[sdk] ad report: " + report);
            return StandInServer.Reply.json(StandInServer.ok(new JSONObject()));
        });

        // 协议页面、安装包、支付页
        JSONObject pages = data.getJSONObject("pages");
        server.route("/user/protocol.html", request -> StandInServer.Reply.html(pages.getString("protocol")));
        server.route("/user/policy.html", request -> StandInServer.Reply.html(pages.getString("policy")));
        server.route("/user/sdk.html", request -> StandInServer.Reply.html(pages.getString("sdk")));
        byte[] apk = Base64.getDecoder().decode(data.getString("download_apk_base64"));
        server.route("/download/game.apk", request -> StandInServer.Reply.of("application/vnd.android.package-archive", apk));
        server.route("/pay/standin.html", request -> StandInServer.Reply.html(
                "<html><head><meta charset=\"utf-8\"><title>支付</title></head><body><h3>订单 "
                        + request.param("order_id") + "</h3><p>这是测试支付页，不会真实扣款，订单保持未支付。</p></body></html>"));
        byte[] image = Base64.getDecoder().decode(data.getString("image_png_base64"));
        server.route("/images/standin.png", request -> StandInServer.Reply.of("image/png", image));
    }

    /* ------------------------------------------------------------------ user centre */

    private JSONObject smsCode(StandInServer.Request request) throws Exception {
        String phone = request.param("phone");
        String type = request.param("type");
        if (!isPhone(phone)) {
            return StandInServer.error(1002, "手机号格式不正确");
        }
        boolean known = false;
        for (String t : SMS_TYPES) {
            known |= t.equals(type);
        }
        if (!known) {
            return StandInServer.error(1002, "验证码类型错误");
        }
        String code = String.format(Locale.US, "%06d", random.nextInt(1000000));
        smsCodes.put(phone + ":" + type, code);
        System.out.println("[sdk] SMS to " + phone + " (" + type + "): " + code);
        return StandInServer.ok(new JSONObject());
    }

    private JSONObject verifyCode(StandInServer.Request request) {
        if (!codeValid(request.param("phone"), request.param("type"), request.param("code"))) {
            return codeError();
        }
        return StandInServer.ok(new JSONObject());
    }

    private JSONObject phoneLogin(StandInServer.Request request) throws Exception {
        String phone = request.param("phone");
        if (!useCode(phone, "login", request.param("code"))) {
            return codeError();
        }
        return signIn(phoneAccount(phone));
    }

    private JSONObject phonePwdLogin(StandInServer.Request request) throws Exception {
        JSONObject account = find("phone", request.param("phone"));
        String password = request.param("password");
        if (account == null || password.isEmpty() || !password.equalsIgnoreCase(account.optString("phone_passwd"))) {
            return StandInServer.error(1005, "手机号或密码错误");
        }
        return signIn(account);
    }

    private JSONObject accountLogin(StandInServer.Request request) throws Exception {
        JSONObject account = find("name", request.param("uname"));
        String password = request.param("password");
        if (account == null || password.isEmpty() || !password.equalsIgnoreCase(account.optString("password"))) {
            return StandInServer.error(1005, "账号或密码错误");
        }
        return signIn(account);
    }

    /**
     * The one-click token names the number (the carrier's answer in real life).
     */
    private JSONObject oLogin(StandInServer.Request request) throws Exception {
        String token = request.param("access_token");
        String digits = token.startsWith(OAUTH_PREFIX) ? token.substring(OAUTH_PREFIX.length()).replaceAll("\\D", "") : "";
        String phone = digits.length() >= 11 ? digits.substring(digits.length() - 11) : "";
        if (!isPhone(phone)) {
            return StandInServer.error(1009, "一键登录失败");
        }
        return signIn(phoneAccount(phone));
    }

    private JSONObject identifyReg(StandInServer.Request request) throws Exception {
        String name = request.param("uname");
        JSONObject error = newNameError(name, request.param("password"));
        if (error != null) {
            return error;
        }
        if (!isIdCard(request.param("card_num")) || request.param("card_name").isEmpty()) {
            return StandInServer.error(1002, "实名信息不正确");
        }
        JSONObject account = newAccount(name);
        account.put("password", request.param("password"));
        account.put("identify", 1);
        account.put("card_name", request.param("card_name"));
        account.put("card_num", request.param("card_num"));
        return signIn(account);
    }

    private JSONObject registerAccount(StandInServer.Request request) throws Exception {
        String name = request.param("uname");
        JSONObject error = newNameError(name, request.param("password"));
        if (error != null) {
            return error;
        }
        JSONObject account = newAccount(name);
        account.put("password", request.param("password"));
        return signIn(account);
    }

    private JSONObject visitor(StandInServer.Request request) throws Exception {
        String device = request.header("deviceid");
        JSONObject account = device.isEmpty() ? null : find("device_id", device);
        if (account == null || !account.optBoolean("visitor")) {
            account = newAccount("");
            account.put("visitor", true);
            account.put("device_id", device);
        }
        return signIn(account);
    }

    private JSONObject checkName(StandInServer.Request request) {
        String name = request.param("uname");
        if (name.isEmpty()) {
            return StandInServer.error(1002, "账号不能为空");
        }
        if (find("name", name) != null) {
            return StandInServer.error(1011, "账号已存在");
        }
        return StandInServer.ok(new JSONObject());
    }

    private JSONObject userPhone(StandInServer.Request request) throws Exception {
        JSONObject account = find("name", request.param("uname"));
        if (account == null) {
            return StandInServer.error(1008, "账号不存在");
        }
        JSONObject reply = new JSONObject();
        reply.put("phone", account.optString("phone"));
        reply.put("secure_phone", account.optString("secure_phone"));
        return StandInServer.ok(reply);
    }

    private JSONObject findAccount(StandInServer.Request request) throws Exception {
        String phone = request.param("phone");
        if (!codeValid(phone, "code", request.param("code"))) {
            return codeError();
        }
        JSONArray list = new JSONArray();
        synchronized (server.accounts) {
            for (JSONObject account : server.accounts.values()) {
                if (phone.equals(account.optString("secure_phone")) && !account.optString("name").isEmpty()) {
                    JSONObject item = new JSONObject();
                    item.put("name", account.optString("name"));
                    item.put("user_id", account.optString("user_id"));
                    long time = account.optLong("last_login_time");
                    item.put("last_login_time", time == 0 ? "从未登录"
                            : new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(new Date(time * 1000)));
                    list.put(item);
                }
            }
        }
        return StandInServer.ok(list);
    }

    private JSONObject resetPwd(StandInServer.Request request) throws Exception {
        String phone = request.param("phone");
        boolean boundPhone = "1".equals(request.param("phone_type"));
        JSONObject account = find("name", request.param("uname"));
        if (account == null) {
            return StandInServer.error(1008, "账号不存在");
        }
        if (!phone.equals(account.optString(boundPhone ? "phone" : "secure_phone"))) {
            return StandInServer.error(1006, "手机号与账号不匹配");
        }
        if (!useCode(phone, boundPhone ? "passwd" : "code", request.param("code"))) {
            return codeError();
        }
        return setPassword(account, "password", request.param("password"));
    }

    private JSONObject phoneReg(StandInServer.Request request, JSONObject account) throws Exception {
        if (!request.param("phone").equals(account.optString("phone"))) {
            return StandInServer.error(1006, "手机号与账号不匹配");
        }
        return setPassword(account, "phone_passwd", request.param("password"));
    }

    private JSONObject identify(StandInServer.Request request, JSONObject account) throws Exception {
        if (request.param("card_name").isEmpty() || !isIdCard(request.param("card_num"))) {
            return StandInServer.error(1002, "实名信息不正确");
        }
        account.put("identify", 1);
        account.put("card_name", request.param("card_name"));
        account.put("card_num", request.param("card_num"));
        return StandInServer.ok(new JSONObject());
    }

    private JSONObject bindTel(StandInServer.Request request, JSONObject account) throws Exception {
        String phone = request.param("phone");
        if (!codeValid(phone, "bind", request.param("code"))) {
            return codeError();
        }
        if (phoneTaken(phone, account)) {
            return StandInServer.error(1007, "手机号码已被使用");
        }
        useCode(phone, "bind", request.param("code"));
        account.put("phone", phone);
        return StandInServer.ok(new JSONObject());
    }

    private JSONObject securePhone(StandInServer.Request request, JSONObject account) throws Exception {
        String phone = request.param("phone");
        if (!useCode(phone, "bind", request.param("code"))) {
            return codeError();
        }
        account.put("secure_phone", phone);
        return StandInServer.ok(new JSONObject());
    }

    private JSONObject changeTel(StandInServer.Request request, JSONObject account) throws Exception {
        return changePhone(request, account, "phone");
    }

    private JSONObject changeSecurePhone(StandInServer.Request request, JSONObject account) throws Exception {
        return changePhone(request, account, "secure_phone");
    }

    /**
     * The old phone's unbind code and the new phone's bind code; a bound phone must be free.
     */
    private JSONObject changePhone(StandInServer.Request request, JSONObject account, String key) throws Exception {
        String old = account.optString(key);
        String phone = request.param("phone");
        if (old.isEmpty()) {
            return StandInServer.error(1012, "尚未绑定手机");
        }
        if (!codeValid(old, "unbind", request.param("unbind_code")) || !codeValid(phone, "bind", request.param("code"))) {
            return codeError();
        }
        if ("phone".equals(key) && phoneTaken(phone, account)) {
            return StandInServer.error(1007, "手机号码已被使用");
        }
        useCode(old, "unbind", request.param("unbind_code"));
        useCode(phone, "bind", request.param("code"));
        account.put(key, phone);
        return StandInServer.ok(new JSONObject());
    }

    private JSONObject resetPwdByTel(StandInServer.Request request, JSONObject account) throws Exception {
        String phone = account.optString("1".equals(request.param("phone_type")) ? "phone" : "secure_phone");
        if (phone.isEmpty() || !useCode(phone, "passwd", request.param("code"))) {
            return codeError();
        }
        return setPassword(account, "password", request.param("password"));
    }

    private JSONObject resetPhonePwd(StandInServer.Request request, JSONObject account) throws Exception {
        String phone = account.optString("phone");
        if (phone.isEmpty() || !useCode(phone, "passwd", request.param("code"))) {
            return codeError();
        }
        return setPassword(account, "phone_passwd", request.param("password"));
    }

    private JSONObject visitorBind(StandInServer.Request request, JSONObject account) throws Exception {
        if (!account.optBoolean("visitor")) {
            return StandInServer.error(1006, "当前账号不是游客");
        }
        JSONObject result = bindName(request, account);
        account.put("visitor", !account.optBoolean("flag"));
        return result;
    }

    private JSONObject phoneBindAccount(StandInServer.Request request, JSONObject account) throws Exception {
        return bindName(request, account);
    }

    private JSONObject bindName(StandInServer.Request request, JSONObject account) throws Exception {
        if (account.optBoolean("flag")) {
            return StandInServer.error(1006, "已绑定账号");
        }
        String name = request.param("uname");
        JSONObject error = newNameError(name, request.param("password"));
        if (error != null) {
            return error;
        }
        account.put("name", name);
        account.put("password", request.param("password"));
        account.put("flag", true);
        return StandInServer.ok(new JSONObject());
    }

    /* ------------------------------------------------------------------ game centre */

    private JSONObject activity(StandInServer.Request request) throws Exception {
        JSONArray list = new JSONArray(hosted(request, data.getJSONArray("activities").toString()));
        for (int i = 0; i < list.length(); i++) {
            list.getJSONObject(i).put("game", request.param("game"));
            list.getJSONObject(i).put("platform", request.param("platform"));
        }
        return StandInServer.ok(new JSONObject().put("activities", list));
    }

    private JSONObject turnop(StandInServer.Request request, JSONObject account) throws Exception {
        JSONObject reply = new JSONObject();
        reply.put("status", turnopStatus);
        reply.put("is_bind", switchBindings.containsKey(account.optString("user_id")));
        reply.put("mandatory", turnopMandatory);
        reply.put("page_url", "http://" + request.header("Host") + "/download/game.apk");
        return StandInServer.ok(reply);
    }

    /**
     * Binds the player to the account signed in for the other client (switch_token).
     */
    private JSONObject userBind(StandInServer.Request request, JSONObject account) throws Exception {
        JSONObject other = session(request.param("switch_token"));
        if (other == null) {
            return StandInServer.error(1004, "切换账号未登录");
        }
        switchBindings.put(account.optString("user_id"), other.optString("user_id"));
        System.out.println("[sdk] user " + account.optString("user_id") + " bound to " + other.optString("user_id"));
        return StandInServer.ok(new JSONObject());
    }

    /**
     * amount: what the account paid (its paid orders, open_id = user_id), vip: the levels of
     * sdk.json reached.
     */
    private JSONObject vip(StandInServer.Request request, JSONObject account) throws Exception {
        String userId = account.optString("user_id");
        long amount = 0;
        synchronized (server.orders) {
            for (JSONObject order : server.orders.values()) {
                if (order.optBoolean("paid") && userId.equals(order.optString("open_id"))) {
                    amount += order.optLong("amount");
                }
            }
        }
        int vip = 0;
        JSONArray levels = data.getJSONArray("vip_levels");
        while (vip < levels.length() && amount >= levels.getLong(vip)) {
            vip++;
        }
        JSONObject reply = new JSONObject();
        reply.put("amount", amount);
        reply.put("vip", vip);
        reply.put("phone", account.optString("phone"));
        reply.put("account_id", userId);
        return StandInServer.ok(reply);
    }

    private JSONObject messages(StandInServer.Request request, JSONObject account) throws Exception {
        JSONArray list = new JSONArray();
        int unread = 0;
        for (JSONObject message : messagesOf(account)) {
            if (message.optInt("status") == 4) {
                continue;
            }
            list.put(message);
            if (message.optInt("status") == 1) {
                unread++;
            }
        }
        return StandInServer.ok(new JSONObject().put("messages", list).put("unread_count", unread));
    }

    /**
     * read_msg marks an unread message read (2); delete_msg marks it deleted (4), no longer listed.
     */
    private JSONObject changeMessage(StandInServer.Request request, JSONObject account, boolean delete) throws Exception {
        String id = request.param("id");
        for (JSONObject message : messagesOf(account)) {
            if (id.equals(message.optString("id")) && message.optInt("status") != 4) {
                if (delete) {
                    message.put("status", 4);
                } else if (message.optInt("status") == 1) {
                    message.put("status", 2);
                }
                return StandInServer.ok(new JSONObject());
            }
        }
        return StandInServer.error(1013, "消息不存在");
    }

    /* ------------------------------------------------------------------ pay centre */

    /**
     * Pay parameters for an order the game created (order/create), by the chosen channel: tn (the
     * payment order text, or for wap/v2 the address of the stand-in's payment page), post_str (for
     * the plugin), img_src (a QR image address, URL-encoded), referer. Nothing is paid.
     */
    private JSONObject payParams(StandInServer.Request request) throws Exception {
        String orderId = request.param("order_id");
        JSONObject order = server.orders.get(orderId);
        if (order == null) {
            return StandInServer.error(1014, "订单不存在");
        }
        String channel = request.param("pay_channel");
        String child = request.param("pay_child_channel");
        order.put("pay_channel", channel);
        order.put("pay_child_channel", child);
        String host = "http://" + request.header("Host");
        String page = host + "/pay/standin.html?order_id=" + orderId;
        String orderText = "order_id=" + orderId + "&amount=" + order.optString("amount") + "&channel=" + channel;
        JSONObject params = new JSONObject();
        params.put("tn", child.contains("wap") || channel.contains("v2") ? page : orderText);
        params.put("post_str", orderText);
        params.put("img_src", java.net.URLEncoder.encode(host + "/images/standin.png", "UTF-8"));
        params.put("referer", host);
        JSONObject orderInfo = new JSONObject();
        orderInfo.put("order_id", orderId);
        orderInfo.put("amount", order.opt("amount"));
        orderInfo.put("paid", order.optBoolean("paid"));
        System.out.println("[sdk] pay params for " + orderId + " (" + channel + "/" + child + ")");
        return StandInServer.ok(new JSONObject().put("order", orderInfo).put("params", params));
    }

    private JSONObject queryOrder(StandInServer.Request request) throws Exception {
        JSONObject order = server.orders.get(request.param("order_id"));
        if (order == null) {
            return StandInServer.error(1014, "订单不存在");
        }
        if (!order.optBoolean("paid")) {
            return StandInServer.error(1015, "订单未支付");
        }
        return StandInServer.ok(new JSONObject().put("order_id", order.optString("order_id")).put("paid", true));
    }

    /* ------------------------------------------------------------------ accounts */

    /**
     * The user as every sign-in and userinfo answers it.
     */
    private JSONObject user(JSONObject account, String token) throws Exception {
        JSONObject user = new JSONObject();
        user.put("token", token);
        user.put("user_id", account.optString("user_id"));
        user.put("name", account.optString("name"));
        user.put("phone", account.optString("phone"));
        user.put("secure_phone", account.optString("secure_phone"));
        user.put("identify", account.optInt("identify"));
        user.put("flag", account.optBoolean("flag"));
        user.put("phone_passwd_flag", !account.optString("phone_passwd").isEmpty());
        user.put("visitor", account.optBoolean("visitor"));
        user.put("card_name", account.optString("card_name"));
        user.put("card_num", account.optString("card_num"));
        return user;
    }

    private JSONObject signIn(JSONObject account) throws Exception {
        String token = UUID.randomUUID().toString().replace("-", "");
        account.put("last_login_time", System.currentTimeMillis() / 1000);
        server.sessions.put(token, account.optString("user_id"));
        System.out.println("[sdk] signed in " + account.optString("user_id") + " " + account.optString("name"));
        return StandInServer.ok(user(account, token));
    }

    /**
     * A new account, kept in server.accounts under its user_id.
     */
    private JSONObject newAccount(String name) throws Exception {
        String userId = String.valueOf(userSeq.incrementAndGet());
        JSONObject account = new JSONObject();
        account.put("user_id", userId);
        account.put("name", name);
        account.put("password", "");
        account.put("phone", "");
        account.put("secure_phone", "");
        account.put("phone_passwd", "");
        account.put("identify", 0);
        account.put("card_name", "");
        account.put("card_num", "");
        account.put("flag", !name.isEmpty());
        account.put("visitor", false);
        server.accounts.put(userId, account);
        return account;
    }

    /**
     * The account whose bound phone this is, made on its first sign-in.
     */
    private JSONObject phoneAccount(String phone) throws Exception {
        synchronized (server.accounts) {
            JSONObject account = find("phone", phone);
            if (account == null) {
                account = newAccount("");
                account.put("phone", phone);
            }
            return account;
        }
    }

    private JSONObject find(String key, String value) {
        if (value == null || value.isEmpty()) {
            return null;
        }
        synchronized (server.accounts) {
            for (JSONObject account : server.accounts.values()) {
                if (value.equals(account.optString(key))) {
                    return account;
                }
            }
        }
        return null;
    }

    private JSONObject session(String token) {
        String userId = token == null || token.isEmpty() ? null : server.sessions.get(token);
        return userId == null ? null : server.accounts.get(userId);
    }

    private boolean phoneTaken(String phone, JSONObject account) {
        JSONObject owner = find("phone", phone);
        return owner != null && owner != account;
    }

    private JSONObject newNameError(String name, String password) {
        if (name.isEmpty() || password.isEmpty()) {
            return StandInServer.error(1002, "账号或密码不能为空");
        }
        if (find("name", name) != null) {
            return StandInServer.error(1011, "账号已存在");
        }
        return null;
    }

    private JSONObject setPassword(JSONObject account, String key, String password) throws Exception {
        if (password.isEmpty()) {
            return StandInServer.error(1002, "密码不能为空");
        }
        account.put(key, password);
        return StandInServer.ok(new JSONObject());
    }

    private List<JSONObject> messagesOf(JSONObject account) throws Exception {
        synchronized (messages) {
            String userId = account.optString("user_id");
            List<JSONObject> list = messages.get(userId);
            if (list == null) {
                list = Collections.synchronizedList(new ArrayList<>());
                JSONArray template = data.getJSONArray("messages");
                for (int i = 0; i < template.length(); i++) {
                    JSONObject message = new JSONObject(template.getJSONObject(i).toString());
                    message.put("status", 1);
                    list.add(message);
                }
                messages.put(userId, list);
            }
            return list;
        }
    }

    /* ------------------------------------------------------------------ codes and checks */

    private static boolean codeValid(String phone, String type, String code) {
        return !code.isEmpty() && code.equals(smsCodes.get(phone + ":" + type));
    }

    /** Checks the code and uses it up. */
    private static boolean useCode(String phone, String type, String code) {
        synchronized (smsCodes) {
            if (!codeValid(phone, type, code)) {
                return false;
            }
            smsCodes.remove(phone + ":" + type);
            return true;
        }
    }

    private static JSONObject codeError() {
        return StandInServer.error(1003, "验证码错误");
    }

    private static boolean isPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    private static boolean isIdCard(String idCard) {
        return idCard != null && idCard.matches("\\d{17}[\\dXx]");
    }

    private static String token(StandInServer.Request request) {
        return request.header("token");
    }

    /** Strings of sdk.json may name this server as {host}. */
    private static String hosted(StandInServer.Request request, String text) {
        return text.replace("{host}", "http://" + request.header("Host"));
    }

    /* ------------------------------------------------------------------ routing */

    private interface Handler {
        JSONObject handle(StandInServer.Request request) throws Exception;
    }

    private interface UserHandler {
        JSONObject handle(StandInServer.Request request, JSONObject account) throws Exception;
    }

    /** A user-centre endpoint. */
    private void uc(String path, Handler handler) {
        server.route(path, request -> StandInServer.Reply.json(handler.handle(request)));
    }

    /** A user-centre endpoint for the signed-in user (token header). */
    private void signedIn(String path, UserHandler handler) {
        server.route(path, request -> {
            JSONObject account = session(token(request));
            if (account == null) {
                return StandInServer.Reply.json(StandInServer.error(1004, "登录已失效，请重新登录"));
            }
            return StandInServer.Reply.json(handler.handle(request, account));
        });
    }

    /** A game- or pay-centre endpoint: signed requests only. */
    private void signed(String path, Handler handler) {
        server.route(path, request -> {
            if (!server.signatureValid(request)) {
                System.out.println("[sdk] " + request.path + ": bad signature");
                return StandInServer.Reply.json(StandInServer.error(4001, "签名错误"));
            }
            return StandInServer.Reply.json(handler.handle(request));
        });
    }

    /** A signed endpoint for the user the parameter token names. */
    private void signedUser(String path, UserHandler handler) {
        signed(path, request -> {
            JSONObject account = session(request.param("token"));
            if (account == null) {
                return StandInServer.error(1004, "登录已失效，请重新登录");
            }
            return handler.handle(request, account);
        });
    }
}
