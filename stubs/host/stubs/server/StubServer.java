// Stand-in for the servers the app talks to, none of which can be had here: the app's API server (/api/..., in
// Api.java), Qiniu's upload server (form upload POST / and the stored files at /qiniu/<key>) and WeChat's sign-in
// API (/sns/oauth2/access_token, /sns/userinfo), plus the share link's page (/share). One JDK HttpServer on the
// address of the system property qlyj.server (default http://127.0.0.1:18080), JSON through fastjson, data in memory.
package stubs.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Instant;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class StubServer {
    static final String SERVER = System.getProperty("qlyj.server", "http://127.0.0.1:18080");

    // Qiniu: the stand-in's own access key, secret key and bucket
    static final String QINIU_AK = "qlyj-stub-ak";
    private static final String QINIU_SK = "qlyj-stub-sk";
    static final String QINIU_BUCKET = "qlyj";

    private static HttpServer server;

    // everything below is guarded by LOCK (handlers run on the executor's threads)
    static final Object LOCK = new Object();
    private static final Map<String, byte[]> files = new HashMap<>();          // Qiniu key -> bytes
    private static final Map<String, String[]> weixinCodes = new HashMap<>();  // code -> {openid, nickname, headimgurl}
    private static final Map<String, String> weixinTokens = new HashMap<>();   // access_token -> openid
    private static final Map<String, String[]> weixinUsers = new HashMap<>();  // openid -> {openid, nickname, headimgurl}

    private StubServer() {
    }

    /**
     * Starts the server once. If the port is already taken, it is this JVM's server (started from another class
     * loader) or a previous one: leave it. Also points the HttpUtils stand-in's WeChat requests here, unless set.
     */
    public static synchronized void start() {
        if (System.getProperty("qlyj.wechat.api") == null) {
            System.setProperty("qlyj.wechat.api", SERVER);
        }
        if (server != null) {
            return;
        }
        URI uri = URI.create(SERVER);
        HttpServer s;
        try {
            s = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort() < 0 ? 80 : uri.getPort()), 0);
        } catch (BindException e) {
            return;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        s.createContext("/", StubServer::handle);
        s.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        s.start();
        server = s;
    }

    /** Clears users, notes, comments, likes, collections, files and codes; guides' views back to the data file's. */
    public static void reset() {
        control("/stub/reset", new HashMap<>());
    }

    /** What the WeChat app stand-in does when the user agrees to sign in: a one-time code for this profile. */
    public static String issueWeixinCode(String openid, String nickname, String headimgurl) {
        Map<String, String> p = new LinkedHashMap<>();
        p.put("openid", openid);
        p.put("nickname", nickname);
        p.put("headimgurl", headimgurl);
        return control("/stub/weixin_code", p);
    }

    /** The params and signature header of the last request to that /api/ call, as {params, signature}. */
    public static JSONObject lastRequest(String name) {
        Map<String, String> p = new HashMap<>();
        p.put("name", name);
        return JSON.parseObject(control("/stub/last", p));
    }

    // reset, codes and last requests go through the running server itself, so they reach it whichever class loader started it
    private static String control(String path, Map<String, String> params) {
        try {
            StringBuilder form = new StringBuilder();
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (form.length() > 0) {
                    form.append('&');
                }
                form.append(e.getKey()).append('=').append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
            }
            HttpURLConnection c = (HttpURLConnection) new URL(SERVER + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = c.getInputStream()) {
                return new String(readAll(in), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Points the real Qiniu SDK (7.3.15) at this server: its shared AutoZone learns this server as the upload host
     * of (QINIU_AK, QINIU_BUCKET), and its statistics (collect.Config) are off. Called by the start command's and
     * the tests' setup, never by the app.
     */
    public static void pointQiniuHere() {
        pointQiniuAt(URI.create(SERVER).getPort());
    }

    /** As pointQiniuHere, but at that port of this server's host. */
    public static void pointQiniuAt(int port) {
        try {
            URI uri = URI.create(SERVER);
            Class<?> autoZoneClass = Class.forName("com.qiniu.android.common.AutoZone");
            Object autoZone = autoZoneClass.getField("autoZone").get(null);
            Field zonesField = autoZoneClass.getDeclaredField("zones");
            zonesField.setAccessible(true);
            @SuppressWarnings("unchecked")
            Map<Object, Object> zones = (Map<Object, Object>) zonesField.get(autoZone);
            Constructor<?> zoneIndex = Class.forName("com.qiniu.android.common.AutoZone$ZoneIndex")
                    .getDeclaredConstructor(String.class, String.class);
            zoneIndex.setAccessible(true);
            Method createZoneInfo = Class.forName("com.qiniu.android.common.FixedZone")
                    .getMethod("createZoneInfo", String[].class);
            Object zoneInfo = createZoneInfo.invoke(null, (Object) new String[]{uri.getHost() + ":" + port});
            zones.put(zoneIndex.newInstance(QINIU_AK, QINIU_BUCKET), zoneInfo);
            Class<?> config = Class.forName("com.qiniu.android.collect.Config");
            config.getField("isRecord").setBoolean(null, false);
            config.getField("isUpload").setBoolean(null, false);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot point the Qiniu SDK at the stand-in", e);
        }
    }

    // ------------------------------------------------------------------ routing

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod();
            byte[] body = readAll(ex.getRequestBody());
            synchronized (LOCK) {
                if (path.startsWith("/api/")) {
                    Api.handle(ex, path.substring("/api/".length()), body);
                } else if (path.equals("/") && method.equals("POST")) {
                    qiniuUpload(ex, body);
                } else if (path.startsWith("/qiniu/") && method.equals("GET")) {
                    byte[] file = files.get(path.substring("/qiniu/".length()));
                    if (file == null) {
                        send(ex, 404, "text/plain; charset=utf-8", "no such file".getBytes(StandardCharsets.UTF_8));
                    } else {
                        send(ex, 200, "application/octet-stream", file);
                    }
                } else if (path.equals("/sns/oauth2/access_token")) {
                    sendJson(ex, 200, weixinAccessToken(form(ex.getRequestURI().getRawQuery())));
                } else if (path.equals("/sns/userinfo")) {
                    sendJson(ex, 200, weixinUserinfo(form(ex.getRequestURI().getRawQuery())));
                } else if (path.equals("/share")) {
                    sendHtml(ex, 200, "全旅游记", "<h1>全旅游记</h1><p>分享旅游攻略：记录旅途，发现好去处。</p>");
                } else if (path.equals("/stub/reset") && method.equals("POST")) {
                    files.clear();
                    weixinCodes.clear();
                    weixinTokens.clear();
                    weixinUsers.clear();
                    Api.reset();
                    send(ex, 200, "text/plain; charset=utf-8", "ok".getBytes(StandardCharsets.UTF_8));
                } else if (path.equals("/stub/last") && method.equals("POST")) {
                    sendJson(ex, 200, Api.lastRequest(form(new String(body, StandardCharsets.UTF_8)).get("name")));
                } else if (path.equals("/stub/weixin_code") && method.equals("POST")) {
                    Map<String, String> p = form(new String(body, StandardCharsets.UTF_8));
                    String code = UUID.randomUUID().toString().replace("-", "");
                    weixinCodes.put(code, new String[]{p.get("openid"), p.get("nickname"), p.get("headimgurl")});
                    send(ex, 200, "text/plain; charset=utf-8", code.getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    // ------------------------------------------------------------------ Qiniu

    /** An upload token in Qiniu's form: ak:urlsafe_base64(hmac_sha1(sk, encodedPolicy)):encodedPolicy. */
    static String qiniuToken() {
        JSONObject policy = new JSONObject(true);
        policy.put("scope", QINIU_BUCKET);
        policy.put("deadline", Instant.now().getEpochSecond() + 3600);
        String encoded = base64Url(policy.toJSONString().getBytes(StandardCharsets.UTF_8));
        return QINIU_AK + ":" + base64Url(hmacSha1(encoded)) + ":" + encoded;
    }

    /** Qiniu's form upload: multipart fields token, key, file. */
    private static void qiniuUpload(HttpExchange ex, byte[] body) throws IOException {
        Map<String, byte[]> parts = multipart(body, ex.getRequestHeaders().getFirst("Content-Type"));
        String error = checkQiniuToken(parts.containsKey("token") ? new String(parts.get("token"), StandardCharsets.UTF_8) : "");
        if (error != null) {
            JSONObject o = new JSONObject();
            o.put("error", error);
            sendJson(ex, 401, o);
            return;
        }
        byte[] file = parts.get("file");
        if (file == null) {
            JSONObject o = new JSONObject();
            o.put("error", "file is empty");
            sendJson(ex, 400, o);
            return;
        }
        String hash;
        try {
            // The hash is a plain urlsafe Base64 of the content's SHA-1, not Qiniu's etag. For a
            // file of at most 4 MB, the etag puts the byte 0x16 before the SHA-1 and then encodes
            // it, so this hash never matches the one Qiniu returns for the same bytes.
            hash = base64Url(MessageDigest.getInstance("SHA-1").digest(file));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        String key = parts.containsKey("key") ? new String(parts.get("key"), StandardCharsets.UTF_8) : hash;
        ex.getResponseHeaders().add("X-Reqid", UUID.randomUUID().toString().replace("-", ""));
        if (files.containsKey(key) && !Arrays.equals(files.get(key), file)) { // the token's scope is the bucket: add only
            JSONObject o = new JSONObject();
            o.put("error", "file exists");
            sendJson(ex, 614, o);
            return;
        }
        files.put(key, file);
        JSONObject o = new JSONObject(true);
        o.put("key", key);
        o.put("hash", hash);
        sendJson(ex, 200, o);
    }

    private static String checkQiniuToken(String token) {
        String[] t = token.split(":");
        // Only the access key, the signature and the deadline are checked. The policy's scope is
        // never compared with a bucket, whereas Qiniu refuses a token whose scope names a
        // different bucket.
        if (t.length != 3 || !t[0].equals(QINIU_AK) || !t[1].equals(base64Url(hmacSha1(t[2])))) {
            return "bad token";
        }
        try {
            JSONObject policy = JSON.parseObject(new String(Base64.getUrlDecoder().decode(t[2]), StandardCharsets.UTF_8));
            if (policy.getLongValue("deadline") < Instant.now().getEpochSecond()) {
                return "expired token";
            }
        } catch (RuntimeException e) {
            return "bad token";
        }
        return null;
    }

    private static final Pattern NAME = Pattern.compile(";\\s*name=\"([^\"]*)\"");

    /** A small multipart/form-data parser: field name -> content bytes. */
    static Map<String, byte[]> multipart(byte[] body, String contentType) {
        Map<String, byte[]> parts = new HashMap<>();
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType == null ? "" : contentType);
        if (!b.find()) {
            return parts;
        }
        byte[] delimiter = ("--" + b.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headerEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break; // the closing delimiter
            }
            start += 2; // CRLF after the delimiter
            int headersEnd = indexOf(body, headerEnd, start);
            if (headersEnd < 0) {
                break;
            }
            int next = indexOf(body, delimiter, headersEnd + 4);
            if (next < 0) {
                break;
            }
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            Matcher name = NAME.matcher(headers);
            if (name.find()) {
                byte[] content = new byte[Math.max(0, next - 2 - (headersEnd + 4))]; // minus the CRLF before the delimiter
                System.arraycopy(body, headersEnd + 4, content, 0, content.length);
                parts.put(name.group(1), content);
            }
            pos = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] hmacSha1(String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(QINIU_SK.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return mac.doFinal(data.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String base64Url(byte[] data) {
        return Base64.getUrlEncoder().encodeToString(data);
    }

    // ------------------------------------------------------------------ WeChat's sign-in API

    private static JSONObject weixinAccessToken(Map<String, String> q) {
        // Only the code parameter is read, and appid, secret and grant_type are ignored. WeChat's
        // endpoint rejects a request whose appid and secret do not belong to a registered app.
        String[] user = weixinCodes.remove(q.getOrDefault("code", ""));
        JSONObject o = new JSONObject(true);
        if (user == null) {
            o.put("errcode", 40029);
            o.put("errmsg", "invalid code");
            return o;
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        weixinTokens.put(token, user[0]);
        weixinUsers.put(user[0], user);
        o.put("access_token", token);
        // The 7200 seconds stated here are never enforced: a token stays in weixinTokens until
        // reset, whereas WeChat's stops working when it expires. The refresh_token is random, and
        // no endpoint on this server accepts it.
        o.put("expires_in", 7200);
        o.put("refresh_token", UUID.randomUUID().toString().replace("-", ""));
        o.put("openid", user[0]);
        o.put("scope", "snsapi_userinfo");
        return o;
    }

    private static JSONObject weixinUserinfo(Map<String, String> q) {
        String openid = weixinTokens.get(q.getOrDefault("access_token", ""));
        JSONObject o = new JSONObject(true);
        if (openid == null || !openid.equals(q.get("openid"))) {
            o.put("errcode", 40001);
            o.put("errmsg", "invalid credential, access_token is invalid or not latest");
            return o;
        }
        String[] user = weixinUsers.get(openid);
        // Only openid, nickname and headimgurl come back. WeChat's userinfo response also carries
        // sex, province, city, country and privilege, so any code that reads those fields from
        // this server gets null.
        o.put("openid", user[0]);
        o.put("nickname", user[1]);
        o.put("headimgurl", user[2]);
        return o;
    }

    // ------------------------------------------------------------------ helpers

    /** Form-urlencoded (body or query) -> map, UTF-8. */
    static Map<String, String> form(String s) {
        Map<String, String> map = new LinkedHashMap<>();
        if (s == null || s.isEmpty()) {
            return map;
        }
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return map;
    }

    static void sendJson(HttpExchange ex, int status, JSONObject o) throws IOException {
        send(ex, status, "application/json; charset=utf-8", o.toJSONString().getBytes(StandardCharsets.UTF_8));
    }

    static void sendHtml(HttpExchange ex, int status, String title, String bodyHtml) throws IOException {
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + escape(title) + "</title></head><body>"
                + bodyHtml + "</body></html>";
        send(ex, status, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static void send(HttpExchange ex, int status, String contentType, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
