/*
 * Stand-in for the app's server, which can't be had here: a small HTTP server on this machine that
 * keeps everything in memory (users, friend requests, friendships, location-view requests and the
 * answers to them, position records). Requests name their user by the "token" header. Users come
 * from register(), the server's own setup call (there is no login screen); a user is unpaid until
 * a test's own setExpireTime call says otherwise.
 */
package stubserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class LocateServer {
    /** The product settings that every login carries. */
    public int isCharge = 1, isAlipay = 1, isWchat = 1;
    public String wxAppid = "", kfqq = "", isPayPrompt = "0";

    private static class User {
        String name, token;
        long expireTime;
        /** Oldest first. */
        final List<Map<String, Object>> records = new ArrayList<>();
    }

    private static class Request {
        long id;
        String from, to;
        String state = "pending";
    }

    private final Gson gson = new Gson();
    private final HttpServer http;
    private final Map<String, User> byToken = new HashMap<>();
    private final Map<String, User> byName = new HashMap<>();
    private final List<Request> friendRequests = new ArrayList<>();
    private final List<Request> locationRequests = new ArrayList<>();
    /** One record per direction of a friendship: id, owner, friendUsername, friendRequestId. */
    private final List<Map<String, Object>> friends = new ArrayList<>();
    private long nextId = 1;

    public LocateServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** The address to set as the app's server_url. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** Creates the user if new and returns its token. */
    public synchronized String register(String username) {
        User user = byName.get(username);
        if (user == null) {
            user = new User();
            user.name = username;
            user.token = UUID.randomUUID().toString();
            byName.put(username, user);
            byToken.put(user.token, user);
        }
        return user.token;
    }

    /** What the login stores as "logininfo": the user with the product's settings. */
    public synchronized String loginInfo(String username) {
        Map<String, Object> config = map("isCharge", isCharge, "isAlipay", isAlipay, "isWchat", isWchat,
                "wxAppid", wxAppid, "kfqq", kfqq);
        Map<String, Object> userVo = map("username", username, "config", config,
                "map", map("isPayPrompt", isPayPrompt),
                "productFeature", map("expireTime", byName.get(username).expireTime));
        return gson.toJson(map("userVo", userVo));
    }

    public synchronized void setExpireTime(String username, long expireTime) {
        byName.get(username).expireTime = expireTime;
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> q = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                String[] kv = pair.split("=", 2);
                q.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
        }
        Object answer;
        synchronized (this) {
            User me = byToken.get(exchange.getRequestHeaders().getFirst("token"));
            answer = me == null ? fail("登录已失效，请重新登录") : route(exchange.getRequestURI().getPath(), me, q);
        }
        byte[] body = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private Object route(String path, User me, Map<String, String> q) {
        User other = byName.get(q.get("friendName"));
        switch (path) {
            case "/friend/check":
                return ok(map("check", other == null ? 0 : isFriend(me, other.name) ? 1 : 2));
            case "/friend/add":
                if (other == null || other == me || isFriend(me, other.name)) return fail("无法添加该好友");
                friendRequests.add(request(me.name, other.name));
                return ok(null);
            case "/friend/requests": {
                List<Object> list = new ArrayList<>();
                for (Request r : friendRequests) {
                    if (r.to.equals(me.name) && r.state.equals("pending")) {
                        list.add(map("id", String.valueOf(r.id), "friendUsername", r.from, "friendRequestId", String.valueOf(r.id)));
                    }
                }
                return ok(map("pageInfo", map("list", list)));
            }
            case "/friend/deal":
                for (Request r : friendRequests) {
                    if (String.valueOf(r.id).equals(q.get("requestId")) && r.to.equals(me.name) && r.state.equals("pending")) {
                        r.state = "0".equals(q.get("agree")) ? "agreed" : "refused";
                        if (r.state.equals("agreed") && !isFriend(me, r.from)) {
                            friends.add(map("id", String.valueOf(nextId++), "owner", r.from, "friendUsername", r.to, "friendRequestId", String.valueOf(r.id)));
                            friends.add(map("id", String.valueOf(nextId++), "owner", r.to, "friendUsername", r.from, "friendRequestId", String.valueOf(r.id)));
                        }
                        return ok(null);
                    }
                }
                return fail("该好友申请不存在");
            case "/friend/list": {
                List<Object> mine = new ArrayList<>();
                for (Map<String, Object> f : friends) {
                    if (f.get("owner").equals(me.name)) mine.add(f);
                }
                int size = Integer.parseInt(q.get("size"));
                int from = Math.min(mine.size(), Integer.parseInt(q.get("page")) * size);
                return ok(map("pageInfo", map("list", mine.subList(from, Math.min(mine.size(), from + size)))));
            }
            case "/location/request":
                if (other == null || !isFriend(me, other.name)) return fail("对方不是您的好友");
                locationRequests.add(request(me.name, other.name));
                return ok(null);
            case "/location/deal":
                for (Request r : locationRequests) {
                    if (r.from.equals(q.get("friendName")) && r.to.equals(me.name) && r.state.equals("pending")) {
                        r.state = "0".equals(q.get("agree")) ? "agreed" : "refused";
                        return ok(null);
                    }
                }
                return fail("该位置查看申请不存在");
            case "/location/report": {
                long time = Long.parseLong(q.get("time"));
                int at = me.records.size();
                while (at > 0 && (Long) me.records.get(at - 1).get("time") > time) at--;
                me.records.add(at, map("lat", q.get("lat"), "lon", q.get("lon"), "address", q.get("address"), "time", time));
                return ok(null);
            }
            case "/location/last":
                if (other == null || !isFriend(me, other.name)) return fail("对方不是您的好友");
                if (other.records.isEmpty()) return fail("好友暂无位置信息");
                return ok(map("locationRecord", other.records.get(other.records.size() - 1)));
            case "/location/day": {
                if (other == null || !isFriend(me, other.name)) return fail("对方不是您的好友");
                LocalDate day = LocalDate.of(Integer.parseInt(q.get("year")), Integer.parseInt(q.get("month")), Integer.parseInt(q.get("day")));
                List<Object> points = new ArrayList<>();
                for (Map<String, Object> r : other.records) {
                    if (Instant.ofEpochMilli((Long) r.get("time")).atZone(ZoneId.systemDefault()).toLocalDate().equals(day)) {
                        points.add(0, map("lat", Double.parseDouble((String) r.get("lat")), "lng", Double.parseDouble((String) r.get("lon"))));
                    }
                }
                return ok(points);
            }
            default:
                return null;
        }
    }

    private boolean isFriend(User me, String name) {
        for (Map<String, Object> f : friends) {
            if (f.get("owner").equals(me.name) && f.get("friendUsername").equals(name)) return true;
        }
        return false;
    }

    private Request request(String from, String to) {
        Request r = new Request();
        r.id = nextId++;
        r.from = from;
        r.to = to;
        return r;
    }

    private static Map<String, Object> ok(Object data) {
        return map("success", true, "message", "操作成功", "data", data);
    }

    private static Map<String, Object> fail(String message) {
        return map("success", false, "message", message);
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }
}
