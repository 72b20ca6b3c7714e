// Stand-in for the app's API server (app.channel.ApiUrls): a small local HTTP server on 127.0.0.1 that
// answers every endpoint from the request and from its catalogue (catalog.json beside this class).
// Comments, praise, feedback and bound card keys are kept in memory for the server's lifetime. A user token
// the catalogue does not know is checked with the sign-in server (SsoServer) named by superlvr.sso.host.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

public class ApiServer implements HttpHandler {

    public static final int OK = 200;
    public static final int BAD_PARAM = 10001;
    public static final int TOKEN_UNKNOWN = 10002;
    public static final int KEY_INVALID = 10003;
    public static final int NOT_FOUND = 10004;
    public static final int KEY_BOUND = 10005;
    public static final int KEY_OTHER_COURSE = 10006;
    public static final int SENSITIVE = 10007;
    public static final int NO_CARD = 10008;
    public static final int TOKEN_EXPIRED = 10009;
    public static final int UP_TO_DATE = 10010;

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer http;
    private final JsonObject cat;
    private final Map<String, JsonObject> videos = new LinkedHashMap<String, JsonObject>();
    private final List<JsonObject> comments = new ArrayList<JsonObject>();
    private final Set<String> praises = new HashSet<String>();
    private final List<String[]> feedbacks = new ArrayList<String[]>();
    private final Map<String, String> cardKeys = new HashMap<String, String>();
    private final Map<String, String> boundKeys = new LinkedHashMap<String, String>();

    private ApiServer(HttpServer http) throws IOException {
        this.http = http;
        InputStream in = ApiServer.class.getResourceAsStream("catalog.json");
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        for (int n; (n = in.read(b)) > 0; ) {
            buf.write(b, 0, n);
        }
        in.close();
        cat = JsonParser.parseString(buf.toString("UTF-8").replace("$HOST", baseUrl())).getAsJsonObject();
        for (JsonElement e : cat.getAsJsonArray("videos")) {
            videos.put(str(e.getAsJsonObject(), "contentId"), e.getAsJsonObject());
        }
        http.createContext("/", this);
        http.start();
    }

    public static ApiServer start(int port) {
        try {
            return new ApiServer(HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void main(String[] args) {
        ApiServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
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

    /** Makes cardKey a valid, unbound key for courseId (a course of the catalogue). */
    public synchronized void registerCardKey(String cardKey, String courseId) {
        if (course(courseId) == null) {
            throw new IllegalArgumentException("no course " + courseId);
        }
        cardKeys.put(cardKey, courseId);
    }

    /** The media files getVod hands out as play URLs (the default 720p stream), with their lengths in seconds. */
    public Map<String, Long> media() {
        Map<String, Long> media = new LinkedHashMap<String, Long>();
        for (String id : videos.keySet()) {
            media.put(str(cat, "media") + id + "_720p.mp4", videos.get(id).get("duration").getAsLong());
        }
        return media;
    }

    /** Feedback received so far, each as {contact, content}. */
    public synchronized List<String[]> getFeedbacks() {
        return new ArrayList<String[]>(feedbacks);
    }

    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] body;
        String type = "application/json; charset=utf-8";
        int code = 200;
        if (path.startsWith("/img/")) {
            body = png(path);
            type = "image/png";
        } else if (path.startsWith("/apk/")) {
            body = apk(path);
            type = "application/vnd.android.package-archive";
        } else if (path.startsWith("/skin/")) {
            body = skinZip();
            type = "application/zip";
        } else {
            JsonObject out;
            synchronized (this) {
                out = answer(path, query(ex.getRequestURI().getRawQuery()));
            }
            if (out == null) {
                code = 404;
                out = fail(404, "no such path");
            }
            body = GSON.toJson(out).getBytes("UTF-8");
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        OutputStream os = ex.getResponseBody();
        os.write(body);
        os.close();
    }

    private JsonObject answer(String path, Map<String, String> q) {
        switch (path) {
            case "/v3/channel/list": return ok(cat.get("channels"));
            case "/v3/page/item":
            case "/v4/page/item": return pageItem(q);
            case "/v4/topic/list": return ok(cat.get("topics"));
            case "/v4/course/channel": return ok(cat.get("course_channels"));
            case "/v4/course/bought": return ok(bought());
            case "/v4/card/bind": return bind(q.get("cardKey"), q.get("courseid"));
            case "/v4/card/check": return cardCheck();
            case "/v3/video/info": return videoInfo(q.get("id"));
            case "/v4/video/related": return related(q);
            case "/v3/vod/getVod": return vod(q.get("videoId"), blank(q.get("stream")) ? "720p" : q.get("stream"));
            case "/v3/comment/add":
            case "/v4/comment/add": return addComment(q);
            case "/v4/comment/list": return commentList(q);
            case "/v4/comment/getsublist": return ok(page(subs(q.get("pid")), q, 10));
            case "/v3/praise/dopraise": return praise(q, true);
            case "/v3/praise/ispraise": return praise(q, false);
            case "/v3/search": return search(q);
            case "/v3/suggest": return suggest(q.get("w"));
            case "/v3/config":
            case "/v4/config": return config(q.get("key"));
            case "/v3/feedback/add": return feedback(q.get("contact"), q.get("content"));
            case "/v4/upgrade/check": return upgrade(q.get("version"));
            case "/v4/resource/info": return skin();
            case "/v4/user/checktk": return checkToken(q.get("tk"));
            case "/time": return serverTime();
            default: return null;
        }
    }

    /** The server time the live gate and the sign-in SDK read, in seconds as the catalogue's times are. */
    private JsonObject serverTime() {
        JsonObject t = new JsonObject();
        t.addProperty("stime", System.currentTimeMillis() / 1000);
        return t;
    }

    private JsonObject pageItem(Map<String, String> q) {
        String id = q.get("id");
        if (q.containsKey("page") || q.containsKey("sort")) {
            // a channel's videos, a topic's (the topic lists its video ids), or a course's once a key bound it
            // (these calls name no account: the keys this server has bound are its one caller's)
            JsonArray topicVideos = null;
            for (JsonElement t : cat.getAsJsonArray("topics")) {
                if (str(t.getAsJsonObject(), "id").equals(id)) {
                    topicVideos = t.getAsJsonObject().getAsJsonArray("videos");
                }
            }
            if (topicVideos == null && !has(cat.getAsJsonArray("channels"), id) && !boundKeys.containsValue(id)) {
                return fail(NOT_FOUND, "no such channel");
            }
            final String sort = q.get("sort");
            List<JsonObject> list = new ArrayList<JsonObject>();
            for (String vid : videos.keySet()) {
                if (topicVideos != null ? topicVideos.contains(new JsonPrimitive(vid)) : str(videos.get(vid), "category").equals(id)) {
                    list.add(video(vid));
                }
            }
            if ("vv".equals(sort) || "create_at".equals(sort)) {
                Collections.sort(list, (a, b) -> Long.compare(b.get(sort).getAsLong(), a.get(sort).getAsLong()));
            } else if ("comments".equals(sort)) {
                Collections.sort(list, (a, b) -> Integer.compare(commentCount(str(b, "contentId")), commentCount(str(a, "contentId"))));
            }
            return ok(page(list, q, 10));
        }
        if (id == null || !cat.getAsJsonObject("pages").has(id)) {
            return fail(NOT_FOUND, "no such page");
        }
        JsonArray out = new JsonArray();
        for (JsonElement e : cat.getAsJsonObject("pages").getAsJsonArray(id)) {
            JsonObject section = e.getAsJsonObject().deepCopy();
            JsonArray data = new JsonArray();
            for (JsonElement vid : section.remove("videos").getAsJsonArray()) {
                data.add(video(vid.getAsString()));
            }
            section.add("data", data);
            out.add(section);
        }
        return ok(out);
    }

    private JsonObject videoInfo(String id) {
        JsonObject v = video(id);
        return v == null ? fail(NOT_FOUND, "no such video") : ok(v);
    }

    private JsonObject related(Map<String, String> q) {
        JsonObject v = video(q.get("id"));
        if (v == null) {
            return fail(NOT_FOUND, "no such video");
        }
        int limit = num(q.get("limit"), 10);
        JsonArray list = new JsonArray();
        for (String vid : videos.keySet()) {
            if (list.size() < limit && !vid.equals(q.get("id")) && str(videos.get(vid), "category").equals(str(v, "category"))) {
                list.add(video(vid));
            }
        }
        JsonObject model = new JsonObject();
        model.add("data", list);
        return ok(model);
    }

    private JsonObject vod(String id, String code) {
        JsonObject v = video(id);
        JsonObject info = new JsonObject();
        if (v == null) {
            JsonObject out = fail(NOT_FOUND, "no such video");
            out.add("data", info);
            return out;
        }
        JsonObject stream = new JsonObject();
        stream.addProperty("name", code);
        stream.addProperty("code", code);
        stream.addProperty("ifCharge", 0);
        JsonArray streams = new JsonArray();
        streams.add(stream);
        info.addProperty("videoId", id);
        info.addProperty("albumId", "");
        info.addProperty("categoryId", num(str(v, "category"), 0));
        info.addProperty("name", str(v, "title"));
        info.addProperty("img", str(v.getAsJsonObject("images"), "img_640_380"));
        info.addProperty("duration", v.get("duration").getAsLong());
        info.add("streams", streams);
        info.addProperty("currentStream", code);
        info.addProperty("ifCharge", "0");
        info.addProperty("playUrl", str(cat, "media") + id + "_" + code + ".mp4");
        return ok(info);
    }

    private JsonObject addComment(Map<String, String> q) {
        String vid = q.get("vid");
        String pid = q.get("pid");
        String content = q.get("content");
        if (blank(q.get("user_id")) || blank(content)) {
            return fail(BAD_PARAM, "user_id and content are required");
        }
        JsonObject user = checkToken(q.get("tk"));
        if (user.get("errno").getAsInt() != OK) {
            return user;
        }
        if (!videos.containsKey(vid)) {
            return fail(NOT_FOUND, "no such video");
        }
        boolean top = blank(pid) || "0".equals(pid);
        if (!top && !isTopComment(pid, vid)) {
            return fail(NOT_FOUND, "no such comment");
        }
        for (JsonElement w : cat.getAsJsonArray("sensitive_words")) {
            if (content.toLowerCase().contains(w.getAsString().toLowerCase())) {
                return fail(SENSITIVE, "sensitive words");
            }
        }
        String icon = "";
        for (JsonElement a : cat.getAsJsonArray("accounts")) {
            if (str(a.getAsJsonObject(), "id").equals(q.get("user_id"))) {
                icon = str(a.getAsJsonObject(), "imgurl");
            }
        }
        JsonObject c = new JsonObject();
        c.addProperty("id", String.valueOf(comments.size() + 1));
        c.addProperty("pid", top ? "0" : pid);
        c.addProperty("vid", vid);
        c.addProperty("user_id", q.get("user_id"));
        c.addProperty("user_name", q.get("user_name"));
        c.addProperty("icon", icon);
        c.addProperty("content", content);
        c.addProperty("create_time", String.valueOf(System.currentTimeMillis() / 1000));
        c.addProperty("state", "1");
        c.addProperty("url", "");
        comments.add(c);
        return ok(c);
    }

    private JsonObject commentList(Map<String, String> q) {
        if (!videos.containsKey(q.get("vid"))) {
            return fail(NOT_FOUND, "no such video");
        }
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (int i = comments.size() - 1; i >= 0; i--) {
            JsonObject c = comments.get(i);
            if (str(c, "vid").equals(q.get("vid")) && str(c, "pid").equals("0")) {
                JsonObject copy = c.deepCopy();
                copy.add("sub", page(subs(str(c, "id")), new HashMap<String, String>(), 3));
                list.add(copy);
            }
        }
        return ok(page(list, q, 10));
    }

    private int commentCount(String vid) {
        int count = 0;
        for (JsonObject c : comments) {
            count += str(c, "vid").equals(vid) ? 1 : 0;
        }
        return count;
    }

    /** Sub-comments of comment pid, newest first. */
    private List<JsonObject> subs(String pid) {
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (int i = comments.size() - 1; i >= 0; i--) {
            String p = str(comments.get(i), "pid");
            if (!p.equals("0") && p.equals(pid)) {
                list.add(comments.get(i));
            }
        }
        return list;
    }

    private boolean isTopComment(String id, String vid) {
        for (JsonObject c : comments) {
            if (str(c, "id").equals(id) && str(c, "vid").equals(vid) && str(c, "pid").equals("0")) {
                return true;
            }
        }
        return false;
    }

    private JsonObject praise(Map<String, String> q, boolean add) {
        if (blank(q.get("user_id"))) {
            return fail(BAD_PARAM, "user_id is required");
        }
        if (!videos.containsKey(q.get("vid"))) {
            return fail(NOT_FOUND, "no such video");
        }
        String key = q.get("vid") + "\n" + q.get("user_id");
        if (add) {
            praises.add(key);
        }
        return ok(GSON.toJsonTree(praises.contains(key) ? "1" : "0"));
    }

    private JsonObject search(Map<String, String> q) {
        String wd = q.get("wd");
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (String vid : videos.keySet()) {
            if (!blank(wd) && str(videos.get(vid), "title").toLowerCase().contains(wd.toLowerCase())) {
                list.add(video(vid));
            }
        }
        return ok(page(list, q, 15));
    }

    private JsonObject suggest(String w) {
        JsonArray list = new JsonArray();
        for (JsonObject v : videos.values()) {
            if (!blank(w) && str(v, "title").toLowerCase().contains(w.toLowerCase())) {
                JsonObject s = new JsonObject();
                s.addProperty("name", str(v, "title"));
                list.add(s);
            }
        }
        return ok(list);
    }

    private JsonObject config(String key) {
        JsonObject config = cat.getAsJsonObject("config");
        return key != null && config.has(key) ? ok(config.get(key)) : fail(NOT_FOUND, "no such key");
    }

    private JsonObject feedback(String contact, String content) {
        if (blank(content)) {
            return fail(BAD_PARAM, "content is required");
        }
        feedbacks.add(new String[] {contact, content});
        return ok(GSON.toJsonTree(""));
    }

    private JsonObject upgrade(String version) {
        JsonObject v = cat.getAsJsonObject("version").deepCopy();
        boolean newer = v.get("versionCode").getAsInt() > num(version, 0);
        v.addProperty("status", newer ? 1 : 0);
        JsonObject out = newer ? ok(v) : fail(UP_TO_DATE, "already the newest version");
        out.add("data", v);
        return out;
    }

    private JsonObject skin() {
        JsonObject s = cat.getAsJsonObject("skin");
        JsonObject out = ok(s);
        out.addProperty("status", s.get("status").getAsInt());
        return out;
    }

    private JsonObject checkToken(String tk) {
        for (JsonElement e : cat.getAsJsonArray("accounts")) {
            JsonObject a = e.getAsJsonObject();
            if (str(a, "ssoTK").equals(tk)) {
                if (a.get("expire").getAsLong() < System.currentTimeMillis()) {
                    return fail(TOKEN_EXPIRED, "token expired");
                }
                JsonObject user = new JsonObject();
                for (String k : new String[] {"id", "name", "imgurl", "ssoTK"}) {
                    user.add(k, a.get(k));
                }
                return ok(user);
            }
        }
        return ssoUser(tk);
    }

    /**
     * A token the catalogue does not hold is asked of the sign-in server (system property superlvr.sso.host, read at
     * each check): its checkTk vouches for the token, its getUserByID gives the name and picture.
     */
    private JsonObject ssoUser(String tk) {
        String sso = System.getProperty("superlvr.sso.host");
        if (blank(sso) || blank(tk)) {
            return fail(TOKEN_UNKNOWN, "unknown token");
        }
        try {
            JsonObject checked = getJson(sso + "/SdkAccount/checkTk?tk=" + URLEncoder.encode(tk, "UTF-8"));
            if (checked.get("status").getAsInt() != 1) {
                return fail(TOKEN_UNKNOWN, str(checked, "message"));
            }
            String uid = str(checked.getAsJsonObject("bean"), "uid");
            JsonObject bean = getJson(sso + "/SdkAccount/getUserByID/uid/" + uid + "/dlevel/total").getAsJsonObject("bean");
            JsonObject user = new JsonObject();
            user.addProperty("id", uid);
            user.addProperty("name", str(bean, "nickname"));
            user.addProperty("imgurl", str(bean, "picture"));
            user.addProperty("ssoTK", tk);
            return ok(user);
        } catch (IOException e) {
            return fail(TOKEN_UNKNOWN, "sign-in server unreachable");
        }
    }

    private static JsonObject getJson(String url) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        try {
            InputStream in = c.getInputStream();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            for (int n; (n = in.read(b)) > 0; ) {
                buf.write(b, 0, n);
            }
            return JsonParser.parseString(buf.toString("UTF-8")).getAsJsonObject();
        } finally {
            c.disconnect();
        }
    }

    private JsonObject bind(String key, String courseId) {
        JsonObject out = ok(GSON.toJsonTree(""));
        if (blank(key) || blank(courseId)) {
            return error(out, KEY_INVALID, "cardKey and courseid are required");
        } else if (boundKeys.containsKey(key)) {
            return error(out, KEY_BOUND, "key already bound");
        } else if (!cardKeys.containsKey(key)) {
            return error(out, NOT_FOUND, "no such key");
        } else if (!cardKeys.get(key).equals(courseId)) {
            return error(out, KEY_OTHER_COURSE, "key is for another course");
        }
        boundKeys.put(key, courseId);
        out.addProperty("data", courseId);
        return out;
    }

    private JsonObject cardCheck() {
        JsonArray cards = new JsonArray();
        for (Map.Entry<String, String> e : boundKeys.entrySet()) {
            JsonObject card = new JsonObject();
            card.addProperty("cardKey", e.getKey());
            card.addProperty("courseid", e.getValue());
            cards.add(card);
        }
        JsonObject out = ok(cards);
        return cards.size() > 0 ? out : error(out, NO_CARD, "no card bound");
    }

    /** Group 0 = the courses whose keys were bound; then the catalogue's course groups. */
    private JsonArray bought() {
        JsonArray mine = new JsonArray();
        for (String courseId : new LinkedHashSet<String>(boundKeys.values())) {
            mine.add(course(courseId));
        }
        JsonObject group = new JsonObject();
        group.addProperty("type", "已购课程");
        group.add("data", mine);
        JsonArray out = new JsonArray();
        out.add(group);
        out.addAll(cat.getAsJsonArray("courses"));
        return out;
    }

    private JsonObject course(String id) {
        for (JsonElement g : cat.getAsJsonArray("courses")) {
            for (JsonElement c : g.getAsJsonObject().getAsJsonArray("data")) {
                if (str(c.getAsJsonObject(), "id").equals(id)) {
                    return c.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** A catalogue video as a VideoModel: its images and praise count added. */
    private JsonObject video(String id) {
        if (id == null || !videos.containsKey(id)) {
            return null;
        }
        JsonObject v = videos.get(id).deepCopy();
        JsonObject images = new JsonObject();
        for (JsonElement size : cat.getAsJsonArray("image_sizes")) {
            images.addProperty("img_" + size.getAsString(), baseUrl() + "/img/" + id + "_" + size.getAsString() + ".png");
        }
        v.add("images", images);
        int count = v.get("praise").getAsInt();
        for (String p : praises) {
            count += p.startsWith(id + "\n") ? 1 : 0;
        }
        v.addProperty("praise", count);
        return v;
    }

    /** One page of list: page from 1, limit from the query (default def). */
    private static JsonObject page(List<JsonObject> list, Map<String, String> q, int def) {
        int limit = Math.max(1, num(q.get("limit"), def));
        int page = Math.max(1, num(q.get("page"), 1));
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * limit; i < Math.min(list.size(), page * limit); i++) {
            data.add(list.get(i));
        }
        JsonObject out = new JsonObject();
        out.add("data", data);
        out.addProperty("total_page", (list.size() + limit - 1) / limit);
        out.addProperty("total_count", list.size());
        return out;
    }

    /** A solid PNG, its colour from the name, its size from a _W_H suffix (else 96x96). */
    private static byte[] png(String path) throws IOException {
        String[] parts = path.replace(".png", "").split("_");
        int n = parts.length;
        int w = n >= 3 ? num(parts[n - 2], 96) : 96;
        int h = n >= 3 ? num(parts[n - 1], 96) : 96;
        BufferedImage img = new BufferedImage(Math.min(w, 1280), Math.min(h, 1280), BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((parts[0].hashCode() & 0xff) / 255f, 0.5f, 0.8f);
        for (int y = 0; y < img.getHeight(); y++) {
            for (int x = 0; x < img.getWidth(); x++) {
                img.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** The upgrade package: 64 KiB that repeat the path (the app only stores and hands it on). */
    private static byte[] apk(String path) throws IOException {
        byte[] name = path.getBytes("UTF-8");
        byte[] out = new byte[64 * 1024];
        for (int i = 0; i < out.length; i++) {
            out[i] = name[i % name.length];
        }
        return out;
    }

    /** The skin package: icon_0.png .. icon_7.png, for each of the 4 tabs its unselected then selected icon. */
    private static byte[] skinZip() throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(buf);
        for (int i = 0; i < 8; i++) {
            zip.putNextEntry(new ZipEntry("icon/icon_" + i + ".png"));
            zip.write(png("/img/skin" + i + "_48_48.png"));
            zip.closeEntry();
        }
        zip.close();
        return buf.toByteArray();
    }

    private static JsonObject ok(JsonElement data) {
        JsonObject out = new JsonObject();
        out.addProperty("status", 1);
        out.addProperty("errno", OK);
        out.addProperty("errmsg", "");
        out.add("data", data);
        return out;
    }

    private static JsonObject fail(int errno, String msg) {
        JsonObject out = ok(null);
        out.addProperty("status", 0);
        return error(out, errno, msg);
    }

    private static JsonObject error(JsonObject out, int errno, String msg) {
        out.addProperty("errno", errno);
        out.addProperty("errmsg", msg);
        return out;
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> q = new HashMap<String, String>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) {
                q.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            }
        }
        return q;
    }

    private static boolean has(JsonArray list, String id) {
        for (JsonElement e : list) {
            if (str(e.getAsJsonObject(), "id").equals(id)) {
                return true;
            }
        }
        return false;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static int num(String s, int def) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty() || s.equals("null");
    }
}
