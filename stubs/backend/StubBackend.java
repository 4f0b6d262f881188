/*
 * Stand-in for both SDK backends: the Cz backend (paths under "/") and the XwSDK backend (paths under
 * "/xw/"). One plain HTTP server on 127.0.0.1 keeping accounts, tokens, codes, roles and orders in memory.
 * Every answer is computed from the request and this state. Billing answers unpaid unless a test calls setPaid(true).
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StubBackend implements HttpHandler {

    private static final Map<String, String> APP_KEYS = Collections.singletonMap("10001", "c7e1f3a9b2d54e68");
    private static final long EXPIRES_IN = 7200;
    private static final Set<String> NEED_USER = new HashSet<String>(Arrays.asList("api/user/verification",
            "api/home/create-role", "api/user/logout", "api/third/check-order", "api/pay/preloaded",
            "api/user/certification", "api/user/getCertification"));

    public final List<Map<String, String>> requests =
            Collections.synchronizedList(new ArrayList<Map<String, String>>());

    private HttpServer server;
    private ExecutorService executor;
    private final SecureRandom random = new SecureRandom();

    private final Map<String, Account> accounts = new HashMap<String, Account>();
    private final Map<String, Account> uids = new HashMap<String, Account>();
    private final Map<String, Token> tokens = new HashMap<String, Token>();
    private final Map<String, Account> refreshTokens = new HashMap<String, Account>();
    private final Map<String, Account> bindings = new HashMap<String, Account>();
    private final Map<String, String> codes = new HashMap<String, String>();
    private final Map<String, JSONObject> certifications = new HashMap<String, JSONObject>();
    private final Map<String, Map<String, Map<String, String>>> roles = new HashMap<String, Map<String, Map<String, String>>>();
    private final Map<String, Map<String, String>> orders = new HashMap<String, Map<String, String>>();
    private long counter;

    private int paySwitch;
    private boolean paid;
    private String reyunAppId = "";
    private String reyunAdAppKey = "";
    private long minorLimitMillis = 5400000L;

    private static class Account {
        final String name;
        final String uid;
        String password;

        Account(String name, String password, String uid) {
            this.name = name;
            this.password = password;
            this.uid = uid;
        }
    }

    private static class Token {
        final Account account;
        long expiresAt;

        Token(Account account, long expiresAt) {
            this.account = account;
            this.expiresAt = expiresAt;
        }
    }

    private static class Reply {
        final int status;
        final String type;
        final String body;

        Reply(int status, String type, String body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    public static StubBackend start(int port) throws java.io.IOException {
        StubBackend backend = new StubBackend();
        backend.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        backend.server.createContext("/", backend);
        backend.executor = Executors.newFixedThreadPool(4);
        backend.server.setExecutor(backend.executor);
        backend.server.start();
        System.out.println("[backend] listening on 127.0.0.1:" + port);
        return backend;
    }

    public void stop() {
        server.stop(0);
        executor.shutdown();
    }

    public synchronized void setPaySwitch(int paySwitch) {
        this.paySwitch = paySwitch;
    }

    public synchronized void setPaid(boolean paid) {
        this.paid = paid;
    }

    public synchronized void setReyunKeys(String appId, String adAppKey) {
        reyunAppId = appId;
        reyunAdAppKey = adAppKey;
    }

    public synchronized void expireTokens() {
        for (Token token : tokens.values()) {
            token.expiresAt = 0;
        }
    }

    public synchronized void setMinorLimitMillis(long millis) {
        minorLimitMillis = millis;
    }

    public synchronized String codeFor(String phone) {
        return codes.get(phone);
    }

    @Override
    public void handle(HttpExchange exchange) throws java.io.IOException {
        String method = exchange.getRequestMethod();
        String uri = exchange.getRequestURI().toString();
        int q = uri.indexOf('?');
        String path = (q < 0 ? uri : uri.substring(0, q)).replace("%20", " ").trim().replaceAll("/+", "/");
        if (path.startsWith("/")) {
            path = path.substring(1);
        }
        if (path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        boolean xw = path.startsWith("xw/");
        Map<String, String> params = "GET".equals(method)
                ? parse(q < 0 ? "" : uri.substring(q + 1))
                : parse(readBody(exchange.getRequestBody()));
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        System.out.println("[backend] " + method + " /" + path + " " + params);
        Map<String, String> record = new TreeMap<String, String>(params);
        record.put("path", path);
        requests.add(record);

        Reply reply;
        try {
            reply = xw ? xwRoute(path, params) : czRoute(path, params, auth);
        } catch (Exception e) {
            reply = new Reply(500, "application/json; charset=utf-8", fail("0", "服务器错误: " + e));
        }
        System.out.println("[backend] -> " + reply.status + " " + reply.body);
        byte[] bytes = reply.body.getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", reply.type);
        exchange.sendResponseHeaders(reply.status, bytes.length);
        OutputStream os = exchange.getResponseBody();
        os.write(bytes);
        os.close();
    }

    private synchronized Reply czRoute(String path, Map<String, String> p, String auth) throws Exception {
        if ("api/home/protocol".equals(path)) {
            return html("用户协议", "<p>" + esc(p.get("packageName")) + " 用户协议 (language " + esc(p.get("language"))
                    + ", version " + esc(p.get("version")) + ")</p>");
        }
        String appKey = APP_KEYS.get(p.get("app_id"));
        if (appKey == null) {
            return json(fail("0", "应用不存在"));
        }
        if (!sign(p, appKey).equals(p.get("sign"))) {
            return json(fail("0", "签名错误"));
        }
        Account user = null;
        if (NEED_USER.contains(path) || path.startsWith("api/callpay/")) {
            user = userOf(auth);
            if (user == null) {
                return json(fail("1002", "登录已失效，请重新登录"));
            }
        }
        if ("api/showWeb".equals(path)) {
            return html("支付", "<h3>" + esc(p.get("product_id")) + "</h3><p>金额: " + esc(p.get("money")) + " "
                    + esc(p.get("fee_type")) + "</p><p>订单: " + esc(p.get("cporder")) + "</p><p>角色: "
                    + esc(p.get("roleName")) + " (" + esc(p.get("uid")) + ")</p>");
        }
        JSONObject data = new JSONObject();
        if ("api/home/init".equals(path)) {
            return ok(data);
        } else if ("api/user/register".equals(path)) {
            String name = p.get("user");
            if (empty(name) || empty(p.get("password"))) {
                return json(fail("0", "账号或密码不能为空"));
            }
            if (accounts.containsKey(name)) {
                return json(fail("0", "账号已存在"));
            }
            newAccount(name, p.get("password"));
            return ok(data.put("user", name));
        } else if ("api/oauth/token".equals(path)) {
            Account account;
            if ("refresh_token".equals(p.get("grant_type"))) {
                account = refreshTokens.remove(p.get("refresh_token"));
                if (account == null) {
                    return json(fail("0", "refresh_token无效"));
                }
            } else if ("password".equals(p.get("grant_type"))) {
                account = accounts.get(p.get("username"));
                if (account == null || !account.password.equals(p.get("password"))) {
                    return json(fail("0", "账号或密码错误"));
                }
            } else {
                return json(fail("0", "不支持的grant_type"));
            }
            String access = hex(16);
            String refresh = hex(16);
            tokens.put(access, new Token(account, System.currentTimeMillis() + EXPIRES_IN * 1000));
            refreshTokens.put(refresh, account);
            return ok(data.put("access_token", access).put("token_type", "Bearer")
                    .put("expires_in", EXPIRES_IN).put("refresh_token", refresh));
        } else if ("api/user/verification".equals(path)) {
            return ok(data.put("uid", user.uid));
        } else if ("api/user/check-auth2-user".equals(path)) {
            if (empty(p.get("openid")) || empty(p.get("type"))) {
                return json(fail("0", "第三方账号信息不全"));
            }
            String key = p.get("type") + ":" + p.get("openid");
            Account account = bindings.get(key);
            if (account == null) {
                account = newAccount(p.get("type") + "_" + hex(4), hex(6));
                bindings.put(key, account);
            }
            return ok(data.put("user", account.name).put("password", account.password));
        } else if ("api/home/create-role".equals(path)) {
            if (!uids.containsKey(p.get("uid")) || empty(p.get("role_id"))) {
                return json(fail("0", "角色信息不全"));
            }
            Map<String, Map<String, String>> userRoles = roles.get(p.get("uid"));
            if (userRoles == null) {
                userRoles = new HashMap<String, Map<String, String>>();
                roles.put(p.get("uid"), userRoles);
            }
            userRoles.put(p.get("role_id"), p);
            return ok(data.put("role_id", p.get("role_id")));
        } else if ("api/user/logout".equals(path)) {
            if (!uids.containsKey(p.get("uid"))) {
                return json(fail("0", "用户不存在"));
            }
            return ok(data);
        } else if ("api/third/check-order".equals(path)) {
            return ok(data.put("default", paySwitch));
        } else if ("api/pay/preloaded".equals(path)) {
            String order = "CZ" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + (++counter);
            orders.put(order, p);
            return ok(data.put("order", order).put("ext", p.containsKey("ext") ? p.get("ext") : ""));
        } else if (path.equals("api/callpay/googlePay") || path.equals("api/callpay/paypalH5Pay")
                || path.equals("api/callpay/verifySams")) {
            if (!paid) {
                return json(fail("0", "订单未支付"));
            }
            return ok(data.put("status", "success").put("order", p.get("order")));
        } else if ("api/user/phone-send-code".equals(path)) {
            if (empty(p.get("phone"))) {
                return json(fail("0", "手机号不能为空"));
            }
            String code = String.format("%06d", random.nextInt(1000000));
            codes.put(p.get("phone"), code);
            System.out.println("[backend] SMS to " + p.get("phone") + ": code " + code);
            return ok(data.put("phone", p.get("phone")));
        } else if ("api/user/phone-action".equals(path)) {
            String phone = p.get("phone");
            if (empty(phone) || codes.get(phone) == null || !codes.get(phone).equals(p.get("code"))) {
                return json(fail("0", "验证码错误"));
            }
            if (empty(p.get("password"))) {
                return json(fail("0", "密码不能为空"));
            }
            if ("register".equals(p.get("action_type"))) {
                if (accounts.containsKey(phone)) {
                    return json(fail("0", "账号已存在"));
                }
                newAccount(phone, p.get("password"));
            } else if ("reset".equals(p.get("action_type"))) {
                if (!accounts.containsKey(phone)) {
                    return json(fail("0", "账号不存在"));
                }
                accounts.get(phone).password = p.get("password");
            } else {
                return json(fail("0", "未知操作"));
            }
            return ok(data.put("user", phone));
        } else if ("api/user/certification".equals(path)) {
            String id = p.get("id_no");
            LocalDate birth;
            try {
                birth = LocalDate.parse(id.substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE);
            } catch (Exception e) {
                birth = null;
            }
            if (birth == null || id.length() != 18 || empty(p.get("name"))) {
                return json(fail("0", "姓名或身份证号码不正确"));
            }
            int age = Period.between(birth, LocalDate.now()).getYears();
            data.put("verify_status", 1).put("age", age).put("sex", (id.charAt(16) - '0') % 2 == 1 ? "M" : "F")
                    .put("limit_time", age < 18 ? minorLimitMillis : 0);
            certifications.put(p.get("user"), data);
            return ok(data);
        } else if ("api/user/getCertification".equals(path)) {
            JSONObject stored = certifications.get(p.get("user"));
            return ok(stored != null ? stored : data.put("verify_status", 0));
        }
        return new Reply(404, "application/json; charset=utf-8", fail("0", "接口不存在: " + path));
    }

    private synchronized Reply xwRoute(String path, Map<String, String> p) throws Exception {
        JSONObject data = new JSONObject();
        if ("xw/token/verify".equals(path)) {
            Token token = tokens.get(p.get("token"));
            if (token == null || token.expiresAt < System.currentTimeMillis() || !token.account.uid.equals(p.get("uid"))) {
                return json(fail("0", "token校验失败"));
            }
            return ok(data.put("user_id", "xw" + token.account.uid).put("token", hex(16)));
        } else if ("xw/reyun/keys".equals(path)) {
            return ok(data.put("app_id", reyunAppId).put("ad_app_key", reyunAdAppKey));
        } else if ("xw/order/create".equals(path)) {
            double price;
            try {
                price = Double.parseDouble(p.get("price"));
            } catch (Exception e) {
                price = 0;
            }
            if (!(price > 0)) {
                return json(fail("0", "价格错误"));
            }
            String cporder = "XW" + System.currentTimeMillis() + (++counter);
            orders.put(cporder, p);
            return ok(data.put("money", p.get("price")).put("productid", p.get("product_id"))
                    .put("productpame", p.get("product_name")).put("cporder", cporder)
                    .put("ext", p.containsKey("ext") ? p.get("ext") : ""));
        }
        return new Reply(404, "application/json; charset=utf-8", fail("0", "接口不存在: " + path));
    }

    private Account newAccount(String name, String password) {
        Account account = new Account(name, password, String.valueOf(10000 + accounts.size() + 1));
        accounts.put(name, account);
        uids.put(account.uid, account);
        return account;
    }

    private Account userOf(String auth) {
        if (auth == null || !auth.startsWith("Bearer ")) {
            return null;
        }
        Token token = tokens.get(auth.substring(7).trim());
        return token == null || token.expiresAt < System.currentTimeMillis() ? null : token.account;
    }

    private static Map<String, String> parse(String s) throws java.io.IOException {
        Map<String, String> map = new TreeMap<String, String>();
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return map;
    }

    private static String readBody(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int len;
        while ((len = in.read(buf)) >= 0) {
            out.write(buf, 0, len);
        }
        return out.toString("UTF-8");
    }

    private static String sign(Map<String, String> params, String appKey) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<String, String>(params).entrySet()) {
            if (!"sign".equals(e.getKey())) {
                sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
            }
        }
        sb.append("key=").append(appKey);
        byte[] digest = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes("UTF-8"));
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x & 0xff));
        }
        return sb.toString();
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static Reply ok(JSONObject data) throws Exception {
        return json(new JSONObject().put("code", "1").put("data", data).toString());
    }

    private static String fail(String code, String error) {
        try {
            return new JSONObject().put("code", code).put("error", error).toString();
        } catch (Exception e) {
            return "{\"code\":\"0\"}";
        }
    }

    private static Reply json(String body) {
        return new Reply(200, "application/json; charset=utf-8", body);
    }

    private static Reply html(String title, String body) {
        return new Reply(200, "text/html; charset=utf-8", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>"
                + title + "</title></head><body>" + body + "</body></html>");
    }
}
