/*
 * Stand-in for the school's backend server, which can't be had: a small HTTP server on 127.0.0.1
 * that keeps its data (stubs/server/school.json) in memory and answers each endpoint the app's
 * HttpClient calls by working on that data. Endpoints are named by the last part of the path;
 * /files/ serves stubs/server/files.
 */
package com.almevel.server;

import com.almevel.mumuclass.lib_common.utils.http.HttpClient;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Each endpoint runs under the lock on data, so no two endpoints work on the shared JSON at once.
 * Its result goes into an envelope with code 2000: a String as it is, anything else as JSON text.
 * A Refused gives its own code and message instead. A body starting with { is read as JSON, with
 * non-primitive values kept as JSON text; any other body is read as URL-encoded pairs. Registering
 * a name again replaces the earlier endpoint. Port 0 lets the system pick a free port, which base
 * reports.
 */
public class SchoolServer {
    /** One endpoint: returns the result object, or throws Refused. */
    public interface Endpoint {
        Object answer(Request request) throws Refused;
    }

    /** A refusal: the envelope carries its code and message. */
    public static class Refused extends Exception {
        final String code;

        public Refused(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** A request's parameters: the form fields, or the JSON body. */
    public class Request {
        public final Map<String, String> params = new LinkedHashMap<>();
        public JsonObject json;

        public String param(String key) {
            String value = params.get(key);
            return value == null ? "" : value;
        }

        /** The calling user, found by token or by one of the id parameters. */
        public JsonObject user() throws Refused {
            for (String key : new String[]{"token", "uid", "userId", "studentId"}) {
                if (!param(key).isEmpty()) {
                    JsonObject user = userBy(key.equals("token") ? "token" : "uid", param(key));
                    if (user != null) {
                        return user;
                    }
                }
            }
            throw new Refused("4001", "登录已失效，请重新登录");
        }
    }

    public static final Gson GSON = new Gson();
    public final JsonObject data;
    private final HttpServer http;
    private final Map<String, Endpoint> endpoints = new HashMap<>();

    private SchoolServer() throws IOException {
        data = load("school.json");
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::handle);
        on("checkUpdata", r -> data.get("service"));
        on("getVersion", r -> absolute(data.getAsJsonObject("version").deepCopy()));
        on("appLogin", this::appLogin);
        ContactsApi.register(this);
        WrongFilterApi.register(this);
        HomeApi.register(this);
        WrongApi.register(this);
        AccountApi.register(this);
    }

    /** Reads a data file of stubs/server. */
    static JsonObject load(String name) throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(new File("stubs/server", name).toPath()),
                StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** Starts a server with a fresh copy of the data on a free port. */
    public static SchoolServer start() throws IOException {
        SchoolServer server = new SchoolServer();
        server.http.start();
        return server;
    }

    public void stop() {
        http.stop(0);
    }

    public void on(String name, Endpoint endpoint) {
        endpoints.put(name, endpoint);
    }

    public String base() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** Points the app's four base addresses at this server. */
    public void point() {
        HttpClient.interfase = base() + "api/";
        HttpClient.question = base() + "question/";
        HttpClient.JIFENURL = base() + "jifen/";
        HttpClient.task = base() + "task/";
    }

    public JsonObject userBy(String key, String value) {
        for (JsonElement e : data.getAsJsonArray("users")) {
            JsonObject user = e.getAsJsonObject();
            if (user.has(key) && value.equals(user.get(key).getAsString())) {
                return user;
            }
        }
        return null;
    }

    /** Makes the object's server paths ("/files/...") full addresses of this server. */
    public JsonObject absolute(JsonObject object) {
        for (Map.Entry<String, JsonElement> e : object.entrySet()) {
            if (e.getValue().isJsonPrimitive() && e.getValue().getAsString().startsWith("/files/")) {
                e.setValue(GSON.toJsonTree(base() + e.getValue().getAsString().substring(1)));
            }
        }
        return object;
    }

    private Object appLogin(Request r) throws Refused {
        if (r.param("account").isEmpty() || r.param("password").isEmpty()) {
            throw new Refused("4000", "账号和密码不能为空");
        }
        JsonObject user = userBy("account", r.param("account"));
        if (user == null || !r.param("password").equals(user.get("password").getAsString())) {
            throw new Refused("4002", "账号或密码错误");
        }
        // Each log-in gives the user a new token, so a token issued earlier no longer finds this
        // user.
        user.addProperty("token", "token-" + user.get("uid").getAsString() + "-" + System.nanoTime());
        JsonObject answer = absolute(user.deepCopy());
        answer.remove("password");
        return answer;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] out;
        int status = HttpURLConnection.HTTP_OK;
        if (path.startsWith("/files/")) {
            File file = new File("stubs/server/files", path.substring("/files/".length()));
            out = file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
            status = file.isFile() ? HttpURLConnection.HTTP_OK : HttpURLConnection.HTTP_NOT_FOUND;
        } else {
            String body = new String(readAll(exchange), StandardCharsets.UTF_8);
            Request request = new Request();
            if (body.startsWith("{")) {
                request.json = JsonParser.parseString(body).getAsJsonObject();
                for (Map.Entry<String, JsonElement> e : request.json.entrySet()) {
                    request.params.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
                }
            } else if (!body.isEmpty()) {
                for (String pair : body.split("&")) {
                    String[] kv = pair.split("=", 2);
                    request.params.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
                }
            }
            Endpoint endpoint = endpoints.get(path.substring(path.lastIndexOf('/') + 1));
            JsonObject envelope = new JsonObject();
            try {
                if (endpoint == null) {
                    throw new Refused("4004", "没有这个接口: " + path);
                }
                Object result;
                synchronized (data) {
                    result = endpoint.answer(request);
                }
                envelope.addProperty("code", "2000");
                envelope.addProperty("msg", "成功");
                envelope.addProperty("result", result instanceof String ? (String) result : GSON.toJson(result));
            } catch (Refused refused) {
                envelope.addProperty("code", refused.code);
                envelope.addProperty("msg", refused.getMessage());
            }
            out = GSON.toJson(envelope).getBytes(StandardCharsets.UTF_8);
        }
        exchange.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        OutputStream os = exchange.getResponseBody();
        os.write(out);
        os.close();
    }

    private static byte[] readAll(HttpExchange exchange) throws IOException {
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = exchange.getRequestBody().read(buf)) > 0) {
            bytes.write(buf, 0, n);
        }
        return bytes.toByteArray();
    }
}
