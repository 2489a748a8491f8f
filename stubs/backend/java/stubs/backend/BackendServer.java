/*
 * Stand-in for the app's REST backend, which can't be had here: a small working server on loopback
 * (JDK HttpServer and Gson) that serves the app's endpoints under /education/ from an in-memory store
 * seeded from /seed.json. SMS codes are not sent: they are written to this server's log as
 * "SMS <phone> <code>" (see log()).
 */
package stubs.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BackendServer {
    private static final String ROOT = "/education/";

    private final HttpServer server;
    private final Store store = new Store();
    private final List<String> log = Collections.synchronizedList(new ArrayList<>());
    private final List<Route> routes = new ArrayList<>();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    private BackendServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext(ROOT, this::serve);
        new Handlers(this, store).register();
    }

    /** Starts the server on 127.0.0.1; port 0 takes a free port. */
    public static BackendServer start(int port) {
        try {
            BackendServer backend = new BackendServer(port);
            backend.server.start();
            return backend;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + ROOT;
    }

    /** The server's log lines, oldest first; sent SMS codes appear as "SMS <phone> <code>". */
    public List<String> log() {
        synchronized (log) {
            return new ArrayList<>(log);
        }
    }

    void log(String line) {
        log.add(line);
        System.out.println(line);
    }

    // ---- routing ----

    interface Handler {
        Object handle(Call call);
    }

    static final class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private static final class Route {
        final String method;
        final String[] parts;
        final boolean needToken;
        final boolean bare;
        final Handler handler;

        Route(String method, String pattern, boolean needToken, boolean bare, Handler handler) {
            this.method = method;
            this.parts = pattern.split("/");
            this.needToken = needToken;
            this.bare = bare;
            this.handler = handler;
        }

        Map<String, String> match(String method, String[] segments) {
            if (!this.method.equals(method) || parts.length != segments.length) return null;
            Map<String, String> params = new HashMap<>();
            for (int i = 0; i < parts.length; i++) {
                if (parts[i].startsWith("{")) params.put(parts[i].substring(1, parts[i].length() - 1), segments[i]);
                else if (!parts[i].equals(segments[i])) return null;
            }
            return params;
        }
    }

    /** Registers an endpoint; literal routes must come before the ones with a {param} in the same place. */
    void route(String method, String pattern, boolean needToken, Handler handler) {
        routes.add(new Route(method, pattern, needToken, false, handler));
    }

    /** An endpoint that answers its data bare, without the envelope (the file uploads). */
    void bareRoute(String method, String pattern, Handler handler) {
        routes.add(new Route(method, pattern, true, true, handler));
    }

    /** One request as the handlers see it. */
    final class Call {
        final Map<String, String> path;
        final Map<String, String> query;
        final byte[] raw;
        final String contentType;
        String token;
        JsonObject me;

        Call(Map<String, String> path, Map<String, String> query, byte[] raw, String contentType) {
            this.path = path;
            this.query = query;
            this.raw = raw;
            this.contentType = contentType;
        }

        String param(String name) {
            return query.get(name);
        }

        int id(String name) {
            try {
                return Integer.parseInt(path.get(name));
            } catch (NumberFormatException e) {
                throw new ApiError(4000, "参数错误");
            }
        }

        JsonObject body() {
            String text = new String(raw, StandardCharsets.UTF_8).trim();
            if (text.isEmpty()) return new JsonObject();
            try {
                return new JsonParser().parse(text).getAsJsonObject();
            } catch (RuntimeException e) {
                throw new ApiError(4000, "参数错误");
            }
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String method = exchange.getRequestMethod();
            String path = exchange.getRequestURI().getRawPath().substring(ROOT.length());
            byte[] raw = readAll(exchange.getRequestBody());
            if ("GET".equals(method) && path.startsWith("download/")) {
                download(exchange, URLDecoder.decode(path.substring("download/".length()), "UTF-8"));
                return;
            }
            String[] segments = Arrays.stream(path.split("/")).filter(s -> !s.isEmpty()).toArray(String[]::new);
            Object answer;
            boolean bare = false;
            synchronized (store) {
                try {
                    answer = envelope(404, "接口不存在", null);
                    for (Route route : routes) {
                        Map<String, String> params = route.match(method, segments);
                        if (params == null) continue;
                        bare = route.bare;
                        Call call = new Call(params, query(exchange.getRequestURI().getRawQuery()), raw,
                                exchange.getRequestHeaders().getFirst("Content-Type"));
                        if (route.needToken) authorize(call, exchange.getRequestHeaders().getFirst("Authorization"));
                        Object data = route.handler.handle(call);
                        answer = route.bare ? data : envelope(0, "成功", data);
                        break;
                    }
                } catch (ApiError e) {
                    bare = false;
                    answer = envelope(e.code, e.getMessage(), null);
                    log("ERROR " + e.code + " " + method + " " + path + " " + e.getMessage());
                }
            }
            send(exchange, 200, "application/json; charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            log("ERROR 500 " + exchange.getRequestURI() + " " + e);
            send(exchange, 200, "application/json; charset=utf-8",
                    gson.toJson(envelope(500, "服务器错误", null)).getBytes(StandardCharsets.UTF_8));
        }
    }

    private void authorize(Call call, String token) {
        Integer usersId = token == null ? null : store.tokens.get(token.trim());
        JsonObject user = store.get("users", usersId);
        if (user == null || user.has("cancelled")) throw new ApiError(5003, "登录已失效，请重新登录");
        call.token = token.trim();
        call.me = user;
    }

    private JsonObject envelope(int code, String message, Object data) {
        JsonObject result = new JsonObject();
        result.addProperty("result", code);
        result.addProperty("code", code);
        result.addProperty("message", message);
        if (data != null) result.add("data", data instanceof JsonElement ? (JsonElement) data : gson.toJsonTree(data));
        return result;
    }

    private void download(HttpExchange exchange, String key) throws IOException {
        byte[] bytes;
        synchronized (store) {
            bytes = store.files.get(key);
        }
        if (bytes == null) {
            send(exchange, 404, "text/plain", new byte[0]);
            return;
        }
        String ext = key.substring(key.lastIndexOf('.') + 1).toLowerCase();
        String type = ext.equals("png") ? "image/png" : ext.equals("jpg") || ext.equals("jpeg") ? "image/jpeg"
                : ext.equals("gif") ? "image/gif" : ext.equals("webp") ? "image/webp" : ext.equals("mp4") ? "video/mp4"
                : "application/octet-stream";
        send(exchange, 200, type, bytes);
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> query = new LinkedHashMap<>();
        if (raw == null) return query;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            query.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return query;
    }

    // ---- multipart/form-data ----

    static final class Part {
        final String filename;
        final byte[] data;

        Part(String filename, byte[] data) {
            this.filename = filename;
            this.data = data;
        }
    }

    /** The parts of a multipart body by name, in their order. */
    static Map<String, Part> multipart(Call call) {
        Map<String, Part> parts = new LinkedHashMap<>();
        String type = call.contentType == null ? "" : call.contentType;
        int at = type.indexOf("boundary=");
        if (at < 0) throw new ApiError(4000, "上传格式错误");
        String boundary = type.substring(at + 9).split(";")[0].trim().replace("\"", "");
        byte[] body = call.raw;
        byte[] delimiter = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, Arrays.copyOfRange(delimiter, 2, delimiter.length), 0);
        while (pos >= 0) {
            int start = pos + delimiter.length - 2;
            if (start + 1 >= body.length || (body[start] == '-' && body[start + 1] == '-')) break;
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = headerEnd < 0 ? -1 : indexOf(body, delimiter, headerEnd + 4);
            if (next < 0) throw new ApiError(4000, "上传格式错误");
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            parts.put(disposition(headers, "name"), new Part(disposition(headers, "filename"),
                    Arrays.copyOfRange(body, headerEnd + 4, next)));
            pos = next + 2;
        }
        return parts;
    }

    private static String disposition(String headers, String key) {
        for (String item : headers.split("[;\r\n]")) {
            item = item.trim();
            if (item.startsWith(key + "=")) return item.substring(key.length() + 1).replace("\"", "");
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }
}
