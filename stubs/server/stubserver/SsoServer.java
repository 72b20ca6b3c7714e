// Stand-in for the login SDK's SSO server (app.login.AccountUrls, host from the system property
// superlvr.sso.host): a small local HTTP server on 127.0.0.1 that signs users in from the account list
// sso_accounts.json beside this class. Tokens are issued on login and expire after the token lifetime;
// sent SMS codes, captchas, new accounts and profile changes are kept in memory for the server's lifetime.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import javax.imageio.ImageIO;

public class SsoServer implements HttpHandler {

    public static final int WRONG_PASSWORD = 1002;
    public static final int FROZEN = 1003;
    public static final int TOKEN_INVALID = 1014;
    public static final int CAPTCHA_REQUIRED = 1035;
    public static final int BAD_CODE = 1040;
    public static final int MOBILE_TAKEN = 1041;
    public static final int BAD_PARAM = 1050;
    /** Failed password logins of one account after which a captcha is required. */
    public static final int CAPTCHA_AFTER = 3;

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer http;
    private final JsonObject data;
    /** uid -> account */
    private final Map<String, JsonObject> accounts = new LinkedHashMap<String, JsonObject>();
    /** token -> {uid, expiry ms} */
    private final Map<String, Object[]> tokens = new HashMap<String, Object[]>();
    private final Map<String, Integer> failures = new HashMap<String, Integer>();
    private final Map<String, String> captchas = new HashMap<String, String>();
    private final Map<String, String> smsCodes = new HashMap<String, String>();
    private final Random random = new Random();
    private long tokenLifetimeMs = 30L * 24 * 3600 * 1000;
    private int nextUid = 20001;

    private SsoServer(HttpServer http) throws IOException {
        this.http = http;
        InputStream in = SsoServer.class.getResourceAsStream("sso_accounts.json");
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        for (int n; (n = in.read(b)) > 0; ) {
            buf.write(b, 0, n);
        }
        in.close();
        data = JsonParser.parseString(buf.toString("UTF-8")).getAsJsonObject();
        for (JsonElement e : data.getAsJsonArray("accounts")) {
            JsonObject a = e.getAsJsonObject();
            accounts.put(str(a, "uid"), a);
        }
        http.createContext("/", this);
        http.start();
    }

    public static SsoServer start(int port) {
        try {
            return new SsoServer(HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void main(String[] args) {
        SsoServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8091);
        System.out.println(server.baseUrl());
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** How long a token issued from now on stays valid. */
    public synchronized void setTokenLifetime(long ms) {
        tokenLifetimeMs = ms;
    }

    /** The SMS code last sent to mobile, or null (what the phone would have received). */
    public synchronized String sentCode(String mobile) {
        return smsCodes.get(mobile);
    }

    /** The uid of a valid token, or null. */
    public synchronized String uidOfToken(String tk) {
        Object[] t = tk == null ? null : tokens.get(tk);
        return t == null || (Long) t[1] < System.currentTimeMillis() ? null : (String) t[0];
    }

    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        String contentType = ex.getRequestHeaders().getFirst("Content-Type");
        byte[] in = readAll(ex.getRequestBody());
        if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
            q.putAll(query(new String(in, "UTF-8")));
        }
        byte[] body;
        String type = "application/json; charset=utf-8";
        int code = 200;
        if (path.startsWith("/avatar/")) {
            body = png();
            type = "image/png";
        } else if (path.equals("/SdkAccount/captchaImage")) {
            body = png();
            type = "image/png";
            ex.getResponseHeaders().add("Set-Cookie", "captchaId=" + q.get("id") + "; Path=/");
        } else if (path.equals("/SdkAccount/findPassword") || path.equals("/SdkAccount/modifyPassword")) {
            body = page(path, q).getBytes("UTF-8");
            type = "text/html; charset=utf-8";
        } else {
            JsonObject out;
            synchronized (this) {
                out = answer(path, q, in.length);
            }
            if (out == null) {
                code = 404;
                out = fail(BAD_PARAM, "no such path");
            }
            body = GSON.toJson(out).getBytes("UTF-8");
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        OutputStream os = ex.getResponseBody();
        os.write(body);
        os.close();
    }

    private JsonObject answer(String path, Map<String, String> q, int bodyLength) {
        if (path.equals("/SdkAccount/login")) {
            return login(q);
        } else if (path.equals("/SdkAccount/checkTk")) {
            String uid = uidOfToken(q.get("tk"));
            if (uid == null) {
                return fail(TOKEN_INVALID, "sso token 已失效，请重新登录");
            }
            JsonObject bean = new JsonObject();
            bean.addProperty("uid", uid);
            return ok(bean);
        } else if (path.startsWith("/SdkAccount/getUserByID/uid/")) {
            String uid = path.substring("/SdkAccount/getUserByID/uid/".length()).replace("/dlevel/total", "");
            JsonObject a = accounts.get(uid);
            return a == null ? fail(BAD_PARAM, "用户不存在") : ok(userBean(a));
        } else if (path.equals("/SdkAccount/updateUserInfo")) {
            String uid = uidOfToken(q.get("tk"));
            if (uid == null) {
                return fail(TOKEN_INVALID, "sso token 已失效，请重新登录");
            }
            if (!uid.equals(q.get("uid"))) {
                return fail(BAD_PARAM, "uid 与 token 不符");
            }
            JsonObject a = accounts.get(uid);
            for (String f : new String[] { "nickname", "birthday", "province", "city" }) {
                if (!empty(q.get(f))) {
                    a.addProperty(f, q.get(f));
                }
            }
            if (!empty(q.get("gender"))) {
                a.addProperty("gender", Integer.parseInt(q.get("gender")));
            }
            return ok(null);
        } else if (path.equals("/SdkAccount/getCaptcha")) {
            String id = UUID.randomUUID().toString().replace("-", "").substring(0, 12);
            captchas.put(id, String.valueOf(1000 + random.nextInt(9000)));
            JsonObject out = ok(null);
            out.addProperty("url", baseUrl() + "/SdkAccount/captchaImage?id=" + id);
            return out;
        } else if (path.equals("/SdkAccount/getCountry")) {
            JsonObject out = ok(null);
            out.add("bean", data.getAsJsonArray("countries"));
            return out;
        } else if (path.equals("/SdkAccount/getArea")) {
            JsonObject out = ok(null);
            out.add("bean", data.getAsJsonArray("areas"));
            return out;
        } else if (path.startsWith("/SdkAccount/checkMobileExists/mobile/")) {
            JsonObject bean = new JsonObject();
            bean.addProperty("exists", byMobile(path.substring(path.lastIndexOf('/') + 1)) != null);
            return ok(bean);
        } else if (path.equals("/SdkAccount/clientSendCode")) {
            String mobile = q.get("mobile");
            if (empty(mobile) || !mobile.matches("\\d{6,15}")) {
                return fail(BAD_PARAM, "手机号不正确");
            }
            if ("reg".equals(q.get("action")) && byMobile(mobile) != null) {
                return fail(MOBILE_TAKEN, "该手机号已注册");
            }
            smsCodes.put(mobile, String.valueOf(100000 + random.nextInt(900000)));
            return ok(null);
        } else if (path.equals("/SdkAccount/reg")) {
            String mobile = q.get("mobile");
            if (!codeMatches(mobile, q.get("code"))) {
                return fail(BAD_CODE, "验证码错误");
            }
            if (byMobile(mobile) != null) {
                return fail(MOBILE_TAKEN, "该手机号已注册");
            }
            if (empty(q.get("password")) || q.get("password").length() < 6) {
                return fail(BAD_PARAM, "密码格式不正确");
            }
            smsCodes.remove(mobile);
            return signedIn(newAccount(mobile, q.get("password")));
        } else if (path.equals("/SdkAccount/mobileShortRegAndLogin")) {
            String mobile = q.get("mobile");
            if (!codeMatches(mobile, q.get("code"))) {
                return fail(BAD_CODE, "验证码错误");
            }
            smsCodes.remove(mobile);
            JsonObject a = byMobile(mobile);
            if (a == null) {
                a = newAccount(mobile, "");
            }
            return a.has("frozen") && a.get("frozen").getAsBoolean() ? fail(FROZEN, "账号已冻结") : signedIn(a);
        } else if (path.equals("/SdkAccount/uploadAvatar")) {
            return bodyLength > 0 ? ok(null) : fail(BAD_PARAM, "没有图片");
        } else if (path.startsWith("/oauth/appsso")) {
            // 第三方登录：按来源和 openid（微博为 uid）找到或建一个账号
            String provider = path.substring("/oauth/appsso".length());
            String openId = empty(q.get("openid")) ? q.get("uid") : q.get("openid");
            if (empty(q.get("access_token")) || empty(openId)) {
                return fail(BAD_PARAM, "缺少授权信息");
            }
            String key = provider + ":" + openId;
            for (JsonObject a : accounts.values()) {
                if (key.equals(str(a, "thirdParty"))) {
                    return signedIn(a);
                }
            }
            JsonObject a = newAccount("", "");
            a.addProperty("thirdParty", key);
            a.addProperty("username", provider + "_" + str(a, "uid"));
            return signedIn(a);
        }
        return null;
    }

    private JsonObject login(Map<String, String> q) {
        String name = q.get("loginname");
        JsonObject a = null;
        for (JsonObject c : accounts.values()) {
            if (!empty(name) && (name.equals(str(c, "username")) || name.equals(str(c, "mobile")) || name.equals(str(c, "email")))) {
                a = c;
            }
        }
        if (a == null) {
            return fail(WRONG_PASSWORD, "用户名或密码错误");
        }
        String uid = str(a, "uid");
        int failed = failures.containsKey(uid) ? failures.get(uid) : 0;
        if (failed >= CAPTCHA_AFTER) {
            String expected = empty(q.get("captchaId")) ? null : captchas.remove(q.get("captchaId"));
            if (expected == null || !expected.equals(q.get("verify"))) {
                return fail(CAPTCHA_REQUIRED, "请输入正确的验证码");
            }
        }
        if (!str(a, "password").equals(q.get("password")) || str(a, "password").isEmpty()) {
            failures.put(uid, failed + 1);
            return fail(failed + 1 >= CAPTCHA_AFTER ? CAPTCHA_REQUIRED : WRONG_PASSWORD, "用户名或密码错误");
        }
        failures.remove(uid);
        if (a.has("frozen") && a.get("frozen").getAsBoolean()) {
            return fail(FROZEN, "账号已冻结");
        }
        return signedIn(a);
    }

    private JsonObject signedIn(JsonObject a) {
        String tk = UUID.randomUUID().toString().replace("-", "");
        tokens.put(tk, new Object[] { str(a, "uid"), System.currentTimeMillis() + tokenLifetimeMs });
        JsonObject out = ok(userBean(a));
        out.addProperty("sso_tk", tk);
        return out;
    }

    private JsonObject newAccount(String mobile, String password) {
        JsonObject a = new JsonObject();
        String uid = String.valueOf(nextUid++);
        a.addProperty("uid", uid);
        a.addProperty("username", empty(mobile) ? "user" + uid : mobile);
        a.addProperty("password", password);
        a.addProperty("nickname", empty(mobile) ? "用户" + uid : "用户" + mobile.substring(Math.max(0, mobile.length() - 4)));
        a.addProperty("email", "");
        a.addProperty("mobile", mobile);
        a.addProperty("gender", 0);
        for (String f : new String[] { "birthday", "province", "city", "qq" }) {
            a.addProperty(f, "");
        }
        accounts.put(uid, a);
        return a;
    }

    private JsonObject byMobile(String mobile) {
        for (JsonObject a : accounts.values()) {
            if (!empty(mobile) && mobile.equals(str(a, "mobile"))) {
                return a;
            }
        }
        return null;
    }

    private boolean codeMatches(String mobile, String code) {
        return !empty(mobile) && !empty(code) && code.equals(smsCodes.get(mobile));
    }

    private JsonObject userBean(JsonObject a) {
        JsonObject bean = new JsonObject();
        for (String f : new String[] { "uid", "username", "nickname", "email", "mobile", "birthday", "province", "city", "qq" }) {
            bean.addProperty(f, str(a, f));
        }
        bean.addProperty("status", 1);
        bean.addProperty("gender", a.has("gender") ? a.get("gender").getAsInt() : 0);
        String address = (str(a, "province") + " " + str(a, "city")).trim();
        bean.addProperty("address", address);
        String picture = baseUrl() + "/avatar/" + str(a, "uid") + ".png";
        bean.addProperty("picture", picture);
        bean.addProperty("picture200x200", picture);
        bean.addProperty("picture70x70", picture);
        bean.addProperty("picture50x50", picture);
        return bean;
    }

    private String page(String path, Map<String, String> q) {
        String title = path.endsWith("findPassword") ? "找回密码" : "修改密码";
        return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title
                + "</h3><form method=\"post\"><input name=\"mobile\" placeholder=\"手机号\"/>"
                + "<input type=\"hidden\" name=\"tk\" value=\"" + (empty(q.get("tk")) ? "" : q.get("tk").replaceAll("[^0-9a-zA-Z]", ""))
                + "\"/><button type=\"submit\">提交</button></form></body></html>";
    }

    private static byte[] png() throws IOException {
        BufferedImage img = new BufferedImage(96, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0xE8EEF8));
        g.fillRect(0, 0, 96, 40);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private static JsonObject ok(JsonObject bean) {
        JsonObject out = new JsonObject();
        out.addProperty("status", 1);
        out.addProperty("errorCode", 0);
        out.addProperty("message", "");
        if (bean != null) {
            out.add("bean", bean);
        }
        return out;
    }

    private static JsonObject fail(int errorCode, String message) {
        JsonObject out = new JsonObject();
        out.addProperty("status", 0);
        out.addProperty("errorCode", errorCode);
        out.addProperty("message", message);
        return out;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        for (int n; (n = in.read(b)) > 0; ) {
            buf.write(b, 0, n);
        }
        return buf.toByteArray();
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> q = new HashMap<String, String>();
        if (raw == null || raw.isEmpty()) {
            return q;
        }
        for (String part : raw.split("&")) {
            int eq = part.indexOf('=');
            String k = eq < 0 ? part : part.substring(0, eq);
            String v = eq < 0 ? "" : part.substring(eq + 1);
            q.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
        return q;
    }
}
