// Small working replacement of the app's API server (plain JDK HttpServer + Gson). The app reaches it
// as an HTTP proxy (http.proxyHost=127.0.0.1, http.proxyPort=<port>), so requests arrive with absolute
// URIs; they are routed by path ("/api/" stripped) whatever the host. Answers use the app's envelope
// {"status":{"code":1001,"msg":".."},"result":{..}}: 1002 = not logged in, 1007 = confirm needed.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class StubServer {
    static final String COOKIE_KEY = "sid";
    static final String AVATAR_URL = "http://upload.example/avatar/";
    static final int PAGE = 6;
    /** Request params a list is filtered by; they travel inside its wp token. */
    static final String[] FILTERS = {"cat", "sort", "q", "source"};

    /** A failure answer: the code, its message and an optional result. */
    static class Fail extends Exception {
        final int code;
        final JsonObject result;

        Fail(int code, String msg) {
            this(code, msg, new JsonObject());
        }

        Fail(int code, String msg, JsonObject result) {
            super(msg);
            this.code = code;
            this.result = result;
        }
    }

    interface Route {
        JsonElement handle(Req r) throws Fail;
    }

    public final State state = new State();
    private final Map<String, Route> routes = new HashMap<>();
    private HttpServer server;

    public StubServer() {
        routes.put("1/init/index", this::init);
        routes.put("2/itemactivity/tags", r -> result("tags", tags()));
        routes.put("2/itemactivity/index", this::itemActivity);
        routes.put("2/collect/push", this::push);
        routes.put("2/collect/buyClick", r -> collect("buyClick", r));
        routes.put("2/collect/tbAuth", r -> collect("tbAuth", r));
        routes.put("2/collect/network", r -> collect("network", r));
        routes.put("2/collect/report", this::report);
        routes.put("2/user/getCaptcha", this::getCaptcha);
        routes.put("2/user/register", this::register);
        routes.put("2/user/login", this::login);
        routes.put("2/user/bind", this::bind);
        routes.put("2/user/resetPassword", this::resetPassword);
        routes.put("2/user/changeName", this::changeName);
        routes.put("2/user/changePassword", this::changePassword);
        routes.put("2/user/setDescribe", r -> {
            State.Account a = r.user();
            a.describe = r.p("describe");
            return State.userJson(a);
        });
        routes.put("2/user/bindPhone", this::bindPhone);
        routes.put("2/user/confirmChangePhone", this::confirmChangePhone);
        routes.put("2/user/logout", this::logout);
        routes.put("2/user/feedback", this::feedback);
        routes.put("1/user/changeAvatar", this::changeAvatar);
        routes.put("2/search/hot", r -> result("keyWords", data("hotKeywords").deepCopy()));
        routes.put("2/search/suggest", this::suggest);
        routes.put("2/search/coupon", this::searchCoupon);
        routes.put("2/coupon/index", this::couponWall);
        routes.put("2/coupon/zdm", this::zdm);
        routes.put("2/history/coupon", this::history);
        routes.put("2/topic/extraInfo", this::topicInfo);
        routes.put("2/favorite/topicAdd", r -> topicFav(r, true));
        routes.put("2/favorite/topicCancel", r -> topicFav(r, false));
        routes.put("2/favorite/styleAdd", r -> fav(r.user(), "style", r.p("styleId"), true));
        routes.put("2/favorite/styleCancel", r -> fav(r.user(), "style", r.p("styleId"), false));
        routes.put("2/comment/add", this::addComment);
        routes.put("2/comment/delete", r -> deleteComment(r, r.p("commentId"), false));
        routes.put("2/theme/deleteReply", r -> deleteComment(r, r.p("replyId"), true));
        routes.put("2/comment/report", this::reportComment);
        routes.put("2/favorite/sync", r -> sync(r, "item", "itemIds"));
        routes.put("2/favorite/feedSync", r -> sync(r, "feed", "feedIds"));
        routes.put("2/like/feedSync", r -> sync(r, "like", "feedIds"));
        routes.put("2/like/feedAdd", r -> like(r, true));
        routes.put("2/like/feedCancel", r -> like(r, false));
    }

    /** Starts on the port (0 = any free one) and returns the bound port. */
    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    public static void main(String[] args) throws IOException {
        int port = new StubServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("API server stub listening on 127.0.0.1:" + port);
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path == null) path = "/";
            if (path.startsWith("/avatar/")) {
                byte[] png;
                synchronized (state) {
                    png = state.avatars.get(path.substring(8).replace(".png", ""));
                }
                send(ex, png == null ? 404 : 200, "image/png", png == null ? new byte[0] : png);
                return;
            }
            Route route = routes.get(path.startsWith("/api/") ? path.substring(5) : path.substring(1));
            if (route == null) {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            JsonObject status = new JsonObject();
            JsonElement result;
            synchronized (state) {
                Req r = new Req(ex, state);
                try {
                    result = route.handle(r);
                    status.addProperty("code", 1001);
                    status.addProperty("msg", "ok");
                } catch (Fail f) {
                    result = f.result;
                    status.addProperty("code", f.code);
                    status.addProperty("msg", f.getMessage());
                }
            }
            JsonObject envelope = new JsonObject();
            envelope.add("status", status);
            envelope.add("result", result);
            send(ex, 200, "application/json; charset=utf-8", envelope.toString().getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static Fail fail(String msg) {
        return new Fail(1003, msg);
    }

    private static JsonObject result(String key, JsonElement value) {
        JsonObject o = new JsonObject();
        o.add(key, value);
        return o;
    }

    private JsonElement data(String key) {
        return state.data.get(key);
    }

    // ---- init, categories, collected events ----

    private JsonElement init(Req r) {
        JsonObject o = new JsonObject();
        for (String key : new String[]{"config", "notice", "launchImage", "almmPid"}) o.add(key, data(key).deepCopy());
        State.Account a = r.account();
        if (a != null) o.add("user", State.userJson(a));
        return o;
    }

    private JsonArray tags() {
        JsonArray tags = new JsonArray();
        for (JsonElement e : data("tags").getAsJsonArray()) {
            JsonObject t = new JsonObject();
            for (String key : new String[]{"id", "name", "title"}) t.add(key, e.getAsJsonObject().get(key));
            tags.add(t);
        }
        return tags;
    }

    private JsonElement push(Req r) throws Fail {
        if (r.p("clientId").isEmpty()) throw fail("clientId is empty");
        state.clientIds.add(r.p("clientId"));
        State.Session s = r.session();
        if (s != null) s.clientId = r.p("clientId");
        return collect("push", r);
    }

    /** Keeps the request's own params (system params left out) as one collected record. */
    private JsonElement collect(String kind, Req r) {
        JsonObject o = new JsonObject();
        o.addProperty("kind", kind);
        for (Map.Entry<String, String> e : r.params.entrySet()) {
            String k = e.getKey();
            if (!k.startsWith("_") && !k.equals("sign") && !k.equals("versionName")) o.addProperty(k, e.getValue());
        }
        state.collected.add(o);
        JsonObject res = new JsonObject();
        res.addProperty("count", state.collected.size());
        return res;
    }

    private JsonElement report(Req r) throws Fail {
        List<String> got = new ArrayList<>();
        if (!r.p("log").isEmpty()) got.add(r.p("log"));
        byte[] zip = r.files.get("report");
        if (zip != null) {
            try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip))) {
                for (ZipEntry e = in.getNextEntry(); e != null; e = in.getNextEntry()) {
                    if (!e.isDirectory()) got.add(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                }
            } catch (IOException e) {
                throw fail("report is not a zip: " + e.getMessage());
            }
        }
        if (got.isEmpty()) throw fail("no log");
        state.events.addAll(got);
        JsonObject o = new JsonObject();
        o.addProperty("received", got.size());
        return o;
    }

    // ---- accounts ----

    private static void checkPhone(String phone) throws Fail {
        if (!phone.matches("\\d{11}")) throw fail("invalid phone number");
    }

    private static void checkPassword(String password) throws Fail {
        if (password.length() < 6) throw fail("the password needs at least 6 characters");
    }

    private JsonElement getCaptcha(Req r) throws Fail {
        String phone = r.p("phone"), type = State.captchaType(r.p("type"));
        checkPhone(phone);
        if (type.equals("reg") && state.byPhone(phone) != null) throw fail("this phone is already registered");
        if (type.equals("reset") && state.byPhone(phone) == null) throw fail("no account has this phone");
        state.issueCaptcha(phone, type);
        JsonObject o = new JsonObject();
        o.addProperty("phone", phone);
        return o;
    }

    private JsonElement register(Req r) throws Fail {
        String phone = r.p("phone");
        checkPhone(phone);
        checkPassword(r.p("password"));
        if (state.byPhone(phone) != null) throw fail("this phone is already registered");
        if (!state.useCaptcha(phone, "reg", r.p("captcha"))) throw fail("wrong captcha");
        State.Account a = state.newAccount(r.p("name").isEmpty() ? "user" + phone.substring(7) : r.p("name"));
        a.mobile = phone;
        state.setPassword(a, r.p("password"));
        return loggedIn(r, a);
    }

    private JsonElement login(Req r) throws Fail {
        State.Account a = state.byPhone(r.p("phone"));
        if (a == null || !state.checkPassword(a, r.p("password"))) throw fail("wrong phone or password");
        return loggedIn(r, a);
    }

    /** Opens a session: LoginResp {user, cookieKey, cookieValue, sign} and the session cookie. */
    private JsonElement loggedIn(Req r, State.Account a) {
        State.Session s = state.newSession(a);
        s.clientId = r.p("clientId");
        r.ex.getResponseHeaders().add("Set-Cookie", COOKIE_KEY + "=" + s.cookieValue + "; Path=/");
        JsonObject o = new JsonObject();
        o.add("user", State.userJson(a));
        o.addProperty("cookieKey", COOKIE_KEY);
        o.addProperty("cookieValue", s.cookieValue);
        o.addProperty("sign", s.sign);
        return o;
    }

    /** Third-party login: one account per qq/weixin/weibo id, made on the first bind (no mobile). */
    private JsonElement bind(Req r) throws Fail {
        String type = r.p("type");
        if (!type.equals("qq") && !type.equals("weixin") && !type.equals("weibo")) throw fail("unknown bind type");
        JsonObject info;
        try {
            info = JsonParser.parseString(r.p("bindInfo")).getAsJsonObject();
        } catch (RuntimeException e) {
            throw fail("bindInfo is not a JSON object");
        }
        String id = first(info, "unionid", "openid", "userId", "uid");
        if (id.isEmpty()) throw fail("bindInfo has no user id");
        State.Account a = state.byThirdId(type + ":" + id);
        if (a == null) {
            String name = first(info, "nickname", "name");
            a = state.newAccount(name.isEmpty() ? type + " user" : name);
            a.thirdId = type + ":" + id;
            a.avatar = first(info, "headimgurl", "figureurl_qq_2", "avatarHD");
        }
        return loggedIn(r, a);
    }

    private static String first(JsonObject o, String... keys) {
        for (String k : keys) {
            if (o.has(k) && o.get(k).isJsonPrimitive() && !o.get(k).getAsString().isEmpty()) return o.get(k).getAsString();
        }
        return "";
    }

    private JsonElement resetPassword(Req r) throws Fail {
        State.Account a = state.byPhone(r.p("phone"));
        if (a == null) throw fail("no account has this phone");
        checkPassword(r.p("password"));
        if (!state.useCaptcha(r.p("phone"), "reset", r.p("captcha"))) throw fail("wrong captcha");
        state.setPassword(a, r.p("password"));
        return new JsonObject();
    }

    private JsonElement changeName(Req r) throws Fail {
        State.Account a = r.user();
        if (r.p("name").trim().isEmpty()) throw fail("the name is empty");
        a.name = r.p("name").trim();
        return State.userJson(a);
    }

    private JsonElement changePassword(Req r) throws Fail {
        State.Account a = r.user();
        if (!state.checkPassword(a, r.p("password"))) throw fail("the old password is wrong");
        checkPassword(r.p("newPassword"));
        state.setPassword(a, r.p("newPassword"));
        return new JsonObject();
    }

    /** Binds a phone; 1007 with the holder's name when another account has it (see confirmChangePhone). */
    private JsonElement bindPhone(Req r) throws Fail {
        State.Account a = r.user();
        String phone = r.p("phone"), pwd = r.p("pwd");
        checkPhone(phone);
        if (!pwd.isEmpty()) checkPassword(pwd);
        if (phone.equals(a.mobile)) throw fail("this phone is already bound to you");
        if (!state.useCaptcha(phone, "bind", r.p("captcha"))) throw fail("wrong captcha");
        State.Account holder = state.byPhone(phone);
        if (holder != null) {
            State.Session s = r.session();
            s.pendingPhone = phone;
            s.pendingPwd = pwd;
            JsonObject o = new JsonObject();
            o.addProperty("name", holder.name);
            throw new Fail(1007, "this phone belongs to another account", o);
        }
        a.mobile = phone;
        if (!pwd.isEmpty()) state.setPassword(a, pwd);
        return State.userJson(a);
    }

    private JsonElement confirmChangePhone(Req r) throws Fail {
        State.Account a = r.user();
        State.Session s = r.session();
        if (s.pendingPhone == null) throw fail("no phone is waiting for confirmation");
        if (!"y".equals(r.p("isConfirm"))) throw fail("not confirmed");
        String pwd = r.p("pwd").isEmpty() ? s.pendingPwd : r.p("pwd");
        State.Account holder = state.byPhone(s.pendingPhone);
        if (holder != null) holder.mobile = "";
        a.mobile = s.pendingPhone;
        if (!pwd.isEmpty()) state.setPassword(a, pwd);
        s.pendingPhone = null;
        s.pendingPwd = null;
        return State.userJson(a);
    }

    private JsonElement logout(Req r) {
        State.Session s = r.session();
        if (s != null) state.sessions.remove(s.sign);
        r.ex.getResponseHeaders().add("Set-Cookie", COOKIE_KEY + "=; Max-Age=0; Path=/");
        JsonObject o = new JsonObject();
        o.addProperty("loggedOut", s != null);
        return o;
    }

    private JsonElement feedback(Req r) throws Fail {
        if (r.p("content").trim().isEmpty()) throw fail("the feedback is empty");
        JsonObject o = new JsonObject();
        o.addProperty("content", r.p("content"));
        o.addProperty("phone", r.p("phone"));
        State.Account a = r.account();
        o.addProperty("userId", a == null ? "" : a.id);
        state.feedback.add(o);
        return o;
    }

    private JsonElement changeAvatar(Req r) throws Fail {
        State.Account a = r.user();
        byte[] image = r.files.get("avatar");
        if (image == null || image.length == 0) throw fail("no avatar file");
        state.avatars.put(a.id, image);
        a.avatar = AVATAR_URL + a.id + ".png?v=" + (++state.avatarSeq); // a new URL for each upload
        return State.userJson(a);
    }

    // ---- coupons, search, history ----

    /** One page of the filtered coupons: {coupon, wp, isEnd}; wp carries the filter and the next offset. */
    private JsonObject page(Req r, List<JsonObject> from) throws Fail {
        Map<String, String> f = State.untoken(r.p("wp"));
        for (String k : FILTERS) if (!r.p(k).isEmpty()) f.put(k, r.p(k));
        int start;
        try {
            start = Integer.parseInt(f.getOrDefault("o", "0"));
        } catch (NumberFormatException e) {
            throw fail("bad wp");
        }
        List<JsonObject> all = State.select(from, f);
        int end = Math.min(all.size(), start + PAGE);
        f.put("o", String.valueOf(end));
        JsonObject o = new JsonObject();
        o.add("coupon", State.wire(all.subList(Math.min(start, end), end)));
        o.addProperty("wp", end >= all.size() ? "" : State.token(f));
        o.addProperty("isEnd", end >= all.size());
        return o;
    }

    private JsonElement itemActivity(Req r) throws Fail {
        JsonObject o = page(r, state.coupons());
        String cat = r.p("cat").isEmpty() ? "0" : r.p("cat");
        JsonObject banners = data("banners").getAsJsonObject();
        if (r.p("wp").isEmpty() && banners.has(cat)) {
            for (Map.Entry<String, JsonElement> e : banners.getAsJsonObject(cat).entrySet()) o.add(e.getKey(), e.getValue());
        }
        return o;
    }

    private JsonElement searchCoupon(Req r) throws Fail {
        if (r.p("q").trim().isEmpty() && r.p("wp").isEmpty()) throw fail("enter a keyword");
        return page(r, state.coupons());
    }

    private JsonElement suggest(Req r) {
        String q = r.p("q").trim().toLowerCase(Locale.ROOT);
        Set<String> words = new LinkedHashSet<>();
        List<String> all = new ArrayList<>();
        for (JsonElement e : data("hotKeywords").getAsJsonArray()) all.add(e.getAsString());
        for (JsonObject c : state.coupons()) {
            for (JsonElement k : c.getAsJsonArray("keywords")) all.add(k.getAsString());
            all.add(c.get("title").getAsString());
        }
        for (String w : all) if (!q.isEmpty() && words.size() < 10 && w.toLowerCase(Locale.ROOT).contains(q)) words.add(w);
        JsonArray a = new JsonArray();
        words.forEach(a::add);
        return result("keyWords", a);
    }

    private JsonElement couponWall(Req r) throws Fail {
        JsonObject p = page(r, state.coupons());
        JsonObject wall = new JsonObject();
        wall.add("wp", p.get("wp"));
        wall.add("isEnd", p.get("isEnd"));
        wall.add("couponItems", p.get("coupon"));
        JsonObject tag = state.tag(State.untoken(r.p("wp")).getOrDefault("cat", r.p("cat")));
        JsonObject o = result("wall", wall);
        o.addProperty("bannerSrc", tag != null && tag.has("bannerSrc") ? tag.get("bannerSrc").getAsString() : "");
        return o;
    }

    private JsonElement zdm(Req r) throws Fail {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement id : data("zdm").getAsJsonArray()) list.add(state.coupon(id.getAsString()));
        list.sort(Comparator.comparingLong((JsonObject c) -> c.get("publishTime").getAsLong()).reversed());
        return page(r, list);
    }

    private JsonElement history(Req r) {
        List<JsonObject> list = new ArrayList<>();
        for (String id : ids(r.p("couponIds"))) {
            JsonObject c = state.coupon(id);
            if (c != null) list.add(c);
        }
        return result("coupon", State.wire(list));
    }

    /** "[a, b]" (Arrays.toString) or "a,b" to its ids. */
    private static List<String> ids(String s) {
        List<String> ids = new ArrayList<>();
        for (String id : s.replace("[", "").replace("]", "").split(",")) if (!id.trim().isEmpty()) ids.add(id.trim());
        return ids;
    }

    // ---- topics, comments, favourites, likes ----

    private JsonObject topic(String id) throws Fail {
        for (JsonElement e : data("topics").getAsJsonArray()) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        throw fail("no such topic");
    }

    private JsonElement topicInfo(Req r) throws Fail {
        String id = r.p("topicId");
        JsonObject t = topic(id), o = new JsonObject();
        State.Account a = r.account();
        for (String key : new String[]{"title", "author", "shareLink", "publishTime"}) o.add(key, t.get(key));
        o.addProperty("shareTitle", t.get("title").getAsString());
        o.addProperty("readCount", state.reads.merge(id, 1, Integer::sum));
        o.addProperty("favCount", state.count("topic", id));
        o.addProperty("isFavorited", a != null && a.set("topic").contains(id));
        o.addProperty("likeCount", state.count("like", id));
        o.addProperty("isLiked", a != null && a.set("like").contains(id));
        int comments = 0;
        for (JsonObject c : state.comments) if (c.get("objId").getAsString().equals(id)) comments++;
        o.addProperty("commentCount", comments);
        o.addProperty("commentObjId", id);
        o.addProperty("commentType", 1);
        return o;
    }

    private JsonElement topicFav(Req r, boolean add) throws Fail {
        State.Account a = r.user();
        String id = r.p("topicId");
        topic(id);
        return fav(a, "topic", id, add);
    }

    /** Adds or removes one of the account's favourites of a kind and answers that id's count. */
    private JsonElement fav(State.Account a, String kind, String id, boolean add) {
        if (add) a.set(kind).add(id); else a.set(kind).remove(id);
        JsonObject o = new JsonObject();
        o.addProperty("favNum", state.count(kind, id));
        return o;
    }

    private JsonObject comment(String id) throws Fail {
        for (JsonObject c : state.comments) if (c.get("id").getAsString().equals(id)) return c;
        throw fail("no such comment");
    }

    private JsonElement addComment(Req r) throws Fail {
        State.Account a = r.user();
        if (r.p("objId").isEmpty()) throw fail("objId is empty");
        if (r.p("content").trim().isEmpty()) throw fail("the comment is empty");
        if (!r.p("replyId").isEmpty()) comment(r.p("replyId"));
        JsonObject c = new JsonObject();
        c.addProperty("id", "m" + (++state.commentSeq));
        for (String key : new String[]{"objId", "type", "replyId", "content"}) c.addProperty(key, r.p(key));
        c.addProperty("userId", a.id);
        c.addProperty("userName", a.name);
        c.addProperty("avatar", a.avatar);
        c.addProperty("time", System.currentTimeMillis() / 1000);
        c.addProperty("reportCount", 0);
        state.comments.add(c);
        return result("comment", c);
    }

    private JsonElement deleteComment(Req r, String id, boolean reply) throws Fail {
        State.Account a = r.user();
        JsonObject c = comment(id);
        if (reply && c.get("replyId").getAsString().isEmpty()) throw fail("not a reply");
        if (!c.get("userId").getAsString().equals(a.id)) throw fail("only the author may delete it");
        state.comments.remove(c);
        return result("comment", c);
    }

    private JsonElement reportComment(Req r) throws Fail {
        r.user();
        JsonObject c = comment(r.p("commentId"));
        c.addProperty("reportCount", c.get("reportCount").getAsInt() + 1);
        return result("comment", c);
    }

    private JsonElement sync(Req r, String kind, String param) throws Fail {
        Set<String> set = r.user().set(kind);
        set.addAll(ids(r.p(param)));
        JsonArray a = new JsonArray();
        set.forEach(a::add);
        return result(param, a);
    }

    private JsonElement like(Req r, boolean add) throws Fail {
        State.Account a = r.user();
        String id = r.p("feedId");
        if (id.isEmpty()) throw fail("feedId is empty");
        if (add) a.set("like").add(id); else a.set("like").remove(id);
        JsonObject o = new JsonObject();
        o.addProperty("likeCount", state.count("like", id));
        o.addProperty("isLiked", add);
        return o;
    }
}
