// Stands in for the app's backend server: accounts (SMS codes, register, login, profile).
package com.mivetia.bratania.stubserver;

import com.mivetia.bratania.stubserver.StubServer.Fail;
import com.mivetia.bratania.stubserver.StubServer.Reply;
import com.mivetia.bratania.stubserver.StubServer.Req;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/** Account endpoints and the user views that other endpoints share. */
class Accounts {

    static void register(StubServer s) {
        Store db = s.db;
        // SMS code for logging in by code (username = phone, code = country code)
        s.apis.put("url_get_validatecode", r -> {
            s.sendSms(r.s("code"), phone(r, "username"));
            return new Rec();
        });
        // SMS code for registering or binding: 201 when the number is taken
        s.apis.put("url_enrol_checkUser", r -> {
            if (byPhone(db, r.s("username")) != null) {
                return Reply.of(201, new Rec());
            }
            s.sendSms(r.s("country_code"), phone(r, "username"));
            return new Rec();
        });
        s.apis.put("validatecode_request_token", r -> {
            checkCode(s, r.s("username"), r.s("smscode"));
            Rec u = byPhone(db, r.s("username"));
            boolean created = u == null;
            if (created) {
                u = newUser(s, r.s("username"), r.s("country_code"), "", "");
            }
            return login(u, created);
        });
        s.apis.put("url_user_register", r -> {
            checkCode(s, phone(r, "username"), r.s("codeidentity"));
            if (byPhone(db, r.s("username")) != null) {
                return Reply.of(201, new Rec("error_message", "registered"));
            }
            Rec u = newUser(s, r.s("username"), r.s("country_code"), r.s("password"), r.s("nickname"));
            return login(u, true);
        });
        s.apis.put("url_login_user", r -> {
            Rec u = byPhone(db, r.s("username"));
            if (u == null) {
                throw new Fail(-300, "user does not exist");
            }
            if (!u.s("password").equals(r.s("password"))) {
                throw new Fail(-200, "wrong password");
            }
            return login(u, false);
        });
        // third-party login: 201 while the platform account is not registered yet
        s.apis.put("url_login_by_sns", r -> {
            Rec u = bySns(db, r.s("type"), r.s("uid"));
            return u == null ? Reply.of(201, new Rec()) : login(u, false);
        });
        s.apis.put("url_third_regist", r -> {
            Rec u = bySns(db, r.s("type"), r.s("uid"));
            boolean created = u == null;
            if (!r.s("number").isEmpty()) {
                checkCode(s, r.s("number"), r.s("verifycode"));
                Rec owner = byPhone(db, r.s("number"));
                u = u == null && owner != null ? owner : u;
            }
            if (u == null) {
                u = newUser(s, r.s("number"), r.s("countrycode"), r.s("password"), r.s("nickname"));
            }
            u.with("sns_type", r.s("type"), "sns_uid", r.s("uid"));
            if (!r.s("number").isEmpty()) {
                u.with("username", r.s("number"), "country_code", r.s("countrycode"), "password", r.s("password"));
            }
            return login(u, created);
        });
        s.apis.put("binding_phone", r -> {
            Rec me = r.me();
            try {
                checkCode(s, r.s("phone"), r.s("codeidentity"));
            } catch (Fail f) {
                // the binding screen reads 300 as a wrong code
                throw new Fail(300, f.getMessage());
            }
            Rec owner = byPhone(db, r.s("phone"));
            if (owner != null && owner != me) {
                return Reply.of(201, new Rec("error_message", "registered"));
            }
            me.with("username", r.s("phone"), "country_code", r.s("country_code"), "password", r.s("password"));
            return login(me, false);
        });
        s.apis.put("logoff_user", r -> {
            Rec me = r.me();
            db.remove("user", u -> u.s("id").equals(me.s("id")));
            return new Rec();
        });
        s.apis.put("url_user_infor", r -> {
            Rec me = r.me();
            return new Rec("nickname", me.s("nickname"), "avatarsmall", me.s("photo"),
                    "avatarmiddle", me.s("photo"), "avatarbig", me.s("photo"));
        });
        s.apis.put("url_update_nick_name", r -> {
            Rec me = r.me();
            me.put("nickname", r.s("nickname"));
            return login(me, false);
        });
        s.apis.put("url_upload_avatar", r -> {
            Rec me = r.me();
            List<String> urls = r.save("cover");
            if (!urls.isEmpty()) {
                me.put("photo", urls.get(0));
            }
            return new Rec("photo", me.s("photo"));
        });
        s.apis.put("url_get_contries", r -> db.all("country"));
        s.apis.put("url_send_jpush_id", r -> {
            r.me().with("pushid", r.s("pushid"), "getuiid", r.s("getuiid"));
            return new Rec();
        });
        s.apis.put("url_get_userinfo", r -> {
            Rec u = user(s, r.s("uid"));
            List<Rec> out = new ArrayList<>();
            out.add(view(s, u, r.user).with("user_id", u.s("id"), "nick_name", u.s("nickname"),
                    "business_id", "", "business_name", "", "business_english_name", "", "brand", u.s("brand")));
            return out;
        });
        s.apis.put("url_get_merchant_info", r -> {
            Rec u = db.get("user", r.s("uid").isEmpty() ? r.uid() : r.s("uid"));
            if (u == null) {
                // the profile screens read 201 as "user does not exist"
                return Reply.of(201, new Rec());
            }
            String id = u.s("id");
            Rec v = view(s, u, r.user);
            v.put("uid", Integer.parseInt(id));
            v.with("introduce", u.s("introduce"), "province", "", "city", "", "area", "", "background", "",
                    "fans_count", db.count("follow", f -> f.s("muid").equals(id)),
                    "follow_count", db.count("follow", f -> f.s("uid").equals(id)),
                    "followcount", db.count("follow", f -> f.s("uid").equals(id)),
                    "like_count", db.count("like", l -> owner(s, l.s("target")).equals(id)),
                    "blackcount", db.count("black", b -> b.s("uid").equals(id)),
                    "video_count", countOf(db, id, "2"), "audio_count", countOf(db, id, "1"),
                    "imagecount", countOf(db, id, "4"), "eventcount", 0, "topiccount", countOf(db, id, null),
                    "sendcount", countOf(db, id, null),
                    "collectcount", db.count("fav", f -> f.s("uid").equals(id)),
                    "black", db.count("black", b -> b.s("uid").equals(r.uid()) && b.s("muid").equals(id)),
                    "user_status", "1", "media_address", "", "media_phone", "", "media_website", "",
                    "media_brand", u.s("brand"));
            return v;
        });
        s.apis.put("get_user_remarks", r -> new Rec("list", db.find("remark", m -> m.s("owner").equals(r.uid()))));
        // avatar by user id, as an image (GET <key><uid>, or <key>?uid=)
        s.apis.put("get_user_photo_by_userid", r -> {
            Rec u = db.get("user", r.fields.getOrDefault("uid", ""));
            String photo = u == null ? "" : u.s("photo");
            byte[] b = photo.startsWith(s.base + "files/") ? s.files.get(photo.substring(s.base.length() + 6)) : null;
            return Reply.raw(b != null ? b : s.files.get("avatar.png"), "image/png");
        });
    }

    static String phone(Req r, String k) throws Fail {
        if (r.s(k).isEmpty()) {
            throw new Fail(-400, "no phone number");
        }
        return r.s(k);
    }

    /** The code the gateway sent must match; it is used up. Status -200 otherwise. */
    static void checkCode(StubServer s, String phone, String code) throws Fail {
        String sent = s.sms.get(phone);
        if (sent == null || !sent.equals(code)) {
            throw new Fail(-200, "wrong sms code");
        }
        s.sms.remove(phone);
    }

    static Rec byPhone(Store db, String phone) {
        return phone.isEmpty() ? null : db.first("user", u -> phone.equals(u.s("username")));
    }

    static Rec bySns(Store db, String type, String uid) {
        return uid.isEmpty() ? null : db.first("user", u -> uid.equals(u.s("sns_uid")) && type.equals(u.s("sns_type")));
    }

    static Rec newUser(StubServer s, String phone, String country, String password, String nickname) {
        return s.db.add("user", new Rec("username", phone, "country_code", country, "password", password,
                "nickname", nickname, "photo", s.base + "files/avatar.png", "is_media", "0", "is_person", "1",
                "is_public", "0", "usertype", "1", "job", "", "introduce", "", "brand", ""));
    }

    /** A user by id, or status -300. */
    static Rec user(StubServer s, String id) throws Fail {
        Rec u = s.db.get("user", id);
        if (u == null) {
            throw new Fail(-300, "user does not exist");
        }
        return u;
    }

    /** The account as the login replies carry it, with a token (a new one after logging off). */
    static Rec login(Rec u, boolean created) {
        if (u.s("token").isEmpty()) {
            u.put("token", UUID.randomUUID().toString().replace("-", ""));
        }
        if (u.s("pass").isEmpty()) {
            u.put("pass", UUID.randomUUID().toString().substring(0, 8));
        }
        return new Rec("uid", u.s("id"), "token", u.s("token"), "pass", u.s("pass"), "username", u.s("username"),
                "nickname", u.s("nickname"), "photo", u.s("photo"), "is_validation", "1",
                "countrycode", u.s("country_code"), "is_media", u.s("is_media"), "is_person", u.s("is_person"),
                "is_public", u.s("is_public"), "isregist", created ? "1" : "0", "usertype", u.s("usertype"),
                "welcome_language", u.s("welcome_language"));
    }

    /** A user as lists and profiles show one (all the names the models use). */
    static Rec view(StubServer s, Rec u, Rec viewer) {
        if (u == null) {
            return new Rec("uid", "", "name", "", "photo", "", "follow", "0");
        }
        String id = u.s("id");
        String follow = viewer != null && s.db.first("follow", f -> f.s("uid").equals(viewer.s("id"))
                && f.s("muid").equals(id)) != null ? "1" : "0";
        return new Rec("uid", id, "id", id, "userid", id, "name", u.s("nickname"), "nickname", u.s("nickname"),
                "username", u.s("username"), "photo", u.s("photo"), "face", u.s("photo"),
                "profile_image_url", u.s("photo"), "job", u.s("job"), "follow", follow, "is_follow", follow,
                "is_media", u.s("is_media"), "is_person", u.s("is_person"), "is_public", u.s("is_public"),
                "usertype", u.s("usertype"), "welcome_language", u.s("welcome_language"),
                "is_validation", "1", "invitation", "0");
    }

    /** The owner of a content or comment id ("" if none). */
    static String owner(StubServer s, String id) {
        Rec c = s.db.get("content", id);
        if (c == null) {
            c = s.db.get("comment", id);
        }
        return c == null ? "" : c.s("uid");
    }

    private static int countOf(Store db, String uid, String type) {
        return db.count("content", c -> c.s("uid").equals(uid) && (type == null || type.equals(c.s("content_type"))));
    }
}
