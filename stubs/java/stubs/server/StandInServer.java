// Stand-in for the app's server (AppConfig.BASE_HOST): answers every NewApiService and UserApiService call
// under "party-api/app/..." and serves the web pages ("party-api/m/...") and images the app opens.
// State starts from /standin/seed.json ("{BASE}" there becomes this server's address) and is kept in memory.
// Status "0000" is success; failures use the codes of utils/Constants (1009 wrong password, 1013 user exists,
// 1011 wrong SMS code, 1015 no account for that mobile, 2222 wrong password SMS code, 1003 new password equal
// to the old one) plus 1000 bad parameters, 1001 token not valid (not logged in), 1002 no such item.
// SMS codes are not sent: they are printed with System.out and kept per mobile (smsCode(mobile)).
package stubs.server;

import com.dorravo.utils.aescode.AESCoderUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class StandInServer {

    private static final Object LOCK = new Object();
    private static final Gson GSON = new Gson();
    private static final Pattern DETAIL = Pattern.compile("/party-api/m/(.*?)detail/(\\d+)\\.html");
    private static final Pattern LIFE = Pattern.compile("/party-api/m/life/(\\d+)\\.html");
    private static HttpServer server;
    private static String base;

    // seed lists: channels, news, homeMenu, footBars, splash, messages, users, comments
    private static Map<String, List<JsonObject>> lists;
    private static Map<String, String> tokens, smsCodes, thirdAccounts;
    private static Map<String, Set<Integer>> collections;
    private static Map<String, byte[]> uploads;
    private static int nextId;

    private StandInServer() {
    }

    /** Starts the server once per JVM on 127.0.0.1 (random port) and returns its base URL, ending with "/". */
    public static String start() {
        synchronized (LOCK) {
            if (server == null) {
                try {
                    // Binding to loopback with port 0 gives a new address on each run, unlike the
                    // fixed AppConfig.BASE_HOST, so the app can only learn it through
                    // ConfigProvider.
                    server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
                    server.createContext("/", StandInServer::handle);
                    base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
                    load();
                    // started from a daemon thread so that the server's own thread does not keep the JVM alive
                    Thread starter = new Thread(server::start);
                    starter.setDaemon(true);
                    starter.start();
                    starter.join();
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }
            return base;
        }
    }

    /** Back to the seed state: accounts, tokens, codes, collections, comments and uploads. */
    public static void reset() {
        synchronized (LOCK) {
            if (server == null) start();
            else load();
        }
    }

    /** The last SMS code "sent" to this mobile, or null. */
    public static String smsCode(String mobile) {
        synchronized (LOCK) {
            return smsCodes == null ? null : smsCodes.get(mobile);
        }
    }

    /** The live list of a seed section (e.g. "splash", "news"), for a test to change what the server holds. */
    public static List<JsonObject> list(String name) {
        start();
        return lists.get(name);
    }

    public static void main(String[] args) throws InterruptedException {
        System.out.println("stand-in server at " + start());
        Thread.currentThread().join();
    }

    private static void load() {
        try (InputStream in = StandInServer.class.getResourceAsStream("/standin/seed.json")) {
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("{BASE}", base);
            JsonObject seed = new JsonParser().parse(text).getAsJsonObject();
            lists = new HashMap<>();
            for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
                List<JsonObject> l = new ArrayList<>();
                for (JsonElement x : e.getValue().getAsJsonArray()) l.add(x.getAsJsonObject());
                lists.put(e.getKey(), l);
            }
            lists.put("feedbacks", new ArrayList<>());
            lists.put("facts", new ArrayList<>());
            lists.put("pushTokens", new ArrayList<>());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        tokens = new HashMap<>();
        smsCodes = new HashMap<>();
        thirdAccounts = new HashMap<>();
        collections = new HashMap<>();
        uploads = new HashMap<>();
        nextId = 1000;
    }

    private static void handle(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            Map<String, String> p = form(ex.getRequestURI().getRawQuery());
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                p.putAll(form(new String(body, StandardCharsets.UTF_8)));
            }
            synchronized (LOCK) {
                if (path.startsWith("/party-api/app/")) {
                    JsonObject reply = api(path.substring("/party-api/app/".length()), p, body, type);
                    send(ex, 200, "application/json;charset=UTF-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
                } else if (path.startsWith("/party-api/img/")) {
                    InputStream in = StandInServer.class.getResourceAsStream("/standin/img/" + path.substring(15));
                    if (in == null) send(ex, 404, "text/plain", new byte[0]);
                    else try (InputStream i = in) { send(ex, 200, "image/png", i.readAllBytes()); }
                } else if (path.startsWith("/party-api/upload/") && uploads.containsKey(path.substring(18))) {
                    send(ex, 200, "image/png", uploads.get(path.substring(18)));
                } else {
                    String html = page(path);
                    if (html == null) send(ex, 404, "text/plain", new byte[0]);
                    else send(ex, 200, "text/html;charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            } catch (Exception ignored) {
            }
        }
    }

    private static JsonObject api(String name, Map<String, String> p, byte[] body, String type) throws Exception {
        JsonObject user = byToken(p.get("token"));
        int pageNo = num(p, "pageNo", 1), pageSize = num(p, "pageSize", 10);
        switch (name) {
            // ---- NewApiService
            case "footBar":
                return ok(lists.get("footBars"));
            case "splash":
                return ok(lists.get("splash"));
            case "homeMenu":
                return ok(lists.get("homeMenu"));
            case "push/register":
                if (empty(p.get("deviceToken"))) return fail("1000", "参数错误");
                lists.get("pushTokens").add(obj("deviceToken", p.get("deviceToken"), "channelId", p.get("channelId")));
                return ok(null);
            case "plates":
                return ok(filter("channels", c -> c.get("channelType").getAsInt() == num(p, "channelType", 1)));
            case "news/home": {
                Set<Integer> plates = filter("channels", c -> c.get("channelType").getAsInt() == 1).stream()
                        .map(c -> c.get("id").getAsInt()).collect(Collectors.toSet());
                if (num(p, "type", 1) == 2) return ok(page(filter("news", StandInServer::isBanner), pageNo, pageSize));
                return ok(page(sorted(filter("news", n -> !isBanner(n) && plates.contains(n.get("plateId").getAsInt()))), pageNo, pageSize));
            }
            case "news/plate":
            case "video/list":
                if (filter("channels", c -> c.get("id").getAsInt() == num(p, "plateId", -1)).isEmpty()) return fail("1002", "栏目不存在");
                return ok(page(sorted(filter("news", n -> !isBanner(n) && n.get("plateId").getAsInt() == num(p, "plateId", -1))), pageNo, pageSize));
            case "news/search": {
                String key = p.getOrDefault("keyWord", "");
                if (key.trim().isEmpty()) return fail("1000", "请输入关键字");
                return ok(page(sorted(filter("news", n -> !isBanner(n) && (str(n, "title").contains(key) || str(n, "keyWord").contains(key)))), pageNo, pageSize));
            }
            case "news/praise": {
                JsonObject n = content(num(p, "contentId", -1));
                if (n == null) return fail("1002", "内容不存在");
                n.addProperty("praiseCount", (n.has("praiseCount") ? n.get("praiseCount").getAsInt() : 0) + 1);
                return ok(n.get("praiseCount"));
            }
            case "collection/status":
            case "collection/add":
            case "collection/delete":
            case "collection/list": {
                if (user == null) return noLogin();
                Set<Integer> mine = collections.computeIfAbsent(str(user, "id"), k -> new LinkedHashSet<>());
                int id = num(p, "contentId", -1);
                if (name.endsWith("list")) return ok(mine.stream().map(StandInServer::content).collect(Collectors.toList()));
                if (name.endsWith("status")) return ok(mine.contains(id) ? 1 : 0);
                if (content(id) == null) return fail("1002", "内容不存在");
                if (name.endsWith("add")) mine.add(id);
                else mine.remove(id);
                return ok(mine.contains(id) ? 1 : 0);
            }
            case "comment/add": {
                if (user == null) return noLogin();
                if (content(num(p, "contentId", -1)) == null) return fail("1002", "内容不存在");
                if (empty(p.get("comment"))) return fail("1000", "评论不能为空");
                String who = !empty(str(user, "userName")) ? str(user, "userName") : !empty(str(user, "mobile")) ? str(user, "mobile") : "匿名用户";
                lists.get("comments").add(obj("id", ++nextId, "contentId", num(p, "contentId", -1), "userId", str(user, "id"),
                        "userName", who, "userComment", p.get("comment"), "createTime", now(), "likeCount", 0));
                return ok(null);
            }
            case "comment/list": {
                List<JsonObject> l = filter("comments", c -> c.get("contentId").getAsInt() == num(p, "contentId", -1));
                return ok(page(reversed(l), pageNo, pageSize));
            }
            case "comment/like": {
                List<JsonObject> l = filter("comments", c -> c.get("id").getAsInt() == num(p, "id", -1));
                if (l.isEmpty()) return fail("1002", "评论不存在");
                l.get(0).addProperty("likeCount", l.get(0).get("likeCount").getAsInt() + 1);
                return ok(l.get(0).get("likeCount"));
            }
            // ---- UserApiService
            case "message/list":
                return ok(page(lists.get("messages"), pageNo, pageSize));
            case "user/sendCode": {
                String mobile = p.get("mobile");
                if (empty(mobile)) return fail("1000", "手机号不能为空");
                String code = String.format("%06d", new Random().nextInt(1000000));
                smsCodes.put(mobile, code);
                System.out.println("[StandInServer] SMS code for " + mobile + " (" + p.get("type") + "): " + code);
                return ok(null);
            }
            case "user/login": {
                JsonObject a = decode(p.get("params"));
                JsonObject u = a == null ? null : byMobile(str(a, "mobile"));
                if (u == null || !str(a, "password").equals(str(u, "password"))) return fail("1009", "手机号或密码错误");
                return ok(login(u));
            }
            case "user/openLogin": {
                JsonObject a = decode(p.get("params"));
                if (a == null || empty(str(a, "uid")) || empty(str(a, "openType"))) return fail("1000", "参数错误");
                String key = str(a, "openType") + ":" + str(a, "uid");
                JsonObject u = byId(thirdAccounts.get(key));
                if (u == null) {
                    // a new third-party account has no mobile until it is bound
                    u = obj("id", String.valueOf(++nextId), "pwdStatus", 0);
                    lists.get("users").add(u);
                    thirdAccounts.put(key, str(u, "id"));
                }
                return ok(login(u));
            }
            case "user/bindMobile": {
                JsonObject a = decode(p.get("params"));
                if (a == null || empty(str(a, "mobile"))) return fail("1000", "参数错误");
                String key = str(a, "openType") + ":" + str(a, "uid");
                JsonObject u = byToken(str(a, "token"));
                if (u == null) u = byId(thirdAccounts.get(key));
                if (u == null) return noLogin();
                if (!useCode(str(a, "mobile"), str(a, "code"))) return fail("1011", "验证码错误");
                JsonObject owner = byMobile(str(a, "mobile"));
                if (owner != null && owner != u) {
                    // the mobile has an account already: the third-party login joins it
                    thirdAccounts.put(key, str(owner, "id"));
                    u = owner;
                } else {
                    u.addProperty("mobile", str(a, "mobile"));
                }
                return ok(login(u));
            }
            case "user/register": {
                if (empty(p.get("mobile")) || empty(p.get("password"))) return fail("1000", "参数错误");
                if (byMobile(p.get("mobile")) != null) return fail("1013", "用户已存在");
                if (!useCode(p.get("mobile"), p.get("authCode"))) return fail("1011", "验证码错误");
                JsonObject u = obj("id", String.valueOf(++nextId), "mobile", p.get("mobile"), "password", p.get("password"), "pwdStatus", 1);
                lists.get("users").add(u);
                return ok(login(u));
            }
            case "user/quickLogin":
            case "user/findPassword": {
                JsonObject u = byMobile(p.get("mobile"));
                if (u == null && name.endsWith("findPassword")) return fail("1015", "该手机号未注册");
                if (!useCode(p.get("mobile"), p.get("authCode"))) return fail("1011", "验证码错误");
                if (name.endsWith("quickLogin")) {
                    // a mobile with no account gets a new one, with no password yet
                    if (u == null) lists.get("users").add(u = obj("id", String.valueOf(++nextId), "mobile", p.get("mobile"), "pwdStatus", 0));
                    return ok(login(u));
                }
                if (empty(p.get("newPassword"))) return fail("1000", "密码不能为空");
                setPassword(u, p.get("newPassword"));
                return ok(null);
            }
            case "user/updatePassword":
                if (user == null) return noLogin();
                if (!str(user, "password").equals(p.get("oldPassword"))) return fail("1009", "原密码错误");
                if (str(user, "password").equals(p.get("newPassword"))) return fail("1003", "新密码不能与原密码相同");
                setPassword(user, p.get("newPassword"));
                return ok(null);
            case "user/setPassword":
                if (user == null) return noLogin();
                if (empty(str(user, "mobile")) || !useCode(str(user, "mobile"), p.get("authCode"))) return fail("2222", "验证码错误");
                if (empty(p.get("password"))) return fail("1000", "密码不能为空");
                setPassword(user, p.get("password"));
                return ok(null);
            case "user/status":
                if (user == null) return noLogin();
                return ok(obj("photoImg", user.get("headImg"), "name", user.get("userName"), "pwdStatus", user.get("pwdStatus")));
            case "user/logout":
                if (user == null) return noLogin();
                tokens.remove(p.get("token"));
                return ok(null);
            case "user/headImg": {
                if (user == null) return noLogin();
                byte[] file = filePart(body, type);
                if (file == null) return fail("1000", "没有上传图片");
                String fileName = "head-" + str(user, "id") + "-" + (++nextId) + ".png";
                uploads.put(fileName, file);
                user.addProperty("headImg", base + "party-api/upload/" + fileName);
                return ok(str(user, "headImg"));
            }
            case "user/feedback":
            case "user/fact":
                if (user == null && name.endsWith("fact")) return noLogin();
                if (empty(p.get("content"))) return fail("1000", "内容不能为空");
                lists.get(name.endsWith("fact") ? "facts" : "feedbacks")
                        .add(obj("userId", user == null ? null : str(user, "id"), "content", p.get("content"), "createTime", now()));
                return ok(null);
            case "user/comments": {
                if (user == null) return noLogin();
                List<JsonObject> l = new ArrayList<>();
                for (JsonObject c : reversed(filter("comments", c -> str(c, "userId").equals(str(user, "id"))))) {
                    JsonObject row = GSON.fromJson(c, JsonObject.class);
                    JsonObject n = content(c.get("contentId").getAsInt());
                    if (n != null) {
                        row.add("title", n.get("title"));
                        row.add("newType", n.get("newType"));
                    }
                    l.add(row);
                }
                return ok(page(l, pageNo, pageSize));
            }
            default:
                return fail("1002", "未知接口 " + name);
        }
    }

    // ---- web pages: content details by newType path, message details, life pages
    private static String page(String path) {
        Matcher m = DETAIL.matcher(path);
        if (m.matches()) {
            int id = Integer.parseInt(m.group(2));
            JsonObject item = null;
            if (m.group(1).equals("message/")) {
                List<JsonObject> l = filter("messages", x -> x.get("msgId").getAsInt() == id);
                item = l.isEmpty() ? null : l.get(0);
            }
            if (item == null) item = content(id);
            if (item == null) return null;
            StringBuilder imgs = new StringBuilder();
            String[] urls = str(item, "thumbPath").isEmpty() ? new String[0] : str(item, "thumbPath").split(",");
            for (int i = 0; i < urls.length; i++) {
                imgs.append("<img src=\"").append(urls[i]).append("\" onclick=\"window.android&&android.sendInfo(").append(i)
                        .append(",").append(GSON.toJson(urls).replace('"', '\'')).append(")\">");
            }
            String time = item.has("publicTime") ? str(item, "publicTime") : str(item, "createTime");
            return html(str(item, "title"), "<p>" + esc(time) + "</p><p>"
                    + esc(str(item, "content")) + "</p>" + imgs);
        }
        m = LIFE.matcher(path);
        if (m.matches()) return html("生活服务" + m.group(1), "<p>生活服务第" + m.group(1) + "项的页面。</p>");
        return null;
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body><h1>"
                + esc(title) + "</h1>" + body + "</body></html>";
    }

    // ---- helpers
    private static JsonObject ok(Object body) {
        JsonObject r = obj("status", "0000", "desc", "成功");
        r.add("body", GSON.toJsonTree(body));
        return r;
    }

    private static JsonObject fail(String code, String desc) {
        return obj("status", code, "desc", desc);
    }

    private static JsonObject noLogin() {
        return fail("1001", "登录已失效，请重新登录");
    }

    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], GSON.toJsonTree(kv[i + 1]));
        return o;
    }

    private static JsonObject page(List<JsonObject> all, int pageNo, int pageSize) {
        int from = Math.max(0, (pageNo - 1) * pageSize), to = Math.min(all.size(), from + pageSize);
        JsonArray data = new JsonArray();
        for (int i = from; i < to; i++) data.add(all.get(i));
        JsonObject b = obj("pageNO", pageNo, "pageSize", pageSize, "totalCount", all.size(),
                "totalPageCount", pageSize <= 0 ? 0 : (all.size() + pageSize - 1) / pageSize);
        b.add("data", data);
        return b;
    }

    private static JsonObject login(JsonObject u) {
        // Tokens here are random strings kept only in memory with no expiry, so a restart or
        // reset() voids every one of them at once.
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, str(u, "id"));
        // a third-party account with no bound mobile gets no mobile (null in the app's bean)
        return obj("id", str(u, "id"), "token", token, "mobile", u.get("mobile"), "headImg", u.get("headImg"), "userName", u.get("userName"));
    }

    private static void setPassword(JsonObject u, String password) {
        u.addProperty("password", password);
        u.addProperty("pwdStatus", 1);
    }

    private static boolean useCode(String mobile, String code) {
        if (empty(code) || !code.equals(smsCodes.get(mobile))) return false;
        smsCodes.remove(mobile);
        return true;
    }

    private static JsonObject decode(String params) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(AESCoderUtils.KEY.getBytes(StandardCharsets.UTF_8), "AES"));
            byte[] plain = cipher.doFinal(Base64.getDecoder().decode(params));
            return new JsonParser().parse(new String(plain, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception e) {
            return null;
        }
    }

    private static byte[] filePart(byte[] body, String type) {
        if (type == null || !type.contains("boundary=")) return null;
        String boundary = type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        String s = new String(body, StandardCharsets.ISO_8859_1);
        int h = s.indexOf("filename=");
        int start = h < 0 ? -1 : s.indexOf("\r\n\r\n", h) + 4;
        int end = start < 4 ? -1 : s.indexOf("\r\n--" + boundary, start);
        return end < 0 ? null : Arrays.copyOfRange(body, start, end);
    }

    private static List<JsonObject> filter(String list, Predicate<JsonObject> test) {
        return lists.get(list).stream().filter(test).collect(Collectors.toList());
    }

    private static List<JsonObject> sorted(List<JsonObject> l) {
        l.sort((a, b) -> str(b, "publicTime").compareTo(str(a, "publicTime")));
        return l;
    }

    private static List<JsonObject> reversed(List<JsonObject> l) {
        List<JsonObject> r = new ArrayList<>(l);
        Collections.reverse(r);
        return r;
    }

    private static boolean isBanner(JsonObject n) {
        return n.has("banner") && n.get("banner").getAsBoolean();
    }

    private static JsonObject content(int id) {
        List<JsonObject> l = filter("news", n -> n.get("contentId").getAsInt() == id);
        return l.isEmpty() ? null : l.get(0);
    }

    private static JsonObject byToken(String token) {
        return token == null ? null : byId(tokens.get(token));
    }

    private static JsonObject byId(String id) {
        List<JsonObject> l = id == null ? List.of() : filter("users", u -> id.equals(str(u, "id")));
        return l.isEmpty() ? null : l.get(0);
    }

    private static JsonObject byMobile(String mobile) {
        List<JsonObject> l = empty(mobile) ? List.of() : filter("users", u -> mobile.equals(str(u, "mobile")));
        return l.isEmpty() ? null : l.get(0);
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static int num(Map<String, String> p, String key, int def) {
        try {
            return Integer.parseInt(p.get(key));
        } catch (Exception e) {
            return def;
        }
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static Map<String, String> form(String s) throws Exception {
        Map<String, String> m = new HashMap<>();
        if (s == null || s.isEmpty()) return m;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) m.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
        return m;
    }

    private static void send(HttpExchange ex, int code, String type, byte[] data) throws Exception {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
        if (data.length > 0) ex.getResponseBody().write(data);
        ex.close();
    }
}
