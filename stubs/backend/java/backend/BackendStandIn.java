/*
 * A stand-in for the app's own backend, which can't be reached here. It answers on loopback only,
 * and every answer is built from the request and a small in-memory state; it holds no canned
 * answers beyond what a real server would compute. Premium/paid state is false for every user
 * unless a test itself calls setPremium.
 *
 * Routing: the app rewrites https://HOST/PATH to <baseUrl>/HOST/PATH, so the first path segment
 * is the original host. Routes are keyed on (host, method, path); a path segment written as {name}
 * matches any value and is read with Req.param(name). Route groups register themselves in the
 * constructor (see TarotRoutes).
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BackendStandIn {

    /** One request as the original server would have seen it. */
    public static final class Req {
        public final String host, method, path;
        /** The body: a JSON object, or form fields as strings; empty when there is none. */
        public final JsonObject body;
        final Map<String, String> query = new HashMap<>(), params = new HashMap<>(), headers = new HashMap<>();

        Req(String host, String method, String path, JsonObject body) {
            this.host = host; this.method = method; this.path = path; this.body = body;
        }

        /** A body field or, failing that, a query parameter, as text; null when absent. */
        public String field(String name) {
            JsonElement e = body.get(name);
            if (e != null && e.isJsonPrimitive()) return e.getAsString();
            return query.get(name);
        }

        public String param(String name) { return params.get(name); }

        /** A request header (name in any case); null when absent. */
        public String header(String name) { return headers.get(name.toLowerCase(java.util.Locale.ROOT)); }
    }

    /** Computes the answer to one request. */
    public interface Route { JsonElement handle(Req r); }

    /** Thrown by a route to answer with an error status. */
    public static final class Fail extends RuntimeException {
        final int status;
        public Fail(int status, String message) { super(message); this.status = status; }
    }

    private static final class Entry {
        final String host, method; final String[] segments; final Route route;
        Entry(String host, String method, String path, Route route) {
            this.host = host; this.method = method; this.segments = split(path); this.route = route;
        }
    }

    private final List<Entry> routes = new ArrayList<>();
    private final Map<String, Boolean> premium = new ConcurrentHashMap<>();
    private final HttpServer server;
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "backend-stand-in");
        t.setDaemon(true);
        return t;
    });

    private BackendStandIn() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::serve);
        server.setExecutor(pool);
        TarotRoutes.register(this);
        CoreRoutes.register(this);
        HomeRoutes.register(this);
        ChartRoutes.register(this);
        MoonLoveRoutes.register(this);
        SocialRoutes.register(this);
        FeatureRoutes.register(this);
        CommerceRoutes.register(this);
        OlderScreensRoutes.register(this);
    }

    public static BackendStandIn start() {
        try {
            BackendStandIn s = new BackendStandIn();
            s.server.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("stand-in backend could not bind", e);
        }
    }

    public String baseUrl() { return "http://127.0.0.1:" + server.getAddress().getPort(); }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    /** Only a test's own call marks a user as paid; every user starts unpaid. */
    public void setPremium(String userId, boolean paid) { premium.put(userId, paid); }

    boolean isPremium(String userId) { return premium.getOrDefault(userId, false); }

    /** Only a test's own call credits the wallet, as a paid top-up would; top-ups through the app stay unpaid. */
    public void creditWallet(double inr) { SocialRoutes.credit(inr); }

    /** Adds a route; path is the original path on that host, e.g. "/user/{id}". */
    public void route(String host, String method, String path, Route route) {
        routes.add(new Entry(host, method, path, route));
    }

    private void serve(HttpExchange ex) throws IOException {
        String full = ex.getRequestURI().getPath();
        int cut = full.indexOf('/', 1);
        String host = cut < 0 ? full.substring(1) : full.substring(1, cut);
        String path = cut < 0 ? "/" : full.substring(cut);
        String method = ex.getRequestMethod();
        String raw = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        int status = 200;
        JsonElement answer;
        try {
            Req req = new Req(host, method, path, parseBody(raw));
            parseForm(ex.getRequestURI().getRawQuery(), req.query);
            ex.getRequestHeaders().forEach((k, v) -> req.headers.put(k.toLowerCase(java.util.Locale.ROOT), v.get(0)));
            Entry hit = match(req);
            if (hit == null) throw new Fail(404, "no route for " + method + " " + host + path);
            answer = hit.route.handle(req);
        } catch (Fail f) {
            status = f.status;
            answer = error(f.getMessage());
        } catch (RuntimeException e) {
            status = e instanceof com.google.gson.JsonParseException ? 400 : 500;
            answer = error(String.valueOf(e));
        }
        byte[] out = answer.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(out); }
    }

    private Entry match(Req req) {
        String[] got = split(req.path);
        for (Entry e : routes) {
            if (!e.host.equalsIgnoreCase(req.host) || !e.method.equals(req.method)
                    || e.segments.length != got.length) continue;
            Map<String, String> vars = new HashMap<>();
            boolean ok = true;
            for (int i = 0; i < got.length && ok; i++) {
                String s = e.segments[i];
                if (s.startsWith("{") && s.endsWith("}")) vars.put(s.substring(1, s.length() - 1), got[i]);
                else ok = s.equals(got[i]);
            }
            if (ok) { req.params.putAll(vars); return e; }
        }
        return null;
    }

    private static String[] split(String path) {
        String p = path.replaceAll("^/+|/+$", "");
        return p.isEmpty() ? new String[0] : p.split("/+");
    }

    private static JsonObject parseBody(String raw) {
        String t = raw.trim();
        if (t.startsWith("{")) return JsonParser.parseString(t).getAsJsonObject();
        JsonObject o = new JsonObject();
        if (t.startsWith("--")) {
            // multipart/form-data: each part becomes a field, a file part with its file name as the value
            String boundary = t.substring(0, t.indexOf("\r\n"));
            for (String part : t.split(java.util.regex.Pattern.quote(boundary))) {
                int gap = part.indexOf("\r\n\r\n");
                java.util.regex.Matcher m = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(gap < 0 ? "" : part.substring(0, gap));
                if (!m.find()) continue;
                java.util.regex.Matcher file = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(part.substring(0, gap));
                String value = file.find() ? file.group(1) : part.substring(gap + 4);
                o.addProperty(m.group(1), value.endsWith("\r\n") ? value.substring(0, value.length() - 2) : value);
            }
            return o;
        }
        Map<String, String> form = new HashMap<>();
        parseForm(t, form);
        form.forEach((k, v) -> o.add(k, new JsonPrimitive(v)));
        return o;
    }

    private static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    static JsonObject error(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("error", message);
        return o;
    }
}
