// Stands in for the app's backend server: menus, languages, ads, e-paper, version and other lookups.
package com.mivetia.bratania.stubserver;

import com.mivetia.bratania.stubserver.StubServer.Reply;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/** Endpoints that read the seeded settings, the e-paper issues and resources, and a few stores. */
class Misc {

    static void register(StubServer s) {
        Store db = s.db;
        s.apis.put("get_menus_v4", r -> new Rec("menus", db.all("menu")));
        s.apis.put("get_languages_list", r -> new Rec("default", "1", "datas", db.all("language")));
        // keys the Java code does not call, answered like their siblings
        s.apis.put("home_menu", s.apis.get("get_menus_v4"));
        s.apis.put("get_languages", s.apis.get("get_languages_list"));
        s.apis.put("url_get_audio_list_lives", s.apis.get("url_get_radiolive_list_media"));
        s.apis.put("get_follow_unread_count", r -> {
            String me = r.me().s("id");
            return new Rec("count", db.count("message", m -> m.s("uid").equals(me) && "2".equals(m.s("type")) && !"1".equals(m.s("read"))));
        });
        s.apis.put("get_keyword_list_all", r -> {
            StringBuilder b = new StringBuilder();
            for (Rec k : db.all("keyword")) {
                b.append(b.length() > 0 ? "," : "").append(k.s("name"));
            }
            return new Rec("illegalkey", b.toString());
        });
        s.apis.put("get_app_update_version", r -> db.all("appversion").get(0));
        // the app's configuration: the server's time zone and the addresses of its web pages
        s.apis.put("get_server_config", r -> new Rec("timezone", new java.text.SimpleDateFormat("Z").format(new java.util.Date()),
                "orderAddress", s.base + "share/index.html#OrderList", "load_shop", "1",
                "shop_config_url", s.base + "share/index.html#Shop", "exchange_url", s.base + "share/index.html#Exchange"));
        // the web pages themselves: a page that names itself
        s.apis.put("index.html", r -> Reply.raw("<html><body><script>document.write(location.hash)</script></body></html>"
                .getBytes(java.nio.charset.StandardCharsets.UTF_8), "text/html; charset=utf-8"));
        s.apis.put("url_get_shopping_menu", r -> db.all("shopmenu").get(0));
        s.apis.put("url_get_station_url", r -> Contents.content(s, r.s("id")).s("url"));
        s.apis.put("url_get_location", r -> {
            List<Rec> cities = db.all("city");
            Rec here = db.first("city", c -> !r.s("cityname").isEmpty() && r.s("cityname").contains(c.s("name")));
            return new Rec("all_city", cities, "location", here == null ? cities.get(0) : here);
        });
        // ads: queues by code; an unchanged version means "keep what you have"
        s.apis.put("url_get_ad", r -> Reply.of(100, db.all("ad")).version(db.all("ad").isEmpty() ? "0" : "1"));
        s.apis.put("get_loading_advertises", r -> Reply.of(100, db.find("ad", a -> a.s("code").equals("1_1"))).version("1"));
        // a channel's queue has the code "<channel>_<value>", e.g. 1_4 (app channel, slot 4)
        s.apis.put("url_get_channel_ad", r -> {
            String code = r.s("type") + "_" + r.s("id");
            Rec a = db.first("ad", q -> q.s("code").equals(code));
            return a == null ? Reply.of(201, new Rec()) : a;
        });
        s.apis.put("url_all_analysis", r -> {
            int n = 0;
            for (StubServer.Upload u : r.files.getOrDefault("file", new ArrayList<>())) {
                n += u.data.length;
            }
            return db.add("analysis", new Rec("uid", r.uid(), "bytes", n));
        });
        s.apis.put("agree_qrcode_login", r -> db.add("qrcode", new Rec("uid", r.me().s("id"), "access_id", r.s("access_id"))));
        s.apis.put("get_thirdurl_content", r -> {
            String url = r.s("url");
            String host = url.replaceFirst("^[a-z]+://", "").replaceFirst("[/?#].*$", "");
            return new Rec("title", host.isEmpty() ? url : host, "img", s.base + "files/cover.png", "url", url);
        });
        s.apis.put("get_youtube_content", r -> new Rec("youtube_icon", s.base + "files/cover.png", "timelong", "",
                "extras", new Rec("url", r.s("url"))));
        // pictures of a news item, from its files
        s.apis.put("net_ease_new_albums", r -> {
            List<Rec> images = pictures(Contents.content(s, r.s("id")));
            return new Rec("total", images.size(), "images", images);
        });
        s.apis.put("url_get_caption_detail", r -> {
            List<Rec> images = pictures(Contents.content(s, r.s("contentid")));
            return new Rec("pic_count", images.size(), "images", images);
        });
        s.apis.put("url_get_news_detail", r -> {
            String id = r.s("serverId").isEmpty() ? r.s("id") : r.s("serverId");
            Rec c = Contents.content(s, id);
            List<Rec> images = new ArrayList<>();
            for (Rec p : pictures(c)) {
                images.add(new Rec("original_pic", p.s("url"), "thumbnail_pic", p.s("url")));
            }
            return new Rec("id", c.s("id"), "title", c.s("name"), "content", c.s("detail").isEmpty() ? c.s("desc") : c.s("detail"),
                    "subtitle", c.s("desc"), "source", c.s("source"), "createtime", c.s("time"), "keywords", "",
                    "clipping", c.s("icon"), "newsprospectus", c.s("desc"), "images", images);
        });
        // e-paper: titles, their issues, and resources (the zipped paper.xml, images) by code
        s.apis.put("get_paper_categorys", r -> new Rec("list", Store.page(db.all("paperapp"), r.n("enditem", 1), r.n("pageitem", 10))));
        s.apis.put("url_paper_info", r -> {
            List<Rec> issues = db.find("paper", p -> p.s("appid").equals(r.s("appid")));
            Set<String> days = new LinkedHashSet<>();
            List<Rec> dates = new ArrayList<>();
            for (Rec p : issues) {
                if (days.add(p.s("publishtime").substring(0, 10))) {
                    dates.add(new Rec("date", p.s("publishtime").substring(0, 10)));
                }
            }
            String day = r.s("datevalue");
            List<Rec> out = new ArrayList<>();
            for (Rec p : issues) {
                if ((day.isEmpty() || p.s("publishtime").startsWith(day)) && (r.s("keywords").isEmpty() || p.s("jname").contains(r.s("keywords")))) {
                    out.add(p);
                }
            }
            // num 0 (SinglePageActivity's issue list) asks for every issue
            return Reply.of(100, r.n("num", 0) > 0 ? Store.page(out, 1, r.n("num", 0)) : out).dates(dates);
        });
        s.apis.put("url_get_resource", r -> {
            String p = r.s("p").replace(s.base + "files/", "");
            byte[] b = s.files.get(p);
            return b == null ? Reply.of(202, new Rec("error_message", "no resource " + p))
                    : Reply.raw(b, p.endsWith(".zip") ? "application/zip" : "image/png");
        });
        s.apis.put("url_access_permission", r -> {
            Rec app = db.first("paperapp", a -> a.s("appid").equals(r.s("id")));
            return new Rec("message", "", "power_prompt", "", "app", app == null ? new Rec("loginrule", new Rec("app", 0)) : app);
        });
    }

    static List<Rec> pictures(Rec c) {
        List<Rec> out = new ArrayList<>();
        for (Object f : c.list("files")) {
            Rec x = (Rec) f;
            if ("1".equals(x.s("type"))) {
                out.add(new Rec("id", String.valueOf(out.size() + 1), "title", c.s("name"), "desc", x.s("desc"), "url", x.s("url")));
            }
        }
        if (out.isEmpty() && !c.s("icon").isEmpty()) {
            out.add(new Rec("id", "1", "title", c.s("name"), "desc", c.s("desc"), "url", c.s("icon")));
        }
        return out;
    }
}
