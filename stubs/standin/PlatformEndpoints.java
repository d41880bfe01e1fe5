// Stand-in for the platform's own server and the survey H5 page: part of StandInServer.
package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The stand-in server's endpoints of the platform part (see StandInServer): the platform's own server
 * (com.ixraro.mgp.sdk.platform.PlatformGame) and the survey H5 page (com.ixraro.mgp.sdk.zdc.CYMGZDCSDK).
 * Every platform reply is {"state_code":int,"message":String,"data":...}; state_code 200 is success.
 * Data (the goods list) comes from platform.json beside this class.
 * The anti-addiction limits are the stand-in's own rule (see limit): a user whose platform real name says under
 * 18 gets a loginLimit at each token verify and a timeLimit on each game event; an adult, or a user with no
 * real name on record, gets none.
 */
public final class PlatformEndpoints {

    static final int OK = 200;

    /** The platform server's path under the stand-in (the path of serverUrl in platform_channel.json). */
    private static final String PREFIX = "/mgp";

    private final StandInServer server;
    private final JSONObject data = StandInServer.data("platform.json");
    /** Verified platform users: user_id to what the verify answered. */
    private final Map<String, JSONObject> users = Collections.synchronizedMap(new HashMap<>());
    /** Servers each user entered, most recent last: user_id to (server_id to record). */
    private final Map<String, LinkedHashMap<String, JSONObject>> userServers = Collections.synchronizedMap(new HashMap<>());
    /** Users with a real name on record: user_id to adult (18 or older). */
    private final Map<String, Boolean> adults = Collections.synchronizedMap(new HashMap<>());
    /** Game events in arrival order (public so a test can read them). */
    public static final List<JSONObject> events = Collections.synchronizedList(new ArrayList<>());
    private final AtomicLong orderSeq = new AtomicLong();

    private PlatformEndpoints(StandInServer server) {
        this.server = server;
    }

    static void register(StandInServer server) {
        PlatformEndpoints p = new PlatformEndpoints(server);
        server.route(PREFIX + "/v1/user/verify", p::verify);
        server.route(PREFIX + "/v1/goods/list", p::goods);
        server.route(PREFIX + "/v1/order/create", p::createOrder);
        server.route(PREFIX + "/v1/order/query", p::queryOrder);
        server.route(PREFIX + "/v1/classes/userServer", p::userServer);
        server.route(PREFIX + "/v1/user/certification", p::certification);
        server.route(PREFIX + "/v1/event/report", p::event);
        server.route("/v1/zdc/h5", p::surveyPage);
    }

    static StandInServer.Reply reply(int code, String message, Object data) throws Exception {
        return reply(code, message, data, null);
    }

    /** A reply that carries the anti-addiction limit the platform shows, when limit is not null. */
    static StandInServer.Reply reply(int code, String message, Object data, JSONObject limit) throws Exception {
        JSONObject json = new JSONObject();
        json.put("state_code", code);
        json.put("message", message);
        json.put("data", data == null ? new JSONObject() : data);
        json.putOpt("limit", limit);
        return StandInServer.Reply.json(json);
    }

    /**
     * The anti-addiction limit of a user (the stand-in's rule): for a user whose real name says under 18,
     * {title, message, type, modal, url, limit_type}; else null.
     */
    private JSONObject limit(String userId, String limitType, int type, int modal, String message) throws Exception {
        if (!Boolean.FALSE.equals(adults.get(userId))) {
            return null;
        }
        return new JSONObject().put("title", "防沉迷提示").put("message", message).put("type", type)
                .put("modal", modal).put("url", "").put("limit_type", limitType);
    }

    /**
     * Token verify. data is the channel's login string {"platform":..,"channel_param":"{\"token\":..}",..}.
     * On the default channel the token must be a user-centre session (server.sessions, made by the SDK
     * endpoints) and the channel user (oid) is its account name; on the YUEYOU channel (platform "yueyou...")
     * the token comes from the channel SDK stand-in and any non-empty token is accepted, its oid being
     * "yy_" + token. Answer: data {validateInfo, channel_id, opcode}, validateInfo a JSON string
     * {user_id, oid, token, platform, channel_id}; user_id is platform + "_" + oid.
     */
    private StandInServer.Reply verify(StandInServer.Request request) throws Exception {
        String channelId = request.param("channel_id");
        String opcode = request.param("opcode");
        JSONObject fail = new JSONObject().put("validateInfo", "").put("channel_id", channelId).put("opcode", opcode);
        JSONObject login;
        String token;
        try {
            login = new JSONObject(request.param("data"));
            token = new JSONObject(login.optString("channel_param", "{}")).optString("token");
        } catch (Exception e) {
            return reply(400, "login data is not JSON", fail);
        }
        String platform = login.optString("platform").toLowerCase(Locale.ROOT);
        String oid;
        if (platform.startsWith("yueyou")) {
            if (token.isEmpty()) {
                return reply(401, "empty token", fail);
            }
            oid = "yy_" + token;
        } else {
            oid = server.sessions.get(token);
            if (token.isEmpty() || oid == null) {
                return reply(401, "token invalid", fail);
            }
        }
        String userId = (platform.isEmpty() ? "dalritor" : platform) + "_" + oid;
        JSONObject info = new JSONObject()
                .put("user_id", userId)
                .put("oid", oid)
                .put("token", token)
                .put("platform", platform)
                .put("channel_id", channelId);
        users.put(userId, info);
        return reply(OK, "success", new JSONObject()
                .put("validateInfo", info.toString())
                .put("channel_id", channelId)
                .put("opcode", opcode), limit(userId, "loginLimit", 2, 1, "未成年用户当前时段不能登录游戏"));
    }

    /** The goods of platform.json (snake_case keys, as JsonToOldJson.toGoods reads them). */
    private StandInServer.Reply goods(StandInServer.Request request) throws Exception {
        return reply(OK, "success", data.getJSONArray("goods"));
    }

    /**
     * Platform order for a verified user: kept in server.orders with "paid":false; answers {order_id}.
     */
    private StandInServer.Reply createOrder(StandInServer.Request request) throws Exception {
        String userId = request.param("user_id");
        if (!users.containsKey(userId)) {
            return reply(401, "user not verified", null);
        }
        if (request.param("goods_register_id").isEmpty()) {
            return reply(400, "goods_register_id missing", null);
        }
        String orderId = "PO" + System.currentTimeMillis() + orderSeq.incrementAndGet();
        JSONObject order = new JSONObject(request.json().toString());
        order.put("order_id", orderId);
        order.put("source", "platform");
        order.put("paid", false);
        server.orders.put(orderId, order);
        return reply(OK, "success", new JSONObject().put("order_id", orderId));
    }

    /** {order_id, paid} of a platform order. */
    private StandInServer.Reply queryOrder(StandInServer.Request request) throws Exception {
        String orderId = request.param("order_id");
        JSONObject order = server.orders.get(orderId);
        if (order == null) {
            return reply(404, "order not found", null);
        }
        return reply(OK, "success", new JSONObject().put("order_id", orderId).put("paid", order.optBoolean("paid")));
    }

    /**
     * The user's servers. POST (user_id in the query, the record in the JSON body, server_id required)
     * adds or updates the record of that server and makes it the most recent; GET answers
     * data {"data":[records, most recent first]}.
     */
    private StandInServer.Reply userServer(StandInServer.Request request) throws Exception {
        String userId = request.param("user_id");
        if (userId.isEmpty()) {
            return reply(401, "user_id missing", null);
        }
        if ("POST".equals(request.method)) {
            JSONObject body = request.json();
            String serverId = body.optString("server_id");
            if (serverId.isEmpty()) {
                return reply(400, "server_id missing", null);
            }
            synchronized (userServers) {
                LinkedHashMap<String, JSONObject> servers = userServers.computeIfAbsent(userId, k -> new LinkedHashMap<>());
                JSONObject record = servers.remove(serverId);
                if (record == null) {
                    record = new JSONObject();
                }
                for (Iterator<String> keys = body.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    record.put(key, body.get(key));
                }
                record.put("time", System.currentTimeMillis() / 1000);
                servers.put(serverId, record);
            }
            return reply(OK, "success", null);
        }
        JSONArray list = new JSONArray();
        synchronized (userServers) {
            LinkedHashMap<String, JSONObject> servers = userServers.get(userId);
            if (servers != null) {
                List<JSONObject> records = new ArrayList<>(servers.values());
                Collections.reverse(records);
                for (JSONObject record : records) {
                    list.put(record);
                }
            }
        }
        return reply(OK, "success", new JSONObject().put("data", list));
    }

    /**
     * Real name of a verified user: name (2 or more characters) and idCard (17 digits and a digit or X,
     * with a real birth date at 7-14). Answers {user_id, adult} (18 or older), which the limits read.
     */
    private StandInServer.Reply certification(StandInServer.Request request) throws Exception {
        String userId = request.param("user_id");
        if (!users.containsKey(userId)) {
            return reply(401, "user not verified", null);
        }
        String name = request.param("name").trim();
        String idCard = request.param("idCard").trim().toUpperCase(Locale.ROOT);
        if (name.length() < 2) {
            return reply(400, "name invalid", null);
        }
        Calendar birth = Calendar.getInstance();
        try {
            if (!idCard.matches("\\d{17}[\\dX]")) {
                throw new IllegalArgumentException();
            }
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.ROOT);
            format.setLenient(false);
            birth.setTime(format.parse(idCard.substring(6, 14)));
        } catch (Exception e) {
            return reply(400, "idCard invalid", null);
        }
        birth.add(Calendar.YEAR, 18);
        boolean adult = !birth.after(Calendar.getInstance());
        adults.put(userId, adult);
        return reply(OK, "success", new JSONObject().put("user_id", userId).put("adult", adult));
    }

    /** A game event (action required), kept and printed. */
    private StandInServer.Reply event(StandInServer.Request request) throws Exception {
        if (request.param("action").isEmpty()) {
            return reply(400, "action missing", null);
        }
        JSONObject event = new JSONObject(request.json().toString());
        events.add(event);
        System.out.println("[stand-in] game event " + event);
        return reply(OK, "success", null, limit(request.param("user_id"), "timeLimit", 1, 0, "未成年用户今日游戏时长已用完"));
    }

    /**
     * The survey H5 page. Query: project_id, the parameters, time, sign; sign = md5 of the query before
     * "&sign=", rebuilt here as project_id, the other parameters sorted by name, then time (URL-encoded
     * UTF-8). A bad sign answers 403.
     */
    private StandInServer.Reply surveyPage(StandInServer.Request request) throws Exception {
        Map<String, String> params = new TreeMap<>(request.query);
        String projectId = params.remove("project_id");
        String time = params.remove("time");
        String sign = params.remove("sign");
        StringBuilder signed = new StringBuilder("project_id=").append(URLEncoder.encode(projectId == null ? "" : projectId, "UTF-8"));
        for (Map.Entry<String, String> e : params.entrySet()) {
            signed.append('&').append(URLEncoder.encode(e.getKey(), "UTF-8"))
                    .append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
        }
        signed.append("&time=").append(time == null ? "" : URLEncoder.encode(time, "UTF-8"));
        if (projectId == null || sign == null || !StandInServer.md5(signed.toString()).equalsIgnoreCase(sign)) {
            StandInServer.Reply bad = StandInServer.Reply.html("<html><body><h1>403</h1><p>sign invalid</p></body></html>");
            bad.status = 403;
            return bad;
        }
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>问卷</title></head><body>");
        html.append("<h1>问卷 ").append(escape(projectId)).append("</h1><ul>");
        for (Map.Entry<String, String> e : params.entrySet()) {
            html.append("<li>").append(escape(e.getKey())).append(": ").append(escape(e.getValue())).append("</li>");
        }
        html.append("</ul></body></html>");
        return StandInServer.Reply.html(html.toString());
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
