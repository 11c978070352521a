/*
 * Stand-in for the member server, which is not to be had: a JDK HttpServer on 127.0.0.1 that
 * answers the app's two calls, member info and WeChat order preparation, for the accounts a caller
 * adds. It knows no paid member: every membership ran out yesterday unless a subclass gives
 * expireDate another day, and no order it prepares is ever paid.
 */
package com.zallanor.member.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class MemberServer {
    private static class Account {
        final int id;
        final String nickname;
        volatile boolean disabled;

        Account(int id, String nickname) {
            this.id = id;
            this.nickname = nickname;
        }
    }

    private final HttpServer server;
    private final Map<String, Account> accounts = new ConcurrentHashMap<>();

    /**
     * Starts serving on 127.0.0.1 at port (0: any free port).
     */
    public MemberServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/member/info", exchange -> answer(exchange, false));
        server.createContext("/order/wx/prepare", exchange -> answer(exchange, true));
        server.start();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /**
     * An account that logs in with token.
     */
    public void addUser(String token, int id, String nickname) {
        accounts.put(token, new Account(id, nickname));
    }

    public void disableUser(String token) {
        accounts.get(token).disabled = true;
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * The last day of the membership of the account with token.
     */
    protected Date expireDate(String token) {
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        return yesterday.getTime();
    }

    private void answer(HttpExchange exchange, boolean order) throws IOException {
        try {
            String authorization = exchange.getRequestHeaders().getFirst("Authorization");
            String token = authorization == null ? "" : authorization.replaceFirst("^Bearer ", "");
            Account account = accounts.get(token);
            JSONObject request = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            if (account == null) {
                send(exchange, 401, 401, "请先登录", null);
            } else if (account.disabled) {
                send(exchange, 200, 1001, "用户已被禁用", null);
            } else if (order) {
                send(exchange, 200, 0, "ok", prepay(request.optString("app_id"), request.optString("order_no")));
            } else {
                send(exchange, 200, 0, "ok", new JSONObject()
                        .put("user", new JSONObject().put("id", account.id).put("nick_name", account.nickname)
                                .put("union_id", "union-" + account.id))
                        .put("member", member(token)));
            }
        } catch (Exception e) {
            send(exchange, 500, 500, e.toString(), null);
        }
    }

    private JSONObject member(String token) throws Exception {
        Date expire = expireDate(token);
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        return new JSONObject()
                .put("is_expired", expire.before(today.getTime()))
                .put("expire_time", new SimpleDateFormat("yyyy年M月d日", Locale.CHINA).format(expire));
    }

    /**
     * The fields the app hands to WeChat Pay for a new order; nothing ever pays it.
     */
    private JSONObject prepay(String appId, String orderNo) throws Exception {
        String prepayId = "wx" + UUID.randomUUID().toString().replace("-", "");
        String nonce = UUID.randomUUID().toString().replace("-", "");
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String partnerId = "stand-in";
        String signed = "appid=" + appId + "&noncestr=" + nonce + "&package=Sign=WXPay&partnerid=" + partnerId
                + "&prepayid=" + prepayId + "&timestamp=" + timestamp;
        return new JSONObject().put("order_no", orderNo).put("partnerid", partnerId).put("prepayid", prepayId)
                .put("noncestr", nonce).put("timestamp", timestamp).put("sign", sha256(signed));
    }

    private static String sha256(String text) throws NoSuchAlgorithmException {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02X", b));
        }
        return hex.toString();
    }

    private static void send(HttpExchange exchange, int status, int code, String msg, JSONObject data) throws IOException {
        JSONObject body = new JSONObject();
        try {
            body.put("code", code).put("msg", msg).put("data", data == null ? JSONObject.NULL : data);
        } catch (Exception ignored) {
        }
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
