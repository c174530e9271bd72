/*
 * Stand-in for the app's API server (api.example), which can't be had: the state behind every call of ApiService.kt,
 * held in memory and seeded from data.json, and one handler per call. Answers use the app's bean fields as keys.
 */
package example.api;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Stream;

final class ApiState {
    static final String HOST = "http://api.example/";
    static final Gson GSON = new Gson();
    private static final String PAGE = HOST + "page/";
    /** Seed keys of a news item that only the stand-in reads. */
    private static final List<String> INTERNAL = List.of("channels", "html", "pics", "intro", "subjectIds", "division");

    final Map<String, Function<Req, Object>> routes = new HashMap<>();
    /** Login codes not used yet, by mobile. */
    final Map<String, String> codes = new HashMap<>();
    private final JsonObject seed;
    private final Upload placeholder;
    private final Map<String, JsonObject> columns, news, sources, lives, flash;
    private final Map<String, User> users = new HashMap<>(), tokens = new HashMap<>();
    private final Map<String, List<String>> myChannels = new HashMap<>();
    private final Map<String, Comment> comments = new LinkedHashMap<>();
    private final Map<String, Upload> uploads = new HashMap<>();
    /** Device type by push token, as pushRegister gave them. */
    final Map<String, String> devices = new HashMap<>();
    private final List<JsonObject> feedback = new ArrayList<>();
    private final Set<String> launched = new HashSet<>();
    private final Map<String, Integer> reads = new HashMap<>(), shares = new HashMap<>();
    private final Random random = new Random();
    private int seq;

    ApiState() {
        try (InputStream data = resource("data.json"); InputStream png = resource("placeholder.png")) {
            seed = JsonParser.parseReader(new InputStreamReader(data, StandardCharsets.UTF_8)).getAsJsonObject();
            placeholder = new Upload("image/png", png.readAllBytes());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        columns = index("columns", "channelId");
        news = index("news", "newsId");
        sources = index("sources", "sourceId");
        lives = index("lives", "liveId");
        flash = index("flash", "newsflashId");
        LocalDate today = LocalDate.now(ZoneId.systemDefault());
        flash.values().forEach(f -> f.addProperty("time", today.minusDays(f.remove("daysAgo").getAsLong())
                .atTime(LocalTime.parse(f.remove("at").getAsString())).atZone(ZoneId.systemDefault()).toEpochSecond()));
        routes();
    }

    private void routes() {
        // login
        on("app/login/fast/svc", r -> {
            String mobile = r.str("mobile");
            if (!mobile.matches("1\\d{10}")) throw new ApiError(400, "手机号格式不正确");
            String code = String.format("%06d", random.nextInt(1_000_000));
            codes.put(mobile, code);
            System.out.println("[api.example] login code for " + mobile + ": " + code);
            return new JsonObject();
        });
        on("app/login/fast/do", r -> {
            String mobile = r.str("mobile");
            if (!r.str("code").equals(codes.get(mobile))) throw new ApiError(400, "验证码错误");
            codes.remove(mobile);
            return userJson(login("mobile:" + mobile, "用户" + mobile.substring(7), ""));
        });
        for (String platform : List.of("qq", "wechat", "weibo")) {
            on("app/login/" + platform + "/do",
                    r -> userJson(login(platform + ":" + r.str("openId"), r.opt("nickname"), r.opt("header"))));
        }
        // live
        on("app/live/list", r -> page(r, lives(false)));
        on("app/live/advance/list", r -> page(r, lives(true)));
        on("app/live/details", r -> liveView(find(lives, r.str("liveId"))));
        // columns
        on("app/v1/news/channels/list", r -> page(r, List.copyOf(columns.values())));
        on("app/v1/my/channels/list", r -> page(r, myChannels.getOrDefault(slot(r), defaultChannels()).stream()
                .map(columns::get).toList()));
        on("app/my/channels/save", r -> {
            List<String> ids = Arrays.stream(r.str("channels").split(",")).map(String::trim)
                    .filter(id -> !id.isEmpty()).toList();
            ids.forEach(id -> find(columns, id));
            myChannels.put(slot(r), ids);
            return result(true);
        });
        // news
        on("app/news/list/feed", r -> {
            String channel = r.str("channelId");
            find(columns, channel);
            List<JsonObject> data = page(r, views(news.values().stream().filter(n -> plain(n) && inChannel(n, channel)), r.user));
            boolean first = r.num("start", 1) == 1;
            return new Feed(data, first ? byChannel("hots", channel) : List.of(), first ? byChannel("guides", channel)
                    .stream().map(JsonElement::getAsJsonObject).filter(g -> g.get("location").getAsInt() < data.size())
                    .map(g -> guideView(g, r.user)).toList() : List.of());
        });
        on("app/attent/list/feed", r -> {
            User u = r.me();
            return new Feed(page(r, views(news.values().stream().filter(n -> plain(n) && u.attents.contains(s(n, "source"))), u)),
                    List.of(), List.of());
        });
        on("app/search/do", r -> {
            String q = r.str("content");
            return page(r, views(news.values().stream()
                    .filter(n -> s(n, "stitle").contains(q) || s(n, "mtitle").contains(q)), r.user));
        });
        on("app/v1/news/content/details", r -> newsView(find(news, r.str("newsId")), r.user));
        on("app/news/video/details", r -> newsView(find(news, r.str("newsId")), r.user));
        on("app/news/popularity", r -> newsView(find(news, r.str("newsId")), r.user));
        on("app/news/video/list", r -> page(r, views(news.values().stream().filter(n -> type(n) == 3), r.user)));
        on("app/news/list/hots4top10", r -> news.values().stream().filter(n -> type(n) <= 3)
                .sorted(Comparator.comparingInt(this::heat).reversed()).limit(10)
                .map(n -> obj("title", s(n, "stitle"), "type", type(n), "newsId", s(n, "newsId"),
                        "hotsStr", String.valueOf(heat(n)))).toList());
        on("app/news/about/list", r -> {
            JsonObject n = find(news, r.str("newsId"));
            return page(r, views(news.values().stream().filter(o -> o != n && type(o) <= 3
                    && o.getAsJsonArray("channels").asList().stream().anyMatch(n.getAsJsonArray("channels")::contains)),
                    r.user));
        });
        on("app/news/pic/details", r -> {
            JsonObject n = find(news, r.str("newsId"));
            return obj("pics", n.has("pics") ? n.get("pics") : new JsonArray(),
                    "shareInfo", newsView(n, r.user).get("shareInfo"), "editor", s(n, "editor"));
        });
        on("app/news/subject/details", r -> {
            JsonObject n = find(news, r.str("newsId"));
            return obj("title", s(n, "stitle"), "intro", s(n, "intro"), "thumbs", n.get("thumbs"),
                    "subjectList", views(subject(n), r.user).stream()
                            .map(v -> pick(v, "newsId", "stitle", "pubAgo", "source", "thumbs")).toList(),
                    "shareInfo", newsView(n, r.user).get("shareInfo"));
        });
        on("app/news/exposure", r -> {
            String id = r.str("entityId");
            find(news, id);
            reads.merge(id, 1, Integer::sum);
            if (r.user != null) {
                r.user.history.remove(id);
                r.user.history.add(id);
            }
            return new JsonObject();
        });
        on("app/v2/my/share/save", r -> {
            String id = r.str("newsId");
            find(news, id);
            shares.merge(id, 1, Integer::sum);
            return result(true);
        });
        on("app/newsflash/content/list", r -> flashPage(r, flash.values().stream(), r.user));
        // chosen news (the subject screens by tag): a subject's news by column, of one city or of all ("")
        on("app/news/chosen/channels", r -> chosenColumns(r, "channelName").stream()
                .map(c -> pick(c, "channelId", "channelName")).toList());
        on("app/news/chosen/list", r -> {
            String channel = r.str("channelId");
            return page(r, views(chosen(r, "division").filter(n -> inChannel(n, channel)), r.user));
        });
        on("app/news/subject/columns", r -> chosenColumns(r, "channelName").stream().map(c -> {
            JsonObject v = pick(c, "channelId", "channelName");
            v.add("newsList", GSON.toJsonTree(views(chosen(r, "channelName")
                    .filter(n -> inChannel(n, s(c, "channelId"))), r.user)));
            return v;
        }).toList());

        // sources
        on("app/news/estore/details", r -> sourceView(find(sources, r.str("sourceId")), r.user));
        on("app/news/estore/publist", r -> {
            String id = r.str("sourceId");
            find(sources, id);
            return page(r, views(published(id), r.user));
        });
        on("app/news/estore/concerned", r -> {
            String id = r.str("sourceId");
            find(sources, id);
            return obj("attented", r.user != null && r.user.attents.contains(id));
        });
        on("app/news/estore/recommend/list", r -> page(r, sources.values().stream()
                .filter(s -> r.user == null || !r.user.attents.contains(s(s, "sourceId")))
                .map(s -> sourceView(s, r.user)).toList()));
        on("app/news/estore/my/attent/list", r -> followed(r.me()));
        on("app/my/attent/list", r -> page(r, followed(r.me())));
        on("app/my/attent/save", r -> attent(r, true));
        on("app/my/attent/cancel", r -> attent(r, false));
        on("app/my/attent/attented", r -> result(r.me().attents.contains(r.str("sourceId"))));
        // collect, history, praise
        on("app/my/collect/list", r -> page(r, views(recent(r.me().collects).stream().map(news::get), r.user)));
        on("app/my/history/list", r -> page(r, views(recent(r.me().history).stream().map(news::get), r.user)));
        on("app/my/collect/save", r -> collect(r, true));
        on("app/my/collect/cancel", r -> collect(r, false));
        on("app/my/collect/collected", r -> result(r.me().collects.contains(r.str("newsId"))));
        on("app/praise/news", r -> page(r, views(recent(r.me().praised).stream().map(news::get), r.user)));
        on("app/praise/newsFlash", r -> flashPage(r, flash.values().stream()
                .filter(f -> r.me().praisedFlash.contains(s(f, "newsflashId"))), r.user));
        on("app/praise/save", r -> praise(r, true));
        on("app/praise/cancel", r -> praise(r, false));
        // comments
        on("app/comment/news/list", r -> {
            String newsId = r.str("newsId");
            find(news, newsId);
            List<JsonObject> all = newest(c -> c.headId == null && c.newsId.equals(newsId)).stream()
                    .map(this::headView).toList();
            return obj("list", page(r, all), "total", all.size());
        });
        on("app/comment/news/add", r -> {
            User u = r.me();
            String newsId = r.str("newsId");
            find(news, newsId);
            return obj("commentId", add(newsId, null, null, u, r.str("content")));
        });
        on("app/comment/head/delete", r -> {
            Comment c = own(r, true);
            comments.values().removeIf(o -> o == c || c.id.equals(o.headId));
            return result(true);
        });
        on("app/comment/follow/list", r -> {
            Comment head = comment(r.str("headCommentId"), true);
            return obj("list", page(r, newest(c -> head.id.equals(c.headId) && !c.deleted).stream()
                    .map(c -> followView(c, true)).toList()));
        });
        on("app/comment/follow/add", r -> {
            User u = r.me();
            Comment head = comment(r.str("headCommentId"), true);
            String parent = r.opt("followCommentId");
            if (!parent.isEmpty() && !head.id.equals(comment(parent, false).headId)) {
                throw new ApiError(404, "评论不存在");
            }
            return obj("commentId", add(head.newsId, head.id, parent.isEmpty() ? null : parent, u, r.str("content")));
        });
        on("app/comment/follow/delete", r -> {
            own(r, false).deleted = true;
            return result(true);
        });
        // the user's own
        on("app/my/coment/list", r -> {
            User u = r.me();
            return page(r, newest(c -> c.headId == null && c.user == u).stream().map(c -> {
                JsonObject n = news.get(c.newsId);
                return obj("headCommentId", c.id, "userIcon", u.headUrl, "userName", u.userName, "content", c.content,
                        "pubAgo", ago(c.time), "entityType", type(n), "entityId", c.newsId, "entityTitle", s(n, "stitle"));
            }).toList());
        });
        on("app/my/message/list", r -> {
            User u = r.me();
            return page(r, newest(c -> c.headId != null && !c.deleted && c.user != u && replied(c).user == u).stream()
                    .map(c -> {
                        JsonObject n = news.get(c.newsId);
                        return obj("meta", obj("userIcon", c.user.headUrl, "userName", c.user.userName,
                                "content", c.content, "parentContent", replied(c).content, "entityType", type(n),
                                "entityId", c.newsId, "entityTitle", s(n, "stitle"), "headCommentId", c.headId,
                                "followCommentId", c.id), "pubAgo", ago(c.time));
                    }).toList());
        });
        on("app/my/message/haveNewMessage", r -> {
            r.me();
            return new JsonObject();
        });
        on("app/my/info/update", r -> {
            User u = r.me();
            if (!r.opt("userName").isEmpty()) u.userName = r.opt("userName");
            if (!r.opt("headUrl").isEmpty()) u.headUrl = r.opt("headUrl");
            return result(true);
        });
        on("app/upload/file", r -> {
            r.me();
            if (r.file == null) throw new ApiError(400, "请选择要上传的文件");
            String name = "upload/" + ++seq;
            uploads.put(name, r.file);
            return obj("url", HOST + "img/" + name);
        });
        on("app/my/feedback/save", r -> {
            feedback.add(obj("mobile", r.opt("mobile"), "content", r.str("content"), "userId", slot(r)));
            return new JsonObject();
        });
        on("app/push/register", r -> {
            devices.put(r.str("deviceToken"), r.opt("deviceType"));
            return result(true);
        });
        // the app
        on("app/version/upgrade", r -> {
            // a newer version's download is offered only to an older installed one
            JsonObject version = seed.getAsJsonObject("appVersion").deepCopy();
            int installed = r.num("version", 0);
            version.addProperty("isForce", installed < version.remove("minVersion").getAsInt());
            if (installed >= version.get("latestVersion").getAsInt()) version.addProperty("downUrl", "");
            return version;
        });
        on("app/launch/init", r -> obj("launchAd", seed.get("launchAd"),
                "launchResult", obj("registered", !launched.add(r.opt("deviceType")))));
        on("app/my/about/info", r -> seed.get("aboutUs"));
        on("app/download/qrcode", r -> seed.get("qrcode"));
    }

    /** The uploaded file at path under img/, else the placeholder picture. */
    Upload image(String path) {
        return uploads.getOrDefault(path, placeholder);
    }

    /** The HTML page of a news item, live or source, or null. */
    String page(String id) {
        JsonObject n = news.get(id), l = lives.get(id), s = sources.get(id);
        String title = n != null ? s(n, "stitle") : l != null ? s(l, "liveName") : s != null ? s(s, "sourceName") : null;
        if (title == null) return null;
        String body = n != null ? (n.has("html") ? s(n, "html") : "<p>" + s(n, "mtitle") + "</p>") + bridge(n)
                : "<p>" + (s != null ? s(s, "intro") : "直播画面") + "</p>";
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1>" + body + "</body></html>";
    }

    /** An article's source line for the app's AndroidJS bridge: its name opens the source, the button follows it;
     * the app calls changeFollowState(following) to set the button. */
    private String bridge(JsonObject n) {
        return "<p><a onclick=\"AndroidJS.energyDetail()\">" + s(sources.get(s(n, "source")), "sourceName")
                + "</a> <button id=\"follow\" onclick=\"AndroidJS.follow()\">关注</button></p><script>"
                + "function changeFollowState(f){document.getElementById('follow').textContent=f?'已关注':'关注'}</script>";
    }

    User userByToken(String token) {
        return token == null ? null : tokens.get(token);
    }

    private void on(String path, Function<Req, Object> handler) {
        routes.put(path, handler);
    }

    private User login(String key, String name, String headUrl) {
        return users.computeIfAbsent(key, k -> {
            User u = new User("u" + ++seq, name.isEmpty() ? "新用户" : name,
                    headUrl.isEmpty() ? HOST + "img/head/default.png" : headUrl);
            tokens.put(u.userToken, u);
            return u;
        });
    }

    private static JsonObject userJson(User u) {
        return obj("userId", u.userId, "userName", u.userName, "headUrl", u.headUrl, "userToken", u.userToken);
    }

    private String slot(Req r) {
        return r.user == null ? "" : r.user.userId;
    }

    private List<String> defaultChannels() {
        return seed.getAsJsonArray("myChannels").asList().stream().map(JsonElement::getAsString).toList();
    }

    private List<JsonElement> byChannel(String key, String channel) {
        JsonArray list = seed.getAsJsonObject(key).getAsJsonArray(channel);
        return list == null ? List.of() : list.asList();
    }

    /** Feeds and a source's news hold plain rows only (types 1 to 4); live and web news come as guides and slides. */
    private static boolean plain(JsonObject n) {
        return type(n) <= 4;
    }

    /** A source's news, as its page lists and counts them. */
    private Stream<JsonObject> published(String sourceId) {
        return news.values().stream().filter(n -> plain(n) && sourceId.equals(s(n, "source")));
    }

    private static boolean inChannel(JsonObject n, String channel) {
        return n.getAsJsonArray("channels").asList().stream().anyMatch(c -> c.getAsString().equals(channel));
    }

    private Stream<JsonObject> subject(JsonObject n) {
        return n.has("subjectIds") ? n.getAsJsonArray("subjectIds").asList().stream()
                .map(id -> news.get(id.getAsString())) : Stream.empty();
    }

    /** The news of the subject newsId of the city given under cityKey, or of every city when that is empty. */
    private Stream<JsonObject> chosen(Req r, String cityKey) {
        String city = r.opt(cityKey);
        return subject(find(news, r.str("newsId"))).filter(n -> city.isEmpty() || city.equals(s(n, "division")));
    }

    private List<JsonObject> chosenColumns(Req r, String cityKey) {
        List<JsonObject> items = chosen(r, cityKey).toList();
        return columns.values().stream()
                .filter(c -> items.stream().anyMatch(n -> inChannel(n, s(c, "channelId")))).toList();
    }

    private List<JsonObject> lives(boolean preview) {
        return lives.values().stream().filter(l -> (l.get("liveStatus").getAsInt() == -1) == preview)
                .map(this::liveView).toList();
    }

    private List<JsonObject> followed(User u) {
        return recent(u.attents).stream().map(id -> sourceView(sources.get(id), u)).toList();
    }

    private int heat(JsonObject n) {
        String id = s(n, "newsId");
        return n.get("praiseCount").getAsInt() + reads.getOrDefault(id, 0) + 2 * shares.getOrDefault(id, 0)
                + 3 * (int) comments.values().stream().filter(c -> c.headId == null && c.newsId.equals(id)).count();
    }

    private JsonObject attent(Req r, boolean on) {
        String id = r.str("sourceId");
        JsonObject s = find(sources, id);
        if (on ? r.me().attents.add(id) : r.me().attents.remove(id)) bump(s, "attentCnt", on ? 1 : -1);
        return result(true);
    }

    private JsonObject collect(Req r, boolean on) {
        String id = r.str("newsId");
        find(news, id);
        if (on) r.me().collects.add(id); else r.me().collects.remove(id);
        return result(true);
    }

    private JsonObject praise(Req r, boolean on) {
        User u = r.me();
        String id = r.str("entityId");
        int type = r.num("type", 1);
        if (type != 1 && type != 2) throw new ApiError(400, "未知的点赞类型");
        JsonObject target = find(type == 1 ? news : flash, id);
        Set<String> set = type == 1 ? u.praised : u.praisedFlash;
        if (on ? set.add(id) : set.remove(id)) bump(target, "praiseCount", on ? 1 : -1);
        return result(true);
    }

    private String add(String newsId, String headId, String parentId, User u, String content) {
        Comment c = new Comment("c" + ++seq, newsId, headId, parentId, u, content);
        comments.put(c.id, c);
        return c.id;
    }

    /** A comment that stands: a head comment if head, else a reply; 404 otherwise. */
    private Comment comment(String id, boolean head) {
        Comment c = comments.get(id);
        if (c == null || c.deleted || (c.headId == null) != head) throw new ApiError(404, "评论不存在");
        return c;
    }

    private Comment own(Req r, boolean head) {
        User u = r.me();
        Comment c = comment(r.str("targetId"), head);
        if (c.user != u) throw new ApiError(403, "只能删除自己的评论");
        return c;
    }

    /** The comment a reply answers: the reply named as its parent, else its head comment. */
    private Comment replied(Comment c) {
        return comments.get(c.parentId != null ? c.parentId : c.headId);
    }

    private List<Comment> newest(Predicate<Comment> filter) {
        List<Comment> list = new ArrayList<>(comments.values().stream().filter(filter).toList());
        Collections.reverse(list);
        return list;
    }

    private JsonObject headView(Comment c) {
        return obj("headCommentId", c.id, "userId", c.user.userId, "userIcon", c.user.headUrl,
                "userName", c.user.userName, "content", c.content, "pubAgo", ago(c.time),
                "commentCount", comments.values().stream().filter(o -> c.id.equals(o.headId) && !o.deleted).count());
    }

    private JsonObject followView(Comment c, boolean withParent) {
        JsonObject v = obj("followCommentId", c.id, "headCommentId", c.headId, "parentCommentId", c.parentId,
                "userId", c.user.userId, "userName", c.user.userName, "userIcon", c.user.headUrl, "content", c.content,
                "pubAgo", ago(c.time), "isDel", c.deleted ? 1 : 0);
        if (withParent && c.parentId != null) v.add("parent", followView(comments.get(c.parentId), false));
        return v;
    }

    private List<JsonObject> views(Stream<JsonObject> items, User u) {
        return items.map(n -> newsView(n, u)).toList();
    }

    private JsonObject newsView(JsonObject n, User u) {
        JsonObject v = n.deepCopy();
        INTERNAL.forEach(v::remove);
        String id = s(n, "newsId"), source = s(n, "source"), url = PAGE + id;
        v.add("source", sourceView(sources.get(source), u));
        v.addProperty("contentUrl", url);
        if (!v.has("originalUrl")) v.addProperty("originalUrl", url);
        v.add("shareInfo", share(s(n, "stitle"), s(n, "mtitle"), url, thumb(n)));
        v.addProperty("collected", u != null && u.collects.contains(id));
        v.addProperty("praise", u != null && u.praised.contains(id));
        v.addProperty("attented", u != null && u.attents.contains(source));
        if (n.has("subjectIds")) {
            v.add("subjectList", GSON.toJsonTree(views(subject(n), u)));
            v.addProperty("subjectName", s(n, "stitle"));
            v.addProperty("subjectPicUrl", thumb(n));
        }
        return v;
    }

    private JsonObject sourceView(JsonObject s, User u) {
        JsonObject v = s.deepCopy();
        String id = s(s, "sourceId");
        v.addProperty("pubCnt", published(id).count());
        v.addProperty("follow", u != null && u.attents.contains(id));
        v.add("shareInfo", share(s(s, "sourceName"), s(s, "intro"), PAGE + id, s(s, "sourceLogoUrl")));
        return v;
    }

    private JsonObject liveView(JsonObject l) {
        JsonObject v = l.deepCopy();
        v.add("shareInfo", share(s(l, "liveName"), s(l, "liveName"), s(l, "watchUrl"), s(l, "liveThumb")));
        return v;
    }

    /** A guide with its entity: the subject's news for type 4, the live for type 5, else an empty object. */
    private JsonObject guideView(JsonObject g, User u) {
        JsonObject v = g.deepCopy();
        String target = s(g, "target");
        int type = g.get("type").getAsInt();
        v.add("entity", type == 4 ? GSON.toJsonTree(views(subject(find(news, target)), u).stream()
                .peek(c -> c.addProperty("subjectName", s(c, "stitle"))).toList())
                : type == 5 ? liveView(find(lives, target)) : new JsonObject());
        return v;
    }

    /** A page of flash news grouped by day: newest first, or older than timestamp when flag is 2 (load more). */
    private JsonObject flashPage(Req r, Stream<JsonObject> items, User u) {
        int ts = r.num("timestamp", 0), limit = r.num("limit", 10);
        if (limit < 1) throw new ApiError(400, "分页参数错误");
        boolean more = "2".equals(r.opt("flag")) && ts > 0;
        List<JsonObject> picked = items.filter(f -> !more || f.get("time").getAsInt() < ts).limit(limit).toList();
        Map<String, JsonObject> days = new LinkedHashMap<>();
        for (JsonObject f : picked) {
            ZonedDateTime t = Instant.ofEpochSecond(f.get("time").getAsLong()).atZone(ZoneId.systemDefault());
            boolean today = t.toLocalDate().equals(LocalDate.now(ZoneId.systemDefault()));
            String day = String.format("%02d月%02d日", t.getMonthValue(), t.getDayOfMonth());
            JsonObject v = f.deepCopy();
            v.remove("time");
            v.addProperty("newsDayTime", day);
            v.addProperty("originNewsDayTime", t.toLocalDate().toString());
            v.addProperty("newsTime", String.format("%02d:%02d", t.getHour(), t.getMinute()));
            v.addProperty("today", today);
            v.addProperty("praise", u != null && u.praisedFlash.contains(s(f, "newsflashId")));
            v.addProperty("expand", false);
            days.computeIfAbsent(day, d -> obj("dayTime", d, "today", today, "newsflashList", new JsonArray()))
                    .getAsJsonArray("newsflashList").add(v);
        }
        int bottom = picked.isEmpty() ? ts : picked.get(picked.size() - 1).get("time").getAsInt();
        return obj("bottomTimestamp", bottom, "list", days.values());
    }

    private static <T> List<T> page(Req r, List<T> all) {
        int start = r.num("start", 1), limit = r.num("limit", 10);
        if (start < 1 || limit < 1) throw new ApiError(400, "分页参数错误");
        int from = (int) Math.min(all.size(), (start - 1L) * limit);
        return all.subList(from, from + Math.min(all.size() - from, limit));
    }

    private static JsonObject find(Map<String, JsonObject> map, String id) {
        JsonObject o = map.get(id);
        if (o == null) throw new ApiError(404, "内容不存在");
        return o;
    }

    private static List<String> recent(Collection<String> ids) {
        List<String> list = new ArrayList<>(ids);
        Collections.reverse(list);
        return list;
    }

    private Map<String, JsonObject> index(String key, String idKey) {
        Map<String, JsonObject> map = new LinkedHashMap<>();
        seed.getAsJsonArray(key).forEach(e -> map.put(s(e.getAsJsonObject(), idKey), e.getAsJsonObject()));
        return map;
    }

    private static InputStream resource(String name) {
        InputStream in = ApiState.class.getResourceAsStream(name);
        if (in == null) throw new IllegalStateException("missing on the class path: example/api/" + name);
        return in;
    }

    private static String s(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsString() : "";
    }

    private static int type(JsonObject n) {
        return n.get("type").getAsInt();
    }

    private static String thumb(JsonObject n) {
        JsonArray thumbs = n.getAsJsonArray("thumbs");
        return thumbs == null || thumbs.isEmpty() ? "" : s(thumbs.get(0).getAsJsonObject(), "picUrl");
    }

    private static void bump(JsonObject o, String key, int by) {
        o.addProperty(key, o.get(key).getAsInt() + by);
    }

    private static JsonObject pick(JsonObject o, String... keys) {
        JsonObject v = new JsonObject();
        for (String k : keys) v.add(k, o.get(k));
        return v;
    }

    private static JsonObject share(String title, String digest, String url, String cover) {
        return obj("shareTitle", title, "shareDigest", digest, "shareUrl", url, "shareCoverUrl", cover);
    }

    private static JsonObject result(boolean result) {
        return obj("result", result);
    }

    /** An object of the given keys and values; null values are left out. */
    static JsonObject obj(Object... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            if (keysAndValues[i + 1] != null) o.add((String) keysAndValues[i], GSON.toJsonTree(keysAndValues[i + 1]));
        }
        return o;
    }

    private static String ago(long time) {
        long m = (System.currentTimeMillis() - time) / 60_000;
        return m < 1 ? "刚刚" : m < 60 ? m + "分钟前" : m < 1440 ? m / 60 + "小时前" : m / 1440 + "天前";
    }

    /** A call's parameters (query and form or multipart fields), its user if the token names one, and its file. */
    static final class Req {
        final Map<String, String> params;
        final User user;
        final Upload file;

        Req(Map<String, String> params, User user, Upload file) {
            this.params = params;
            this.user = user;
            this.file = file;
        }

        String str(String key) {
            String v = params.get(key);
            if (v == null || v.isBlank()) throw new ApiError(400, "缺少参数：" + key);
            return v.trim();
        }

        String opt(String key) {
            return params.getOrDefault(key, "").trim();
        }

        int num(String key, int otherwise) {
            try {
                return params.containsKey(key) ? Integer.parseInt(params.get(key).trim()) : otherwise;
            } catch (NumberFormatException e) {
                throw new ApiError(400, "参数不是数字：" + key);
            }
        }

        User me() {
            if (user == null) throw new ApiError(401, "请先登录");
            return user;
        }
    }

    /** A failure the envelope carries as its code and msg. */
    static final class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** What the two feed calls answer: data, and hots and guides beside it. */
    record Feed(Object data, Object hots, Object guides) {
    }

    record Upload(String type, byte[] bytes) {
    }

    static final class User {
        final String userId, userToken = UUID.randomUUID().toString().replace("-", "");
        String userName, headUrl;
        /** Ids in the order added; the lists answer the newest first. */
        final Set<String> collects = new LinkedHashSet<>(), history = new LinkedHashSet<>(),
                praised = new LinkedHashSet<>(), praisedFlash = new LinkedHashSet<>(), attents = new LinkedHashSet<>();

        User(String userId, String userName, String headUrl) {
            this.userId = userId;
            this.userName = userName;
            this.headUrl = headUrl;
        }
    }

    private static final class Comment {
        final String id, newsId, headId, parentId, content;
        final User user;
        final long time = System.currentTimeMillis();
        boolean deleted;

        /** headId is null for a head comment; parentId names the reply a reply answers, if any. */
        Comment(String id, String newsId, String headId, String parentId, User user, String content) {
            this.id = id;
            this.newsId = newsId;
            this.headId = headId;
            this.parentId = parentId;
            this.user = user;
            this.content = content;
        }
    }
}
