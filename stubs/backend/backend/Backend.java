// Stand-in for the app's backend server (not the real one): a small JDK HTTP server with in-memory state, for the README's start and the tests.
package backend;

import com.google.gson.*;
import com.sun.net.httpserver.*;
import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.concurrent.Executors;

public final class Backend {
    public static final int PORT = 18250;
    public static volatile boolean siteConfigOn = true;
    static final String BASE = "http://localhost:" + PORT + "/";
    static final Set<String> SIGNED_IN = Set.of("user/info", "user/sign_out", "pay/consume", "pay/reward", "vip/order", "vip/confirm");

    static final class Account { String password, nickname, avatar; int diamonds; long vipExpire; }
    static final class Order { String account; JsonObject plan; boolean paid; }
    static final class Feedback { String owner; JsonObject item = new JsonObject(); }

    private static boolean started;
    private static JsonObject data;
    private static final Map<String, Account> accounts = new HashMap<>();
    private static final Map<String, String> tokens = new HashMap<>();   // token -> account
    private static final Map<String, Order> orders = new HashMap<>();
    private static final List<Feedback> feedbacks = new ArrayList<>();  // newest first
    private static final Map<String, String> keys = new HashMap<>();     // device id -> app key
    private static int reports, orderSeq;
    private static byte[] png, apk;

    private Backend() {}

    public static synchronized void start() {
        if (started) return;
        started = true;
        if (data == null) load();
        HttpServer server;
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
        } catch (BindException e) {
            return; // another server holds the port: use that one
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.createContext("/", Backend::handle);
        server.setExecutor(Executors.newFixedThreadPool(4, r -> { Thread t = new Thread(r, "backend"); t.setDaemon(true); return t; }));
        server.start();
    }

    public static synchronized void reset() {
        load();
        accounts.clear(); tokens.clear(); orders.clear(); feedbacks.clear(); keys.clear();
        reports = 0;
        siteConfigOn = true;
    }

    public static synchronized JsonObject config() { if (data == null) load(); return data.getAsJsonObject("config"); }
    public static synchronized JsonObject version() { if (data == null) load(); return data.getAsJsonObject("version"); }
    public static synchronized int reportCount() { return reports; }
    public static synchronized int diamonds(String account) { Account a = accounts.get(account); return a == null ? -1 : a.diamonds; }
    public static synchronized boolean isVip(String account) { Account a = accounts.get(account); return a != null && a.vipExpire * 1000 > System.currentTimeMillis(); }

    public static synchronized List<String> feedback() {
        List<String> out = new ArrayList<>();
        for (Feedback f : feedbacks) out.add(f.item.get("content").getAsString());
        return out;
    }

    public static void main(String[] args) {
        start();
        System.out.println("backend on " + BASE);
    }

    private static void load() {
        try {
            String text = Files.readString(Path.of(System.getProperty("backend.data", "stubs/backend/data.json")), StandardCharsets.UTF_8);
            data = JsonParser.parseString(text).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static void handle(HttpExchange ex) throws IOException {
        try (ex) {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            if (path.startsWith("cover/") && path.endsWith(".png")) { send(ex, "image/png", png()); return; }
            if (path.equals("download/app.apk")) { send(ex, "application/vnd.android.package-archive", apk()); return; }
            Map<String, String> p = params(ex);
            String answer;
            synchronized (Backend.class) { answer = answer(path, p, ex.getRequestHeaders()).toString(); }
            send(ex, "application/json; charset=utf-8", answer.getBytes(StandardCharsets.UTF_8));
        }
    }

    private static JsonObject answer(String path, Map<String, String> p, Headers h) {
        String device = Objects.toString(h.getFirst("X-Device-Id"), "");
        String name = tokens.get(Objects.toString(h.getFirst("X-Token"), ""));
        Account me = name == null ? null : accounts.get(name);
        if (SIGNED_IN.contains(path) && me == null) return fail(401, "未登录");
        switch (path) {
            case "app/init": {
                String id = p.getOrDefault("device_id", device);
                JsonObject o = new JsonObject();
                o.addProperty("", keys.computeIfAbsent(id, k -> UUID.randomUUID().toString().replace("-", "")));
                return ok(o);
            }
            case "app/config": return ok(data.get("config"));
            case "ad/site_config": {
                String key = p.getOrDefault("key", "");
                boolean known = key.isEmpty() || data.getAsJsonArray("site_keys").contains(new JsonPrimitive(key));
                return siteConfigOn && known ? ok(data.get("site_config")) : fail(404, "不存在");
            }
            case "ci/list": {
                JsonArray list = new JsonArray();
                for (JsonElement e : data.getAsJsonArray("categories")) {
                    JsonObject o = e.getAsJsonObject().deepCopy();
                    o.remove("words");
                    o.addProperty("cover", BASE + "cover/" + o.get("id").getAsString() + ".png");
                    list.add(o);
                }
                return ok(list);
            }
            case "ci/words": {
                JsonObject c = find("categories", p.get("id"));
                return c == null ? fail(404, "不存在") : ok(c.get("words"));
            }
            case "user/sign_in": {
                String account = p.getOrDefault("account", ""), password = p.getOrDefault("password", "");
                if (account.isEmpty() || password.isEmpty()) return fail(422, "账号或密码为空");
                Account a = accounts.get(account);
                if (a == null) {
                    a = new Account();
                    a.password = password;
                    a.nickname = account;
                    a.avatar = BASE + "cover/avatar.png";
                    a.diamonds = config().get("sign_up_reward").getAsInt();
                    accounts.put(account, a);
                } else if (!a.password.equals(password)) {
                    return fail(422, "密码错误");
                }
                String token = UUID.randomUUID().toString();
                tokens.put(token, account);
                JsonObject o = info(a);
                o.addProperty("token", token);
                return ok(o);
            }
            case "vip/plans": return ok(data.get("plans"));
            case "feedback/list": {
                String owner = me != null ? "u:" + name : "d:" + device;
                JsonArray list = new JsonArray();
                for (Feedback f : feedbacks) if (f.owner.equals(owner)) list.add(f.item);
                return ok(list);
            }
            case "feedback/send": {
                String content = p.getOrDefault("content", "");
                if (content.isBlank()) return fail(422, "内容为空");
                Feedback f = new Feedback();
                f.owner = me != null ? "u:" + name : "d:" + device;
                f.item.addProperty("content", content);
                f.item.addProperty("time", System.currentTimeMillis());
                feedbacks.add(0, f);
                return ok(f.item);
            }
            case "version/check": {
                JsonObject v = version();
                if (compare(Objects.toString(h.getFirst("X-Version"), "0"), v.get("version").getAsString()) >= 0) return ok(null);
                JsonObject o = v.deepCopy();
                o.addProperty("download_url", BASE + "download/app.apk");
                return ok(o);
            }
            case "device/report": reports++; return ok(null);
            case "user/info": return ok(info(me));
            case "user/sign_out": tokens.remove(h.getFirst("X-Token")); return ok(null);
            case "pay/consume": {
                int count = number(p.get("count"));
                if (me.diamonds < count) return fail(422, "钻石不足");
                me.diamonds -= count;
                return ok(new JsonPrimitive(-count));
            }
            case "pay/reward": {
                int count = number(p.get("count"));
                me.diamonds += count;
                return ok(new JsonPrimitive(count));
            }
            case "vip/order": {
                JsonObject plan = find("plans", p.get("plan_id"));
                if (plan == null) return fail(404, "不存在");
                Order order = new Order();
                order.account = name;
                order.plan = plan;
                String id = "O" + System.currentTimeMillis() + (++orderSeq);
                orders.put(id, order);
                JsonObject o = new JsonObject();
                o.addProperty("order_id", id);
                o.add("name", plan.get("name"));
                o.add("price", plan.get("price"));
                return ok(o);
            }
            case "vip/confirm": {
                Order order = orders.get(p.getOrDefault("order_id", ""));
                if (order == null || !order.account.equals(name)) return fail(404, "不存在");
                if (!order.paid) {
                    order.paid = true;
                    long from = Math.max(System.currentTimeMillis() / 1000, me.vipExpire);
                    me.vipExpire = from + order.plan.get("days").getAsLong() * 86400;
                }
                return ok(info(me));
            }
            default: return fail(404, "不存在");
        }
    }

    private static JsonObject info(Account a) {
        JsonObject o = new JsonObject();
        o.addProperty("nickname", a.nickname);
        o.addProperty("avatar", a.avatar);
        o.addProperty("diamond", a.diamonds);
        o.addProperty("vip_expire", a.vipExpire);
        o.addProperty("now", System.currentTimeMillis());
        return o;
    }

    private static JsonObject find(String list, String id) {
        for (JsonElement e : data.getAsJsonArray(list))
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        return null;
    }

    private static int number(String s) {
        try { return s == null ? 0 : Integer.parseInt(s.trim()); } catch (NumberFormatException e) { return 0; }
    }

    private static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int c = Integer.compare(i < x.length ? number(x[i]) : 0, i < y.length ? number(y[i]) : 0);
            if (c != 0) return c;
        }
        return 0;
    }

    private static JsonObject ok(JsonElement d) { return answer(200, "ok", d); }
    private static JsonObject fail(int code, String message) { return answer(code, message, null); }

    private static JsonObject answer(int code, String message, JsonElement d) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        o.add("data", d == null ? JsonNull.INSTANCE : d);
        return o;
    }

    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        String query = ex.getRequestURI().getRawQuery(), body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : ((query == null ? "" : query) + "&" + body).split("&")) {
            if (pair.isEmpty()) continue;
            String[] kv = pair.split("=", 2);
            p.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length < 2 ? "" : URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
        }
        return p;
    }

    private static synchronized byte[] png() throws IOException {
        if (png == null) {
            BufferedImage img = new BufferedImage(200, 120, BufferedImage.TYPE_INT_RGB);
            int[] pixels = new int[200 * 120];
            Arrays.fill(pixels, 0x4A90D9);
            img.setRGB(0, 0, 200, 120, pixels, 0, 200);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            png = out.toByteArray();
        }
        return png;
    }

    private static synchronized byte[] apk() {
        if (apk == null) {
            apk = new byte[8192];
            new Random(1).nextBytes(apk);
        }
        return apk;
    }

    private static void send(HttpExchange ex, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, body.length);
        ex.getResponseBody().write(body);
    }
}
