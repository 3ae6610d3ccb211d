/* Stand-in for the app's HTTP API server (the backend behind http/HttpService): every path the app calls, its
   envelope {statusCode, message, extJsonStr, categroy, data} and status codes, worked out from the app's own code. */
package apiserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import apiserver.Store.Bounty;
import apiserver.Store.Draw;
import apiserver.Store.Order;
import apiserver.Store.User;

public class ApiServer {
    private interface Handler {
        Object run(Req q) throws Exception;
    }

    private static final class Route {
        final String method;
        final String[] parts;
        final Handler handler;

        Route(String method, String pattern, Handler handler) {
            this.method = method;
            this.parts = pattern.split("/");
            this.handler = handler;
        }
    }

    private static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** Envelope data with a paging cursor for extJsonStr. */
    private static final class Env {
        final Object data;
        final String ext;

        Env(Object data, String ext) {
            this.data = data;
            this.ext = ext;
        }
    }

    /** A bean answered as the whole body (the three Call<...Bean> methods). */
    private static final class Bean {
        final JsonObject json = new JsonObject();

        Bean(Object data) {
            json.addProperty("statusCode", 200);
            json.addProperty("message", "ok");
            json.add("data", GSON.toJsonTree(data));
        }
    }

    private static final class Raw {
        final int status;
        final String type, location;
        final byte[] body;

        Raw(int status, String type, byte[] body, String location) {
            this.status = status;
            this.type = type;
            this.body = body;
            this.location = location;
        }
    }

    private static final class Part {
        String name, filename = "";
        byte[] data;
    }

    private final class Req {
        final List<String> path = new ArrayList<>(), vars = new ArrayList<>();
        final Map<String, List<String>> params = new HashMap<>();
        final List<Part> files = new ArrayList<>();
        String method, token;
        User user;

        void add(String key, String value) {
            params.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
        }

        String s(String key) {
            List<String> v = params.get(key);
            return v == null || v.get(0) == null ? "" : v.get(0);
        }

        int i(String key, int def) {
            try {
                return Integer.parseInt(s(key).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        User user() {
            if (user == null) throw new Fail(4033, "用户登录已过期,请重新登陆");
            return user;
        }

        JsonObject item(int var) {
            JsonObject p = store.item(vars.get(var));
            if (p == null) throw new Fail(403, "商品不存在");
            return p;
        }
    }

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final Pattern COUPON = Pattern.compile("coupon/(\\d+)");
    private static final Pattern MOBILE = Pattern.compile("1\\d{10}");
    private static final List<String> SMS_TYPES = Arrays.asList("Login", "Register", "FindPwd", "BoundAlipay");
    private static final Map<String, String> SORT = new HashMap<>();

    static {
        SORT.put("total_sales", "totalSales");
        SORT.put("discount_price", "discountPrice");
        SORT.put("coupon_price", "couponPrice");
        SORT.put("commission", "commission");
        SORT.put("price", "price");
    }

    private final HttpServer http;
    private final Store store;
    private final String base;
    private final List<Route> routes = new ArrayList<>();
    private final Map<String, byte[]> pngs = new HashMap<>();
    private final Map<String, Integer> failing = new HashMap<>();

    private ApiServer() throws IOException {
        store = new Store();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        routes();
        http.createContext("/", this::handle);
    }

    public static ApiServer start() throws IOException {
        ApiServer server = new ApiServer();
        server.http.start();
        return server;
    }

    public String baseUrl() {
        return base;
    }

    public String smsCode(String mobile) {
        synchronized (store) {
            return store.outbox.get(mobile);
        }
    }

    /** How many files have been uploaded (file/upload) so far. */
    public int uploads() {
        synchronized (store) {
            return store.uploads.size();
        }
    }

    /** Sets a DefaultVal entry of the config (dic/list), e.g. a newer "Version" for the update offer. */
    public void setConfig(String key, String value) {
        synchronized (store) {
            store.seed.getAsJsonObject("dic").getAsJsonObject("DefaultVal").addProperty(key, value);
        }
    }

    /**
     * Makes requests whose path starts with the given one fail until cleared with 0: an HTTP status below 600 is
     * answered as that status (as a failing network or server would), a larger one as the envelope's statusCode.
     */
    public void failing(String path, int status) {
        synchronized (store) {
            if (status == 0) failing.remove(path);
            else failing.put(path, status);
        }
    }

    public void stop() {
        http.stop(0);
    }

    private void on(String method, String pattern, Handler handler) {
        routes.add(new Route(method, pattern, handler));
    }

    private void routes() {
        JsonObject seed = store.seed;
        on("GET", "content/detail", q -> {
            List<JsonObject> out = new ArrayList<>();
            JsonArray ids = seed.getAsJsonObject("subjects").getAsJsonArray(q.s("subContent"));
            for (int i = 0; ids != null && i < ids.size(); i++) out.add(product(store.items.get(ids.get(i).getAsString())));
            return out;
        });
        on("GET", "content/{}", q -> {
            JsonArray list = seed.getAsJsonObject("content").getAsJsonArray(q.vars.get(0));
            return list == null ? new JsonArray() : list;
        });
        on("GET", "dic/list", q -> {
            JsonObject dic = seed.getAsJsonObject("dic").deepCopy();
            dic.getAsJsonObject("QNUrl").addProperty("UserHeadLogPic", base.substring(0, base.length() - 1));
            return dic;
        });
        on("GET", "index/channel", q -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : seed.getAsJsonArray("channels")) {
                JsonObject c = e.getAsJsonObject().deepCopy();
                c.addProperty("logoPic", img(Store.str(c, "color")));
                out.add(c);
            }
            return out;
        });
        on("GET", "index/category", q -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : seed.getAsJsonArray("categories")) {
                JsonObject c = e.getAsJsonObject(), o = new JsonObject();
                o.add("categoryId", c.get("id"));
                o.add("categoryName", c.get("name"));
                o.addProperty("level", 1);
                o.addProperty("logoPic", img(Store.str(c, "color")));
                o.addProperty("parentCategoryId", "0");
                o.addProperty("sortPriority", out.size());
                out.add(o);
            }
            return out;
        });
        on("GET", "productcategory/index", q -> categories(false));
        on("GET", "productcategory/list", q -> categories(true));
        on("GET", "channel/show/{}", q -> {
            JsonObject c = store.channel(q.vars.get(0));
            if (c == null) throw new Fail(403, "频道不存在");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject p : store.items.values()) {
                if (p.getAsJsonArray("kinds").contains(c.get("productFilter"))) out.add(product(p));
            }
            return new Bean(page(out, q, 10).data);
        });
        on("GET", "rproduct/search", this::search);
        on("GET", "rproduct/detail/{}", q -> new Bean(product(q.item(0))));
        on("GET", "rproduct/similar/{}", q -> {
            JsonObject p = q.item(0);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : store.items.values()) {
                if (o != p && o.get("cat").equals(p.get("cat"))) out.add(product(o));
            }
            return out;
        });
        on("GET", "tbk/simpleiteminfo/{}", q -> {
            JsonObject small = new JsonObject();
            small.add("string", pics(q.item(0), 0, 3, 7));
            JsonObject o = new JsonObject();
            o.add("small_images", small);
            return o;
        });
        on("GET", "tbk/wdetail/{}", q -> pics(q.item(0), 1, 5, 9));
        on("GET", "rindrp/selection", q -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonElement e : seed.getAsJsonArray("discover")) out.add(discover(e.getAsJsonObject()));
            return page(out, q, 10);
        });
        on("GET", "tts/list", q -> {
            List<JsonObject> out = new ArrayList<>();
            String host = base.substring("http:".length());
            for (JsonElement e : seed.getAsJsonArray("tts")) {
                JsonObject t = e.getAsJsonObject(), o = new JsonObject();
                for (String k : new String[]{"id", "title", "author", "class_name", "body", "views", "likes"}) o.add(k, t.get(k));
                o.addProperty("author_id", "a" + t.get("id").getAsString());
                o.addProperty("cover_path", host + "img/" + t.get("color").getAsString() + ".png");
                o.addProperty("avatar", host + "img/" + store.color(t.get("id").getAsInt()) + ".png");
                out.add(o);
            }
            return page(out, q, 10);
        });
        on("GET", "tts/pros/{}", q -> {
            for (JsonElement e : seed.getAsJsonArray("tts")) {
                if (!e.getAsJsonObject().get("id").getAsString().equals(q.vars.get(0))) continue;
                JsonArray products = new JsonArray();
                for (JsonElement id : e.getAsJsonObject().getAsJsonArray("items")) products.add(product(store.items.get(id.getAsString())));
                JsonObject o = new JsonObject();
                o.addProperty("count", products.size());
                o.add("products", products);
                return o;
            }
            throw new Fail(403, "文章不存在");
        });
        on("GET", "sms/send/{}", q -> {
            String mobile = q.vars.get(0), type = q.s("type");
            if (!MOBILE.matcher(mobile).matches()) throw new Fail(403, "手机号格式不正确");
            if (!SMS_TYPES.contains(type)) throw new Fail(403, "短信类型错误");
            store.sendCode(mobile, type);
            return null;
        });
        on("POST", "user/login", q -> {
            String mobile = q.s("mobile");
            User u = store.byMobile(mobile);
            if (q.params.containsKey("checkCode")) {
                if (!store.checkCode(mobile, "Login", q.s("checkCode"))) throw new Fail(4001, "验证码错误");
                if (u == null) throw new Fail(4036, "该手机号未注册,请先注册");
            } else if (u == null || u.password == null || !u.password.equals(q.s("password"))) {
                throw new Fail(4032, "手机号或密码错误");
            }
            return store.login(u);
        });
        on("POST", "user/register", q -> {
            String mobile = q.s("mobile"), share = q.s("shareCode").trim();
            if (!MOBILE.matcher(mobile).matches()) throw new Fail(403, "手机号格式不正确");
            if (store.byMobile(mobile) != null) throw new Fail(4035, "该手机号已注册");
            User inviter = share.isEmpty() ? null : store.byCode(share);
            String needed = seed.getAsJsonObject("dic").getAsJsonObject("DefaultVal").get("IsShareCode").getAsString();
            if (inviter == null && (!share.isEmpty() || "1".equals(needed))) throw new Fail(4031, "错误的邀请码");
            if (!q.s("password").isEmpty()) checkPassword(q.s("password"));
            if (!store.checkCode(mobile, "Register", q.s("checkCode"))) throw new Fail(4001, "验证码错误");
            User u = store.newUser(mobile, inviter);
            if (!q.s("password").isEmpty()) u.password = q.s("password");
            return store.login(u);
        });
        on("POST", "user/loginInBy3rd", q -> {
            if (q.s("openId").isEmpty()) throw new Fail(403, "缺少openId");
            JsonObject o = new JsonObject();
            for (User u : store.users) {
                if (q.s("openId").equals(u.openId)) {
                    o.addProperty("bStatusCode", 200);
                    o.addProperty("bData", store.login(u));
                    return o;
                }
            }
            o.addProperty("bStatusCode", 9001);
            return o;
        });
        on("POST", "user/findpwd", q -> {
            String mobile = q.s("mobile");
            User u = store.byMobile(mobile);
            if (u == null) throw new Fail(4036, "该手机号未注册");
            checkPassword(q.s("password"));
            if (!store.checkCode(mobile, "FindPwd", q.s("checkCode"))) throw new Fail(4001, "验证码错误");
            u.password = q.s("password");
            return null;
        });
        on("POST", "user/regsetpwd", q -> {
            User u = q.user();
            if (!u.mobile.equals(q.s("mobile"))) throw new Fail(403, "手机号与当前账号不符");
            checkPassword(q.s("password"));
            u.password = q.s("password");
            return null;
        });
        on("GET", "user/logout", q -> {
            store.sessions.remove(q.token);
            return null;
        });
        on("GET", "user/info", q -> userInfo(q.user()));
        on("POST", "user/upbaseinfo", q -> {
            User u = q.user();
            if (q.params.containsKey("userName")) {
                if (q.s("userName").trim().isEmpty()) throw new Fail(403, "昵称不能为空");
                u.name = q.s("userName").trim();
            }
            if (q.params.containsKey("logPicPath")) u.logPic = q.s("logPicPath");
            return null;
        });
        on("POST", "file/upload", q -> {
            q.user();
            String first = null;
            for (Part file : q.files) {
                if (!file.name.equals("file") || file.data.length == 0) continue;
                int dot = file.filename.lastIndexOf('.');
                String name = store.hex(8) + (dot >= 0 ? file.filename.substring(dot).toLowerCase() : "");
                store.uploads.put(name, file.data);
                if (first == null) first = "upload/" + name;
            }
            if (first == null) throw new Fail(403, "没有上传文件");
            return first;
        });
        on("GET", "user/invite", q -> {
            User u = q.user();
            JsonObject invite = seed.getAsJsonObject("invite"), o = new JsonObject();
            o.addProperty("PicUrl", img(invite.get("color").getAsString()));
            o.addProperty("ShareStr", invite.get("text").getAsString().replace("{code}", u.shareCode));
            o.addProperty("WebUrl", "~/page/invite?code=" + u.shareCode);
            return o;
        });
        on("GET", "user/groupcount", q -> {
            User u = q.user();
            JsonObject o = new JsonObject();
            int a = store.team(u, 1).size(), b = store.team(u, 2).size();
            o.addProperty("aCount", a);
            o.addProperty("bCount", b);
            o.addProperty("allCount", a + b + store.team(u, 3).size());
            return o;
        });
        on("GET", "user/group", q -> {
            User u = q.user();
            int pageNum = q.i("pageNum", 1), size = q.i("pageSize", 20);
            List<User> team = store.team(u, q.i("level", 1));
            team.sort(Comparator.comparingLong((User m) -> m.registered).reversed());
            List<JsonObject> out = new ArrayList<>();
            for (User m : team) {
                JsonObject o = new JsonObject();
                o.addProperty("mobile", m.mobile.substring(0, 3) + "****" + m.mobile.substring(7));
                o.addProperty("log_pic", m.logPic);
                o.addProperty("userName", m.name);
                o.addProperty("registerTime", m.registered);
                o.addProperty("roleName", store.level(m).get("name").getAsString());
                o.addProperty("group_user_count", store.team(m, 1).size());
                out.add(o);
            }
            int from = Math.min(out.size(), (Math.max(1, pageNum) - 1) * size);
            return out.subList(from, Math.min(out.size(), from + size));
        });
        on("GET", "user/alipayinfo", q -> {
            User u = q.user();
            JsonObject o = new JsonObject();
            o.addProperty("alipayId", u.alipayId);
            o.addProperty("alipayUserName", u.alipayName);
            return o;
        });
        on("POST", "user/bindalipay", q -> {
            User u = q.user();
            if (q.s("alipayUserName").trim().isEmpty() || q.s("alipayId").trim().isEmpty()) throw new Fail(403, "请填写支付宝账号和姓名");
            if (!u.mobile.equals(q.s("mobile"))) throw new Fail(403, "手机号与当前账号不符");
            if (!store.checkCode(u.mobile, "BoundAlipay", q.s("checkCode"))) throw new Fail(4001, "验证码错误");
            u.alipayName = q.s("alipayUserName").trim();
            u.alipayId = q.s("alipayId").trim();
            return null;
        });
        on("GET", "userwallet/info", q -> {
            User u = q.user();
            double income = store.income(u), drawn = store.drawn(u);
            int own = 0;
            for (Order o : store.orders) if (o.owner == u) own++;
            JsonObject o = new JsonObject();
            o.addProperty("userId", u.id);
            o.addProperty("balance", Store.round2(income - drawn));
            o.addProperty("totalIncome", income);
            o.addProperty("totalDrawMoney", drawn);
            o.addProperty("totalOrders", own);
            o.addProperty("downUsers", store.team(u, 1).size());
            return o;
        });
        on("GET", "userwallet/income", q -> {
            long[] span = Store.period(q.s("type"));
            String rebate = q.s("rebateStatus");
            int count = 0;
            double estimate = 0, settled = 0;
            for (Bounty b : store.bounties(q.user())) {
                Order o = b.order;
                boolean done = "Settlement".equals(o.status);
                if ("Invalidation".equals(o.status) || "SettlementProcess".equals(rebate) && !done || "PendingProcess".equals(rebate) && done) continue;
                long t = "SettlementProcess".equals(rebate) ? o.settled : o.created;
                if (t < span[0] || t >= span[1]) continue;
                count++;
                estimate += b.amount;
                settled += done ? b.amount : 0;
            }
            JsonObject o = new JsonObject();
            o.addProperty("payCount", count);
            o.addProperty("totalEstimateCommission", Store.round2(estimate));
            o.addProperty("totalSettlementCommission", Store.round2(settled));
            return o;
        });
        on("POST", "userwallet/drawapply", q -> {
            User u = q.user();
            if (u.alipayId == null) throw new Fail(403, "请先绑定支付宝账号");
            double money;
            try {
                money = Double.parseDouble(q.s("drawMoney").trim());
            } catch (NumberFormatException e) {
                throw new Fail(403, "提现金额格式错误");
            }
            if (money < 1 || money != Math.floor(money)) throw new Fail(403, "提现金额须为不小于1的整数");
            if (money > store.income(u) - store.drawn(u)) throw new Fail(403, "可提现余额不足");
            Draw d = new Draw();
            d.money = (int) money;
            d.time = System.currentTimeMillis();
            d.status = "PendingProcess";
            u.draws.add(d);
            return null;
        });
        on("GET", "userwallet/drawlist", q -> {
            List<JsonObject> out = new ArrayList<>();
            List<Draw> draws = q.user().draws;
            for (int i = draws.size() - 1; i >= 0; i--) {
                Draw d = draws.get(i);
                JsonObject o = new JsonObject();
                o.addProperty("drawApplyId", Store.md5(q.user.id + i));
                o.addProperty("applyUserId", q.user.id);
                o.addProperty("drawMoney", d.money);
                o.addProperty("applyTime", d.time);
                o.addProperty("crtTime", d.time);
                o.addProperty("status", d.status);
                out.add(o);
            }
            JsonObject o = new JsonObject();
            o.add("dicStr", seed.get("drawStatus"));
            o.add("drawRecord", GSON.toJsonTree(page(out, q, 20).data));
            return o;
        });
        on("GET", "rorder/list", q -> {
            User u = q.user();
            List<JsonObject> out = new ArrayList<>();
            for (Order o : sorted()) {
                if (o.owner == u && (q.s("status").isEmpty() || q.s("status").equals(o.status))) out.add(order(o));
            }
            return page(out, q, 20).data;
        });
        on("GET", "rorder/claim/{}", q -> {
            User u = q.user();
            for (Order o : store.orders) {
                if (!o.no.equals(q.vars.get(0).trim())) continue;
                if (o.owner == u) throw new Fail(403, "你已认领过该订单");
                if (o.owner != null) throw new Fail(403, "该订单已被其他用户认领");
                o.owner = u;
                return "认领成功";
            }
            throw new Fail(403, "订单不存在");
        });
        on("GET", "rorderbounty/list", q -> bounties(q, q.s("targetType")));
        on("GET", "rorderbounty/gorderlist", q -> bounties(q, q.s("targetType")));
        on("GET", "userrpcollect/list", q -> {
            User u = q.user();
            List<JsonObject> out = new ArrayList<>();
            for (String id : u.collects) {
                JsonObject o = product(store.items.get(id));
                o.add("product_type", o.get("productType"));
                out.add(0, o);
            }
            return page(out, q, 20).data;
        });
        on("GET", "userrpcollect/{}", q -> {
            JsonObject p = q.item(0);
            return String.valueOf(q.user != null && q.user.collects.contains(p.get("id").getAsString()));
        });
        on("POST", "userrpcollect/{}", q -> {
            User u = q.user();
            String id = q.item(0).get("id").getAsString();
            if (u.collects.remove(id)) return "false";
            u.collects.add(id);
            return "true";
        });
        on("GET", "tbk/twoinone/{}", q -> {
            JsonObject p = q.item(0);
            taobao(q.user());
            return "~/coupon/" + p.get("id").getAsString();
        });
        on("GET", "tbk/tpwd", q -> {
            taobao(q.user());
            if (q.s("url").isEmpty()) throw new Fail(403, "缺少链接");
            String pwd = "￥" + store.chars("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789", 11) + "￥";
            store.tpwds.put(pwd, q.s("url"));
            return pwd;
        });
        on("GET", "rproduct/share/{}", q -> {
            JsonObject p = q.item(0);
            return "~/coupon/" + p.get("id").getAsString() + "?code=" + q.user().shareCode;
        });
        on("GET", "tbk/scpinfosaveforcode", q -> {
            User u = store.sessions.get(q.s("tffAccessToken"));
            if (u == null) u = q.user();
            String code = q.s("code");
            if (!store.authCodes.containsKey(code)) throw new Fail(403, "授权码无效,请重试");
            User bound = store.authCodes.get(code);
            if (bound != null && bound != u) throw new Fail(90015, "该淘宝账号已绑定其他用户");
            store.authCodes.put(code, u);
            u.taobao = true;
            if (u.relationId.isEmpty()) u.relationId = store.chars("0123456789", 10);
            return null;
        });
        on("GET", "oauth/authorize", q -> {
            String code = store.hex(8), back = q.s("redirect_uri").isEmpty() ? base + "oauth/done" : q.s("redirect_uri");
            store.authCodes.put(code, null);
            return new Raw(302, "text/plain", new byte[0], back + (back.contains("?") ? "&" : "?") + "code=" + code);
        });
        on("GET", "oauth/done", q -> html("淘宝授权", "授权码：" + q.s("code")));
        on("GET", "page/{}", q -> {
            JsonObject page = store.seed.getAsJsonObject("pages").getAsJsonObject(q.vars.get(0));
            return page == null ? null : html(page.get("title").getAsString(), page.get("text").getAsString());
        });
        on("GET", "coupon/{}", q -> {
            JsonObject p = q.item(0);
            return html(p.get("title").getAsString(), "券后价 ¥" + Store.discount(p) + "，优惠券 " + p.get("coupon").getAsInt()
                    + " 元<br><img src=\"" + base + "img/" + p.get("color").getAsString() + ".png\" width=\"120\">");
        });
        on("GET", "img/{}", q -> {
            Matcher m = Pattern.compile("([0-9a-fA-F]{6})\\.png").matcher(q.vars.get(0));
            return m.matches() ? new Raw(200, "image/png", png(m.group(1).toLowerCase()), null) : null;
        });
        on("GET", "upload/{}", q -> {
            byte[] data = store.uploads.get(q.vars.get(0));
            return data == null ? null : new Raw(200, sniff(data), data, null);
        });
        on("GET", "apk/{}", q -> new Raw(200, "application/vnd.android.package-archive",
                new byte[]{0x50, 0x4b, 5, 6, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0}, null));
    }

    private void handle(HttpExchange ex) throws IOException {
        Object out;
        try {
            Req q = parse(ex);
            out = null;
            synchronized (store) {
                for (Map.Entry<String, Integer> f : failing.entrySet()) {
                    if (!String.join("/", q.path).startsWith(f.getKey())) continue;
                    if (f.getValue() < 600) out = new Raw(f.getValue(), "text/plain", "failing".getBytes(StandardCharsets.UTF_8), null);
                    else out = new Fail(f.getValue(), "failing");
                }
            }
            if (out == null) for (Route r : routes) {
                if (r.method.equals(q.method) && r.parts.length == q.path.size() && bind(r, q)) {
                    synchronized (store) {
                        out = r.handler.run(q);
                    }
                    if (out == null && r.parts[0].matches("img|upload|page|coupon")) out = new Raw(404, "text/plain", new byte[0], null);
                    else if (out == null) out = new Env(null, null);
                    break;
                }
            }
            if (out == null) out = new Raw(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8), null);
        } catch (Fail f) {
            out = f;
        } catch (Exception e) {
            out = new Fail(500, "系统错误: " + e);
        }
        byte[] body;
        int status = 200;
        String type = "application/json; charset=utf-8";
        if (out instanceof Raw) {
            Raw raw = (Raw) out;
            status = raw.status;
            type = raw.type;
            body = raw.body;
            if (raw.location != null) ex.getResponseHeaders().set("Location", raw.location);
        } else {
            body = GSON.toJson(resolve(envelope(out))).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    private boolean bind(Route r, Req q) {
        q.vars.clear();
        for (int i = 0; i < r.parts.length; i++) {
            if (r.parts[i].equals("{}")) q.vars.add(q.path.get(i));
            else if (!r.parts[i].equals(q.path.get(i))) return false;
        }
        return true;
    }

    private Req parse(HttpExchange ex) throws IOException {
        Req q = new Req();
        q.method = ex.getRequestMethod();
        URI uri = ex.getRequestURI();
        for (String s : uri.getRawPath().substring(1).split("/", -1)) q.path.add(decode(s.replace("+", "%2B")));
        form(q, uri.getRawQuery());
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        try (InputStream in = ex.getRequestBody()) {
            byte[] b = new byte[8192];
            for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
        }
        byte[] body = buf.toByteArray();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        String lower = type.toLowerCase();
        if (lower.startsWith("application/json") && body.length > 0) {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject().entrySet()) {
                q.add(e.getKey(), e.getValue().isJsonNull() ? null : e.getValue().getAsString());
            }
        } else if (lower.startsWith("application/x-www-form-urlencoded")) {
            form(q, new String(body, StandardCharsets.UTF_8));
        } else if (lower.startsWith("multipart/")) {
            multipart(q, body, type.replaceAll("(?i).*boundary=\"?([^\";]+)\"?.*", "$1"));
        }
        q.token = String.valueOf(ex.getRequestHeaders().getFirst("access-token"));
        q.user = store.sessions.get(q.token);
        return q;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void form(Req q, String raw) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            q.add(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
    }

    private static void multipart(Req q, byte[] body, String boundary) {
        byte[] mark = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, mark, 0);
        while (pos >= 0) {
            int start = pos + mark.length;
            if (start + 1 >= body.length || body[start] == '-' && body[start + 1] == '-') break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1), headEnd);
            if (headEnd < 0 || next < 0) break;
            String headers = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            Part part = new Part();
            Matcher name = Pattern.compile("(?i)\\bname=\"([^\"]*)\"").matcher(headers);
            Matcher file = Pattern.compile("(?i)filename=\"([^\"]*)\"").matcher(headers);
            part.name = name.find() ? name.group(1) : "";
            if (file.find()) part.filename = file.group(1);
            part.data = Arrays.copyOfRange(body, headEnd + 4, next);
            if (!part.filename.isEmpty()) q.files.add(part);
            if (part.filename.isEmpty()) q.add(part.name, new String(part.data, StandardCharsets.UTF_8));
            pos = next + 2;
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    private JsonObject envelope(Object out) {
        if (out instanceof Bean) return ((Bean) out).json;
        JsonObject o = new JsonObject();
        if (out instanceof Fail) {
            o.addProperty("statusCode", ((Fail) out).code);
            o.addProperty("message", ((Fail) out).getMessage());
            return o;
        }
        Env env = out instanceof Env ? (Env) out : new Env(out, null);
        o.addProperty("statusCode", 200);
        o.addProperty("message", "ok");
        if (env.ext != null) o.addProperty("extJsonStr", env.ext);
        o.add("data", GSON.toJsonTree(env.data));
        return o;
    }

    /** Copies the tree, turning "~/path" into an address on this server. */
    private JsonElement resolve(JsonElement e) {
        if (e.isJsonObject()) {
            JsonObject o = new JsonObject();
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) o.add(en.getKey(), resolve(en.getValue()));
            return o;
        }
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) a.add(resolve(x));
            return a;
        }
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().startsWith("~/")) {
            return new JsonPrimitive(base + e.getAsString().substring(2));
        }
        return e;
    }

    private static String img(String color) {
        return "~/img/" + color + ".png";
    }

    private JsonArray pics(JsonObject p, int... offsets) {
        int index = new ArrayList<>(store.items.keySet()).indexOf(p.get("id").getAsString());
        JsonArray out = new JsonArray();
        for (int offset : offsets) out.add(img(offset == 0 ? p.get("color").getAsString() : store.color(index + offset)));
        return out;
    }

    private JsonObject product(JsonObject p) {
        String id = p.get("id").getAsString(), title = p.get("title").getAsString(), pic = img(p.get("color").getAsString());
        double price = p.get("price").getAsDouble(), discount = Store.discount(p);
        int coupon = p.get("coupon").getAsInt(), condition = (int) Math.ceil(price);
        JsonObject o = new JsonObject();
        o.addProperty("rProductId", Store.md5(id));
        o.addProperty("outerProductId", id);
        o.addProperty("title", title);
        o.addProperty("shortTitle", title.length() > 10 ? title.substring(0, 10) : title);
        o.addProperty("introduce", title);
        o.addProperty("pic", pic);
        o.addProperty("picListShow", pic);
        o.addProperty("picDetailShow", pic);
        o.addProperty("price", price);
        o.addProperty("discountPrice", discount);
        o.addProperty("discountPercent", Math.round(discount * 100 / price));
        o.addProperty("couponPrice", coupon);
        o.addProperty("couponCondition", condition);
        o.addProperty("couponConditionInfo", "满" + condition + "元减" + coupon + "元");
        o.add("couponNumber", p.get("stock"));
        o.add("couponOver", p.get("used"));
        o.addProperty("couponLink", "~/coupon/" + id);
        o.addProperty("couponStartTime", store.ago(1));
        o.addProperty("couponEndTime", store.ago(-7));
        o.add("totalSales", p.get("sales"));
        o.add("productType", p.get("type"));
        o.add("outerShopName", p.get("shop"));
        o.addProperty("outerShopId", Store.md5(p.get("shop").getAsString()).substring(0, 10));
        o.add("commissionPercent", p.get("rate"));
        o.addProperty("commission", Store.commission(p, discount));
        o.addProperty("showCommission", Store.commission(p, discount));
        o.add("categoryId", p.get("cat"));
        if (p.has("video")) o.add("videoId", p.get("video"));
        return o;
    }

    private Object search(Req q) {
        String keyWord = decode(decode(q.s("keyWord"))).trim().toLowerCase(), cat = q.s("cat").trim(), type = q.s("type").trim();
        if (type.equals("FastBuy")) type = "twohrsnapbuy";
        String hour = Store.str(ext(q), "hourType").replaceAll("^today_", "");
        String only = null;
        for (Map.Entry<String, String> t : store.tpwds.entrySet()) {
            Matcher m = COUPON.matcher(t.getValue());
            if (keyWord.contains(t.getKey().toLowerCase()) && m.find()) only = m.group(1);
        }
        JsonObject channel = store.channel(cat);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : store.items.values()) {
            String id = p.get("id").getAsString();
            JsonArray kinds = p.getAsJsonArray("kinds");
            if (only != null ? !only.equals(id)
                    : !cat.isEmpty() && !(channel != null ? kinds.contains(channel.get("productFilter")) : cat.equals(p.get("cat").getAsString()))
                    || !type.isEmpty() && !kinds.contains(new JsonPrimitive(type))
                    || !hour.isEmpty() && !hour.equals(Store.str(p, "hour"))
                    || !matches(store.texts.get(id), keyWord)) continue;
            out.add(product(p));
        }
        String[] order = q.s("order").trim().split("\\s+");
        String field = SORT.get(order[0]);
        if (field != null) {
            Comparator<JsonObject> c = Comparator.comparingDouble(o -> o.get(field).getAsDouble());
            out.sort(order.length > 1 && order[1].equalsIgnoreCase("asc") ? c : c.reversed());
        }
        return page(out, q, 20);
    }

    private static boolean matches(String text, String keyWord) {
        for (String token : keyWord.split("\\s+")) {
            if (!text.contains(token)) return false;
        }
        return true;
    }

    /** extJsonStr as sent back by the app (URL-encoded JSON, like the one the time-slot lists build): cursor "next" or "hourType". */
    private static JsonObject ext(Req q) {
        String s = q.s("extJsonStr").trim();
        for (int i = 0; i < 2 && !s.startsWith("{") && s.contains("%"); i++) s = decode(s);
        try {
            return s.startsWith("{") ? JsonParser.parseString(s).getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    private static Env page(List<JsonObject> all, Req q, int defaultSize) {
        int size = q.i("pageSize", defaultSize), pageNum = Math.max(1, q.i("pageNum", 1));
        if (size <= 0) size = defaultSize;
        JsonObject ext = ext(q);
        int from = ext.has("next") ? ext.get("next").getAsInt() : (pageNum - 1) * size;
        from = Math.max(0, Math.min(all.size(), from));
        List<JsonObject> part = all.subList(from, Math.min(all.size(), from + size));
        return new Env(part, encode("{\"next\":" + (from + part.size()) + "}"));
    }

    private JsonArray categories(boolean withSecond) {
        JsonArray out = new JsonArray();
        int n = 0;
        for (JsonElement e : store.seed.getAsJsonArray("categories")) {
            JsonObject c = e.getAsJsonObject(), o = new JsonObject();
            o.add("categoryId", c.get("id"));
            o.add("categoryName", c.get("name"));
            JsonArray all = new JsonArray(), seconds = new JsonArray();
            for (JsonElement s : c.getAsJsonArray("sub")) {
                JsonObject second = new JsonObject();
                JsonArray thirds = new JsonArray();
                for (JsonElement name : s.getAsJsonObject().getAsJsonArray("items")) {
                    JsonObject third = new JsonObject();
                    third.add("categoryName", name);
                    third.addProperty("categoryLogoPic", img(store.color(n++)));
                    thirds.add(third);
                }
                second.add("categoryId", s.getAsJsonObject().get("id"));
                second.add("categoryName", s.getAsJsonObject().get("name"));
                second.addProperty("categoryLogoPic", img(c.get("color").getAsString()));
                second.add("threePCList", thirds);
                seconds.add(second);
                all.addAll(thirds);
            }
            o.add(withSecond ? "twoPCList" : "threePCList", withSecond ? seconds : all);
            out.add(o);
        }
        return out;
    }

    private JsonObject discover(JsonObject d) {
        JsonObject p = store.items.get(d.get("item").getAsString()), o = new JsonObject();
        int time = (int) ((store.start - d.get("hours").getAsLong() * 3600000L) / 1000);
        o.add("title", d.get("title"));
        o.addProperty("show_time", time);
        o.addProperty("addTime", time);
        o.add("copyContent", d.get("copyContent"));
        o.add("copyComment", d.get("copyComment"));
        o.add("show_content", d.get("copyContent"));
        o.add("show_comment", d.get("copyComment"));
        o.add("dummyShareNum", d.get("share"));
        o.add("outerProductId", p.get("id"));
        o.addProperty("couponLink", "~/coupon/" + p.get("id").getAsString());
        o.addProperty("pic", img(p.get("color").getAsString()));
        o.add("pics", pics(p, 0, 3, 7));
        o.add("commissionPercent", p.get("rate"));
        o.add("price", p.get("price"));
        o.addProperty("discountPrice", Store.discount(p));
        return o;
    }

    private JsonObject userInfo(User u) {
        JsonObject level = store.level(u), o = new JsonObject();
        o.addProperty("userId", u.id);
        o.addProperty("userCode", u.shareCode);
        o.addProperty("shareCode", u.shareCode);
        o.addProperty("mobile", u.mobile);
        o.addProperty("userName", u.name);
        o.addProperty("realName", u.alipayName);
        o.addProperty("logPic", u.logPic.isEmpty() || u.logPic.startsWith("http") ? u.logPic : "~/" + u.logPic);
        o.addProperty("relationId", u.relationId);
        o.addProperty("registerTime", String.valueOf(u.registered));
        o.addProperty("status", "Normal");
        o.add("roleId", level.get("id"));
        o.add("roleName", level.get("name"));
        o.add("rlevelId", level.get("id"));
        o.add("rlevelName", level.get("name"));
        o.addProperty("rlevelPic", img(level.get("color").getAsString()));
        return o;
    }

    private List<Order> sorted() {
        List<Order> list = new ArrayList<>(store.orders);
        list.sort(Comparator.comparingLong((Order o) -> o.created).reversed());
        return list;
    }

    private static String rebate(Order o) {
        return "Settlement".equals(o.status) ? "SuccessProcess" : "Invalidation".equals(o.status) ? "InvalidProcess" : "PendingProcess";
    }

    private JsonObject order(Order o) {
        JsonObject p = store.items.get(o.item), r = new JsonObject();
        double estimate = Store.round2(Store.commission(p, o.pay) * store.seed.getAsJsonArray("bonus").get(0).getAsDouble());
        r.addProperty("outerOrderParentNo", o.no);
        r.addProperty("outerOrderSubNo", o.no + "01");
        r.addProperty("rOrderId", Store.md5(o.no));
        r.addProperty("userId", o.owner.id);
        r.addProperty("orderCreateTime", String.valueOf(o.created));
        r.add("productName", p.get("title"));
        r.addProperty("productPic", img(p.get("color").getAsString()));
        r.addProperty("rProductId", Store.md5(o.item));
        r.addProperty("outerProductId", o.item);
        r.add("orderType", p.get("type"));
        r.addProperty("buyType", "Self");
        r.addProperty("status", o.status);
        r.addProperty("payPrice", o.pay);
        r.addProperty("dealPrice", o.pay);
        r.addProperty("dealAmount", 1);
        r.addProperty("estimateCommission", Store.commission(p, o.pay));
        r.addProperty("userEstimateCommission", estimate);
        r.addProperty("showUserEstimateCommission", estimate);
        r.addProperty("userSettlementCommission", "Settlement".equals(o.status) ? estimate : 0);
        r.addProperty("rebateStatus", rebate(o));
        r.addProperty("violationStatus", o.frozen ? "FreezeProcess" : "Normal");
        return r;
    }

    /** Commission records of the user: targetType Self = own orders, Group = team orders; status PayOff = settled. */
    private Object bounties(Req q, String target) {
        User u = q.user();
        String status = q.s("status").equals("PayOff") ? "Settlement" : q.s("status");
        List<JsonObject> out = new ArrayList<>();
        for (Bounty b : store.bounties(u)) {
            Order o = b.order;
            if (!status.isEmpty() && !status.equals(o.status) || target.equals("Group") && b.level == 0 || target.equals("Self") && b.level > 0) continue;
            JsonObject p = store.items.get(o.item), r = new JsonObject();
            boolean done = "Settlement".equals(o.status);
            r.addProperty("orderId", Store.md5(o.no));
            r.addProperty("oreportId", Store.md5(o.no + b.level));
            r.addProperty("outerOrderParentNo", o.no);
            r.addProperty("outerOrderSubNo", o.no + "01");
            r.addProperty("outerProductId", o.item);
            r.add("productName", p.get("title"));
            r.addProperty("productPic", img(p.get("color").getAsString()));
            r.addProperty("orderCreateTime", o.created);
            r.addProperty("settlementTime", o.settled);
            r.addProperty("rebateTime", o.settled);
            r.addProperty("payPrice", o.pay);
            r.addProperty("settlementPrice", done ? o.pay : 0);
            r.addProperty("status", o.status);
            r.addProperty("estimateCommission", b.amount);
            r.addProperty("settlementCommission", done ? b.amount : 0);
            r.addProperty("rebateStatus", rebate(o));
            r.addProperty("violationStatus", o.frozen ? "FreezeProcess" : "Normal");
            r.addProperty("buyType", b.level == 0 ? "Self" : "Group");
            r.addProperty("targetType", b.level == 0 ? "Self" : "Group");
            r.addProperty("sourceUserId", o.owner.id);
            r.addProperty("targetUserId", u.id);
            out.add(r);
        }
        return page(out, q, 20).data;
    }

    private static void taobao(User u) {
        if (!u.taobao) throw new Fail(9001, "请先完成淘宝授权");
    }

    private static void checkPassword(String password) {
        if (password.length() < 6) throw new Fail(403, "密码至少6位");
    }

    private static Raw html(String title, String text) {
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title
                + "</h3><p>" + text + "</p></body></html>";
        return new Raw(200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8), null);
    }

    private static String sniff(byte[] d) {
        if (d.length > 3 && (d[0] & 0xff) == 0x89 && d[1] == 'P') return "image/png";
        if (d.length > 3 && (d[0] & 0xff) == 0xff && (d[1] & 0xff) == 0xd8) return "image/jpeg";
        if (d.length > 3 && d[0] == 'G' && d[1] == 'I' && d[2] == 'F') return "image/gif";
        return "application/octet-stream";
    }

    private byte[] png(String hex) throws IOException {
        byte[] cached = pngs.get(hex);
        if (cached != null) return cached;
        BufferedImage image = new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(Integer.parseInt(hex, 16)));
        g.fillRect(0, 0, 32, 32);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        pngs.put(hex, out.toByteArray());
        return out.toByteArray();
    }
}
