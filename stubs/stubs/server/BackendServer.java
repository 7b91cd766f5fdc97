// Stands in for the app's backend HTTP API (the sync server behind InjectionKeys.syncUrl): an in-memory server on loopback.
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The app's backend, in the same JVM: {@code BackendServer server = BackendServer.start();}, point the
 * app at {@code server.baseUrl()} (system property {@code cysarex.syncUrl}, see {@link #SYNC_URL_PROPERTY}),
 * then {@code server.stop()}. Every answer is computed from {@link #state()} and the request; failures answer
 * with the status code the app's error mapping reads and an ErrorJson body {type, message, documentation_url}.
 */
public final class BackendServer {

    /** The setting read by app.util.InjectionKeys.syncUrl. */
    public static final String SYNC_URL_PROPERTY = "cysarex.syncUrl";
    /** The setting read by app.util.InjectionKeys.articlesUrl (the articles list, served at /articles.json). */
    public static final String ARTICLES_URL_PROPERTY = "cysarex.articlesUrl";

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    /** Who may call a route: anyone, only a signed-in user, or anyone with the user resolved when a token is sent. */
    enum Access { OPEN, AUTH, OPTIONAL }

    interface Handler {
        Object handle(Req req);
    }

    /** A failure answered as ErrorJson with this HTTP status. */
    static final class ApiError extends RuntimeException {
        final int status;
        final String type;

        ApiError(int status, String type, String message) {
            super(message);
            this.status = status;
            this.type = type;
        }
    }

    /** A non-JSON answer (a redirect, a file). */
    static final class Raw {
        final int status;
        final String contentType;
        final byte[] body;
        final Map<String, String> headers = new LinkedHashMap<>();

        Raw(int status, String contentType, String body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body.getBytes(StandardCharsets.UTF_8);
        }
    }

    private static final class Route {
        final String method;
        final String template;
        final Pattern pattern;
        final List<String> names = new ArrayList<>();
        final Access access;
        final Handler handler;

        Route(String method, String template, Access access, Handler handler) {
            this.method = method;
            this.template = template;
            this.access = access;
            this.handler = handler;
            Matcher m = Pattern.compile("\\{(\\w+)}").matcher(template);
            StringBuilder regex = new StringBuilder();
            int last = 0;
            while (m.find()) {
                regex.append(Pattern.quote(template.substring(last, m.start()))).append("([^/]+)");
                names.add(m.group(1));
                last = m.end();
            }
            regex.append(Pattern.quote(template.substring(last)));
            this.pattern = Pattern.compile(regex.toString());
        }
    }

    private final List<Route> routes = new ArrayList<>();
    private final BackendState state;
    private final HttpServer http;
    private final ExecutorService executor;

    private BackendServer(BackendState state) throws IOException {
        this.state = state;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        executor = Executors.newFixedThreadPool(8, r -> {
            Thread t = new Thread(r, "backend-stub");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::dispatch);
        BackendRoutes.register(this, state);
    }

    /** Starts a server with fresh state on a free loopback port. */
    public static BackendServer start() {
        return start(new BackendState());
    }

    public static BackendServer start(BackendState state) {
        try {
            BackendServer server = new BackendServer(state);
            server.http.start();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in could not start", e);
        }
    }

    /** Starts a server and points the app's base URL (system property {@value #SYNC_URL_PROPERTY}) at it. */
    public static BackendServer startForApp() {
        BackendServer server = start();
        System.setProperty(SYNC_URL_PROPERTY, server.baseUrl());
        System.setProperty(ARTICLES_URL_PROPERTY, server.baseUrl() + "/articles.json");
        return server;
    }

    public String baseUrl() {
        InetSocketAddress a = http.getAddress();
        return "http://" + a.getAddress().getHostAddress() + ":" + a.getPort();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public BackendState state() {
        return state;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
        if (baseUrl().equals(System.getProperty(SYNC_URL_PROPERTY))) System.clearProperty(SYNC_URL_PROPERTY);
        if ((baseUrl() + "/articles.json").equals(System.getProperty(ARTICLES_URL_PROPERTY))) System.clearProperty(ARTICLES_URL_PROPERTY);
    }

    /** The routes as "METHOD template", in table order. */
    public List<String> routeList() {
        List<String> out = new ArrayList<>();
        for (Route r : routes) out.add(r.method + " " + r.template);
        return out;
    }

    void route(String method, String template, Access access, Handler handler) {
        routes.add(new Route(method, template, access, handler));
    }

    // ---------------------------------------------------------------- dispatch

    private void dispatch(HttpExchange ex) throws IOException {
        int status;
        byte[] out;
        String contentType = "application/json; charset=utf-8";
        Map<String, String> extraHeaders = new LinkedHashMap<>();
        try {
            String path = ex.getRequestURI().getRawPath();
            if (path.length() > 1 && path.endsWith("/")) path = path.substring(0, path.length() - 1);
            String method = ex.getRequestMethod().toUpperCase();
            Route found = null;
            Map<String, String> params = new LinkedHashMap<>();
            boolean pathKnown = false;
            for (Route r : routes) {
                Matcher m = r.pattern.matcher(path);
                if (!m.matches()) continue;
                pathKnown = true;
                if (!r.method.equals(method)) continue;
                found = r;
                for (int i = 0; i < r.names.size(); i++) params.put(r.names.get(i), decode(m.group(i + 1)));
                break;
            }
            if (found == null) {
                throw pathKnown ? new ApiError(405, "method_not_allowed", method + " is not allowed on " + path)
                        : new ApiError(404, "not_found", "No route for " + method + " " + path);
            }
            Req req = new Req(method, path, params, parseQuery(ex.getRequestURI().getRawQuery()),
                    readBody(ex.getRequestBody()), ex.getRequestHeaders().getFirst("Authorization"), state);
            synchronized (state) {
                if (found.access != Access.OPEN) {
                    req.user = state.userForToken(req.bearer());
                    if (req.user == null && found.access == Access.AUTH) {
                        throw new ApiError(401, "unauthorized", "A valid access token is required");
                    }
                }
                Object result = found.handler.handle(req);
                if (result instanceof Raw) {
                    Raw raw = (Raw) result;
                    status = raw.status;
                    out = raw.body;
                    contentType = raw.contentType;
                    extraHeaders.putAll(raw.headers);
                } else if (result == null) {
                    status = 204;
                    out = new byte[0];
                } else {
                    JsonElement json = result instanceof JsonElement ? (JsonElement) result : GSON.toJsonTree(result);
                    status = method.equals("POST") && req.created ? 201 : 200;
                    out = GSON.toJson(json).getBytes(StandardCharsets.UTF_8);
                }
            }
        } catch (ApiError e) {
            status = e.status;
            // Ktor's bearer auth reads this header to know which provider refreshes the tokens.
            if (status == 401) extraHeaders.put("WWW-Authenticate", "Bearer realm=\"cysarex\"");
            out = GSON.toJson(error(e.type, e.getMessage())).getBytes(StandardCharsets.UTF_8);
        } catch (RuntimeException e) {
            status = 500;
            out = GSON.toJson(error("internal_error", String.valueOf(e))).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", contentType);
        extraHeaders.forEach((k, v) -> ex.getResponseHeaders().set(k, v));
        if (status == 204 || out.length == 0) {
            ex.sendResponseHeaders(status, -1);
        } else {
            ex.sendResponseHeaders(status, out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        }
        ex.close();
    }

    static JsonObject error(String type, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("type", type);
        o.addProperty("message", message);
        o.add("documentation_url", JsonNull.INSTANCE);
        return o;
    }

    private static JsonElement readBody(InputStream in) throws IOException {
        String text = new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
        if (text.isEmpty()) return JsonNull.INSTANCE;
        try {
            return JsonParser.parseString(text);
        } catch (RuntimeException e) {
            return new JsonPrimitive(text);
        }
    }

    private static Map<String, List<String>> parseQuery(String raw) {
        Map<String, List<String>> q = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return q;
        for (String part : raw.split("&")) {
            if (part.isEmpty()) continue;
            int eq = part.indexOf('=');
            String k = decode(eq < 0 ? part : part.substring(0, eq));
            String v = eq < 0 ? "" : decode(part.substring(eq + 1));
            q.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
        }
        return q;
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }
}
