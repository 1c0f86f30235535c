/*
 * A stand-in for the app's REST API, for local runs and tests. It is not the real service: a small
 * in-memory server on this machine (the JDK's HttpServer with Gson) that answers the endpoints the
 * app's Retrofit services declare, from the state it was sent and a small data set it ships
 * (SeedData). Nothing is kept when it stops. Calls about an account need the "token" header that
 * log-in and sign-up hand out; errors come as {"error": {"code", "text"}}.
 * Besides the app's endpoints it answers what the outside world would do: the email links
 * (GET verify/{token}, PUT passwordreset/{token}), the pharmacy's side (PUT pharmacist/orders/{id},
 * POST pharmacist/pharmacies/{pharmacyId}/patients/{patientId}/messages) and uploaded files
 * (GET files/{name}).
 *
 * Start: mvn -q test-compile && java -cp target/test-classes:<gson-2.10.1.jar> apistub.ApiServer [port]
 *        (default port 18089)
 * Tests: ApiServer api = ApiServer.start(18089); ... api.stop();
 */
package apistub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public class ApiServer {

    public static final int DEFAULT_PORT = 18089;

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** Handles one matched request and returns the JSON body of a 200 answer. */
    interface Handler {
        JsonElement handle(Request request);
    }

    /** A failed request: HTTP status plus the error body the app parses (BasicResponse.error). */
    static class ApiException extends RuntimeException {
        final int status;
        final String code;
        /** What the failed request still answers beside the error ("data"), e.g. the blocked order. */
        JsonArray data;

        ApiException(int status, String code, String text) {
            super(text);
            this.status = status;
            this.code = code;
        }
    }

    static final class Route {
        final String method;
        final String[] segments;
        final boolean needsToken;
        final Handler handler;

        Route(String method, String pattern, boolean needsToken, Handler handler) {
            this.method = method;
            this.segments = split(pattern);
            this.needsToken = needsToken;
            this.handler = handler;
        }

        Map<String, String> match(String method, String[] path) {
            if (!this.method.equals(method) || segments.length != path.length) return null;
            Map<String, String> params = new HashMap<>();
            for (int i = 0; i < path.length; i++) {
                String s = segments[i];
                if (s.startsWith("{")) params.put(s.substring(1, s.length() - 1), path[i]);
                else if (!s.equals(path[i])) return null;
            }
            return params;
        }
    }

    /** What a handler sees of a request. */
    static final class Request {
        String method;
        Map<String, String> path = new HashMap<>();
        Map<String, String> query = new HashMap<>();
        Map<String, String> headers = new HashMap<>();
        JsonElement body = JsonNull.INSTANCE;
        Map<String, Multipart.Part> parts = new HashMap<>();
        String userId;
        String token;

        String path(String name) {
            return path.get(name);
        }

        String query(String name) {
            return query.get(name);
        }

        Long queryLong(String name) {
            String v = query.get(name);
            if (v == null || v.isEmpty()) return null;
            try {
                return (long) Double.parseDouble(v);
            } catch (NumberFormatException e) {
                throw badRequest("Query " + name + " is not a number");
            }
        }

        JsonObject body() {
            return body != null && body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
        }
    }

    /**
     * Error codes that the app's presenters tell apart only when the error comes as the "error" of a
     * successful answer (execute() hands BasicResponse.error on as the ApiError they check): unknown
     * email, wrong password, email already registered, invalid NHS number, GP already linked, unknown
     * barcode, duplicate reminder. Those answer 200 with the error body; every other error keeps its
     * HTTP status (the order screens and the address look-ups read those off the HttpException).
     */
    static final java.util.Set<String> IN_ANSWER = java.util.Set.of("3071", "3072", "3073", "3090", "9104", "4045", "5009");

    final HttpServer server;
    final Store store;
    final String baseUrl;
    private final List<Route> routes = new ArrayList<>();

    private ApiServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        baseUrl = "http://localhost:" + server.getAddress().getPort() + "/";
        store = new Store(baseUrl);
        AccountApi.register(this);
        PharmacyApi.register(this);
        OrderApi.register(this);
        MedicineApi.register(this);
        MiscApi.register(this);
        NhsApi.register(this);
        server.createContext("/", this::serve);
        server.setExecutor(Executors.newFixedThreadPool(4, task -> {
            Thread thread = new Thread(task, "api-stand-in");
            thread.setDaemon(true);
            return thread;
        }));
    }

    public static ApiServer start(int port) {
        try {
            ApiServer api = new ApiServer(port);
            api.server.start();
            return api;
        } catch (IOException e) {
            throw new IllegalStateException("API stand-in could not listen on port " + port, e);
        }
    }

    public void stop() {
        server.stop(0);
        ((java.util.concurrent.ExecutorService) server.getExecutor()).shutdownNow();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        ApiServer api = start(port);
        System.out.println("API stand-in listening on " + api.baseUrl);
    }

    void route(String method, String pattern, Handler handler) {
        routes.add(new Route(method, pattern, true, handler));
    }

    /** A route that answers without a token (sign-up, log-in, public look-ups). */
    void open(String method, String pattern, Handler handler) {
        routes.add(new Route(method, pattern, false, handler));
    }

    static String[] split(String path) {
        String p = path;
        int q = p.indexOf('?');
        if (q >= 0) p = p.substring(0, q);
        while (p.startsWith("/")) p = p.substring(1);
        while (p.endsWith("/")) p = p.substring(0, p.length() - 1);
        if (p.isEmpty()) return new String[0];
        String[] parts = p.split("/");
        for (int i = 0; i < parts.length; i++) parts[i] = decode(parts[i]);
        return parts;
    }

    static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    private void serve(HttpExchange exchange) throws IOException {
        int status = 200;
        JsonElement answer;
        try {
            Request request = new Request();
            request.method = exchange.getRequestMethod();
            exchange.getRequestHeaders().forEach((k, v) -> request.headers.put(k.toLowerCase(), v.get(0)));
            String rawQuery = exchange.getRequestURI().getRawQuery();
            if (rawQuery != null) {
                for (String pair : rawQuery.split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq < 0) request.query.put(decode(pair), "");
                    else request.query.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
                }
            }
            byte[] raw = exchange.getRequestBody().readAllBytes();
            String type = request.headers.getOrDefault("content-type", "");
            if (type.startsWith("multipart/")) {
                request.parts = Multipart.parse(raw, type);
            } else if (raw.length > 0) {
                String text = new String(raw, StandardCharsets.UTF_8).trim();
                if (!text.isEmpty()) {
                    try {
                        request.body = JsonParser.parseString(text);
                    } catch (RuntimeException e) {
                        throw new ApiException(400, "400", "The request body is not valid JSON");
                    }
                }
            }
            String[] path = split(exchange.getRequestURI().getRawPath());
            if (path.length > 0 && path[0].equals("files")) {
                serveFile(exchange, path);
                return;
            }
            answer = dispatch(request, path);
        } catch (ApiException e) {
            status = IN_ANSWER.contains(e.code) ? 200 : e.status;
            answer = error(e.code, e.getMessage());
            if (e.data != null) answer.getAsJsonObject().add("data", e.data);
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            answer = error("500", "Server error: " + e);
        }
        byte[] bytes = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JsonElement dispatch(Request request, String[] path) {
        boolean pathKnown = false;
        for (Route route : routes) {
            if (route.segments.length == path.length && route.match(route.method, path) != null) pathKnown = true;
            Map<String, String> params = route.match(request.method, path);
            if (params == null) continue;
            request.path = params;
            authenticate(request, route.needsToken);
            synchronized (store) {
                return route.handler.handle(request);
            }
        }
        if (pathKnown) throw new ApiException(405, "405", "Method not allowed");
        throw new ApiException(404, "404", "Not found: /" + String.join("/", path));
    }

    /** Reads the "token" header the app's TokenHeader sends; routes that need it answer 401 without it. */
    private void authenticate(Request request, boolean needsToken) {
        String token = request.headers.get("token");
        if (token == null || token.isEmpty()) {
            if (needsToken) throw new ApiException(401, "4012", "Missing token");
            return;
        }
        synchronized (store) {
            String userId = store.tokens.get(token);
            if (userId == null && needsToken) throw new ApiException(401, "4011", "Token not valid");
            request.userId = userId;
            request.token = userId != null ? token : null;
        }
    }

    private void serveFile(HttpExchange exchange, String[] path) throws IOException {
        Multipart.Part file;
        synchronized (store) {
            file = path.length == 2 ? store.files.get(path[1]) : null;
        }
        if (file == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", file.contentType);
        exchange.sendResponseHeaders(200, file.data.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(file.data);
        }
    }

    // ---- JSON envelopes, as the app's response classes read them ----

    /** The error body BasicResponse/BasicErrorResponse read: {"error": {"code", "text"}}. */
    static JsonObject error(String code, String text) {
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("text", text);
        JsonObject body = new JsonObject();
        body.add("error", error);
        return body;
    }

    static ApiException notFound(String what) {
        return new ApiException(404, "404", what + " not found");
    }

    static ApiException badRequest(String text) {
        return new ApiException(400, "400", text);
    }

    /** DefaultResponse: "data" holds a list of results. */
    static JsonObject list(Collection<? extends JsonElement> items) {
        JsonArray array = new JsonArray();
        items.forEach(array::add);
        JsonObject body = new JsonObject();
        body.add("data", array);
        return body;
    }

    /** DefaultResponse for a call that yields one result: a list of that one. */
    static JsonObject one(JsonElement item) {
        return list(List.of(item));
    }

    /** DefaultResponseObject: "data" holds the single result. */
    static JsonObject object(JsonElement item) {
        JsonObject body = new JsonObject();
        body.add("data", item);
        return body;
    }

    /** PaginationResponse: a page of the list plus "pagination". */
    static JsonObject page(List<? extends JsonElement> all, int page, int limit) {
        int from = Math.min(all.size(), Math.max(0, (page - 1) * limit));
        int to = Math.min(all.size(), from + limit);
        JsonObject body = list(all.subList(from, to));
        JsonObject pagination = new JsonObject();
        pagination.addProperty("current", page);
        pagination.addProperty("limit", limit);
        pagination.addProperty("total", all.size());
        pagination.addProperty("pages", (all.size() + limit - 1) / Math.max(1, limit));
        if (to < all.size()) pagination.addProperty("next", "?page=" + (page + 1) + "&limit=" + limit);
        body.add("pagination", pagination);
        return body;
    }

    static JsonObject success(boolean success) {
        JsonObject body = new JsonObject();
        body.addProperty("success", success);
        return body;
    }
}
