// Stands in for the app's backend server: the small seed of content it loads at start.
package com.mivetia.bratania.stubserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Seed: two accounts (phones 0911000001 and 0911000002, country 886, password 123456), menus,
 * languages, countries, cities, a few items of each content kind, a circle, an ad queue, the app
 * version and one e-paper issue. The resource {@code paper_1.zip} holds {@code paper.xml}
 * (the format the app's HSReadXmlParser reads):
 * <pre>
 * &lt;paper id&gt;
 *   &lt;catalog name&gt;&lt;item name startpage endpage/&gt;...&lt;/catalog&gt;
 *   &lt;page id&gt;&lt;image url/&gt;&lt;thumbnail url/&gt;&lt;pagexml url/&gt;&lt;/page&gt;...
 * &lt;/paper&gt;
 * </pre>
 * where every url is DescPassUtils-encoded, the image of a page is a PDF and its page XML is a zip
 * holding:
 * <pre>
 * &lt;page id&gt;&lt;area id&gt;&lt;point x y/&gt;... &lt;clipping url/&gt;&lt;news id title&gt;content&lt;/news&gt;&lt;/area&gt;...&lt;/page&gt;
 * </pre>
 * with the id of a news item ({@code url_get_news_detail}) as area and news id.
 */
class Seed {

    static void load(StubServer s) {
        Store db = s.db;
        String f = s.base + "files/";
        s.files.put("avatar.png", png(96, 96, 0x4A90D9));
        s.files.put("cover.png", png(320, 180, 0xE94B3C));
        s.files.put("sample.wav", wav());
        Rec tv = Accounts.newUser(s, "0911000001", "886", "123456", "Bratania TV").with("is_media", "1", "usertype", "2",
                "job", "媒體", "introduce", "Bratania 官方帳號", "welcome_language", "歡迎收看");
        Rec amy = Accounts.newUser(s, "0911000002", "886", "123456", "Amy");
        String tvId = tv.s("id");
        for (String[] c : new String[][]{{"886", "台灣", "TW"}, {"86", "中国", "CN"}, {"852", "香港", "HK"}, {"1", "United States", "US"}}) {
            db.all("country").add(new Rec("code", c[0], "name", c[1], "message", c[2]));
        }
        for (String[] c : new String[][]{{"398", "台北", "Taipei", "TPE"}, {"399", "高雄", "Kaohsiung", "KHH"}}) {
            db.all("city").add(new Rec("id", c[0], "name", c[1], "englishname", c[2], "code", c[3]));
        }
        for (String[] m : new String[][]{{"1", "推薦", "0", "4"}, {"2", "影音", "6", "1"}, {"3", "圈子", "9", "1"}, {"4", "電子報", "13", "1"}}) {
            db.all("menu").add(new Rec("id", m[0], "name", m[1], "type", m[2], "site_type", m[3], "isdefault", "0"));
        }
        for (String[] l : new String[][]{{"1", "简体中文"}, {"2", "繁體中文"}, {"3", "English"}}) {
            db.all("language").add(new Rec("id", l[0], "name", l[1], "icon", f + "cover.png"));
        }
        db.all("keyword").add(new Rec("name", "詐騙"));
        db.all("appversion").add(new Rec("version_code", "1", "version_name", "1.0.0", "apk_download_url", f + "bratania.apk",
                "apk_size", "0", "update_log", "first release"));
        db.add("playlist", new Rec("uid", tvId, "title", "晨間廣播", "desc", "每日節目", "icon", f + "cover.png"));
        String list = db.all("playlist").get(0).s("id");
        content(s, "8", "1", tvId, "Bratania 開台", "歡迎來到 Bratania", "recommend", "1", "target", "1", "showtype", "2");
        content(s, "1", "1", tvId, "早安新聞", "今日新聞摘要", "audio_url", f + "sample.wav", "playlist_id", list, "duration", 1000L, "is_extendread", "1");
        content(s, "1", "1", tvId, "午間音樂", "輕鬆音樂時間", "audio_url", f + "sample.wav", "playlist_id", list, "duration", 1000L, "is_extendread", "1");
        Rec video = content(s, "2", "2", tvId, "城市風景", "台北街景影片", "video_url", f + "sample.mp4");
        content(s, "2", "2", tvId, "料理教室", "簡單家常菜", "video_url", f + "sample.mp4");
        content(s, "4", "1", tvId, "天氣晴朗", "週末好天氣", "files", new ArrayList<>(Arrays.asList(
                new Rec("type", "1", "url", f + "cover.png", "cover", f + "cover.png", "title", "", "timelong", "", "desc", "晴天"))));
        Rec live = content(s, "3", "2", tvId, "晚間直播", "每晚八點直播", "video_url", f + "sample.mp4", "live_status", "1",
                "live_model", "1", "live_start", Store.now(), "live_end", Store.later(3_600_000), "islive", "1", "nowplay", "1", "roomid", "10001",
                "isfree", "0", "live_person_display", "0", "live_onlineuser", "0");
        Rec g1 = content(s, "13", "", tvId, "保溫杯", "不鏽鋼保溫杯", "content_json", new Rec("title", "保溫杯", "price", "399",
                "oldprice", "499", "salenum", "12", "categoryname", "生活", "image", f + "cover.png", "city", "台北", "showtype", "1", "url", ""));
        content(s, "13", "", tvId, "帆布袋", "環保帆布袋", "content_json", new Rec("title", "帆布袋", "price", "199",
                "oldprice", "250", "salenum", "30", "categoryname", "生活", "image", f + "cover.png", "city", "台北", "showtype", "2", "url", ""));
        live.list("goods").add(g1.s("id"));
        db.add("room", new Rec("uid", tvId, "content_id", live.s("id"), "cid", live.s("id"), "roomid", "10001", "ch_title", "晚間直播",
                "ch_desc", "每晚八點直播", "ch_icon", f + "cover.png", "live_address", "", "logo", f + "avatar.png",
                "live_display", "1", "live_model", "1", "live_screen", "0"));
        Rec lang = db.add("sublang", new Rec("content_id", video.s("id"), "language", "中文"));
        db.add("subtitle", new Rec("lang", lang.s("id"), "no", "1", "text", "歡迎收看", "otext", "歡迎收看", "userid", tvId,
                "likecount", 0, "treadcount", 0, "is_click", "0"));
        db.add("barrage", new Rec("content_id", video.s("id"), "uid", amy.s("id"), "content", "好看！", "time", "3"));
        Rec circle = db.add("circle", new Rec("name", "Bratania 圈", "logo", f + "cover.png", "tag", "官方", "desc", "Bratania 官方圈子",
                "category_id", "1", "isplus", "0", "open_active", "1", "uid", tvId));
        db.add("member", new Rec("cid", circle.s("id"), "uid", tvId, "role", "1"));
        db.add("member", new Rec("cid", circle.s("id"), "uid", amy.s("id"), "role", "3"));
        db.add("topic", new Rec("name", "週末"));
        Rec post = content(s, "9", "", amy.s("id"), "週末去哪玩", "推薦大家去陽明山", "cid", circle.s("id"), "topics", new ArrayList<>(),
                "content_topic", new ArrayList<Object>(Arrays.asList(new Rec("name", "週末"))), "is_public", "1", "show_model", "0");
        db.add("comment", new Rec("content_id", post.s("id"), "uid", tvId, "touid", "", "refid", "", "content", "好主意！"));
        db.add("template", new Rec("id", "1", "version", "1", "parentid", "0", "typeid", "1", "typename", "爆料", "detail", "分享身邊新鮮事",
                "is_file", "1", "is_check", "0", "is_share", "1", "has_private", "0", "is_address", "1", "private_url", "", "icon", f + "cover.png",
                "image_max", "9", "video_max", "1", "audio_max", "1", "senddesc_url", "", "productname", "", "prompt", "",
                "success_message", "發佈成功", "is_audit", "0", "purview", new Rec("code", "100", "message", ""),
                "props", new ArrayList<>(Arrays.asList(new Rec("type", 1, "propkey", "title", "title", "標題", "maxlength", 50)))));
        db.add("ad", new Rec("code", "1_4", "playmodel", "1", "version", "1", "ad_type", "1", "position", "1", "positionid", "1_4",
                "position_id", "1_4", "name", "首頁橫幅", "showrule", "0", "showlong", "3", "width", "640", "height", "200",
                "v_width", "640", "v_height", "200", "interval_time", "5",
                "ad", new ArrayList<>(Arrays.asList(new Rec("customer_id", "1", "v_path", f + "cover.png", "h_path", f + "cover.png",
                        "v_url", "", "source_type", "1", "url", "", "open_type", "1", "words", "Bratania", "content_id", "",
                        "weights", "1", "v_width", "640", "v_height", "200", "picture_id", "1", "app", new Rec("loginrule", new Rec("app", 0)))))));
        // the video page's image banner (ad_type 0) that opens a web page; its own id keeps the seeded ids after it
        ad(s, "1_8", "0", "影片橫幅", "200", "8", "2");
        // the e-paper's image ad (1_11), shown as a dialog that opens its page
        ad(s, "1_11", "0", "電子報廣告", "960", "11", "3");
        // the video page's list ad (1_11_1, ad_type 1): a row of its feed, first in the list
        ad(s, "1_11_1", "1", "影音列表廣告", "200", "111", "4");
        db.all("shopmenu").add(new Rec("version", "1", "top", new Rec("title", "商城"), "citys", new ArrayList<>(Arrays.asList(new Rec(
                "wj_cms_bindingCity", "398", "name", "台北", "ename", "Taipei", "url", s.base + "share/index.html", "menus", new ArrayList<>()))),
                "phone", "", "topimgurl", f + "cover.png", "topimgvalue", "", "topimgtype", "0", "showcity", "0", "search", "0",
                "logo", f + "avatar.png", "bottom", new Rec("url1", "", "url2", "", "url3", "", "url4", "")));
        paper(s, tvId);
    }

    static Rec content(StubServer s, String type, String menu, String uid, String name, String desc, Object... more) {
        return s.db.add("content", new Rec("content_type", type, "menu_id", menu, "uid", uid, "name", name, "desc", desc,
                "icon", s.base + "files/cover.png", "showtype", "0", "target", "0", "source", "Bratania").with(more));
    }

    /** An ad position with one picture ad, 640 wide, that opens the page share/index.html?ad={@code page}; its code is its id. */
    static void ad(StubServer s, String code, String adType, String name, String height, String page, String pictureId) {
        String f = s.base + "files/";
        s.db.add("ad", new Rec("id", code, "code", code, "playmodel", "1", "version", "1", "ad_type", adType, "position", "1",
                "positionid", code, "position_id", code, "name", name, "showrule", "0", "showlong", "3", "width", "640",
                "height", height, "v_width", "640", "v_height", height, "interval_time", "5",
                "ad", new ArrayList<>(Arrays.asList(new Rec("customer_id", "1", "v_path", f + "cover.png", "h_path", f + "cover.png",
                        "v_url", "", "source_type", "0", "url", s.base + "share/index.html?ad=" + page, "open_type", "1", "words", "Bratania",
                        "content_id", "", "weights", "1", "v_width", "640", "v_height", height, "picture_id", pictureId,
                        "app", new Rec("loginrule", new Rec("app", 0)))))));
    }

    /** One e-paper title with one two-page issue; its areas are news items. */
    static void paper(StubServer s, String uid) {
        String f = s.base + "files/";
        String day = Store.now().substring(0, 10);
        StringBuilder catalog = new StringBuilder();
        StringBuilder pages = new StringBuilder();
        for (int p = 1; p <= 2; p++) {
            String name = "A" + p + (p == 1 ? " 要聞" : " 地方");
            String file = "paper_1_p" + p;
            s.files.put(file + ".jpg", png(600, 900, p == 1 ? 0xF5F0E6 : 0xE6EEF5));
            s.files.put(file + ".pdf", pdf(p == 1 ? "0.96 0.94 0.9" : "0.9 0.93 0.96"));
            Rec news = content(s, "4", "paper", uid, name + "頭條", "本版新聞內容", "detail", "這是" + name + "的新聞全文。");
            String page = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<page id=\"" + p + "\">\n"
                    + "  <area id=\"" + news.s("id") + "\">\n"
                    + "    <point x=\"40\" y=\"60\"/><point x=\"560\" y=\"60\"/><point x=\"560\" y=\"400\"/><point x=\"40\" y=\"400\"/>\n"
                    + "    <clipping url=\"" + StubServer.encode(f + "cover.png") + "\"/>\n"
                    + "    <news id=\"" + news.s("id") + "\" title=\"" + news.s("name") + "\">" + news.s("detail") + "</news>\n"
                    + "  </area>\n</page>\n";
            s.files.put(file + ".xml", zip("page.xml", page.getBytes(StandardCharsets.UTF_8)));
            catalog.append("    <item name=\"").append(name).append("\" startpage=\"").append(p).append("\" endpage=\"").append(p).append("\"/>\n");
            pages.append("  <page id=\"").append(p).append("\">\n")
                    .append("    <image url=\"").append(StubServer.encode(f + file + ".pdf")).append("\"/>\n")
                    .append("    <thumbnail url=\"").append(StubServer.encode(f + file + ".jpg")).append("\"/>\n")
                    .append("    <pagexml url=\"").append(StubServer.encode(f + file + ".xml")).append("\"/>\n")
                    .append("  </page>\n");
        }
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<paper id=\"1\">\n"
                + "  <catalog name=\"Bratania 日報\">\n" + catalog + "  </catalog>\n" + pages + "</paper>\n";
        s.files.put("paper_1.zip", zip("paper.xml", xml.getBytes(StandardCharsets.UTF_8)));
        Rec rule = new Rec("paper", 0, "news", 0, "email", 0, "phone", 0, "sms", 0, "product", 0, "profile", 0, "link", 0, "map", 0, "papercut", 0, "app", 0);
        String cover = StubServer.encode(f + "paper_1_p1.jpg");
        s.db.add("paperapp", new Rec("id", "1", "appid", "1", "appname", "Bratania 日報", "cover", cover, "publishtime", day,
                "pageway", "1", "loginrule", rule));
        s.db.add("paper", new Rec("appid", "1", "jid", "1", "jname", "Bratania 日報 " + day, "cover", cover, "thumbnail", cover,
                "hd_quality", "1", "publishtime", day + " 06:00:00", "publishurl", "paper_1.zip", "size", 2, "size_hd", 2, "loginrule", rule));
    }

    /** A one-page A4 PDF filled with one RGB colour ("r g b", 0 to 1). */
    static byte[] pdf(String rgb) {
        String stream = rgb + " rg 0 0 595 842 re f";
        String[] objects = {
                "<</Type/Catalog/Pages 2 0 R>>",
                "<</Type/Pages/Kids[3 0 R]/Count 1>>",
                "<</Type/Page/Parent 2 0 R/MediaBox[0 0 595 842]/Contents 4 0 R>>",
                "<</Length " + stream.length() + ">>\nstream\n" + stream + "\nendstream"};
        StringBuilder out = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 5\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format("%010d 00000 n \n", out.length()));
            out.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int start = out.length();
        out.append(xref).append("trailer\n<</Size 5/Root 1 0 R>>\nstartxref\n").append(start).append("\n%%EOF\n");
        return out.toString().getBytes(StandardCharsets.US_ASCII);
    }

    /** A plain PNG: one colour with a darker frame (written by hand, no AWT needed). */
    static byte[] png(int w, int h, int rgb) {
        int dark = (rgb >> 1) & 0x7F7F7F;
        byte[] raw = new byte[h * (w * 3 + 1)];
        for (int y = 0, i = 0; y < h; y++) {
            raw[i++] = 0;
            for (int x = 0; x < w; x++) {
                int c = x < 6 || y < 6 || x >= w - 6 || y >= h - 6 ? dark : rgb;
                raw[i++] = (byte) (c >> 16);
                raw[i++] = (byte) (c >> 8);
                raw[i++] = (byte) c;
            }
        }
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        try (DeflaterOutputStream d = new DeflaterOutputStream(z)) {
            d.write(raw);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        ByteBuffer head = ByteBuffer.allocate(13).putInt(w).putInt(h).put(new byte[]{8, 2, 0, 0, 0});
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10}, 0, 8);
        chunk(out, "IHDR", head.array());
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes(StandardCharsets.US_ASCII));
        crc.update(data);
        ByteBuffer b = ByteBuffer.allocate(12 + data.length).putInt(data.length).put(type.getBytes(StandardCharsets.US_ASCII))
                .put(data).putInt((int) crc.getValue());
        out.write(b.array(), 0, b.capacity());
    }

    static byte[] zip(String name, byte[] data) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream z = new ZipOutputStream(out)) {
            z.putNextEntry(new ZipEntry(name));
            z.write(data);
            z.closeEntry();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** One second of silence, 8 kHz 8-bit mono WAV. */
    static byte[] wav() {
        int n = 8000;
        ByteBuffer b = ByteBuffer.allocate(44 + n).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + n).put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII))
                .putInt(16).putShort((short) 1).putShort((short) 1).putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8)
                .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(n);
        byte[] silence = new byte[n];
        Arrays.fill(silence, (byte) 128);
        b.put(silence);
        return b.array();
    }
}
