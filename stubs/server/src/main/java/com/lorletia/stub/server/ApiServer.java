/*
 * Stand-in for the app's API server, which can't be had here: a small HTTP server on loopback
 * (the JDK's HttpServer, Gson for JSON). It serves what its data files (stubs/server/data) hold
 * and what was posted to it; each area of the app registers its endpoints in routes().
 */
package com.lorletia.stub.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ApiServer {
    /** One endpoint: returns an object sent as JSON, or a byte[] sent as it is; an answer starting with "<" goes as HTML. */
    public interface Handler {
        Object handle(Call call) throws Exception;
    }

    /** An error answer with its HTTP status. */
    public static class Fail extends RuntimeException {
        final int status;

        public Fail(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /** One request: query, form and JSON-body parameters in one map. */
    public static class Call {
        public String method;
        public String path;
        public String remoteAddress;
        public byte[] body;
        public Map<String, String> headers = new LinkedHashMap<>();
        public final Map<String, String> params = new LinkedHashMap<>();

        public String param(String name) {
            return params.get(name);
        }

        public String param(String name, String fallback) {
            String value = params.get(name);
            return value == null || value.isEmpty() ? fallback : value;
        }

        public int intParam(String name, int fallback) {
            try {
                return Integer.parseInt(param(name, String.valueOf(fallback)).trim());
            } catch (NumberFormatException e) {
                return fallback;
            }
        }
    }

    public static final Gson GSON = new Gson();

    private final HttpServer http;
    private final Map<String, Handler> routes = new ConcurrentHashMap<>();
    private final Map<String, List<JsonObject>> saved = new ConcurrentHashMap<>();
    private final File dataDir;

    public ApiServer(int port, File dataDir) throws IOException {
        this.dataDir = dataDir;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        routes();
    }

    /** Each area of the app adds its endpoints here, one line each. */
    private void routes() {
        ZHomeApi.register(this);
        UserApi.register(this);
        ScanApi.register(this);
        ProductApi.register(this);
        SettingApi.register(this);
        HomeApi.register(this);
    }

    public ApiServer start() {
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    /** The root URL, e.g. http://127.0.0.1:8080 */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** Registers a path; a path ending in "/" also takes every path below it. */
    public void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    /** The data folder (stubs/server/data). */
    public File dataDir() {
        return dataDir;
    }

    /** A data file of stubs/server/data, by name without ".json". */
    public JsonElement data(String name) {
        File file = new File(dataDir, name + ".json");
        try {
            return JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new Fail(500, "no data file " + file);
        }
    }

    /** What was posted under a kind, oldest first; the list is live. */
    public List<JsonObject> saved(String kind) {
        return saved.computeIfAbsent(kind, k -> Collections.synchronizedList(new ArrayList<>()));
    }

    /** One page (1-based) of a list. */
    public static <T> List<T> page(List<T> items, int pageNo, int pageSize) {
        int from = Math.max(0, (pageNo - 1) * pageSize);
        if (pageSize <= 0 || from >= items.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(items.subList(from, Math.min(items.size(), from + pageSize)));
    }

    private Handler find(String path) {
        Handler handler = routes.get(path);
        String prefix = path;
        while (handler == null && prefix.lastIndexOf('/') > 0) {
            prefix = prefix.substring(0, prefix.lastIndexOf('/'));
            handler = routes.get(prefix + "/");
        }
        return handler;
    }

    private void serve(HttpExchange exchange) throws IOException {
        Call call = new Call();
        call.method = exchange.getRequestMethod();
        call.path = exchange.getRequestURI().getPath().replaceAll("/+", "/");
        call.remoteAddress = exchange.getRemoteAddress().getAddress().getHostAddress();
        for (Map.Entry<String, List<String>> header : exchange.getRequestHeaders().entrySet()) {
            call.headers.put(header.getKey().toLowerCase(), header.getValue().get(0));
        }
        call.body = readAll(exchange.getRequestBody());
        parseForm(exchange.getRequestURI().getRawQuery(), call.params);
        String type = call.headers.getOrDefault("content-type", "");
        String text = new String(call.body, StandardCharsets.UTF_8);
        if (type.contains("x-www-form-urlencoded")) {
            parseForm(text, call.params);
        } else if (type.contains("json") || text.trim().startsWith("{")) {
            try {
                for (Map.Entry<String, JsonElement> e : JsonParser.parseString(text).getAsJsonObject().entrySet()) {
                    call.params.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
                }
            } catch (RuntimeException notJson) {
                // a body that is not a JSON object is left to the handler
            }
        }
        int status = 200;
        byte[] answer;
        String answerType = "application/json; charset=utf-8";
        try {
            Handler handler = find(call.path);
            if (handler == null) {
                throw new Fail(404, "no endpoint " + call.path);
            }
            Object result = handler.handle(call);
            if (result instanceof byte[]) {
                answer = (byte[]) result;
                answerType = "application/octet-stream";
            } else {
                answer = (result instanceof String ? (String) result : GSON.toJson(result)).getBytes(StandardCharsets.UTF_8);
            }
            if (new String(answer, 0, Math.min(answer.length, 64), StandardCharsets.UTF_8).trim().startsWith("<")) {
                answerType = "text/html; charset=utf-8";
            }
        } catch (Fail fail) {
            status = fail.status;
            answer = fail.getMessage().getBytes(StandardCharsets.UTF_8);
            answerType = "text/plain; charset=utf-8";
        } catch (Exception e) {
            status = 500;
            answer = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
            answerType = "text/plain; charset=utf-8";
        }
        System.out.println("[api] " + call.method + " " + call.path + " " + call.params + " -> " + status);
        exchange.getResponseHeaders().set("Content-Type", answerType);
        exchange.sendResponseHeaders(status, answer.length == 0 ? -1 : answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    private static void parseForm(String text, Map<String, String> into) throws IOException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                into.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** Starts the server: ApiServer [port] [data folder]. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        File data = new File(args.length > 1 ? args[1] : "stubs/server/data");
        ApiServer server = new ApiServer(port, data).start();
        System.out.println("API server at " + server.url());
    }
}
