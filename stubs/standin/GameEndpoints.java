// Stand-in for the game's servers (update check, pay switch, orders, log upload, report engine): part of StandInServer.
package standin;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The stand-in server's endpoints of the game part (see StandInServer), with their settings from
 * game.json beside it:
 * <ul>
 * <li>POST /v1/sdk/update (signed): game, platform, version, ... -> {status, mandatory, content, url,
 * client_ip}. status is 1 when {@link #updateVersion} is set and newer than the version sent, else 0;
 * mandatory is {@link #updateMandatory} (only with status 1); url is the APK on this server.</li>
 * <li>POST /v1/sdk/switch (signed) -> {is_ok: "true"|"false"} from {@link #paySwitch}.</li>
 * <li>POST /v1/order/create (signed) -> {order_id, deliver_url}; the order is kept in server.orders
 * with the request's fields and "paid": false.</li>
 * <li>POST /v1/log/log -> the log line is kept in {@link #logs} and printed.</li>
 * <li>The report engine (adv host), envelope {errno, errmsg, data}: GET /v1/api/reportConfig -> {type: 2
 * on, 1 off} from {@link #reportOpen}; GET /v1/api/reportActInfo -> {is_report}; GET
 * /v1/api/reportRegInfo -> {act_is_report, reg_is_report}; GET /v1/api/reportPayInfo -> {act_report,
 * reg_report, pay_report, pay_report_money}; POST /v1/api/reportLog (multipart) keeps the event in
 * {@link #reports}. "yes" means the client should still report: activation once per device_id,
 * registration once per uid, every payment.</li>
 * </ul>
 * The settings are public so a test can change them after the server started; each new server resets
 * them from game.json.
 */
public final class GameEndpoints {
    /** The newest game version the stand-in offers; "" offers none. */
    public static volatile String updateVersion = "";
    /** Whether the offered update must be made before playing. */
    public static volatile boolean updateMandatory;
    /** The update notice text. */
    public static volatile String updateContent = "";
    /** The pay switch answer: true sends every payment through the DALRITOR payment screens. */
    public static volatile boolean paySwitch;
    /** Whether the report engine's reporting is on. */
    public static volatile boolean reportOpen = true;
    /** The log lines received on /v1/log/log. */
    public static final List<JSONObject> logs = Collections.synchronizedList(new ArrayList<>());
    /** The events received on /v1/api/reportLog (field name to value). */
    public static final List<Map<String, String>> reports = Collections.synchronizedList(new ArrayList<>());

    private static final Set<String> activatedDevices = Collections.synchronizedSet(new HashSet<>());
    private static final Set<String> registeredUids = Collections.synchronizedSet(new HashSet<>());
    private static final AtomicInteger orderSeq = new AtomicInteger();

    private GameEndpoints() {
    }

    static void register(StandInServer server) {
        JSONObject data = StandInServer.data("game.json");
        JSONObject secrets = data.optJSONObject("secrets");
        if (secrets != null) {
            Iterator<String> ids = secrets.keys();
            while (ids.hasNext()) {
                String id = ids.next();
                server.secrets.put(id, secrets.optString(id));
            }
        }
        JSONObject update = data.optJSONObject("update");
        updateVersion = update == null ? "" : update.optString("version", "");
        updateMandatory = update != null && update.optBoolean("mandatory", false);
        updateContent = update == null ? "" : update.optString("content", "");
        paySwitch = data.optBoolean("pay_switch", false);
        reportOpen = data.optBoolean("report_open", true);
        logs.clear();
        reports.clear();
        activatedDevices.clear();
        registeredUids.clear();

        server.route("/v1/sdk/update", request -> signed(server, request, () -> update(request)));
        server.route("/v1/sdk/switch", request -> signed(server, request, () -> {
            JSONObject reply = new JSONObject();
            reply.put("is_ok", String.valueOf(paySwitch));
            return StandInServer.ok(reply);
        }));
        server.route("/v1/order/create", request -> signed(server, request, () -> createOrder(server, request)));
        server.route("/v1/log/log", GameEndpoints::log);

        server.route("/v1/api/reportConfig", request -> {
            JSONObject reply = new JSONObject();
            reply.put("type", reportOpen ? 2 : 1);
            return errnoOk(reply);
        });
        server.route("/v1/api/reportActInfo", request -> {
            JSONObject reply = new JSONObject();
            reply.put("is_report", yes(!activatedDevices.contains(request.param("device_id"))));
            return errnoOk(reply);
        });
        server.route("/v1/api/reportRegInfo", request -> {
            JSONObject reply = new JSONObject();
            reply.put("act_is_report", yes(!activatedDevices.contains(request.param("device_id"))));
            reply.put("reg_is_report", yes(!registeredUids.contains(request.param("uid"))));
            return errnoOk(reply);
        });
        server.route("/v1/api/reportPayInfo", request -> {
            JSONObject reply = new JSONObject();
            reply.put("act_report", yes(!activatedDevices.contains(request.param("device_id"))));
            reply.put("reg_report", yes(!registeredUids.contains(request.param("uid"))));
            reply.put("pay_report", "yes");
            reply.put("pay_report_money", toInt(request.param("pay_money")));
            return errnoOk(reply);
        });
        server.route("/v1/api/reportLog", GameEndpoints::reportLog);
    }

    private interface Answer {
        JSONObject get() throws Exception;
    }

    /** The game and pay centres answer only signed requests. */
    private static StandInServer.Reply signed(StandInServer server, StandInServer.Request request, Answer answer)
            throws Exception {
        if (!server.signatureValid(request)) {
            System.out.println("[game] " + request.path + ": bad signature");
            return StandInServer.Reply.json(StandInServer.error(4001, "签名错误"));
        }
        return StandInServer.Reply.json(answer.get());
    }

    private static JSONObject update(StandInServer.Request request) throws Exception {
        String version = request.param("version");
        boolean newer = !updateVersion.isEmpty() && compareVersions(updateVersion, version) > 0;
        JSONObject reply = new JSONObject();
        reply.put("status", newer ? 1 : 0);
        reply.put("mandatory", newer && updateMandatory);
        reply.put("content", newer ? updateContent : "");
        reply.put("url", newer ? "http://" + request.header("Host") + "/download/game.apk" : "");
        // The server listens on the loopback address only, so every client is 127.0.0.1.
        reply.put("client_ip", "127.0.0.1");
        System.out.println("[game] update check: version " + version + " -> " + reply);
        return StandInServer.ok(reply);
    }

    private static JSONObject createOrder(StandInServer server, StandInServer.Request request) throws Exception {
        String orderId = "SG" + new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date())
                + String.format(Locale.US, "%04d", orderSeq.incrementAndGet());
        String deliverUrl = "http://" + request.header("Host") + "/v1/order/deliver?order_id=" + orderId;
        JSONObject order = new JSONObject(request.json().toString());
        order.put("order_id", orderId);
        order.put("deliver_url", deliverUrl);
        order.put("paid", false);
        server.orders.put(orderId, order);
        System.out.println("[game] order created: " + order);
        JSONObject reply = new JSONObject();
        reply.put("order_id", orderId);
        reply.put("deliver_url", deliverUrl);
        return StandInServer.ok(reply);
    }

    private static StandInServer.Reply log(StandInServer.Request request) throws Exception {
        JSONObject line = request.json();
        logs.add(line);
        System.out.println("[game log] " + line);
        return StandInServer.Reply.json(StandInServer.ok(new JSONObject()));
    }

    private static StandInServer.Reply reportLog(StandInServer.Request request) throws Exception {
        Map<String, String> fields = multipart(request);
        reports.add(fields);
        String event = fields.get("event");
        if ("1".equals(event)) {
            activatedDevices.add(fields.get("device_id"));
        } else if ("2".equals(event)) {
            registeredUids.add(fields.get("uid"));
        }
        System.out.println("[game report] " + fields);
        return errnoOk(new JSONObject());
    }

    /** The report engine's envelope: errno 1000 is success. */
    private static StandInServer.Reply errnoOk(JSONObject data) throws Exception {
        JSONObject json = new JSONObject();
        json.put("errno", 1000);
        json.put("errmsg", "");
        json.put("data", data);
        return StandInServer.Reply.json(json);
    }

    private static String yes(boolean yes) {
        return yes ? "yes" : "no";
    }

    private static int toInt(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The fields of a multipart/form-data body: each part's name and its text. */
    private static Map<String, String> multipart(StandInServer.Request request) {
        Map<String, String> fields = new LinkedHashMap<>();
        String contentType = request.header("Content-Type");
        int at = contentType.indexOf("boundary=");
        if (at < 0) {
            return fields;
        }
        String boundary = "--" + contentType.substring(at + "boundary=".length()).split(";")[0].trim();
        for (String part : request.bodyString().split(java.util.regex.Pattern.quote(boundary))) {
            int nameAt = part.indexOf("name=\"");
            int valueAt = part.indexOf("\r\n\r\n");
            if (nameAt < 0 || valueAt < 0) {
                continue;
            }
            int nameEnd = part.indexOf('"', nameAt + 6);
            String name = part.substring(nameAt + 6, nameEnd);
            String value = part.substring(valueAt + 4);
            if (value.endsWith("\r\n")) {
                value = value.substring(0, value.length() - 2);
            }
            fields.put(name, value);
        }
        return fields;
    }

    /** Compares dotted versions number by number ("1.10" is newer than "1.9"); a missing part counts 0. */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? toInt(x[i].replaceAll("\\D", "")) : 0;
            int q = i < y.length ? toInt(y[i].replaceAll("\\D", "")) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }
}
