// Stand-in for the servers the app talks to (see README): one small HTTP server on this machine.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's servers: the SDK's user centre, game centre, pay centre and ad report hosts, the
 * game's log and report hosts, the protocol pages, the APK download and the platform's own server. One small
 * HTTP server on this machine; the app reaches it through the setting "dalritor.server" (see
 * DalriTorConstantHost.host). It keeps what it is told in memory (accounts, codes, orders, messages) and
 * answers from that and from the data files beside it; orders stay unpaid.
 */
public class StandInServer {

    /** One endpoint. */
    public interface Route {
        Reply handle(Request request) throws Exception;
    }

    /** What a client sent. */
    public static class Request {
        public String method;
        public String path;
        public Map<String, String> query = new HashMap<>();
        public Map<String, List<String>> headers = new HashMap<>();
        public byte[] body = new byte[0];
        private JSONObject json;

        public String bodyString() {
            return new String(body, StandardCharsets.UTF_8);
        }

        /** The body as JSON, or an empty object when it is not JSON. */
        public JSONObject json() {
            if (json == null) {
                try {
                    Object value = new JSONTokener(bodyString()).nextValue();
                    json = value instanceof JSONObject ? (JSONObject) value : new JSONObject();
                } catch (Exception e) {
                    json = new JSONObject();
                }
            }
            return json;
        }

        /** A parameter from the JSON body, a form body or the query string; "" when absent. */
        public String param(String name) {
            if (json().has(name)) {
                return json().optString(name);
            }
            Map<String, String> form = parseQuery(bodyString());
            if (form.containsKey(name)) {
                return form.get(name);
            }
            String value = query.get(name);
            return value == null ? "" : value;
        }

        public String header(String name) {
            for (Map.Entry<String, List<String>> e : headers.entrySet()) {
                if (e.getKey() != null && e.getKey().equalsIgnoreCase(name) && !e.getValue().isEmpty()) {
                    return e.getValue().get(0);
                }
            }
            return "";
        }
    }

    /** What the server answers. */
    public static class Reply {
        public int status = 200;
        public String contentType;
        public byte[] body;

        public static Reply of(String contentType, byte[] body) {
            Reply reply = new Reply();
            reply.contentType = contentType;
            reply.body = body;
            return reply;
        }

        public static Reply json(JSONObject json) {
            return of("application/json; charset=utf-8", json.toString().getBytes(StandardCharsets.UTF_8));
        }

        public static Reply html(String html) {
            return of("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        }

        public static Reply status(int status) {
            Reply reply = of("text/plain; charset=utf-8", new byte[0]);
            reply.status = status;
            return reply;
        }
    }

    private final HttpServer server;
    private final Map<String, Route> routes = new LinkedHashMap<>();

    /** What clients told the server, shared by the endpoint groups. Guard with synchronized (the map). */
    public final Map<String, JSONObject> accounts = Collections.synchronizedMap(new LinkedHashMap<>());
    /** Signed-in sessions: token to the user_id (the key of accounts). */
    public final Map<String, String> sessions = Collections.synchronizedMap(new HashMap<>());
    /** Orders by order id; each holds what created it and "paid" (false unless a test sets it). */
    public final Map<String, JSONObject> orders = Collections.synchronizedMap(new LinkedHashMap<>());

    /** secretId to secretKey of the games the stand-in knows (GameEndpoints fills it from its data file). */
    public final Map<String, String> secrets = Collections.synchronizedMap(new HashMap<>());

    public StandInServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", this::dispatch);
        SdkEndpoints.register(this);
        GameEndpoints.register(this);
        PlatformEndpoints.register(this);
    }

    /** Starts a server on the port (0: any free port). */
    public static StandInServer start(int port) throws IOException {
        StandInServer standIn = new StandInServer(port);
        standIn.server.start();
        return standIn;
    }

    /** The value for the setting "dalritor.server". */
    public String base() {
        return "http://localhost:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Adds an endpoint; the path is matched exactly, without the query string. */
    public void route(String path, Route route) {
        routes.put(path, route);
    }

    /** The usual envelope of the SDK's servers: code 1000 is success. */
    public static JSONObject ok(Object data) {
        return envelope(1000, "success", data);
    }

    public static JSONObject error(int code, String msg) {
        return envelope(code, msg, new JSONObject());
    }

    private static JSONObject envelope(int code, String msg, Object data) {
        JSONObject json = new JSONObject();
        try {
            json.put("code", code);
            json.put("msg", msg);
            json.put("data", data == null ? JSONObject.NULL : data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return json;
    }

    /**
     * The game and pay centres' signature: header signature = md5(body + secretId + algorithm + timestamp +
     * secretKey) for a POST, md5(secretId + algorithm + timestamp + secretKey) otherwise (hex, any case).
     */
    public boolean signatureValid(Request request) {
        String secretKey = secrets.get(request.header("secretId"));
        if (secretKey == null) {
            return false;
        }
        String body = "POST".equals(request.method) ? request.bodyString() : "";
        String expected = md5(body + request.header("secretId") + request.header("algorithm")
                + request.header("timestamp") + secretKey);
        return expected.equalsIgnoreCase(request.header("signature"));
    }

    public static String md5(String text) {
        try {
            byte[] digest = java.security.MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A data file shipped beside this class, e.g. data("sdk.json"). */
    public static JSONObject data(String name) {
        try (InputStream in = StandInServer.class.getResourceAsStream(name)) {
            return new JSONObject(new String(readAll(in), StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException("stand-in data " + name, e);
        }
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            Request request = new Request();
            request.method = exchange.getRequestMethod();
            request.path = exchange.getRequestURI().getPath();
            request.query = parseQuery(exchange.getRequestURI().getRawQuery());
            request.headers = exchange.getRequestHeaders();
            request.body = readAll(exchange.getRequestBody());
            Route route = routes.get(request.path);
            reply = route == null ? Reply.status(404) : route.handle(request);
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.status(500);
        }
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
    }

    static Map<String, String> parseQuery(String query) {
        Map<String, String> map = new HashMap<>();
        if (query == null || query.isEmpty() || query.trim().startsWith("{")) {
            return map;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) {
                continue;
            }
            try {
                map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (Exception ignored) {
                // not a form pair
            }
        }
        return map;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** Runs the stand-in on its own: java standin.StandInServer [port]. */
    public static void main(String[] args) throws Exception {
        StandInServer standIn = start(args.length > 0 ? Integer.parseInt(args[0]) : 18080);
        System.out.println("stand-in server at " + standIn.base());
    }
}
