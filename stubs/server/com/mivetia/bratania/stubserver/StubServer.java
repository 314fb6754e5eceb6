// Stands in for the app's backend server: the HTTP side (listening, wire protocol, routing, files).
package com.mivetia.bratania.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The stand-in backend. Every API path is the config key's value, so requests are routed by the
 * last path segment. Requests carry the form field {@code param} (URL-safe Base64 without padding
 * of the UTF-8 JSON {@code {main, extend}}, or plain JSON); replies are
 * {@code {status, resultversion, dates, result}} or raw bytes. Start with {@link #start(File)}.
 */
public class StubServer {

    /** One endpoint: returns a {@link Reply}, or a result that is sent with status 100. */
    public interface Api {
        Object call(Req r) throws Exception;
    }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();

    final Map<String, Api> apis = new HashMap<>();
    final Store db = new Store();
    /** Uploaded and seeded files by name, served at {@code base + "files/" + name}. */
    final Map<String, byte[]> files = new ConcurrentHashMap<>();
    /** Codes the SMS gateway sent, by phone number. */
    final Map<String, String> sms = new ConcurrentHashMap<>();
    final String base;
    private HttpServer http;

    StubServer(int port) {
        base = "http://127.0.0.1:" + port + "/";
        Accounts.register(this);
        Contents.register(this);
        Social.register(this);
        Misc.register(this);
        Seed.load(this);
    }

    /** Starts the server on the port of {@code url_api_server} in the given {@code res/raw/config}. */
    public static StubServer start(File configFile) throws IOException {
        Properties p = new Properties();
        try (InputStream in = new FileInputStream(configFile)) {
            p.load(new java.io.InputStreamReader(in, StandardCharsets.UTF_8));
        }
        String url = p.getProperty("url_api_server").trim();
        return start(java.net.URI.create(url).getPort());
    }

    public static StubServer start(int port) throws IOException {
        StubServer s = new StubServer(port);
        // Unlike a real backend, which phones reach over the network, this server listens on the
        // loopback address only, so only clients on the same machine can connect.
        s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.http.createContext("/", s::handle);
        s.http.start();
        log("stand-in server listening on " + s.base);
        return s;
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
            http = null;
        }
    }

    /** Runs the server alone: {@code StubServer [path/to/res/raw/config]}. */
    public static void main(String[] args) throws IOException {
        start(new File(args.length > 0 ? args[0] : "src/main/res/raw/config"));
    }

    static void log(String s) {
        System.out.println("[stub-server] " + s);
    }

    /** Keeps a file and returns its absolute URL. */
    String saveFile(String name, byte[] data) {
        String n = db.next() + "_" + name.replaceAll("[^A-Za-z0-9._-]", "_");
        files.put(n, data);
        return base + "files/" + n;
    }

    /** The last SMS code sent to a phone and not used yet (what the user reads on the phone), or null. */
    public String smsCode(String phone) {
        return sms.get(phone);
    }

    /** The base URL, e.g. {@code http://127.0.0.1:18080/}. */
    public String getBase() {
        return base;
    }

    /** The SMS gateway: keeps a new code for the phone and prints it. */
    String sendSms(String country, String phone) {
        // No message leaves the machine here, unlike a real SMS gateway: the six-digit code is
        // only kept in the sms map and printed to standard output, and smsCode reads it back from
        // that map.
        String code = String.valueOf(100000 + new java.util.Random().nextInt(900000));
        sms.put(phone, code);
        System.out.println("[stub-server] SMS to +" + country + " " + phone + ": your code is " + code);
        return code;
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String key = path.substring(path.lastIndexOf('/') + 1);
            if (path.startsWith("/files/")) {
                byte[] f = files.get(key);
                if (f == null && key.contains("_3.")) {
                    f = files.get(key.replace("_3.", "."));
                }
                send(ex, f == null ? 404 : 200, f == null ? new byte[0] : f, "application/octet-stream");
                return;
            }
            // the avatar URL is the key with the user id appended (MessageFragmentAdapter)
            String photo = "get_user_photo_by_userid";
            String uid = key.startsWith(photo) && key.length() > photo.length() ? key.substring(photo.length()) : null;
            Req r = parse(ex, uid == null ? key : photo);
            if (uid != null) {
                r.fields.put("uid", uid);
            }
            Reply reply = dispatch(r);
            if (reply.raw != null) {
                send(ex, 200, reply.raw, reply.type);
                return;
            }
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("status", reply.status);
            out.put("resultversion", reply.version);
            out.put("dates", reply.dates == null ? new ArrayList<>() : reply.dates);
            out.put("result", reply.result == null ? new Rec() : reply.result);
            send(ex, 200, GSON.toJson(out).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
        } catch (Throwable e) {
            e.printStackTrace();
            send(ex, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8), "text/plain");
        } finally {
            ex.close();
        }
    }

    private Reply dispatch(Req r) {
        Api api = apis.get(r.key);
        if (api == null) {
            log("no endpoint " + r.key);
            return Reply.of(-400, new Rec("error_message", "unknown endpoint " + r.key));
        }
        if (r.main == null) {
            return Reply.of(-400, new Rec("error_message", "bad param"));
        }
        try {
            Object o = api.call(r);
            return o instanceof Reply ? (Reply) o : Reply.of(100, o);
        } catch (Fail f) {
            return Reply.of(f.status, new Rec("error_message", f.getMessage()));
        } catch (Exception e) {
            e.printStackTrace();
            return Reply.of(-400, new Rec("error_message", String.valueOf(e)));
        }
    }

    private Req parse(HttpExchange ex, String key) throws IOException {
        Req r = new Req(this, key);
        String q = ex.getRequestURI().getRawQuery();
        if (q != null) {
            form(q, r.fields);
        }
        byte[] body = readAll(ex.getRequestBody());
        String ct = ex.getRequestHeaders().getFirst("Content-Type");
        if (ct != null && ct.startsWith("multipart/")) {
            multipart(body, ct.substring(ct.indexOf("boundary=") + 9).replace("\"", ""), r);
        } else if (body.length > 0) {
            form(new String(body, StandardCharsets.UTF_8), r.fields);
        }
        String param = r.fields.get("param");
        r.main = new JsonObject();
        r.extend = new JsonObject();
        if (param != null && param.trim().length() > 0) {
            try {
                JsonObject o = JsonParser.parseString(decodeParam(param)).getAsJsonObject();
                JsonElement m = o.get("main");
                r.main = m != null && m.isJsonObject() ? m.getAsJsonObject() : new JsonObject();
                JsonElement e = o.get("extend");
                r.extend = e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
            } catch (RuntimeException e) {
                r.main = null;
            }
        }
        String token = r.ext("token");
        if (token.length() > 0) {
            r.user = db.first("user", u -> token.equals(u.s("token")));
        }
        return r;
    }

    /** Mirrors DescPassUtils: URL-safe Base64 without padding of UTF-8 bytes; plain JSON passes. */
    static String decodeParam(String p) {
        p = p.trim();
        if (p.startsWith("{")) {
            return p;
        }
        String b = p.replace('+', '-').replace('/', '_').replace("=", "").replaceAll("\\s", "");
        return new String(Base64.getUrlDecoder().decode(b), StandardCharsets.UTF_8);
    }

    static String encode(String s) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(s.getBytes(StandardCharsets.UTF_8));
    }

    private static void form(String s, Map<String, String> out) throws IOException {
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) {
                out.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
            }
        }
    }

    private static void multipart(byte[] body, String boundary, Req r) {
        byte[] sep = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, sep, 0);
        while (pos >= 0) {
            int start = pos + sep.length + 2;
            int next = indexOf(body, sep, start);
            if (next < 0 || start >= body.length) {
                break;
            }
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] data = java.util.Arrays.copyOfRange(body, headEnd + 4, next - 2);
            String name = attr(head, "name");
            String fileName = attr(head, "filename");
            if (fileName == null) {
                r.fields.put(name, new String(data, StandardCharsets.UTF_8));
            } else {
                r.files.computeIfAbsent(name, k -> new ArrayList<>()).add(new Upload(fileName, data));
            }
            pos = next;
        }
    }

    private static String attr(String head, String a) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + a + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] b, byte[] p, int from) {
        outer:
        for (int i = from; i <= b.length - p.length; i++) {
            for (int j = 0; j < p.length; j++) {
                if (b[i + j] != p[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, byte[] data, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
        if (data.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(data);
            }
        }
    }

    /** An uploaded file part. */
    static class Upload {
        final String name;
        final byte[] data;

        Upload(String name, byte[] data) {
            this.name = name;
            this.data = data;
        }
    }

    /** A reply: the envelope's parts, or raw bytes. */
    static class Reply {
        int status;
        Object result;
        Object dates;
        String version = "1";
        byte[] raw;
        String type;

        static Reply of(int status, Object result) {
            Reply r = new Reply();
            r.status = status;
            r.result = result;
            return r;
        }

        static Reply raw(byte[] data, String type) {
            Reply r = new Reply();
            r.raw = data;
            r.type = type;
            return r;
        }

        Reply version(String v) {
            version = v;
            return this;
        }

        Reply dates(Object d) {
            dates = d;
            return this;
        }
    }

    /** Ends a call with a status other than 100. */
    static class Fail extends Exception {
        final int status;

        Fail(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /** One request: the form fields, the {@code main}/{@code extend} JSON, files and the caller. */
    static class Req {
        final StubServer srv;
        final String key;
        final Map<String, String> fields = new HashMap<>();
        final Map<String, List<Upload>> files = new HashMap<>();
        JsonObject main;
        JsonObject extend;
        Rec user;

        Req(StubServer srv, String key) {
            this.srv = srv;
            this.key = key;
        }

        /** A {@code main} value as text ("" when absent; arrays and objects as JSON). */
        String s(String k) {
            JsonElement e = main.get(k);
            if (e == null || e.isJsonNull()) {
                return "";
            }
            return e.isJsonPrimitive() ? e.getAsString().trim() : e.toString();
        }

        int n(String k, int def) {
            try {
                return Integer.parseInt(s(k));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        /** A {@code main} array or JSON text of one, as plain Java lists and maps. */
        @SuppressWarnings("unchecked")
        List<Object> list(String k) {
            JsonElement e = main.get(k);
            if (e != null && e.isJsonPrimitive()) {
                try {
                    e = JsonParser.parseString(e.getAsString());
                } catch (RuntimeException ex) {
                    e = null;
                }
            }
            Object o = e == null ? null : Rec.plain(e);
            return o instanceof List ? (List<Object>) o : new ArrayList<>();
        }

        String ext(String k) {
            JsonElement e = extend.get(k);
            return e == null || !e.isJsonPrimitive() ? "" : e.getAsString();
        }

        /** The logged-in caller, or status -100. */
        Rec me() throws Fail {
            if (user == null) {
                throw new Fail(-100, "not logged in");
            }
            return user;
        }

        String uid() {
            return user == null ? "" : user.s("id");
        }

        /** Keeps the files of one part and returns their URLs. */
        List<String> save(String part) {
            List<String> urls = new ArrayList<>();
            for (Upload u : files.getOrDefault(part, new ArrayList<>())) {
                urls.add(srv.saveFile(u.name, u.data));
            }
            return urls;
        }
    }
}
