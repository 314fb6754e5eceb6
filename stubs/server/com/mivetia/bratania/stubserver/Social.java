// Stands in for the app's backend server: comments, likes, favourites, follows, circles, messages.
package com.mivetia.bratania.stubserver;

import com.mivetia.bratania.stubserver.StubServer.Fail;
import com.mivetia.bratania.stubserver.StubServer.Reply;
import com.mivetia.bratania.stubserver.StubServer.Req;

import java.util.ArrayList;
import java.util.List;

/**
 * Interactions between users and content. Records: comment {content_id, uid, touid, refid},
 * like/fav/disincline {uid, target}, follow/black {uid, muid}, circle, member {cid, uid, role},
 * album, message {uid (to), group, type, from, refid, status, read}.
 */
class Social {
    /** Message groups as the message screens show them: 1 interaction, 2 requests, 3 notices. */
    private static final String[][] GROUPS = {{"1", "互动消息"}, {"2", "圈子通知"}, {"3", "系统通知"}};

    static void register(StubServer s) {
        Store db = s.db;
        // comments
        s.apis.put("add_comment", r -> {
            Rec me = r.me();
            String cid = r.s("content_id");
            Rec c = db.add("comment", new Rec("content_id", cid, "uid", me.s("id"), "touid", r.s("touid"),
                    "refid", r.s("refid"), "content", r.s("content")));
            Rec ref = db.get("comment", r.s("refid"));
            String to = ref != null ? ref.s("uid") : Accounts.owner(s, cid);
            notify(s, to.isEmpty() ? r.s("touid") : to, me, "1", "3", cid, me.s("nickname") + " 评论了你", r.s("content"));
            return comment(s, c, me);
        });
        s.apis.put("get_news_comments_byindex", r -> comments(s, r, r.s("cid")));
        s.apis.put("net_ease_get_newest_comment_list", r -> comments(s, r, r.s("id")));
        s.apis.put("delete_comment", r -> {
            String me = r.me().s("id");
            Rec c = Contents.get(db, "comment", r.s("cid"));
            if (!me.equals(c.s("uid")) && !me.equals(Accounts.owner(s, c.s("content_id")))) {
                return Reply.of(201, new Rec());
            }
            db.remove("comment", x -> x == c || x.s("refid").equals(c.s("id")));
            return new Rec();
        });
        s.apis.put("add_comment_like", r -> toggle(s, r, "like", r.s("cid"), true));
        s.apis.put("url_get_news_comment_count", r -> new Rec("total", db.count("comment", c -> c.s("content_id").equals(r.s("news_id")))));
        s.apis.put("url_get_caption_comment_count", s.apis.get("url_get_news_comment_count"));
        s.apis.put("get_audio_lives_interact", r -> {
            Rec v = Contents.item(s, Contents.content(s, r.s("content_id")), r.user);
            return new Rec("content_id", v.s("id"), "is_collect", v.s("is_collect"), "is_like", v.s("is_like"),
                    "comment_count", v.get("comment_count"), "like_count", v.get("like_count"));
        });
        // likes ("6" takes a like back) and favourites
        s.apis.put("get_good_sowhat", r -> toggle(s, r, "like", r.s("content_id"), !"6".equals(r.s("interactive_type"))));
        s.apis.put("url_addfrontusercollect", r -> toggle(s, r, "fav", r.s("id"), true));
        s.apis.put("url_deletefrontusercollect", r -> toggle(s, r, "fav", r.s("id"), false));
        s.apis.put("url_weibo_add_favorite", s.apis.get("url_addfrontusercollect"));
        s.apis.put("url_weibo_remove_favorite", s.apis.get("url_deletefrontusercollect"));
        s.apis.put("request_frontusercollect_isexist", r -> {
            String me = r.me().s("id");
            return db.first("fav", f -> f.s("uid").equals(me) && f.s("target").equals(r.s("id"))) != null ? 1 : 0;
        });
        s.apis.put("share_Statistics", r -> db.add("share", new Rec("uid", r.uid(), "type", r.s("type"), "target", r.s("refid"),
                "channel", r.s("target"))));
        s.apis.put("disincline_content", r -> toggle(s, r, "disincline", r.s("id"), true));
        s.apis.put("add_active_data", r -> {
            Rec me = r.me();
            Rec c = Contents.content(s, r.s("content_id"));
            if (db.first("vote", v -> v.s("uid").equals(me.s("id")) && v.s("target").equals(c.s("id"))) != null) {
                return Reply.of(201, new Rec());
            }
            db.add("vote", new Rec("uid", me.s("id"), "target", c.s("id"), "value", r.s("selectValue"), "type", r.s("type")));
            for (Object a : c.list("activitys")) {
                Rec act = (Rec) a;
                act.put("count", act.i("count") + 1);
                for (Object o : act.list("form_json")) {
                    Rec opt = (Rec) o;
                    if (r.s("selectValue").contains(opt.s("id")) || r.s("selectValue").contains(opt.s("name"))) {
                        opt.with("count", opt.i("count") + 1, "is_select", "1");
                    }
                }
            }
            return c.list("activitys").isEmpty() ? new Rec() : c.list("activitys").get(0);
        });
        // follows and the user graph
        s.apis.put("url_weibo_add_force", r -> {
            Rec me = r.me();
            int added = 0;
            for (String muid : r.s("muid").split(",")) {
                if (!muid.isEmpty() && !muid.equals(me.s("id")) && db.first("follow", f -> f.s("uid").equals(me.s("id"))
                        && f.s("muid").equals(muid)) == null) {
                    Accounts.user(s, muid);
                    db.add("follow", new Rec("uid", me.s("id"), "muid", muid));
                    notify(s, muid, me, "1", "2", me.s("id"), me.s("nickname") + " 关注了你", "");
                    added++;
                }
            }
            return added > 0 ? new Rec() : Reply.of(201, new Rec());
        });
        s.apis.put("url_weibo_cancel_force", r -> {
            String me = r.me().s("id");
            return db.remove("follow", f -> f.s("uid").equals(me) && f.s("muid").equals(r.s("muid"))) > 0
                    ? new Rec() : Reply.of(201, new Rec());
        });
        s.apis.put("get_follow_state", r -> {
            String owner = Accounts.owner(s, r.s("id"));
            String muid = owner.isEmpty() ? r.s("id") : owner;
            return new Rec("is_follow", db.first("follow", f -> f.s("uid").equals(r.uid()) && f.s("muid").equals(muid)) != null ? "1" : "0");
        });
        s.apis.put("user_follow", r -> {
            String uid = r.s("uid").isEmpty() ? r.me().s("id") : r.s("uid");
            List<Rec> users = new ArrayList<>();
            for (Rec f : db.find("follow", f -> f.s("uid").equals(uid))) {
                Rec u = db.get("user", f.s("muid"));
                if (u != null) {
                    users.add(Accounts.view(s, u, r.user));
                }
            }
            return new Rec("users", Store.after(users, r.s("enditem"), r.n("pageitem", 20)));
        });
        s.apis.put("blackadd", r -> {
            Rec me = r.me();
            Accounts.user(s, r.s("muid"));
            db.remove("follow", f -> f.s("uid").equals(me.s("id")) && f.s("muid").equals(r.s("muid")));
            return db.add("black", new Rec("uid", me.s("id"), "muid", r.s("muid")));
        });
        s.apis.put("search_users", r -> {
            String k = r.s("keywords");
            List<Rec> users = users(s, r, u -> !k.isEmpty() && (u.s("nickname").contains(k) || u.s("username").equals(k))
                    || !r.s("phone").isEmpty() && u.s("username").equals(r.s("phone")));
            return new Rec("users", Store.after(users, r.s("enditem"), r.n("pageitem", 20)));
        });
        s.apis.put("batch_userinfo_byphones", r -> new Rec("list", users(s, r, u -> !u.s("username").isEmpty()
                && r.s("phone").contains(u.s("username")))));
        s.apis.put("get_command_video_media_list", r -> new Rec("list", users(s, r, u -> "1".equals(u.s("is_media")))));
        // the interest grid (Media_List {cid, cname, icon}); getadd_interestin follows the picked ids
        s.apis.put("get_video_media_list", r -> {
            List<Rec> l = users(s, r, u -> "1".equals(u.s("is_media")));
            for (Rec u : l) {
                u.with("cid", u.s("uid"), "cname", u.s("name"), "icon", u.s("photo"));
            }
            return new Rec("list", l);
        });
        s.apis.put("getadd_interestin", r -> {
            Rec me = r.me();
            for (String id : r.s("id").split(",")) {
                if (!id.isEmpty() && db.first("follow", f -> f.s("uid").equals(me.s("id")) && f.s("muid").equals(id)) == null
                        && db.get("user", id) != null) {
                    db.add("follow", new Rec("uid", me.s("id"), "muid", id));
                }
            }
            return new Rec();
        });
        s.apis.put("url_add_user_interact", r -> {
            Rec me = r.me();
            Rec to = Accounts.user(s, r.s("to_userid"));
            if (!r.s("remark").isEmpty()) {
                db.remove("remark", m -> m.s("owner").equals(me.s("id")) && m.s("uid").equals(to.s("id")));
                db.add("remark", new Rec("owner", me.s("id"), "uid", to.s("id"), "desc", r.s("remark")));
            }
            notify(s, to.s("id"), me, "1", "5", r.s("source"), me.s("nickname"), r.s("remark"));
            return new Rec();
        });
        // circles
        s.apis.put("get_my_social_circle_list", r -> {
            List<String> mine = joined(s, r.me().s("id"));
            List<Rec> l = circles(s, r, c -> mine.contains(c.s("id")) && Contents.has(c, r.s("keywords")));
            return new Rec("total", l.size(), "list", l);
        });
        s.apis.put("get_social_circle_list", r -> {
            List<Rec> l = circles(s, r, c -> Contents.has(c, r.s("keywords"))
                    && (r.s("category_id").matches("0?") || r.s("category_id").equals(c.s("category_id"))));
            return new Rec("total", l.size(), "list", Store.page(l, r.n("enditem", 1), 20));
        });
        s.apis.put("get_social_circle_detail", r -> {
            Rec c = Contents.get(db, "circle", r.s("id"));
            return circle(s, c, r.uid()).with("role", role(s, c.s("id"), r.uid()),
                    "albums", db.find("album", a -> a.s("cid").equals(c.s("id"))));
        });
        s.apis.put("join_social_circle", r -> {
            Rec me = r.me();
            Rec c = Contents.get(db, "circle", r.s("id"));
            boolean in = !role(s, c.s("id"), me.s("id")).equals("0");
            if ("0".equals(r.s("type"))) {
                if (in) {
                    return Reply.of(201, new Rec());
                }
                db.add("member", new Rec("cid", c.s("id"), "uid", me.s("id"), "role", "3"));
            } else {
                db.remove("member", m -> m.s("cid").equals(c.s("id")) && m.s("uid").equals(me.s("id")));
            }
            return new Rec();
        });
        s.apis.put("exit_social_circle", r -> {
            String me = r.me().s("id");
            return db.remove("member", m -> m.s("cid").equals(r.s("id")) && m.s("uid").equals(me)) > 0 ? new Rec() : Reply.of(201, new Rec());
        });
        s.apis.put("get_social_circle_userlist", r -> {
            List<Rec> l = new ArrayList<>();
            for (Rec m : db.find("member", m -> m.s("cid").equals(r.s("id")))) {
                Rec u = db.get("user", m.s("uid"));
                if (u != null) {
                    l.add(Accounts.view(s, u, r.user).with("role", m.s("role")));
                }
            }
            return new Rec("total", l.size(), "list", l);
        });
        s.apis.put("social_circle_invite_user", r -> {
            Rec me = r.me();
            Rec c = Contents.get(db, "circle", r.s("id"));
            for (String uid : r.s("uid").split(",")) {
                if (db.get("user", uid) != null && role(s, c.s("id"), uid).equals("0")) {
                    notify(s, uid, me, "2", "11", c.s("id"), me.s("nickname") + " 邀请你加入圈子 " + c.s("name"), c.s("name"));
                }
            }
            return new Rec();
        });
        s.apis.put("social_circle_upload_album", r -> {
            Rec me = r.me();
            Rec c = Contents.get(db, "circle", r.s("id"));
            if (role(s, c.s("id"), me.s("id")).equals("0")) {
                return Reply.of(201, new Rec());
            }
            List<Object> descs = r.list("albums");
            List<Rec> out = new ArrayList<>();
            List<String> urls = r.save("data");
            for (int i = 0; i < urls.size(); i++) {
                String desc = i < descs.size() && descs.get(i) instanceof Rec ? ((Rec) descs.get(i)).s("desc") : "";
                out.add(db.add("album", new Rec("cid", c.s("id"), "uid", me.s("id"), "url", urls.get(i), "desc", desc,
                        "is_official", r.s("is_official"))));
            }
            return new Rec("list", out);
        });
        s.apis.put("social_circle_delete_album", r -> {
            Rec me = r.me();
            return db.remove("album", a -> a.s("id").equals(r.s("id")) && (a.s("uid").equals(me.s("id"))
                    || role(s, a.s("cid"), me.s("id")).equals("1"))) > 0 ? new Rec() : Reply.of(201, new Rec());
        });
        // messages
        s.apis.put("get_message_list", r -> {
            String me = r.me().s("id");
            List<Rec> l = new ArrayList<>();
            for (Rec m : db.find("message", m -> m.s("uid").equals(me) && (r.s("type").isEmpty() || r.s("type").equals(m.s("group"))))) {
                m.put("read", "1");
                l.add(message(s, m, r.user));
            }
            return new Rec("list", Store.page(l, r.n("enditem", 1), r.n("pageitem", 20)));
        });
        s.apis.put("get_message_list_all", r -> {
            String me = r.me().s("id");
            List<Rec> groups = new ArrayList<>();
            for (String[] g : GROUPS) {
                List<Rec> l = db.find("message", m -> m.s("uid").equals(me) && m.s("group").equals(g[0]));
                List<Rec> data = new ArrayList<>();
                if (!l.isEmpty()) {
                    data.add(message(s, l.get(0), r.user));
                }
                groups.add(new Rec("type", g[0], "title", g[1], "icon", s.base + "files/cover.png",
                        "count", l.stream().filter(m -> !"1".equals(m.s("read"))).count(), "data", data));
            }
            return new Rec("list", groups);
        });
        s.apis.put("get_message_unread_count", r -> new Rec("count", unread(s, r.me().s("id"))));
        s.apis.put("unread_order_count", r -> new Rec("count", unread(s, r.me().s("id"))));
        s.apis.put("del_message", r -> {
            String me = r.me().s("id");
            return new Rec("count", db.remove("message", m -> m.s("uid").equals(me)
                    && (r.s("id").isEmpty() ? m.s("group").equals(r.s("type")) : m.s("id").equals(r.s("id")))));
        });
        // accept ("0") or refuse a circle invitation
        s.apis.put("social_circle_message_processing", r -> {
            Rec me = r.me();
            Rec m = Contents.get(db, "message", r.s("id"));
            if (!m.s("uid").equals(me.s("id"))) {
                throw new Fail(-1, "not yours");
            }
            if (!"0".equals(m.s("status"))) {
                return Reply.of(201, new Rec("mtype", m.s("type")));
            }
            m.put("status", "0".equals(r.s("type")) ? "1" : "2");
            if ("0".equals(r.s("type")) && "11".equals(m.s("type")) && role(s, m.s("refid"), me.s("id")).equals("0")) {
                db.add("member", new Rec("cid", m.s("refid"), "uid", me.s("id"), "role", "3"));
            }
            return new Rec("mtype", m.s("type"));
        });
    }

    /** Adds ({@code on}) or removes the caller's record {uid, target} of a kind: 201 if nothing changes. */
    static Object toggle(StubServer s, Req r, String kind, String target, boolean on) throws Fail {
        Rec me = r.me();
        Rec old = s.db.first(kind, x -> x.s("uid").equals(me.s("id")) && x.s("target").equals(target));
        if (on == (old != null)) {
            return Reply.of(201, new Rec());
        }
        if (!on) {
            s.db.remove(kind, x -> x == old);
            return new Rec();
        }
        if (target.isEmpty()) {
            throw new Fail(202, "no target");
        }
        s.db.add(kind, new Rec("uid", me.s("id"), "target", target, "type", r.s("type")));
        if ("like".equals(kind)) {
            notify(s, Accounts.owner(s, target), me, "1", "4", target, me.s("nickname") + " 赞了你", "");
        }
        return new Rec();
    }

    static Rec comments(StubServer s, Req r, String contentId) {
        List<Rec> top = s.db.find("comment", c -> c.s("content_id").equals(contentId) && s.db.get("comment", c.s("refid")) == null);
        List<Rec> out = new ArrayList<>();
        for (Rec c : Store.after(top, r.s("enditem"), r.n("pageitem", 20))) {
            List<Rec> replys = new ArrayList<>();
            for (Rec x : s.db.find("comment", x -> x.s("refid").equals(c.s("id")))) {
                replys.add(comment(s, x, r.user));
            }
            out.add(comment(s, c, r.user).with("replys", replys));
        }
        return new Rec("total", top.size(), "comments", out);
    }

    static Rec comment(StubServer s, Rec c, Rec viewer) {
        Rec u = s.db.get("user", c.s("uid"));
        Rec to = s.db.get("user", c.s("touid"));
        String id = c.s("id");
        String me = viewer == null ? "" : viewer.s("id");
        return new Rec("tid", id, "id", id, "content_id", c.s("content_id"), "uid", c.s("uid"),
                "nickname", u == null ? "" : u.s("nickname"), "face", u == null ? "" : u.s("photo"),
                "touid", c.s("touid"), "tonickname", to == null ? "" : to.s("nickname"), "refid", c.s("refid"),
                "content", c.s("content"), "dateline", c.s("time"),
                "like_count", s.db.count("like", l -> l.s("target").equals(id)),
                "is_like", s.db.first("like", l -> l.s("uid").equals(me) && l.s("target").equals(id)) != null ? "1" : "0",
                "replys", new ArrayList<>());
    }

    static List<Rec> users(StubServer s, Req r, java.util.function.Predicate<Rec> p) {
        List<Rec> out = new ArrayList<>();
        for (Rec u : s.db.find("user", p)) {
            if (!u.s("id").equals(r.uid())) {
                out.add(Accounts.view(s, u, r.user));
            }
        }
        return out;
    }

    /** The ids of the circles a user belongs to. */
    static List<String> joined(StubServer s, String uid) {
        List<String> l = new ArrayList<>();
        for (Rec m : s.db.find("member", m -> m.s("uid").equals(uid))) {
            l.add(m.s("cid"));
        }
        return l;
    }

    /** "1" owner, "2" manager, "3" member, "0" not a member. */
    static String role(StubServer s, String cid, String uid) {
        Rec m = s.db.first("member", x -> x.s("cid").equals(cid) && x.s("uid").equals(uid));
        return m == null ? "0" : m.s("role");
    }

    static List<Rec> circles(StubServer s, Req r, java.util.function.Predicate<Rec> p) {
        List<Rec> out = new ArrayList<>();
        for (Rec c : s.db.find("circle", p)) {
            out.add(circle(s, c, r.uid()));
        }
        return out;
    }

    static Rec circle(StubServer s, Rec c, String uid) {
        String role = role(s, c.s("id"), uid);
        return c.copy().with("is_join", role.equals("0") ? "0" : "1", "is_manager", role.equals("1") || role.equals("2") ? "1" : "0",
                "user_count", s.db.count("member", m -> m.s("cid").equals(c.s("id"))),
                "con_count", s.db.count("content", x -> x.s("cid").equals(c.s("id"))));
    }

    /** Leaves a message for {@code to} (not for oneself). */
    static void notify(StubServer s, String to, Rec from, String group, String type, String refid, String title, String desc) {
        if (!to.isEmpty() && !to.equals(from.s("id"))) {
            s.db.add("message", new Rec("uid", to, "from", from.s("id"), "group", group, "type", type, "refid", refid,
                    "title", title, "desc", desc, "status", "0", "read", "0"));
        }
    }

    static Rec message(StubServer s, Rec m, Rec viewer) {
        Rec media = Accounts.view(s, s.db.get("user", m.s("from")), viewer);
        return new Rec().with("id", m.s("id"), "type", m.s("type"), "title", m.s("title"), "desc", m.s("desc"),
                "add_time", m.s("time"), "refid", m.s("refid"), "status", m.s("status"), "group", m.s("group"), "media", media);
    }

    static long unread(StubServer s, String uid) {
        return s.db.count("message", m -> m.s("uid").equals(uid) && !"1".equals(m.s("read")));
    }
}
