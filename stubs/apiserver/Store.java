/* Stand-in for the data behind the app's API server: seed content from stubs/apiserver/seed.json plus the state kept
   while it runs (users, sessions, SMS outbox, collections, orders, withdrawals, uploads, tao passwords). */
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Store {
    static final long DAY = 86400000L;

    static final class User {
        String id, mobile, password, name, logPic = "", shareCode, openId, alipayId, alipayName, relationId = "";
        User inviter;
        long registered;
        boolean taobao;
        final Set<String> collects = new LinkedHashSet<>();
        final List<Draw> draws = new ArrayList<>();
    }

    static final class Draw {
        int money;
        long time;
        String status;
    }

    static final class Order {
        String no, item, status;
        double pay;
        long created, settled;
        boolean frozen;
        User owner;
    }

    /** One commission share of an order for one user: level 0 is the buyer, 1 and 2 are the inviters above. */
    static final class Bounty {
        Order order;
        int level;
        double amount;
    }

    final long start = System.currentTimeMillis();
    final JsonObject seed;
    final Map<String, JsonObject> items = new LinkedHashMap<>();
    final Map<String, String> rids = new HashMap<>();
    final Map<String, String> texts = new HashMap<>();
    final List<User> users = new ArrayList<>();
    final Map<String, User> sessions = new HashMap<>();
    final Map<String, String> codes = new HashMap<>();
    final Map<String, String> outbox = new HashMap<>();
    final Map<String, String> tpwds = new HashMap<>();
    final Map<String, User> authCodes = new HashMap<>();
    final List<Order> orders = new ArrayList<>();
    final Map<String, byte[]> uploads = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    Store() throws IOException {
        seed = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/apiserver/seed.json")),
                StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement e : seed.getAsJsonArray("products")) {
            JsonObject p = e.getAsJsonObject();
            String id = p.get("id").getAsString();
            items.put(id, p);
            rids.put(md5(id), id);
            StringBuilder text = new StringBuilder(p.get("title").getAsString()).append(' ').append(p.get("shop").getAsString());
            JsonObject cat = category(p.get("cat").getAsInt());
            text.append(' ').append(cat.get("name").getAsString());
            for (JsonElement s : cat.getAsJsonArray("sub")) {
                for (JsonElement name : p.getAsJsonArray("sub")) {
                    if (s.getAsJsonObject().getAsJsonArray("items").contains(name)) {
                        text.append(' ').append(s.getAsJsonObject().get("name").getAsString()).append(' ').append(name.getAsString());
                    }
                }
            }
            texts.put(id, text.toString().toLowerCase());
        }
        Map<String, User> byMobile = new HashMap<>();
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject s = e.getAsJsonObject();
            User u = newUser(s.get("mobile").getAsString(), byMobile.get(str(s, "inviter")));
            u.password = str(s, "password");
            u.name = str(s, "name");
            u.shareCode = str(s, "code");
            u.openId = s.has("openId") ? s.get("openId").getAsString() : null;
            u.registered = ago(s.get("days").getAsDouble());
            if (s.has("draws")) {
                for (JsonElement d : s.getAsJsonArray("draws")) {
                    Draw draw = new Draw();
                    draw.money = d.getAsJsonObject().get("money").getAsInt();
                    draw.time = ago(d.getAsJsonObject().get("days").getAsDouble());
                    draw.status = d.getAsJsonObject().get("status").getAsString();
                    u.draws.add(draw);
                }
            }
            byMobile.put(u.mobile, u);
        }
        for (JsonElement e : seed.getAsJsonArray("orders")) {
            JsonObject s = e.getAsJsonObject();
            Order o = new Order();
            o.no = str(s, "no");
            o.item = str(s, "item");
            o.pay = s.get("pay").getAsDouble();
            o.status = str(s, "status");
            o.created = ago(s.get("days").getAsDouble());
            o.settled = s.has("settled") ? ago(s.get("settled").getAsDouble()) : 0;
            o.frozen = s.has("frozen") && s.get("frozen").getAsBoolean();
            o.owner = byMobile.get(str(s, "owner"));
            orders.add(o);
        }
    }

    static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    long ago(double days) {
        return start - (long) (days * DAY);
    }

    static String md5(String s) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        return String.format("%0" + bytes * 2 + "x", new BigInteger(1, b));
    }

    String chars(String alphabet, int n) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < n; i++) {
            b.append(alphabet.charAt(random.nextInt(alphabet.length())));
        }
        return b.toString();
    }

    User newUser(String mobile, User inviter) {
        User u = new User();
        u.id = hex(16);
        u.mobile = mobile;
        u.inviter = inviter;
        u.registered = System.currentTimeMillis();
        u.name = "淘友" + mobile.substring(mobile.length() - 4);
        do {
            u.shareCode = chars("ABCDEFGHJKLMNPQRSTUVWXYZ23456789", 6);
        } while (byCode(u.shareCode) != null);
        users.add(u);
        return u;
    }

    User byMobile(String mobile) {
        for (User u : users) {
            if (u.mobile.equals(mobile)) return u;
        }
        return null;
    }

    User byCode(String code) {
        for (User u : users) {
            if (u.shareCode.equalsIgnoreCase(code)) return u;
        }
        return null;
    }

    String login(User u) {
        String token = hex(16);
        sessions.put(token, u);
        return token;
    }

    String sendCode(String mobile, String type) {
        String code = chars("0123456789", 6);
        codes.put(mobile + "|" + type, code);
        outbox.put(mobile, code);
        return code;
    }

    boolean checkCode(String mobile, String type, String code) {
        return !code.isEmpty() && codes.remove(mobile + "|" + type, code);
    }

    JsonObject category(int id) {
        for (JsonElement e : seed.getAsJsonArray("categories")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        }
        return null;
    }

    JsonObject channel(String id) {
        for (JsonElement e : seed.getAsJsonArray("channels")) {
            if (e.getAsJsonObject().get("channelId").getAsString().equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    JsonObject item(String id) {
        if (id.startsWith("{")) id = str(JsonParser.parseString(id).getAsJsonObject(), "productId");
        JsonObject p = items.get(id);
        return p != null ? p : items.get(rids.get(id));
    }

    String color(int index) {
        JsonArray palette = seed.getAsJsonArray("palette");
        return palette.get(Math.floorMod(index, palette.size())).getAsString();
    }

    static double round2(double d) {
        return Math.round(d * 100) / 100.0;
    }

    static double discount(JsonObject p) {
        return round2(p.get("price").getAsDouble() - p.get("coupon").getAsInt());
    }

    static double commission(JsonObject p, double amount) {
        return round2(amount * p.get("rate").getAsInt() / 100);
    }

    /** Direct members of u at the given depth (1 = invited by u, 2 = invited by those, ...). */
    List<User> team(User u, int level) {
        List<User> out = new ArrayList<>();
        for (User m : users) {
            User up = m;
            for (int i = 0; i < level && up != null; i++) up = up.inviter;
            if (up == u && m != u) out.add(m);
        }
        return out;
    }

    JsonObject level(User u) {
        int team = team(u, 1).size();
        JsonObject best = null;
        for (JsonElement e : seed.getAsJsonArray("levels")) {
            if (e.getAsJsonObject().get("team").getAsInt() <= team) best = e.getAsJsonObject();
        }
        return best;
    }

    List<Bounty> bounties(User u) {
        JsonArray shares = seed.getAsJsonArray("bonus");
        List<Bounty> out = new ArrayList<>();
        for (Order o : orders) {
            User up = o.owner;
            for (int level = 0; up != null && level < shares.size(); level++, up = up.inviter) {
                if (up != u) continue;
                Bounty b = new Bounty();
                b.order = o;
                b.level = level;
                b.amount = round2(commission(items.get(o.item), o.pay) * shares.get(level).getAsDouble());
                out.add(b);
            }
        }
        out.sort((a, b) -> Long.compare(b.order.created, a.order.created));
        return out;
    }

    double income(User u) {
        double sum = 0;
        for (Bounty b : bounties(u)) {
            if ("Settlement".equals(b.order.status)) sum += b.amount;
        }
        return round2(sum);
    }

    double drawn(User u) {
        double sum = 0;
        for (Draw d : u.draws) {
            if (!"Rejecte".equals(d.status)) sum += d.money;
        }
        return sum;
    }

    /** [from, to) of today, yesterday, currentMonth or lastMonth; anything else is all time. */
    static long[] period(String type) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        long today = c.getTimeInMillis();
        c.set(Calendar.DAY_OF_MONTH, 1);
        long month = c.getTimeInMillis();
        c.add(Calendar.MONTH, -1);
        long lastMonth = c.getTimeInMillis();
        switch (type) {
            case "today": return new long[]{today, Long.MAX_VALUE};
            case "yesterday": return new long[]{today - DAY, today};
            case "currentMonth": return new long[]{month, Long.MAX_VALUE};
            case "lastMonth": return new long[]{lastMonth, month};
            default: return new long[]{0, Long.MAX_VALUE};
        }
    }
}
