// Stand-in for the app's server: a working replacement written from the app's callers.
// Community: the adverts and hot list of the community home (S_04_15), the read counts of posts
// (S_04_02), and the community itself, which the community SDK stand-in reaches at the path
// "/umeng/comm" (form fields op, uid, uname and the op's own; reply {errCode, result, nextPageUrl}).
// Its users are the app's users (community id = the app's userId, name = nickname), met as they
// call; the topics, posts, comments, follows and favourites it starts with come from
// data/community.txt, and all it is told is kept in memory.
package stubserver;

import stubserver.Gateway.Result;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static stubserver.Gateway.map;

final class Community {

    static final int OK = 0;
    static final int NO_SUCH_FEED = 20001;
    static final int NO_SUCH_USER = 20002;
    static final int BAD_INPUT = 20003;
    static final int NOT_LOGGED_IN = 20004;
    /** Following oneself, or a second follow of the same one. */
    static final int ALREADY = 30001;
    static final int PAGE = 10;

    private static final class User {
        final String id;
        String name;
        String gender;
        String iconUrl;

        User(String id, String name, String gender) {
            this.id = id;
            this.name = name;
            this.gender = gender;
        }
    }

    private static final class Feed {
        String id, creatorId, topicId, title, text, publishTime;
        final List<String> images = new ArrayList<>();
        /** the task categories (S_03_01 codes) the post belongs to */
        final List<String> categories = new ArrayList<>();
        final List<Map<String, Object>> comments = new ArrayList<>();
    }

    private final String url;
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, Map<String, Object>> topics = new LinkedHashMap<>();
    private final Map<String, Feed> feeds = new LinkedHashMap<>();
    private final Map<String, Set<String>> follows = new HashMap<>();
    private final Map<String, Set<String>> topicFollows = new HashMap<>();
    private final Map<String, Set<String>> favorites = new HashMap<>();
    private final Map<String, Integer> reads = new HashMap<>();
    private final List<Map<String, Object>> adverts = new ArrayList<>();
    private final List<Map<String, Object>> hots = new ArrayList<>();
    private int nextId = 1;

    /** Reads the data folder (system property stub.data, default stubs/server/data). */
    Community(StubServer server, Uploads uploads) {
        url = server.url();
        File dir = new File(System.getProperty("stub.data", "stubs/server/data"));
        List<String> lines;
        try {
            lines = Files.readAllLines(new File(dir, "community.txt").toPath(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException("cannot read the community data in " + dir, e);
        }
        for (String line : lines) {
            String[] f = line.split("\\|", -1);
            if (line.startsWith("#") || f.length < 2) {
                continue;
            }
            switch (f[0]) {
                case "user":
                    users.put(f[1], new User(f[1], f[2], f[3]));
                    break;
                case "topic":
                    topics.put(f[1], map("id", f[1], "name", f[2], "desc", f[3], "icon", file(uploads, dir, f[4])));
                    break;
                case "feed":
                    Feed feed = new Feed();
                    feed.id = f[1];
                    feed.creatorId = f[2];
                    feed.topicId = f[3];
                    feed.title = f[4];
                    feed.text = f[5];
                    feed.publishTime = f[6];
                    for (String image : f[7].split(",")) {
                        if (!image.isEmpty()) {
                            feed.images.add(file(uploads, dir, image));
                        }
                    }
                    if (f.length > 8) {
                        feed.categories.addAll(java.util.Arrays.asList(f[8].split(",")));
                    }
                    feeds.put(feed.id, feed);
                    break;
                case "comment":
                    addComment(feeds.get(f[1]), f[2], f[3]);
                    break;
                case "follow":
                    set(follows, f[1]).add(f[2]);
                    break;
                case "favorite":
                    set(favorites, f[1]).add(f[2]);
                    break;
                case "advert":
                    String page = "advert_" + (adverts.size() + 1) + ".html";
                    uploads.preload(page, ("<html><head><meta charset=\"utf-8\"><title>" + f[2] + "</title></head><body><h2>"
                            + f[2] + "</h2><p>" + f[3] + "</p></body></html>").getBytes(StandardCharsets.UTF_8));
                    adverts.add(map("imgUrl", file(uploads, dir, f[1]), "adTitle", f[2], "skipUrl", url + "/files/" + page));
                    break;
                case "hot":
                    hots.add(map("imgUrl", file(uploads, dir, f[1])));
                    break;
                default:
                    throw new IllegalStateException("unknown line in community.txt: " + line);
            }
        }
    }

    /** The first posts of a task category, in the form the task lists (S_03_05) carry them. */
    synchronized List<Map<String, Object>> taskPosts(String category, int max) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Feed f : feeds.values()) {
            if (found.size() < max && f.categories.contains(category)) {
                found.add(map("postUmengId", f.id, "sysKeyId", f.id, "postTitle", f.title, "postContent", f.text,
                        "imgUrl", f.images.isEmpty() ? "" : f.images.get(0), "pageNo", "1", "totalPage", "1"));
            }
        }
        return found;
    }

    /** A data file served back by the upload store; its URL, or "" for no file. */
    private String file(Uploads uploads, File dir, String name) {
        if (name.isEmpty()) {
            return "";
        }
        try {
            uploads.preload(name, Files.readAllBytes(new File(dir, name).toPath()));
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + name, e);
        }
        return url + "/files/" + name;
    }

    private static Set<String> set(Map<String, Set<String>> sets, String key) {
        return sets.computeIfAbsent(key, k -> new LinkedHashSet<>());
    }

    void registerServices(Gateway g) {
        g.register("S_04_15", c -> Result.ok("", map("topList", adverts, "hotList", hots)));
        g.register("S_04_02", this::read);
    }

    void registerRoutes(Map<String, StubServer.Route> routes) {
        routes.put("/umeng/comm", r -> Http.Reply.json(Gateway.GSON.toJson(call(r))));
    }

    /** S_04_02: one more read of the post postUmengId. */
    private synchronized Result read(Gateway.Call c) {
        String id = c.str("postUmengId");
        Gateway.require(feeds.containsKey(id), Gateway.BAD_INPUT, "帖子不存在");
        reads.merge(id, 1, Integer::sum);
        return Result.ok("", map("postUmengId", id, "readCount", reads.get(id)));
    }

    // ---- the community API ------------------------------------------------------------------

    private synchronized Map<String, Object> call(Http.Request r) {
        String op = r.field("op");
        String uid = r.field("uid");
        if (!uid.isEmpty()) {
            User me = users.get(uid);
            if (me == null) {
                users.put(uid, me = new User(uid, r.field("uname"), "FEMALE"));
            } else if (!r.field("uname").isEmpty()) {
                me.name = r.field("uname");
            }
        }
        String id = r.field("id");
        Map<String, Object> out = map("errCode", OK);
        switch (op) {
            case "login":
                if (uid.isEmpty()) {
                    return map("errCode", NOT_LOGGED_IN);
                }
                out.put("result", user(uid, uid));
                return out;
            case "profile":
                User me = users.get(uid);
                if (me == null) {
                    return map("errCode", NOT_LOGGED_IN);
                }
                me.iconUrl = r.fields.containsKey("iconUrl") ? r.field("iconUrl") : me.iconUrl;
                out.put("result", user(uid, uid));
                return out;
            case "recommend":
                List<Feed> all = new ArrayList<>(feeds.values());
                all.sort((a, b) -> b.publishTime.compareTo(a.publishTime));
                int from = r.field("page").isEmpty() ? 0 : Integer.parseInt(r.field("page")) * PAGE;
                out.put("result", feedList(all.subList(Math.min(from, all.size()), Math.min(from + PAGE, all.size())), uid));
                if (from + PAGE < all.size()) {
                    out.put("nextPageUrl", String.valueOf(from / PAGE + 1));
                }
                return out;
            case "feed":
                if (!feeds.containsKey(id)) {
                    return map("errCode", NO_SUCH_FEED);
                }
                out.put("result", feed(feeds.get(id), uid));
                return out;
            case "topics":
            case "followedTopics":
                List<Object> list = new ArrayList<>();
                for (String t : topics.keySet()) {
                    if (op.equals("topics") || set(topicFollows, id).contains(t)) {
                        list.add(topic(t, uid));
                    }
                }
                out.put("result", list);
                return out;
            case "topicFeeds":
            case "userFeeds":
            case "favorites":
                List<Feed> some = new ArrayList<>();
                for (Feed f : feeds.values()) {
                    if (op.equals("topicFeeds") ? f.topicId.equals(id)
                            : op.equals("userFeeds") ? f.creatorId.equals(id) : set(favorites, uid).contains(f.id)) {
                        some.add(f);
                    }
                }
                out.put("result", feedList(some, uid));
                return out;
            case "comments":
                if (!feeds.containsKey(id)) {
                    return map("errCode", NO_SUCH_FEED);
                }
                out.put("result", feeds.get(id).comments);
                return out;
            case "comment":
                if (!feeds.containsKey(id)) {
                    return map("errCode", NO_SUCH_FEED);
                }
                if (uid.isEmpty() || r.field("text").trim().isEmpty()) {
                    return map("errCode", uid.isEmpty() ? NOT_LOGGED_IN : BAD_INPUT);
                }
                out.put("result", addComment(feeds.get(id), uid, r.field("text").trim()));
                return out;
            case "followings":
            case "fans":
                List<Object> people = new ArrayList<>();
                for (String other : users.keySet()) {
                    if (op.equals("followings") ? set(follows, id).contains(other) : set(follows, other).contains(id)) {
                        people.add(user(other, uid));
                    }
                }
                out.put("result", people);
                return out;
            case "follow":
            case "unfollow":
            case "favorite":
            case "unfavorite":
            case "followTopic":
            case "unfollowTopic":
                Map<String, Set<String>> sets = op.endsWith("avorite") ? favorites : op.endsWith("Topic") ? topicFollows : follows;
                boolean known = op.endsWith("avorite") ? feeds.containsKey(id) : op.endsWith("Topic") ? topics.containsKey(id) : users.containsKey(id);
                if (uid.isEmpty() || !known) {
                    return map("errCode", uid.isEmpty() ? NOT_LOGGED_IN : op.endsWith("avorite") ? NO_SUCH_FEED : NO_SUCH_USER);
                }
                boolean changed = op.startsWith("un") ? set(sets, uid).remove(id) : !id.equals(uid) && set(sets, uid).add(id);
                return changed ? out : map("errCode", ALREADY);
            default:
                return map("errCode", BAD_INPUT);
        }
    }

    private Map<String, Object> addComment(Feed feed, String uid, String text) {
        Map<String, Object> c = map("id", "cm_" + nextId++, "feedId", feed.id, "text", text, "creator", user(uid, null),
                "createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        feed.comments.add(c);
        return c;
    }

    /** A user as the SDK's CommUser, with isFollowed as seen by viewer. */
    private Map<String, Object> user(String id, String viewer) {
        User u = users.get(id);
        int feedCount = 0;
        for (Feed f : feeds.values()) {
            feedCount += f.creatorId.equals(id) ? 1 : 0;
        }
        return map("id", u.id, "name", u.name, "gender", u.gender, "iconUrl", u.iconUrl, "feedCount", feedCount,
                "isFollowed", viewer != null && set(follows, viewer).contains(id));
    }

    private Map<String, Object> topic(String id, String viewer) {
        Map<String, Object> t = new LinkedHashMap<>(topics.get(id));
        t.put("isFocused", set(topicFollows, viewer).contains(id));
        return t;
    }

    private List<Object> feedList(List<Feed> list, String viewer) {
        List<Object> out = new ArrayList<>();
        for (Feed f : list) {
            out.add(feed(f, viewer));
        }
        return out;
    }

    /** A post as the SDK's FeedItem. */
    private Map<String, Object> feed(Feed f, String viewer) {
        List<Object> images = new ArrayList<>();
        for (String image : f.images) {
            images.add(map("thumbnail", image, "middleImageUrl", image, "originImageUrl", image));
        }
        List<Object> feedTopics = new ArrayList<>();
        feedTopics.add(topic(f.topicId, viewer));
        return map("id", f.id, "title", f.title, "text", f.text, "publishTime", f.publishTime,
                "creator", user(f.creatorId, viewer), "imageUrls", images, "topics", feedTopics,
                "commentCount", f.comments.size(), "readsCount", reads.getOrDefault(f.id, 0),
                "isCollected", set(favorites, viewer).contains(f.id));
    }
}
