// Stand-in for the app's backend (the host of the remote setting ap_host_url): a small working server
// on 127.0.0.1 (JDK com.sun.net.httpserver), state in memory, answering the form POSTs the app sends.
// Replies are {"code", "message", "data"}; code 0 is success. Every reply carries an HTTP Date header.
package backend;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class BackendServer {
    /** Coins per yuan, as the app's default coin_policy. */
    static final int RATE = 10000;
    /** Stock of a prize not seen before, for collecting and for claiming. */
    static final int PRIZE_STOCK = 100;

    static final class User {
        String userId, deviceId, wechatOpenId, nickname, avatarUrl;
        int coin;
        final List<Record> records = new ArrayList<>();
        final List<Map<String, Object>> withdrawals = new ArrayList<>();
    }

    static final class Record {
        long id;
        String missionId;
        LocalDate day;
        int bonus, cost;
        boolean multiplied;
    }

    private final HttpServer server;
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, String> store = new HashMap<>();
    private final Map<String, int[]> prizes = new HashMap<>();
    private long nextRecordId = 1;

    private BackendServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static BackendServer start() {
        try {
            return new BackendServer();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Base URL, no trailing slash. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, Object> reply;
        int status = 200;
        try {
            Map<String, String> p = parseForm(exchange.getRequestBody());
            synchronized (this) {
                reply = answer(exchange.getRequestURI().getPath(), p);
            }
            if (reply == null) {
                status = 404;
                reply = result(-404, "not found", null);
            }
        } catch (RuntimeException e) {
            status = 500;
            reply = result(-500, String.valueOf(e), null);
        }
        byte[] body = new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private Map<String, Object> answer(String path, Map<String, String> p) {
        if (path.equals("/")) {
            return result(0, "ok", null);
        }
        if (path.equals("/app_login/api/v1/register")) {
            return register(p);
        }
        if (path.equals("/activity/api/v1/get_prize_status")) {
            int[] stock = stock(p.get("prize_id"));
            return ok(map("restCollectNumber", stock[0], "restClaimNumber", stock[1]));
        }
        User u = users.get(p.get("user_id"));
        switch (path) {
            case "/app_login/api/v1/bind":
            case "/app_login/api/v1/bind_check":
                return u == null ? noUser() : bind(u, p);
            case "/app_login/api/v1/retrieve_data":
                return ok(map("value", store.get(p.get("user_id") + "/" + p.get("key"))));
            case "/app_login/api/v1/store_data":
                store.put(p.get("user_id") + "/" + p.get("key"), p.get("value"));
                return ok(null);
            case "/mission/api/v1/submit":
                return u == null ? noUser() : submit(u, p);
            case "/mission/api/v1/query":
                return u == null ? noUser() : query(u, p);
            case "/mission/api/v1/multiply":
                return u == null ? noUser() : multiply(u, p);
            case "/activity/api/v1/report_collect_prize":
            case "/activity/api/v1/report_claim_prize":
                int[] stock = stock(p.get("prize_id"));
                int which = path.endsWith("collect_prize") ? 0 : 1;
                if (stock[which] <= 0) {
                    return result(-8, "奖品已被领完", null);
                }
                stock[which]--;
                return ok(null);
            case "/withdraw/api/v1/request_withdraw":
                return u == null ? noUser() : withdraw(u, p);
            case "/withdraw/api/v1/get_info":
                return u == null ? noUser() : ok(map("records", u.withdrawals));
            default:
                return null;
        }
    }

    /** Each registration is a new visitor, starting with the coins the app reports. */
    private Map<String, Object> register(Map<String, String> p) {
        User u = new User();
        u.userId = String.valueOf(100001 + users.size());
        u.deviceId = p.get("device_id");
        u.nickname = "游客" + u.userId;
        u.coin = Math.max(0, number(p.get("initial_coin"), 0));
        users.put(u.userId, u);
        return ok(userData(u));
    }

    /** The stand-in's WeChat account is named by the code: the same code is the same account. */
    private Map<String, Object> bind(User u, Map<String, String> p) {
        String openId = "wx_" + p.get("bind_code");
        for (User other : users.values()) {
            if (other != u && openId.equals(other.wechatOpenId)) {
                return result(-18, "该微信已绑定其他设备", null);
            }
        }
        if (u.wechatOpenId != null && !u.wechatOpenId.equals(openId)) {
            return result(-19, "该设备已绑定其他微信", null);
        }
        u.wechatOpenId = openId;
        u.nickname = "微信用户" + u.userId;
        return ok(userData(u));
    }

    /** Level rewards, first-time gifts and award exchanges are done once; other missions repeat. */
    static boolean onceOnly(String missionId) {
        return missionId.startsWith("FIRST_") || missionId.startsWith("CHENGYU_LEVEL_")
                || missionId.contains("_EXCHANGE_AWARD_");
    }

    private Map<String, Object> submit(User u, Map<String, String> p) {
        String missionId = p.get("mission_id");
        if (missionId == null) {
            return result(-3, "缺少任务", null);
        }
        int bonus = Math.max(0, number(p.get("bonus"), 0));
        int cost = Math.max(0, number(p.get("cost"), 0));
        if (onceOnly(missionId)) {
            for (Record r : u.records) {
                if (r.missionId.equals(missionId)) {
                    return result(-7, "任务已完成", null);
                }
            }
        }
        if (cost > u.coin) {
            return result(-2, "金币不足", null);
        }
        u.coin += bonus - cost;
        Record r = new Record();
        r.id = nextRecordId++;
        r.missionId = missionId;
        r.day = LocalDate.now();
        r.bonus = bonus;
        r.cost = cost;
        u.records.add(r);
        return ok(map("awardCoin", bonus, "coin", u.coin, "cash", cash(u.coin),
                "prize", map("text", String.valueOf(r.id))));
    }

    /** The mission's records of the last `days` days, today included. */
    private Map<String, Object> query(User u, Map<String, String> p) {
        LocalDate from = LocalDate.now().minusDays(Math.max(1, number(p.get("days"), 1)) - 1);
        List<Map<String, Object>> records = new ArrayList<>();
        for (Record r : u.records) {
            if (r.missionId.equals(p.get("mission_id")) && !r.day.isBefore(from)) {
                records.add(map("id", r.id, "mission_id", r.missionId, "day", r.day.toString(),
                        "bonus", r.bonus, "cost", r.cost));
            }
        }
        return ok(map("records", records));
    }

    /** Adds the record's bonus times (multiple - 1), once per record. */
    private Map<String, Object> multiply(User u, Map<String, String> p) {
        for (Record r : u.records) {
            if (String.valueOf(r.id).equals(p.get("record_id")) && r.missionId.equals(p.get("mission_id"))) {
                if (r.multiplied) {
                    return result(-7, "奖励已翻倍", null);
                }
                int extra = r.bonus * (Math.max(1, number(p.get("multiple"), 2)) - 1);
                r.multiplied = true;
                u.coin += extra;
                return ok(map("rewardCoin", extra, "coin", u.coin, "cash", cash(u.coin)));
            }
        }
        return result(-6, "记录不存在", null);
    }

    /** mission_id no_limit_N withdraws N yuan, once per amount. */
    private Map<String, Object> withdraw(User u, Map<String, String> p) {
        String missionId = String.valueOf(p.get("mission_id"));
        int yuan = missionId.startsWith("no_limit_") ? number(missionId.substring(9), -1) : -1;
        if (yuan <= 0) {
            return result(-3, "提现额度无效", null);
        }
        for (Map<String, Object> w : u.withdrawals) {
            if (missionId.equals(w.get("missionId"))) {
                return result(-7, "已完成过此提现", null);
            }
        }
        int coins = yuan * RATE;
        if (u.coin < coins) {
            return result(-2, "金币不足", null);
        }
        u.coin -= coins;
        // The review refuses an ID-card number whose check digit fails; the others wait for it.
        boolean refused = !idCardChecks(p.get("id_card"));
        Map<String, Object> w = map("amount", (float) yuan, "requestedDay", LocalDate.now().toString(),
                "status", refused ? 3 : 1, "statusComment", refused ? "身份证号码校验未通过" : "等待审核");
        w.put("missionId", missionId);
        u.withdrawals.add(w);
        return ok(map("coinDelta", coins, "coinBalance", u.coin, "cashBalance", cash(u.coin)));
    }

    /** An 18-digit number's last character is its check digit (weights 2^(17-i) mod 11); others have none. */
    private static boolean idCardChecks(String id) {
        if (id == null || id.length() != 18) {
            return true;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * ((1 << (17 - i)) % 11);
        }
        return Character.toUpperCase(id.charAt(17)) == "10X98765432".charAt(sum % 11);
    }

    private int[] stock(String prizeId) {
        int[] stock = prizes.get(prizeId);
        if (stock == null) {
            stock = new int[]{PRIZE_STOCK, PRIZE_STOCK};
            prizes.put(prizeId, stock);
        }
        return stock;
    }

    private static Map<String, Object> userData(User u) {
        return map("userId", u.userId, "deviceId", u.deviceId, "wechatOpenId", u.wechatOpenId,
                "nickname", u.nickname, "avatarUrl", u.avatarUrl);
    }

    private static float cash(int coin) {
        return coin / (float) RATE;
    }

    private static Map<String, Object> noUser() {
        return result(-4, "用户不存在", null);
    }

    private static Map<String, Object> ok(Object data) {
        return result(0, "ok", data);
    }

    private static Map<String, Object> result(int code, String message, Object data) {
        return map("code", code, "message", message, "data", data);
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return m;
    }

    private static int number(String value, int fallback) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static Map<String, String> parseForm(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        Map<String, String> form = new HashMap<>();
        for (String pair : bytes.toString("UTF-8").split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }
}
