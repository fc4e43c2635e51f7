// Small working replacement of the app's API server: its state (accounts, captchas, sessions, comments,
// favourites, collected events) and the shipped data file (config, categories, coupons, keywords, zdm list).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class State {
    public static final String DATA_FILE = "stubs/server/data.json";

    static class Account {
        String id, name, avatar = "", describe = "", mobile = "", thirdId, salt, hash;
        final Map<String, Set<String>> sets = new HashMap<>();

        Set<String> set(String kind) {
            return sets.computeIfAbsent(kind, k -> new HashSet<>());
        }
    }

    static class Session {
        Account account;
        String sign, cookieValue, clientId, pendingPhone, pendingPwd;
    }

    final JsonObject data;
    final Map<String, Account> accounts = new LinkedHashMap<>();
    final Map<String, String> captchas = new HashMap<>();
    final Map<String, Session> sessions = new HashMap<>();
    final List<JsonObject> comments = new ArrayList<>();
    final List<JsonObject> feedback = new ArrayList<>();
    final List<JsonObject> collected = new ArrayList<>();
    final List<String> events = new ArrayList<>();
    final Set<String> clientIds = new HashSet<>();
    final Map<String, byte[]> avatars = new HashMap<>();
    final Map<String, Integer> reads = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int nextId = 10001;
    int commentSeq;
    int avatarSeq;

    public State() {
        data = loadData();
    }

    /** Reads the data file from the working directory (the project root), else from the classpath. */
    static JsonObject loadData() {
        Path path = Paths.get(DATA_FILE);
        try (Reader reader = Files.exists(path) ? Files.newBufferedReader(path, StandardCharsets.UTF_8)
                : new InputStreamReader(open(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("cannot read " + DATA_FILE, e);
        }
    }

    private static InputStream open() {
        InputStream in = State.class.getResourceAsStream("data.json");
        if (in == null) throw new IllegalStateException("data.json is neither in the working directory nor on the classpath");
        return in;
    }

    // ---- read by tests ----

    /** The last captcha issued for this phone and type (reg, reset or bind), or null. */
    public synchronized String captcha(String phone, String type) {
        return captchas.get(phone + "|" + captchaType(type));
    }

    public synchronized List<String> events() {
        return new ArrayList<>(events);
    }

    public synchronized List<JsonObject> feedback() {
        return new ArrayList<>(feedback);
    }

    public synchronized List<JsonObject> collected() {
        return new ArrayList<>(collected);
    }

    /** The ids of this kind (item, feed, like) that the account holds. */
    public synchronized Set<String> ids(String userId, String kind) {
        Account a = accounts.get(userId);
        return a == null ? new HashSet<>() : new HashSet<>(a.set(kind));
    }

    // ---- accounts ----

    static String captchaType(String type) {
        return "reg".equals(type) || "reset".equals(type) ? type : "bind";
    }

    String issueCaptcha(String phone, String type) {
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
        captchas.put(phone + "|" + captchaType(type), code);
        return code;
    }

    /** True (and the captcha used up) when it matches the last one issued. */
    boolean useCaptcha(String phone, String type, String code) {
        String key = phone + "|" + captchaType(type);
        if (code.isEmpty() || !code.equals(captchas.get(key))) return false;
        captchas.remove(key);
        return true;
    }

    Account byPhone(String phone) {
        for (Account a : accounts.values()) if (!phone.isEmpty() && phone.equals(a.mobile)) return a;
        return null;
    }

    Account byThirdId(String thirdId) {
        for (Account a : accounts.values()) if (thirdId.equals(a.thirdId)) return a;
        return null;
    }

    Account newAccount(String name) {
        Account a = new Account();
        a.id = String.valueOf(nextId++);
        a.name = name;
        accounts.put(a.id, a);
        return a;
    }

    void setPassword(Account a, String password) {
        a.salt = hex(bytes(16));
        a.hash = sha256(a.salt + password);
    }

    boolean checkPassword(Account a, String password) {
        return a.hash != null && a.hash.equals(sha256(a.salt + password));
    }

    Session newSession(Account a) {
        Session s = new Session();
        s.account = a;
        s.sign = hex(bytes(16));
        s.cookieValue = hex(bytes(16));
        sessions.put(s.sign, s);
        return s;
    }

    Session bySign(String sign) {
        return sign.isEmpty() ? null : sessions.get(sign);
    }

    Session byCookie(String value) {
        for (Session s : sessions.values()) if (s.cookieValue.equals(value)) return s;
        return null;
    }

    static JsonObject userJson(Account a) {
        JsonObject u = new JsonObject();
        u.addProperty("userId", a.id);
        u.addProperty("name", a.name);
        u.addProperty("avatar", a.avatar);
        u.addProperty("describe", a.describe);
        u.addProperty("mobile", a.mobile);
        return u;
    }

    /** How many accounts hold id in their set of this kind (topic, item, feed, like). */
    int count(String kind, String id) {
        int n = 0;
        for (Account a : accounts.values()) if (a.set(kind).contains(id)) n++;
        return n;
    }

    // ---- coupons ----

    List<JsonObject> coupons() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("coupons")) list.add(e.getAsJsonObject());
        return list;
    }

    JsonObject coupon(String id) {
        for (JsonObject c : coupons()) if (c.get("id").getAsString().equals(id)) return c;
        return null;
    }

    JsonObject tag(String id) {
        for (JsonElement e : data.getAsJsonArray("tags")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    /** Coupons matching the filter: cat ("0" = all), q (title or keyword), source; ordered by sort 1..4. */
    static List<JsonObject> select(List<JsonObject> from, Map<String, String> f) {
        String cat = f.getOrDefault("cat", ""), source = f.getOrDefault("source", "");
        String q = f.getOrDefault("q", "").trim().toLowerCase(Locale.ROOT);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : from) {
            if (!cat.isEmpty() && !cat.equals("0") && !cat.equals(c.get("cat").getAsString())) continue;
            if (!source.isEmpty() && !source.equals(c.get("source").getAsString())) continue;
            if (!q.isEmpty() && !matches(c, q)) continue;
            list.add(c);
        }
        Comparator<JsonObject> saving = Comparator.comparingDouble(c -> 1 - num(c, "price") / num(c, "oPrice"));
        Comparator<JsonObject> price = Comparator.comparingDouble(c -> num(c, "price"));
        switch (f.getOrDefault("sort", "")) {
            case "1": list.sort(saving.reversed()); break;
            case "2": list.sort(saving); break;
            case "3": list.sort(price.reversed()); break;
            case "4": list.sort(price); break;
            default: break;
        }
        return list;
    }

    static boolean matches(JsonObject c, String q) {
        if (c.get("title").getAsString().toLowerCase(Locale.ROOT).contains(q)) return true;
        for (JsonElement k : c.getAsJsonArray("keywords")) {
            if (k.getAsString().toLowerCase(Locale.ROOT).contains(q)) return true;
        }
        return false;
    }

    static double num(JsonObject c, String key) {
        return Double.parseDouble(c.get(key).getAsString());
    }

    /** The coupon as the app reads it: finished once every coupon is used, with the count left. */
    static JsonObject wire(JsonObject c) {
        JsonObject o = c.deepCopy();
        int total = c.get("total").getAsInt(), used = c.get("used").getAsInt();
        o.addProperty("isFinished", c.get("isFinished").getAsBoolean() || used >= total);
        o.addProperty("surplus", Math.max(0, total - used));
        return o;
    }

    static JsonArray wire(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        for (JsonObject c : list) a.add(wire(c));
        return a;
    }

    // ---- page tokens: the filter and the next offset, so a next page may send only wp ----

    static String token(Map<String, String> f) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : f.entrySet()) {
            sb.append(sb.length() == 0 ? "" : "&").append(enc(e.getKey())).append('=').append(enc(e.getValue()));
        }
        return Base64.getUrlEncoder().withoutPadding().encodeToString(sb.toString().getBytes(StandardCharsets.UTF_8));
    }

    static Map<String, String> untoken(String wp) {
        Map<String, String> f = new LinkedHashMap<>();
        if (wp.isEmpty()) return f;
        try {
            parseForm(new String(Base64.getUrlDecoder().decode(wp), StandardCharsets.UTF_8), f);
        } catch (IllegalArgumentException e) {
            // not a token of ours: first page
        }
        return f;
    }

    static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            if (pair.isEmpty()) continue;
            into.put(dec(i < 0 ? pair : pair.substring(0, i)), i < 0 ? "" : dec(pair.substring(i + 1)));
        }
    }

    // ---- small helpers ----

    static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    static String dec(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    byte[] bytes(int n) {
        byte[] b = new byte[n];
        random.nextBytes(b);
        return b;
    }

    static String sha256(String s) {
        try {
            return hex(MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }
}
