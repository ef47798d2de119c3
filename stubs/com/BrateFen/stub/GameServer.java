/*
 * Stand-in for the game's server, which can't be had here: a plain HTTP server on 127.0.0.1 (the
 * JDK's HttpServer) that answers the SDK's protocol from what it is sent and holds in memory. It
 * decrypts each request with the SDK's own TripleDes, keeps accounts, phone codes, cards and
 * orders, and records every request so that a test can read it. It is also a billing stand-in:
 * every order stays unpaid, and it answers the direct pay type only when a test asks for it.
 */
package com.BrateFen.stub;

import com.BrateFen.config.Constants;
import com.BrateFen.crypto.TripleDes;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GameServer {
    /** Reply codes: 0 is success, anything else carries a message. */
    private static final int OK = 0;
    private static final int FAIL = 1;

    public static final String PATH = "/sdk";
    public static final String PAY_PATH = PATH + Constants.PAY_PATH;
    public static final String PAGE_PATH = "/page";

    /** One decrypted request: the envelope's Gid and Uid, the path and the signed params. */
    public static class Request {
        public String path;
        public String gid;
        public String uid;
        public JsonObject params;
    }

    /** An account of the game. */
    public static class Account {
        public String userName;
        public String password;
        public String userId;
        public String userCode;
        public String signKey;
        public final List<Map<String, Object>> cards = new ArrayList<>();
    }

    private final HttpServer server;
    private final String guestKey;
    private final Map<String, String> appKeys = new HashMap<>();
    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Map<String, String> sentCodes = new HashMap<>();
    private final Map<String, String> goodCodes = new HashMap<>();
    private final Map<String, JsonObject> orders = new LinkedHashMap<>();
    private final List<Request> requests = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();
    private final Gson gson = new Gson();
    private boolean directPay;

    /**
     * @param guestKey the first part of the key before login (the SDK's signKeyGuest)
     */
    public GameServer(String guestKey) throws IOException {
        this.guestKey = guestKey;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext(PATH, this::handleApi);
        server.createContext(PAGE_PATH, this::handlePage);
        server.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + PATH;
    }

    public void stop() {
        server.stop(0);
    }

    /** Registers a game: its appId (Gid) and appKey (the second part of every key). */
    public synchronized void addGame(String appId, String appKey) {
        appKeys.put(appId, appKey);
    }

    /** A test's own call: later orders answer the direct pay type. */
    public synchronized void setDirectPay(boolean directPay) {
        this.directPay = directPay;
    }

    /** A test's own call: an account that the server already holds. */
    public synchronized void addAccount(String userName, String password) {
        create(userName, password);
    }

    /** A test's own call: saves a bank card for an account. */
    public synchronized void addCard(String userName, int cardType, String cardNumber) {
        Map<String, Object> card = new HashMap<>();
        card.put("cardType", cardType);
        card.put("cardNumber", cardNumber);
        accounts.get(userName).cards.add(card);
    }

    public synchronized String codeFor(String phone) {
        return sentCodes.get(phone);
    }

    public synchronized Account account(String userName) {
        return accounts.get(userName);
    }

    public synchronized List<Request> requests() {
        return new ArrayList<>(requests);
    }

    /** The last request of an action (the pay order's action is "order"), or null. */
    public synchronized Request last(String action) {
        for (int i = requests.size() - 1; i >= 0; i--) {
            if (action.equals(actionOf(requests.get(i)))) {
                return requests.get(i);
            }
        }
        return null;
    }

    public synchronized JsonObject order(String orderId) {
        return orders.get(orderId);
    }

    private static String actionOf(Request request) {
        if (PAY_PATH.equals(request.path)) {
            return "order";
        }
        return request.params.has("action") ? request.params.get("action").getAsString() : "";
    }

    private void handleApi(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, Object> reply;
        synchronized (this) {
            reply = answer(exchange.getRequestURI().getPath(), gson.fromJson(body, JsonObject.class));
        }
        send(exchange, "application/json", gson.toJson(reply));
    }

    private Map<String, Object> answer(String path, JsonObject envelope) {
        Request request = new Request();
        request.path = path;
        request.gid = envelope.has("Gid") ? envelope.get("Gid").getAsString() : null;
        request.uid = envelope.has("Uid") ? envelope.get("Uid").getAsString() : null;
        String appKey = appKeys.get(request.gid);
        Account user = request.uid == null ? null : accountById(request.uid);
        if (appKey == null || (request.uid != null && user == null)) {
            return reply(FAIL, "未知的游戏或用户", null);
        }
        try {
            String data = URLDecoder.decode(envelope.get("Data").getAsString(), "UTF-8");
            String key = (user == null ? guestKey : user.signKey) + appKey;
            request.params = gson.fromJson(TripleDes.decrypt(data, key), JsonObject.class);
        } catch (Exception e) {
            return reply(FAIL, "签名错误", null);
        }
        requests.add(request);
        if (PAY_PATH.equals(path)) {
            return order(request.params, user);
        }
        return act(actionOf(request), request.params, user);
    }

    private Map<String, Object> act(String action, JsonObject p, Account user) {
        switch (action) {
            case "init":
                return reply(OK, "", str(p, "packageName") + " 初始化成功");
            case "login": {
                Account account = accounts.get(str(p, "userName"));
                if (account == null) {
                    return loggedIn(create(str(p, "userName"), str(p, "password")));
                }
                return account.password.equals(str(p, "password")) ? loggedIn(account) : reply(FAIL, "密码错误", null);
            }
            case "register":
                if (accounts.containsKey(str(p, "userName"))) {
                    return reply(FAIL, "用户名已被注册", null);
                }
                return loggedIn(create(str(p, "userName"), str(p, "password")));
            case "phoneCode": {
                String code = String.valueOf(100000 + random.nextInt(900000));
                sentCodes.put(str(p, "phone"), code);
                return reply(OK, "", "验证码已发送");
            }
            case "phoneLogin": {
                String phone = str(p, "phone");
                String expected = "1".equals(str(p, "codeType")) ? goodCodes.get(phone) : sentCodes.get(phone);
                if (expected == null || !expected.equals(str(p, "code"))) {
                    return reply(FAIL, "验证码错误", null);
                }
                goodCodes.put(phone, expected);
                Account account = accounts.get(phone);
                return loggedIn(account != null ? account : create(phone, expected));
            }
            case "findPassword": {
                String phone = str(p, "phone");
                Account account = accounts.get(phone);
                if (sentCodes.get(phone) == null || !sentCodes.get(phone).equals(str(p, "code"))) {
                    return reply(FAIL, "验证码错误", null);
                }
                if (account == null) {
                    return reply(FAIL, "该手机号没有账号", null);
                }
                account.password = str(p, "password");
                return reply(OK, "", "密码已重置");
            }
            case "deleteCard":
                if (user == null || !user.cards.removeIf(card -> card.get("cardNumber").equals(str(p, "cardNumber")))) {
                    return reply(FAIL, "银行卡不存在", null);
                }
                return reply(OK, "", "已删除");
            case "extraData":
            case "serverInfo":
            case "exitGame":
            case "playtime":
                return reply(OK, "", "已记录 " + action);
            default:
                return reply(FAIL, "未知的请求 " + action, null);
        }
    }

    /** Records the order unpaid and answers its pay types, the user's cards and its pay page. */
    private Map<String, Object> order(JsonObject p, Account user) {
        if (user == null || !user.userCode.equals(str(p, "accessToken"))) {
            return reply(FAIL, "登录已失效，请重新登录", null);
        }
        String orderId = "O" + (orders.size() + 1) + "-" + random.nextInt(10000);
        JsonObject order = p.deepCopy();
        order.addProperty("orderId", orderId);
        order.addProperty("paid", false);
        orders.put(orderId, order);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("orderId", orderId);
        result.put("amount", str(p, "amount"));
        result.put("url", "http://127.0.0.1:" + server.getAddress().getPort() + PAGE_PATH + "?order=" + orderId);
        result.put("payType", directPay ? Constants.PAY_TYPE_DIRECT : "select");
        List<Map<String, Object>> types = new ArrayList<>();
        String[] names = {"支付宝", "微信", "银联卡", "其他"};
        for (int i = 0; i < names.length; i++) {
            Map<String, Object> type = new HashMap<>();
            type.put("type", i + 1);
            type.put("name", names[i]);
            types.add(type);
        }
        result.put("payTypes", types);
        result.put("cards", user.cards);
        return reply(OK, "", gson.toJson(result));
    }

    /** The pay page of an order: it only says what would be paid; nothing is ever charged. */
    private void handlePage(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getQuery();
        send(exchange, "text/html; charset=UTF-8", "<html><body>待支付：" + query + "</body></html>");
    }

    private Account create(String userName, String password) {
        Account account = new Account();
        account.userName = userName;
        account.password = password;
        account.userId = String.valueOf(10000 + accounts.size());
        accounts.put(userName, account);
        return account;
    }

    /** Each login issues a new user key (8 characters, the user part of the 3DES key) and token. */
    private Map<String, Object> loggedIn(Account account) {
        account.signKey = String.format("%08d", random.nextInt(100000000));
        account.userCode = Long.toHexString(random.nextLong());
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("realNameFlag", 1);
        data.put("payFlag", 0);
        data.put("agentFlag", 1);
        data.put("userName", account.userName);
        data.put("userId", account.userId);
        data.put("userCode", account.userCode);
        data.put("signKey", account.signKey);
        data.put("loginToken", "T" + account.userCode);
        return reply(OK, "", gson.toJson(data));
    }

    private Account accountById(String uid) {
        for (Account account : accounts.values()) {
            if (account.userId.equals(uid)) {
                return account;
            }
        }
        return null;
    }

    private static String str(JsonObject p, String name) {
        return p.has(name) && !p.get(name).isJsonNull() ? p.get(name).getAsString() : null;
    }

    private static Map<String, Object> reply(int code, String msg, String data) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("code", code);
        reply.put("msg", msg);
        reply.put("data", data);
        return reply;
    }

    private static void send(HttpExchange exchange, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
