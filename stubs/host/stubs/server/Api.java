// Stand-in for the app's API server (not served anywhere): the calls under /api/ that httputils/Constant names,
// form POSTs answered {"code":200,"msg":"ok","data":...} in the shapes of the app's beans; users, notes ("orders"),
// comments, likes, guides and collections in memory. Part of stubs.server.StubServer.
package stubs.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.stream.Collectors;

final class Api {
    private static final class User {
        int id;
        String openid, nickname, avatar, token;
    }

    private static final class Note {
        int id, userId;
        String photos, address, comfortIndex, tags, day, expenditure, record, createdAt, updatedAt;
        final Set<Integer> likes = new LinkedHashSet<>(); // user ids
    }

    private static final class Comment {
        int id, noteId, userId, pid; // pid 0: a comment; else the comment it replies to
        String content, createdAt;
    }

    // all guarded by StubServer.LOCK
    private static final List<User> users = new ArrayList<>();
    private static final TreeMap<Integer, Note> notes = new TreeMap<>();
    private static final TreeMap<Integer, Comment> comments = new TreeMap<>();
    private static final Map<Integer, LinkedHashSet<Integer>> collections = new HashMap<>(); // user id -> guide ids, oldest first
    private static final Map<String, JSONObject> lastRequests = new HashMap<>(); // call -> {params, signature} it last got
    private static List<JSONObject> guides = loadGuides();
    private static int lastUserId, lastNoteId, lastCommentId;

    private Api() {
    }

    static void reset() {
        users.clear();
        notes.clear();
        comments.clear();
        collections.clear();
        lastRequests.clear();
        guides = loadGuides();
        lastUserId = lastNoteId = lastCommentId = 0;
    }

    private static List<JSONObject> loadGuides() {
        try (InputStream in = StubServer.class.getResourceAsStream("/strategies.json")) {
            if (in == null) {
                throw new IllegalStateException("strategies.json is not on the classpath");
            }
            JSONArray list = JSON.parseObject(new String(StubServer.readAll(in), StandardCharsets.UTF_8))
                    .getJSONArray("strategies");
            return list.toJavaList(JSONObject.class);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    static void handle(HttpExchange ex, String name, byte[] body) throws IOException {
        Map<String, String> p = StubServer.form(ex.getRequestURI().getRawQuery());
        p.putAll(StubServer.form(new String(body, StandardCharsets.UTF_8)));
        if (name.equals("strategy_info")) { // the guide's page, loaded by ArtInfoActivity's WebView (GET, no headers)
            JSONObject g = guide(p.get("id"));
            if (g == null) {
                StubServer.sendHtml(ex, 404, "攻略不存在", "<p>攻略不存在</p>");
                return;
            }
            g.put("view", g.getIntValue("view") + 1);
            StubServer.sendHtml(ex, 200, g.getString("title"),
                    "<h1>" + StubServer.escape(g.getString("title")) + "</h1>" + g.getString("content"));
            return;
        }
        if (name.equals("userLogin")) {
            StubServer.sendJson(ex, 200, userLogin(p));
            return;
        }
        String signature = ex.getRequestHeaders().getFirst("signature");
        JSONObject seen = new JSONObject();
        seen.put("params", p);
        seen.put("signature", signature);
        lastRequests.put(name, seen);
        if (signature == null) {
            StubServer.sendJson(ex, 200, reply(400, "缺少签名", null));
            return;
        }
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        User me = null;
        for (User u : users) {
            if (auth != null && auth.equals("Bearer " + u.token)) {
                me = u;
            }
        }
        if (me == null) {
            StubServer.sendJson(ex, 200, reply(403, "登录已失效，请重新登录", null));
            return;
        }
        JSONObject answer;
        switch (name) {
            case "order_create": answer = orderCreate(me, p); break;
            case "order_list": answer = orderList(me, p); break;
            case "order_show": answer = orderShow(me, p); break;
            case "delete": answer = delete(me, p); break;
            case "follow": answer = follow(me, p); break;
            case "comment": answer = comment(me, p); break;
            case "commentList": answer = commentList(p); break;
            case "qiniu_token": answer = reply(200, "ok", StubServer.qiniuToken()); break;
            case "strategies": answer = strategies(p); break;
            case "collect_strategy": answer = collectStrategy(me, p); break;
            case "myStrategies": answer = myStrategies(me, p); break;
            default:
                StubServer.sendJson(ex, 404, reply(404, "no such call: " + name, null));
                return;
        }
        StubServer.sendJson(ex, 200, answer);
    }

    static JSONObject lastRequest(String name) {
        return lastRequests.getOrDefault(name, new JSONObject());
    }

    // ------------------------------------------------------------------ users

    private static JSONObject userLogin(Map<String, String> p) {
        String openid = p.getOrDefault("openid", "");
        if (openid.isEmpty()) {
            return reply(400, "缺少openid", null);
        }
        User user = null;
        for (User u : users) {
            if (u.openid.equals(openid)) {
                user = u;
            }
        }
        if (user == null) {
            user = new User();
            user.id = ++lastUserId;
            user.openid = openid;
            user.token = UUID.randomUUID().toString().replace("-", ""); // stable: the same on every login
            users.add(user);
        }
        user.nickname = p.getOrDefault("nickname", "");
        user.avatar = p.getOrDefault("avatar", "");
        JSONObject data = new JSONObject(true);
        data.put("api_token", user.token);
        data.put("user_info", userInfo(user));
        return reply(200, "登录成功", data);
    }

    private static JSONObject userInfo(User u) {
        JSONObject o = new JSONObject(true);
        o.put("id", u.id);
        o.put("nickname", u.nickname);
        o.put("avatar", u.avatar);
        return o;
    }

    private static User user(int id) {
        for (User u : users) {
            if (u.id == id) {
                return u;
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ notes

    private static JSONObject orderCreate(User me, Map<String, String> p) {
        Note n = new Note();
        n.id = ++lastNoteId;
        n.userId = me.id;
        n.createdAt = now();
        n.photos = p.getOrDefault("photos", "");
        n.address = p.getOrDefault("address", "");
        n.comfortIndex = p.getOrDefault("comfort_index", "");
        n.tags = p.getOrDefault("tags", "");
        n.day = p.getOrDefault("day", "");
        n.expenditure = p.getOrDefault("expenditure", "");
        n.record = p.getOrDefault("record", "");
        n.updatedAt = now();
        notes.put(n.id, n);
        return reply(200, "发布成功", null);
    }

    private static JSONObject orderList(User me, Map<String, String> p) {
        String type = p.getOrDefault("type", "1");
        String keyword = p.getOrDefault("keyword", "");
        Predicate<Note> keep;
        if (type.equals("2")) {
            keep = n -> n.address.contains(keyword) || n.tags.contains(keyword) || n.record.contains(keyword);
        } else if (type.equals("3")) {
            keep = n -> n.userId == me.id;
        } else {
            keep = n -> true;
        }
        List<Note> found = notes.descendingMap().values().stream().filter(keep).collect(Collectors.toList()); // newest first
        JSONArray lists = new JSONArray();
        for (Note n : page(found, p)) {
            lists.add(note(n, me));
        }
        JSONObject data = new JSONObject();
        data.put("lists", lists);
        return reply(200, "ok", data);
    }

    private static JSONObject note(Note n, User me) {
        JSONObject o = new JSONObject(true);
        o.put("id", n.id);
        o.put("user_id", n.userId);
        o.put("photos", n.photos);
        o.put("address", n.address);
        o.put("comfort_index", n.comfortIndex);
        o.put("tags", n.tags);
        o.put("day", n.day);
        o.put("expenditure", n.expenditure);
        o.put("record", n.record);
        o.put("follow_count", n.likes.size());
        o.put("is_follow", n.likes.contains(me.id) ? 1 : 0);
        o.put("created_at", n.createdAt);
        o.put("updated_at", n.updatedAt);
        o.put("user_info", userInfo(user(n.userId)));
        return o;
    }

    private static JSONObject orderShow(User me, Map<String, String> p) {
        Note n = notes.get(toInt(p.get("id"), -1));
        if (n == null) {
            return reply(404, "游记不存在", null);
        }
        JSONObject info = note(n, me);
        List<Comment> all = comments.values().stream().filter(c -> c.noteId == n.id).collect(Collectors.toList());
        info.put("comment_count", all.size()); // every comment of the note: comments and replies
        JSONArray list = new JSONArray();
        for (Comment c : all) { // oldest first
            if (c.pid != 0) {
                continue;
            }
            JSONObject o = comment(c);
            JSONArray replys = new JSONArray();
            all.stream().filter(r -> r.pid == c.id).limit(5).forEach(r -> replys.add(comment(r))); // its first 5 replies
            o.put("replys", replys);
            list.add(o);
        }
        info.put("comments", list);
        JSONObject data = new JSONObject();
        data.put("info", info);
        return reply(200, "ok", data);
    }

    private static JSONObject delete(User me, Map<String, String> p) {
        Note n = notes.get(toInt(p.get("id"), -1));
        if (n == null) {
            return reply(404, "游记不存在", null);
        }
        if (n.userId != me.id) {
            return reply(401, "无权删除", null);
        }
        notes.remove(n.id); // its likes go with it
        comments.values().removeIf(c -> c.noteId == n.id);
        return reply(200, "删除成功", null);
    }

    private static JSONObject follow(User me, Map<String, String> p) {
        Note n = notes.get(toInt(p.get("order_id"), -1));
        if (n == null) {
            return reply(404, "游记不存在", null);
        }
        if (n.likes.remove(me.id)) {
            return reply(200, "取消点赞", null);
        }
        n.likes.add(me.id);
        return reply(200, "点赞成功", null);
    }

    // ------------------------------------------------------------------ comments

    private static JSONObject comment(User me, Map<String, String> p) {
        Note n = notes.get(toInt(p.get("order_id"), -1));
        if (n == null) {
            return reply(404, "游记不存在", null);
        }
        String content = p.getOrDefault("content", "").trim();
        if (content.isEmpty()) {
            return reply(400, "请输入评论内容", null);
        }
        int pid = toInt(p.get("pid"), 0);
        if (pid != 0) {
            Comment parent = comments.get(pid);
            if (parent == null || parent.noteId != n.id || parent.pid != 0) {
                return reply(404, "评论不存在", null);
            }
        }
        Comment c = new Comment();
        c.id = ++lastCommentId;
        c.noteId = n.id;
        c.userId = me.id;
        c.pid = pid;
        c.content = content;
        c.createdAt = now();
        comments.put(c.id, c);
        return reply(200, pid == 0 ? "评论成功" : "回复成功", null);
    }

    private static JSONObject commentList(Map<String, String> p) {
        Note n = notes.get(toInt(p.get("order_id"), -1));
        if (n == null) {
            return reply(404, "游记不存在", null);
        }
        int pid = toInt(p.get("pid"), 0);
        List<Comment> replies = comments.values().stream()
                .filter(c -> c.noteId == n.id && c.pid == pid && pid != 0).collect(Collectors.toList()); // oldest first
        JSONArray list = new JSONArray();
        for (Comment c : page(replies, p)) {
            list.add(comment(c));
        }
        JSONObject data = new JSONObject();
        data.put("list", list);
        return reply(200, "ok", data);
    }

    private static JSONObject comment(Comment c) {
        JSONObject o = new JSONObject(true);
        o.put("id", c.id);
        o.put("user_id", c.userId);
        o.put("content", c.content);
        o.put("created_at", c.createdAt);
        o.put("user_info", userInfo(user(c.userId)));
        return o;
    }

    // ------------------------------------------------------------------ guides

    private static JSONObject guide(String id) {
        int i = toInt(id, -1);
        for (JSONObject g : guides) {
            if (g.getIntValue("id") == i) {
                return g;
            }
        }
        return null;
    }

    private static JSONObject guideItem(JSONObject g) {
        JSONObject o = new JSONObject(true);
        o.put("id", g.getIntValue("id"));
        o.put("title", g.getString("title"));
        o.put("thumb", g.getString("thumb"));
        o.put("view", g.getIntValue("view"));
        return o;
    }

    private static JSONObject strategies(Map<String, String> p) {
        JSONArray lists = new JSONArray();
        for (JSONObject g : page(guides, p)) {
            lists.add(guideItem(g));
        }
        JSONObject data = new JSONObject();
        data.put("lists", lists);
        return reply(200, "ok", data);
    }

    private static JSONObject collectStrategy(User me, Map<String, String> p) {
        JSONObject g = guide(p.get("id"));
        if (g == null) {
            return reply(404, "攻略不存在", null);
        }
        LinkedHashSet<Integer> mine = collections.computeIfAbsent(me.id, k -> new LinkedHashSet<>());
        if (mine.remove(g.getIntValue("id"))) {
            return reply(200, "取消收藏", null);
        }
        mine.add(g.getIntValue("id"));
        return reply(200, "收藏成功", null);
    }

    private static JSONObject myStrategies(User me, Map<String, String> p) {
        List<Integer> ids = new ArrayList<>(collections.getOrDefault(me.id, new LinkedHashSet<>()));
        Collections.reverse(ids); // most recently collected first
        JSONArray lists = new JSONArray();
        for (Integer id : page(ids, p)) {
            JSONObject o = new JSONObject();
            o.put("strategy", guideItem(guide(String.valueOf(id))));
            lists.add(o);
        }
        JSONObject data = new JSONObject();
        data.put("lists", lists);
        return reply(200, "ok", data);
    }

    // ------------------------------------------------------------------ helpers

    /** page from 1 (below 1: the first), size (default 12). */
    private static <T> List<T> page(List<T> all, Map<String, String> p) {
        int page = Math.max(1, toInt(p.get("page"), 1));
        int size = toInt(p.get("size"), 12);
        if (size < 1) {
            size = 12;
        }
        long from = (long) (page - 1) * size;
        if (from >= all.size()) {
            return Collections.emptyList();
        }
        return all.subList((int) from, (int) Math.min(all.size(), from + size));
    }

    private static JSONObject reply(int code, String msg, Object data) {
        JSONObject o = new JSONObject(true);
        o.put("code", code);
        o.put("msg", msg);
        if (data != null) {
            o.put("data", data);
        }
        return o;
    }

    private static int toInt(String s, int fallback) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }
}
