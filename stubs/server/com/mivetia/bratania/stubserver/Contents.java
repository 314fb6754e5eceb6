// Stands in for the app's backend server: content (feeds, audio, video, live, goods, publishing).
package com.mivetia.bratania.stubserver;

import com.mivetia.bratania.stubserver.StubServer.Fail;
import com.mivetia.bratania.stubserver.StubServer.Reply;
import com.mivetia.bratania.stubserver.StubServer.Req;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/**
 * Content records: content_type "1" audio, "2" video, "3" live, "4" pictures/news, "9" circle
 * post, "13" goods. One view ({@link #item}) gives every list and detail the fields its model reads.
 */
class Contents {
    /** The detail:// action code that opens each content type. */
    private static final String[][] ACTIONS = {{"1", "20"}, {"2", "21"}, {"3", "16"}, {"4", "1"}, {"9", "22"}, {"13", "15"}};
    private static final String[] LISTS = {"files", "topics", "activitys", "solitaires", "questionnaires", "signups",
            "position", "link", "bitstreams", "translate", "imgs", "goods"};

    static void register(StubServer s) {
        Store db = s.db;
        // feeds of DatasBean items
        s.apis.put("query_contents_v4", r -> new Rec("datas", page(s, r, c -> feed(c)
                && (r.s("menu_id").isEmpty() || r.s("menu_id").equals(c.s("menu_id"))))));
        s.apis.put("get_home_recommend", r -> new Rec("datas", page(s, r, c -> "1".equals(c.s("recommend")))));
        s.apis.put("net_detail_recommend", r -> {
            Rec c0 = db.get("content", r.s("content_id"));
            String type = c0 == null ? r.s("type") : c0.s("content_type");
            return new Rec("datas", page(s, r, c -> type.equals(c.s("content_type")) && !c.s("id").equals(r.s("content_id"))));
        });
        s.apis.put("get_social_circle_content_list", r -> {
            List<String> mine = Social.joined(s, r.uid());
            List<Rec> l = page(s, r, c -> !c.s("cid").isEmpty() && has(c, r.s("keywords"))
                    && (r.s("id").isEmpty() ? r.user == null || mine.contains(c.s("cid")) || c.s("uid").equals(r.uid())
                    : r.s("id").equals(c.s("cid"))));
            return new Rec("total", l.size(), "list", l);
        });
        s.apis.put("query_circle_command_datas", r -> new Rec("datas", page(s, r, c -> !c.s("cid").isEmpty()
                && !"0".equals(c.s("is_public")) && has(c, r.s("keywords")))));
        s.apis.put("get_social_circle_content_detail", r -> item(s, content(s, r.s("id")), r.user));
        s.apis.put("url_get_info_detail", r -> {
            Rec c = item(s, content(s, r.s("id")), r.user);
            return c.with("title", c.s("name"), "image", c.s("icon"), "url", c.s("url"), "time_long", c.s("duration"));
        });
        // video
        s.apis.put("url_get_video_list", r -> new Rec("videos", page(s, r, c -> "2".equals(c.s("content_type"))
                && has(c, r.s("keywords")))));
        s.apis.put("query_media_video_list", r -> {
            Predicate<Rec> p = c -> "2".equals(c.s("content_type")) && (r.s("uid").isEmpty() || r.s("uid").equals(c.s("uid")))
                    && (r.s("playlist_id").isEmpty() || r.s("playlist_id").equals(c.s("playlist_id")));
            List<Rec> all = db.find("content", p);
            Rec owner = db.get("user", r.s("uid"));
            return new Rec("total", all.size(), "pagecount", (all.size() + 19) / 20, "desc", owner == null ? "" : owner.s("introduce"),
                    "playlist_count", db.count("playlist", l -> l.s("uid").equals(r.s("uid"))), "singleaudio_count", all.size(),
                    "media", Accounts.view(s, owner, r.user), "videos", page(s, r, p));
        });
        s.apis.put("url_get_video_detail", r -> {
            Rec c = content(s, r.s("content_id"));
            return item(s, c, r.user).with("playlist_id", c.s("playlist_id"));
        });
        s.apis.put("url_get_barrage_list", r -> new Rec("items", db.find("barrage", b -> b.s("content_id").equals(r.s("id")))));
        s.apis.put("url_add_barrage", r -> db.add("barrage", new Rec("content_id", content(s, r.s("id")).s("id"),
                "uid", r.me().s("id"), "content", r.s("content"), "time", r.s("time"))));
        s.apis.put("get_subtitle_corrects", r -> {
            List<Rec> langs = new ArrayList<>();
            for (Rec l : db.find("sublang", l -> l.s("content_id").equals(r.s("id")))) {
                langs.add(l.copy().with("subtitles", db.find("subtitle", t -> t.s("lang").equals(l.s("id")))));
            }
            return new Rec("languages", langs);
        });
        s.apis.put("url_add_subtitle", r -> {
            Rec me = r.me();
            for (String n : new String[]{"1", "2"}) {
                if (!r.s("id" + n).isEmpty()) {
                    db.add("subtitle", new Rec("lang", r.s("id" + n), "no", r.s("no" + n), "text", r.s("text" + n),
                            "otext", "", "userid", me.s("id"), "likecount", 0, "treadcount", 0, "is_click", "0"));
                }
            }
            return new Rec();
        });
        s.apis.put("url_subtitle_interact", r -> {
            Rec t = get(db, "subtitle", r.s("id"));
            String k = "tread".equals(r.s("action")) ? "treadcount" : "likecount";
            t.with(k, t.i(k) + 1, "is_click", "1");
            return t;
        });
        // audio
        s.apis.put("url_get_audio_recommend", r -> new Rec("audios", page(s, r, c -> "1".equals(c.s("content_type")))));
        s.apis.put("url_get_audio_list_media", r -> new Rec("audios", page(s, r, c -> "1".equals(c.s("content_type"))
                && (r.s("uid").isEmpty() || r.s("uid").equals(c.s("uid")))
                && (r.s("playlist_id").isEmpty() || r.s("playlist_id").equals(c.s("playlist_id"))))));
        s.apis.put("get_collect_audio_list", r -> {
            String me = r.me().s("id");
            return new Rec("audios", page(s, r, c -> "1".equals(c.s("content_type"))
                    && db.first("fav", f -> f.s("uid").equals(me) && f.s("target").equals(c.s("id"))) != null));
        });
        s.apis.put("get_audio_detail", r -> {
            Rec c = content(s, r.s("content_id"));
            List<Rec> audios = new ArrayList<>();
            for (Rec a : db.find("content", a -> "1".equals(a.s("content_type")) && a.s("uid").equals(c.s("uid"))
                    && a.s("playlist_id").equals(c.s("playlist_id")))) {
                audios.add(item(s, a, r.user));
            }
            return item(s, c, r.user).with("audios", audios, "detail", c.s("detail"));
        });
        s.apis.put("audio_delete", r -> {
            Rec c = own(s, r, r.s("id"));
            db.remove("content", x -> x == c);
            db.remove("comment", x -> x.s("content_id").equals(c.s("id")));
            return new Rec();
        });
        s.apis.put("url_audio_add", r -> {
            Rec me = r.me();
            List<String> cover = r.save("cover");
            List<String> data = r.save("data");
            Rec c = db.add("content", new Rec("content_type", "1", "target", "0", "uid", me.s("id"), "name", r.s("title"), "desc", r.s("desc"),
                    "detail", r.s("content"), "duration", ms(r.s("long")), "playlist_id", r.s("playlist_id"),
                    "icon", cover.isEmpty() ? s.base + "files/cover.png" : cover.get(0),
                    "audio_url", data.isEmpty() ? "" : data.get(0), "ref_id", r.s("ref_id"), "categoryid", r.s("categoryid"),
                    "showtype", "0", "menu_id", ""));
            return new Rec("id", c.s("id"));
        });
        s.apis.put("get_album_playlist", r -> new Rec("data", db.find("playlist", l -> l.s("uid").equals(r.uid()))));
        s.apis.put("get_playlist_add", r -> {
            List<String> cover = r.save("data");
            return db.add("playlist", new Rec("uid", r.me().s("id"), "title", r.s("title"), "desc", r.s("desc"),
                    "icon", cover.isEmpty() ? s.base + "files/cover.png" : cover.get(0)));
        });
        s.apis.put("playlist_update_content", r -> mine(r, get(db, "playlist", r.s("id"))).with("title", r.s("title"), "desc", r.s("desc")));
        s.apis.put("playlist_update_cover", r -> cover(r, mine(r, get(db, "playlist", r.s("id")))));
        s.apis.put("audio_update_content", r -> {
            Rec c = own(s, r, r.s("id")).with("name", r.s("title"), "desc", r.s("desc"));
            if (!r.s("playlist_id").isEmpty()) {
                c.with("playlist_id", r.s("playlist_id"), "duration", ms(r.s("long")));
            }
            return new Rec("id", c.s("id"));
        });
        s.apis.put("audio_update_cover", r -> new Rec("icon", cover(r, own(s, r, r.s("id"))).s("icon")));
        // live
        s.apis.put("url_get_radiolive_list_media", r -> new Rec("items", page(s, r, c -> "3".equals(c.s("content_type")))));
        s.apis.put("url_get_liveinto_purview", r -> {
            String me = r.me().s("id");
            return db.find("room", m -> m.s("uid").equals(me));
        });
        s.apis.put("url_get_live_status", r -> {
            Rec c = content(s, r.s("contentid").isEmpty() ? r.s("id") : r.s("contentid"));
            String room = c.s("roomid");
            return new Rec("cid", c.s("id"), "name", c.s("name"), "status", c.s("live_status"), "type", c.s("live_model"),
                    "isfree", c.s("isfree").isEmpty() ? "1" : c.s("isfree"), "ispower", "1", "live_is_login", "0", "live_display", "1", "live_model", c.s("live_model"),
                    "live_icon", c.s("icon"), "live_title", c.s("name"), "live_url", c.s("video_url"),
                    "live_person_display", c.s("live_person_display"), "live_audio_img", c.s("icon"),
                    "liveinfo", new Rec("httpPullUrl", c.s("video_url"), "hlsPullUrl", c.s("video_url"), "rtmpPullUrl", c.s("video_url"),
                            "pushUrl", "", "name", c.s("name"), "ctime", c.s("time"), "cid", c.s("id"), "roomId", room, "uid", c.s("uid")));
        });
        s.apis.put("live_addlike", r -> {
            Rec c = content(s, r.s("content_id"));
            c.put("live_likes", c.i("live_likes") + Math.max(1, r.n("num", 1)));
            return new Rec("count", c.i("live_likes"));
        });
        s.apis.put("live_get_likecount", r -> String.valueOf(content(s, r.s("content_id")).i("live_likes")));
        s.apis.put("get_live_recommend_goods", r -> {
            Rec c = content(s, r.s("id"));
            List<Rec> news = new ArrayList<>();
            for (Object g : c.list("goods")) {
                Rec x = db.get("content", String.valueOf(g));
                if (x != null) {
                    news.add(item(s, x, r.user));
                }
            }
            return new Rec("recommend_index", c.i("recommend_index"), "total", news.size(), "news", news);
        });
        s.apis.put("live_check_goods", r -> {
            Rec g = db.get("content", r.s("id"));
            return g == null || !"13".equals(g.s("content_type")) ? Reply.of(202, new Rec("status", "202", "name", ""))
                    : new Rec("status", "100", "name", g.s("name"));
        });
        s.apis.put("live_add_goods", r -> {
            Rec c = own(s, r, r.s("content_id"));
            Rec g = db.get("content", r.s("id"));
            if (g == null || !"13".equals(g.s("content_type"))) {
                return Reply.of(202, new Rec());
            }
            if (c.list("goods").contains(g.s("id"))) {
                return Reply.of(201, new Rec());
            }
            c.list("goods").add(g.s("id"));
            return new Rec();
        });
        s.apis.put("live_delete_goods", r -> own(s, r, r.s("content_id")).list("goods").remove(r.s("id"))
                ? new Rec() : Reply.of(201, new Rec()));
        s.apis.put("live_default_recommend_goods", r -> {
            Rec c = own(s, r, r.s("content_id"));
            c.put("recommend_index", c.list("goods").indexOf(r.s("id")));
            return new Rec();
        });
        // publishing
        s.apis.put("social_circle_send_content", r -> {
            Rec me = r.me();
            if (!r.s("cid").isEmpty() && Social.role(s, r.s("cid"), me.s("id")).equals("0")) {
                throw new Fail(101, "not in circle");
            }
            List<Rec> files = new ArrayList<>();
            List<String> titles = new ArrayList<>();
            for (Object t : r.list("audio_titles")) {
                titles.add(t instanceof Rec ? ((Rec) t).s("title") : String.valueOf(t));
            }
            List<String> icons = r.save("audioicon");
            List<StubServer.Upload> uploads = r.files.getOrDefault("data", new ArrayList<>());
            // the recorded clips named in audio_index / audio_titles come last, whatever their extension
            int audios = r.s("audio_index").isEmpty() ? 0 : r.s("audio_index").split(",").length;
            for (int i = 0; i < uploads.size(); i++) {
                StubServer.Upload u = uploads.get(i);
                String url = s.saveFile(u.name, u.data);
                String type = i >= uploads.size() - audios ? "3" : fileType(u.name);
                String cover = "1".equals(type) ? url : "3".equals(type) && !icons.isEmpty() ? icons.remove(0) : s.base + "files/cover.png";
                files.add(new Rec("type", type, "url", url, "cover", cover, "title", "3".equals(type) && !titles.isEmpty()
                        ? titles.remove(0) : "", "timelong", "", "desc", ""));
            }
            // hashtags [{name}]; question blocks [{title, index}] are read back as {desc, answer}
            List<Object> tags = new ArrayList<>();
            for (Object t : r.list("content_topic")) {
                String name = t instanceof Rec ? ((Rec) t).s("name") : String.valueOf(t);
                if (db.first("topic", x -> x.s("name").equals(name)) == null) {
                    db.add("topic", new Rec("name", name));
                }
                tags.add(new Rec("name", name));
            }
            List<Object> topics = r.list("topics");
            for (Object t : topics) {
                if (t instanceof Rec) {
                    ((Rec) t).with("desc", ((Rec) t).s("title"), "answer", "");
                }
            }
            List<Object> actives = r.list("actives");
            for (Object a : actives) {
                if (a instanceof Rec) {
                    for (Object o : ((Rec) a).list("form_json")) {
                        if (o instanceof Rec) {
                            ((Rec) o).with("id", String.valueOf(db.next()), "count", 0, "is_select", "0");
                        }
                    }
                    ((Rec) a).with("id", String.valueOf(db.next()), "count", 0);
                }
            }
            Rec c = db.add("content", new Rec("content_type", "9", "target", "0", "show_model", "0", "uid", me.s("id"), "cid", r.s("cid"),
                    "name", r.s("title").isEmpty() ? r.s("content") : r.s("title"), "desc", r.s("content"),
                    "is_public", r.s("is_public"), "content_scope", r.s("content_scope"), "hide_name", r.s("hide_name"),
                    "show_user", r.s("show_user"), "youtube_url", r.s("youtube_url"), "files", files,
                    "icon", files.isEmpty() ? "" : files.get(0).s("cover"), "topics", topics, "content_topic", tags, "activitys", actives,
                    "position", r.list("position"), "link", r.list("link"), "signups", r.list("signups"),
                    "solitaires", r.list("solitaire"), "questionnaires", r.list("questionnaire"), "showtype", "0"));
            return new Rec("id", c.s("id"), "share_url", s.base + "share/index.html#ShareActiveDetails?data=" + c.s("id"));
        });
        s.apis.put("url_weibo_category_detail", r -> {
            Rec t = db.get("template", r.s("id").isEmpty() ? "1" : r.s("id"));
            if (t == null) {
                return Reply.of(201, new Rec("prompt", "no such category"));
            }
            Rec out = t.copy();
            Rec old = db.get("content", r.s("wid"));
            List<Rec> images = new ArrayList<>();
            if (old != null) {
                for (Object f : old.list("files")) {
                    String u = ((Rec) f).s("url");
                    images.add(new Rec("id", images.size() + 1, "thumbnail_pic", u, "bmiddle_pic", u, "original_pic", u));
                }
            }
            return Reply.of(100, out.with("images", images, "videos", new ArrayList<>(), "audios", new ArrayList<>())).version(t.s("version"));
        });
        s.apis.put("url_publish_weibo_with_temp", r -> {
            Rec me = r.me();
            List<Rec> files = new ArrayList<>();
            for (String u : r.save("data")) {
                String type = fileType(u);
                files.add(new Rec("type", type, "url", u, "cover", "1".equals(type) ? u : s.base + "files/cover.png", "title", "", "timelong", "", "desc", ""));
            }
            Rec c = db.add("content", new Rec("content_type", "4", "target", "0", "uid", me.s("id"), "name", r.s("content"), "desc", r.s("content"),
                    "typeid", r.s("typeid"), "props", r.list("props"), "address", r.s("address"), "latitude", r.s("latitude"),
                    "longitude", r.s("longitude"), "ref_content_id", r.s("ref_content_id"), "files", files,
                    "icon", files.isEmpty() ? "" : files.get(0).s("cover"), "showtype", files.isEmpty() ? "3" : "0", "menu_id", ""));
            String share = s.base + "share/index.html#ShareActiveDetails?data=" + c.s("id");
            return new Rec("info", "ok", "wid", c.s("id"), "share_url", share, "share_content", r.s("content"));
        });
        s.apis.put("upload_file", r -> {
            r.me();
            List<String> urls = r.save("data");
            String url = urls.isEmpty() ? "" : urls.get(0);
            return new Rec("url", url, "relative_url", url.replace(s.base, "/"), "data", urls);
        });
        s.apis.put("get_content_topic_list", r -> {
            List<Rec> l = new ArrayList<>();
            for (Rec t : db.find("topic", t -> has(t, r.s("keywords")))) {
                l.add(t.copy().with("count", db.count("content", c -> tagged(c, t.s("name")))));
            }
            return new Rec("list", Store.page(l, r.n("enditem", 1), 20));
        });
        s.apis.put("get_content_list_bytopic", r -> new Rec("list", page(s, r, c -> tagged(c, r.s("keywords")))));
    }

    /** Whether a post carries the hashtag ({@code content_topic} entries {name}). */
    static boolean tagged(Rec c, String name) {
        for (Object t : c.list("content_topic")) {
            if (t instanceof Rec && ((Rec) t).s("name").equals(name)) {
                return true;
            }
        }
        return false;
    }

    /** A duration as the app sends it ("mm:ss", "hh:mm:ss" or ms) in ms, as AudioNews.duration reads it. */
    static long ms(String t) {
        try {
            if (!t.contains(":")) {
                return Long.parseLong(t);
            }
            double v = 0;
            for (String p : t.split(":")) {
                v = v * 60 + Double.parseDouble(p.trim());
            }
            return Math.round(v * 1000);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Keeps the upload of part {@code data} as the record's icon. */
    static Rec cover(Req r, Rec rec) {
        List<String> urls = r.save("data");
        if (!urls.isEmpty()) {
            rec.put("icon", urls.get(0));
        }
        return rec;
    }

    static Rec mine(Req r, Rec rec) throws Fail {
        if (!rec.s("uid").equals(r.me().s("id"))) {
            throw new Fail(201, "not yours");
        }
        return rec;
    }

    static Rec own(StubServer s, Req r, String id) throws Fail {
        return mine(r, content(s, id));
    }

    static Rec get(Store db, String kind, String id) throws Fail {
        Rec x = db.get(kind, id);
        if (x == null) {
            throw new Fail(202, "no such " + kind);
        }
        return x;
    }

    static Rec content(StubServer s, String id) throws Fail {
        return get(s.db, "content", id);
    }

    /** Content that the home feeds list (not circle posts, goods or e-paper news). */
    static boolean feed(Rec c) {
        return c.s("cid").isEmpty() && !"13".equals(c.s("content_type")) && !"paper".equals(c.s("menu_id"));
    }

    static boolean has(Rec c, String words) {
        return words.isEmpty() || c.s("name").contains(words) || c.s("desc").contains(words);
    }

    /** The page {@code enditem} (1-based, {@code pageitem} long) of matching content the caller may see, as views. */
    static List<Rec> page(StubServer s, Req r, Predicate<Rec> p) {
        String me = r.uid();
        List<Rec> l = s.db.find("content", c -> p.test(c)
                && s.db.first("disincline", d -> d.s("uid").equals(me) && d.s("target").equals(c.s("id"))) == null
                && s.db.first("black", b -> b.s("uid").equals(me) && b.s("muid").equals(c.s("uid"))) == null);
        List<Rec> out = new ArrayList<>();
        for (Rec c : Store.page(l, r.n("enditem", 1), r.n("pageitem", 20))) {
            out.add(item(s, c, r.user));
        }
        return out;
    }

    /** A file's type by its name: 2 a video, 3 an audio, else 1 an image. */
    static String fileType(String name) {
        return name.matches("(?i).*\\.(mp4|mov|3gp|avi|mkv)") ? "2" : name.matches("(?i).*\\.(mp3|aac|m4a|amr|wav)") ? "3" : "1";
    }

    /** A content record with its owner, circle, counts and the caller's like/favourite state. */
    static Rec item(StubServer s, Rec c, Rec viewer) {
        Store db = s.db;
        String id = c.s("id");
        String me = viewer == null ? "" : viewer.s("id");
        Rec v = c.copy();
        for (String k : LISTS) {
            v.list(k);
        }
        Rec media = Accounts.view(s, db.get("user", c.s("uid")), viewer);
        if ("1".equals(c.s("hide_name"))) {
            media.with("name", "", "nickname", "", "photo", "");
        }
        Rec circle = db.get("circle", c.s("cid"));
        int comments = db.count("comment", x -> x.s("content_id").equals(id));
        int likes = db.count("like", x -> x.s("target").equals(id));
        String liked = db.first("like", x -> x.s("uid").equals(me) && x.s("target").equals(id)) != null ? "1" : "0";
        String faved = db.first("fav", x -> x.s("uid").equals(me) && x.s("target").equals(id)) != null ? "1" : "0";
        String action = "1";
        for (String[] a : ACTIONS) {
            if (a[0].equals(c.s("content_type"))) {
                action = a[1];
            }
        }
        Rec param = new Rec("id", id, "type", c.s("content_type"), "title", c.s("name"), "url", c.s("url"));
        if (!c.s("appvalue").isEmpty()) {
            action = "14";
            param.with("appvalue", c.s("appvalue"), "paperdata", "", "ishd", "1");
        }
        return v.with("media", media, "uid", c.s("uid"), "nickname", media.s("name"), "photo", media.s("photo"),
                "circle", circle == null ? new Rec() : new Rec("id", circle.s("id"), "name", circle.s("name"),
                        "logo", circle.s("logo"), "isplus", circle.s("isplus")),
                "audio_url", c.s("audio_url"), "subscript", c.s("subscript"), "subscript_color", c.s("subscript_color"),
                "comment_count", comments, "audio_commentcount", comments, "like_count", likes, "likecount", likes,
                "is_like", liked, "is_collect", faved, "is_follow", media.s("follow"), "is_comment", "1",
                "live_uid", "3".equals(c.s("content_type")) ? c.s("uid") : "",
                "timedesc", c.s("time"), "addtime", c.s("time"), "view_count", c.i("views"),
                "content_json", c.get("content_json") instanceof Rec ? ((Rec) c.get("content_json")).copy().with("CODE", id)
                        : new Rec("showtype", "0"),
                "show_model", c.s("show_model").isEmpty() ? "0" : c.s("show_model"),
                "hide_name", c.s("hide_name").isEmpty() ? "0" : c.s("hide_name"),
                "content_scope", c.s("content_scope").isEmpty() ? "0" : c.s("content_scope"),
                "json_param", "detail://" + action + "/" + StubServer.GSON.toJson(param),
                "share_url", s.base + "share/index.html#ShareActiveDetails?data=" + id);
    }
}
