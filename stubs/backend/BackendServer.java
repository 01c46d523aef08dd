/*
 * Serves the app's API and its clip files from one process-wide HttpServer. start reads data.json
 * once and registers /egg/ for api and /clips/ for clip; a second start keeps the first server,
 * and a BindException leaves this class without one. api decrypts the body when it carries
 * encryptStr, maps the token header to a phone through the in-memory tokens map, and picks the
 * answer by path. Success keeps code 0, fail switches it to 1 with its message, and an unknown
 * path gets an empty 404. Most data is wrapped by aes, but sendMessageCode and orderStatus answer
 * in plain JSON.
 */
package backend;

import com.eldarix.voice.utils.Des3Util;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import okio.Okio;

/**
 * Stand-in for the app's backend (HttpApiService under HttpUtils.BASE_URL), on 127.0.0.1. Bodies are
 * {"encryptStr": Des3Util.encode(json)} both ways; answers are {"code", "message", "data"}. Tabs,
 * texts, clip names, effects and products come from data.json in the folder named by the system
 * property voice.backendDir (default stubs/backend), clips are served from its clips/ folder. Users,
 * tokens and orders live in memory. As a billing stand-in, orders are never paid and nobody is VIP.
 */
public class BackendServer {

    private static final Gson GSON = new Gson();
    private static HttpServer server;
    private static Path dir;
    private static JsonObject data;
    private static String base;
    private static final Map<String, String> passwords = new HashMap<>();
    private static final Map<String, String> tokens = new HashMap<>();
    private static final Map<Long, String> orders = new HashMap<>();

    public static synchronized void start(int port) {
        if (server != null) {
            return;
        }
        try {
            dir = Paths.get(System.getProperty("voice.backendDir", "stubs/backend"));
            data = JsonParser.parseString(new String(Files.readAllBytes(dir.resolve("data.json")),
                    StandardCharsets.UTF_8)).getAsJsonObject();
            base = "http://127.0.0.1:" + port + "/";
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            server.createContext("/egg/", BackendServer::api);
            server.createContext("/clips/", BackendServer::clip);
            server.start();
        } catch (BindException e) {
            // Already served on this port, e.g. by the same class in another class loader.
            server = null;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void main(String[] args) {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 18765);
    }

    private static void clip(HttpExchange ex) throws IOException {
        Path file = dir.resolve("clips").resolve(Paths.get(ex.getRequestURI().getPath()).getFileName());
        if (!Files.isRegularFile(file)) {
            send(ex, 404, "audio/mpeg", new byte[0]);
            return;
        }
        send(ex, 200, "audio/mpeg", Files.readAllBytes(file));
    }

    private static void api(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring("/egg/".length());
        String body = Okio.buffer(Okio.source(ex.getRequestBody())).readUtf8();
        JsonObject req = new JsonObject();
        if (body.startsWith("{")) {
            req = JsonParser.parseString(body).getAsJsonObject();
            if (req.has("encryptStr")) {
                req = JsonParser.parseString(Des3Util.decode(req.get("encryptStr").getAsString())).getAsJsonObject();
            }
        }
        String user = tokens.get(ex.getRequestHeaders().getFirst("token"));
        JsonObject res = new JsonObject();
        res.addProperty("code", 0);
        res.addProperty("message", "成功");
        switch (path) {
            case "tab/tabs":
                JsonArray cards = new JsonArray();
                for (JsonElement t : data.getAsJsonArray("tabs")) {
                    if (t.getAsJsonObject().get("type").getAsInt() == req.get("type").getAsInt()) {
                        JsonObject card = new JsonObject();
                        card.add("tab", t.getAsJsonObject().get("tab"));
                        card.addProperty("isPay", 0);
                        cards.add(card);
                    }
                }
                res.add("data", aes(one("tabs", cards)));
                break;
            case "tab/tabsDetail":
                JsonArray details = new JsonArray();
                for (JsonElement t : data.getAsJsonArray("tabs")) {
                    JsonObject tab = t.getAsJsonObject();
                    if (tab.get("type").getAsInt() == req.get("type").getAsInt()
                            && tab.get("tab").getAsString().equals(req.get("tab").getAsString())) {
                        for (JsonElement d : tab.getAsJsonArray("details")) {
                            JsonElement content = d.getAsJsonObject().get("content");
                            JsonObject detail = new JsonObject();
                            detail.add("name", d.getAsJsonObject().get("name"));
                            // effects are objects in data.json and JSON text in the answer; clips get this server's URL
                            detail.addProperty("content", content.isJsonObject() ? content.toString()
                                    : tab.get("type").getAsInt() == 2 ? base + content.getAsString() : content.getAsString());
                            details.add(detail);
                        }
                    }
                }
                res.add("data", aes(one("tabs", details)));
                break;
            case "userInfo/register":
                if (passwords.containsKey(str(req, "phone"))) {
                    fail(res, "该手机号已注册");
                } else {
                    passwords.put(str(req, "phone"), str(req, "password"));
                    res.add("data", aes(new JsonObject()));
                }
                break;
            case "userInfo/login":
                if (!passwords.containsKey(str(req, "phone"))) {
                    fail(res, "该手机号未注册");
                } else if (!passwords.get(str(req, "phone")).equals(str(req, "password"))) {
                    fail(res, "密码错误");
                } else {
                    String token = UUID.randomUUID().toString();
                    tokens.put(token, str(req, "phone"));
                    JsonObject login = new JsonObject();
                    login.add("accessTokenVO", one("token", new JsonPrimitive(token)));
                    login.addProperty("vip", false);
                    res.add("data", aes(login));
                }
                break;
            case "userInfo/forget":
                if (!passwords.containsKey(str(req, "phone"))) {
                    fail(res, "该手机号未注册");
                } else if (!str(req, "firstPassword").equals(str(req, "secondPassword"))) {
                    fail(res, "两次输入的密码不一致");
                } else {
                    passwords.put(str(req, "phone"), str(req, "firstPassword"));
                    res.add("data", aes(new JsonObject()));
                }
                break;
            case "userInfo/cancel":
                if (user == null) {
                    fail(res, "请先登录");
                } else {
                    passwords.remove(user);
                    tokens.values().removeIf(user::equals);
                    res.add("data", aes(new JsonObject()));
                }
                break;
            case "user/sendMessageCode":
                res.add("data", one("code", new JsonPrimitive(
                        String.format("%06d", new Random().nextInt(1000000)))));
                break;
            case "productInfo/products":
                res.add("data", aes(one("list", data.getAsJsonArray("products"))));
                break;
            case "orderInfo/payOrder":
                if (user == null) {
                    fail(res, "请先登录");
                    break;
                }
                long orderId = System.currentTimeMillis();
                orders.put(orderId, user);
                JsonObject order = new JsonObject();
                order.addProperty("appId", "wx-stand-in");
                order.addProperty("partnerId", "stand-in");
                order.addProperty("prepayId", "prepay" + orderId);
                order.addProperty("packageValue", "Sign=WXPay");
                order.addProperty("nonceStr", UUID.randomUUID().toString().replace("-", ""));
                order.addProperty("timestamp", orderId / 1000);
                order.addProperty("sign", "stand-in");
                res.add("data", aes(order));
                break;
            case "order/orderStatus":
                String query = ex.getRequestURI().getQuery();
                if (query == null || !orders.containsKey(Long.valueOf(query.replace("orderId=", "")))) {
                    fail(res, "订单不存在");
                } else {
                    // waiting for payment, always: the stand-in never takes money
                    res.add("data", one("order", one("status", new JsonPrimitive(1))));
                }
                break;
            default:
                send(ex, 404, "text/plain", new byte[0]);
                return;
        }
        send(ex, 200, "application/json;charset=utf-8", GSON.toJson(res).getBytes(StandardCharsets.UTF_8));
    }

    private static String str(JsonObject req, String key) {
        return req.has(key) && !req.get(key).isJsonNull() ? req.get(key).getAsString() : "";
    }

    private static JsonObject one(String key, JsonElement value) {
        JsonObject o = new JsonObject();
        o.add(key, value);
        return o;
    }

    private static JsonObject aes(JsonObject plain) {
        return one("encryptStr", new JsonPrimitive(Des3Util.encode(plain.toString())));
    }

    private static void fail(JsonObject res, String message) {
        res.addProperty("code", 1);
        res.addProperty("message", message);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
