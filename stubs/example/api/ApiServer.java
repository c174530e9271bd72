/*
 * Stand-in for the app's API server (http://api.example/), which can't be had: a small HTTP server on the JDK's
 * com.sun.net.httpserver that answers every call of ApiService.kt from the state in ApiState. The app reaches it
 * through the JVM's http.proxyHost/http.proxyPort: requests then arrive in absolute form
 * (POST http://api.example/app/... HTTP/1.1), and the server matches its context on the URI's path.
 * Besides app/..., it serves img/... (an uploaded file, else a placeholder picture) and page/ID (a content page).
 */
package example.api;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import example.api.ApiState.ApiError;
import example.api.ApiState.Feed;
import example.api.ApiState.Req;
import example.api.ApiState.Upload;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ApiServer {
    private static final Pattern NAME = Pattern.compile("name=\"([^\"]*)\""),
            TYPE = Pattern.compile("(?i)content-type:\\s*([^\\s;]+)");
    private final HttpServer http;
    private final ApiState state = new ApiState();
    private final List<String> calls = new ArrayList<>();

    private ApiServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts a stand-in with fresh state on port; 0 takes a free port. */
    public static ApiServer start(int port) throws IOException {
        return new ApiServer(port);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** The login code last sent to mobile and not used yet, or null. */
    public String lastCode(String mobile) {
        synchronized (state) {
            return state.codes.get(mobile);
        }
    }

    /** The paths of the app/... calls received so far, oldest first: what the app asked for. */
    public List<String> calls() {
        synchronized (state) {
            return new ArrayList<>(calls);
        }
    }

    /** The device type pushRegister gave with deviceToken, or null while that token is not registered. */
    public String deviceType(String deviceToken) {
        synchronized (state) {
            return state.devices.get(deviceToken);
        }
    }

    /** Runs the stand-in on the port given as the argument or -Dport (default 8080). */
    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("port", "8080"));
        System.out.println("API stand-in for api.example listening on port " + start(port).port());
    }

    private void handle(HttpExchange ex) throws IOException {
        try (ex) {
            String path = ex.getRequestURI().getPath();
            synchronized (state) {
                if (path.startsWith("/img/")) {
                    Upload file = state.image(path.substring(5));
                    send(ex, 200, file.type(), file.bytes());
                } else if (path.startsWith("/page/")) {
                    String html = state.page(path.substring(6));
                    send(ex, html == null ? 404 : 200, "text/html;charset=utf-8",
                            (html == null ? "Not found" : html).getBytes(StandardCharsets.UTF_8));
                } else {
                    calls.add(path.substring(1));
                    send(ex, 200, "application/json;charset=utf-8",
                            call(path.substring(1), ex).toString().getBytes(StandardCharsets.UTF_8));
                }
            }
        }
    }

    /** Runs the call and wraps its answer in the envelope; a failure keeps HTTP 200 and says it in code and msg. */
    private JsonObject call(String path, HttpExchange ex) throws IOException {
        try {
            Function<Req, Object> route = state.routes.get(path);
            if (route == null) throw new ApiError(404, "接口不存在：" + path);
            Object data = route.apply(request(ex));
            if (data instanceof Feed feed) {
                JsonObject env = envelope(200, "成功", feed.data());
                env.add("hots", ApiState.GSON.toJsonTree(feed.hots()));
                env.add("guides", ApiState.GSON.toJsonTree(feed.guides()));
                return env;
            }
            return envelope(200, "成功", data);
        } catch (ApiError e) {
            return envelope(e.code, e.getMessage(), null);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return envelope(500, "服务器错误", null);
        }
    }

    private static JsonObject envelope(int code, String msg, Object data) {
        JsonObject env = ApiState.obj("code", code, "msg", msg);
        if (data != null) env.add("data", ApiState.GSON.toJsonTree(data));
        return env;
    }

    /** The call's parameters from the query and the form or multipart body, with the user its token header names. */
    private Req request(HttpExchange ex) throws IOException {
        Map<String, String> params = new HashMap<>();
        form(ex.getRequestURI().getRawQuery(), params);
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        Upload file = null;
        if (type != null && type.startsWith("multipart/")) {
            file = multipart(body, type.replaceAll(".*boundary=\"?([^\";]+).*", "$1"), params);
        } else {
            form(new String(body, StandardCharsets.UTF_8), params);
        }
        return new Req(params, state.userByToken(ex.getRequestHeaders().getFirst("token")), file);
    }

    private static void form(String text, Map<String, String> params) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) params.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
        }
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    /** Puts the text fields into params and answers the file part named fileVal, if any. */
    private static Upload multipart(byte[] body, String boundary, Map<String, String> params) {
        Upload file = null;
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0 || part.length() < head + 6) continue;
            String headers = part.substring(0, head);
            byte[] value = part.substring(head + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            Matcher name = NAME.matcher(headers), type = TYPE.matcher(headers);
            if (!name.find()) continue;
            if (headers.contains("filename=")) {
                if (name.group(1).equals("fileVal")) file = new Upload(type.find() ? type.group(1) : "image/jpeg", value);
            } else {
                params.put(name.group(1), new String(value, StandardCharsets.UTF_8));
            }
        }
        return file;
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        ex.getResponseBody().write(body);
    }
}
