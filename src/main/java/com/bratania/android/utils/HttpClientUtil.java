/*
 * Opens one HttpURLConnection per call: execute chooses the request kind, open sets the timeouts,
 * encodeParams turns the map into an encoded query or form body, and postMultipart streams the
 * text fields and then the files between generated boundaries. The caller owns the returned
 * stream. On a non-2xx status the connection is dropped and an IOException is thrown instead.
 */
package com.bratania.android.utils;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

/**
 * HTTP requests over HttpURLConnection: GET with a query string, a form POST, or a multipart POST
 * with files.
 */
public class HttpClientUtil {

    /**
     * Milliseconds, used for both connecting and each read, so a stalled server fails after 60
     * seconds.
     */
    private static final int TIMEOUT = 60000;

    private static final String CHARSET = "UTF-8";

    /** A file part of a multipart request: the form field name and the file. */
    public static class FormFile {

        private String name;

        private File file;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public File getFile() {
            return file;
        }

        public void setFile(File file) {
            this.file = file;
        }
    }

    /** Upload progress of a multipart request, in percent. */
    public interface HttpClientPostCallbackHandler {
        void onPostData(int progress);
    }

    /**
     * Sends the request and returns the body of a 2xx response; other statuses throw. Parameters
     * with a null value are left out. With formFiles the request is a multipart POST whatever
     * isGet says.
     */
    public static InputStream execute(String url, Map<String, Object> params, List<FormFile> formFiles,
                                      boolean isGet, HttpClientPostCallbackHandler callbackHandler) throws IOException {
        HttpURLConnection conn;
        if (formFiles != null) {
            conn = open(url);
            postMultipart(conn, params, formFiles, callbackHandler);
        } else if (isGet) {
            String query = encodeParams(params);
            String fullUrl = query.length() == 0 ? url : url + (url.indexOf('?') < 0 ? "?" : "&") + query;
            conn = open(fullUrl);
            conn.setRequestMethod("GET");
        } else {
            conn = open(url);
            byte[] body = encodeParams(params).getBytes(CHARSET);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + CHARSET);
            // The length is counted in encoded bytes, not characters, so multi-byte UTF-8 text is
            // sized correctly and the body is not buffered again.
            conn.setFixedLengthStreamingMode(body.length);
            OutputStream out = conn.getOutputStream();
            out.write(body);
            out.close();
        }
        int code = conn.getResponseCode();
        // Only 200-299 pass; e.g. 404 disconnects and throws. The message has the URL as passed
        // in, without the appended query.
        if (code < 200 || code >= 300) {
            conn.disconnect();
            throw new IOException("HTTP " + code + " " + url);
        }
        return conn.getInputStream();
    }

    private static HttpURLConnection open(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(TIMEOUT);
        conn.setReadTimeout(TIMEOUT);
        return conn;
    }

    /**
     * Keys and values are URL-encoded in UTF-8 and joined with '&' in the map's iteration order,
     * and values go through toString; e.g. {a="x y", b=null, c=1} gives "a=x+y&c=1".
     */
    private static String encodeParams(Map<String, Object> params) throws IOException {
        StringBuilder sb = new StringBuilder();
        if (params == null) {
            return "";
        }
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            if (entry.getValue() == null) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(URLEncoder.encode(entry.getKey(), CHARSET)).append('=')
                    .append(URLEncoder.encode(entry.getValue().toString(), CHARSET));
        }
        return sb.toString();
    }

    private static void postMultipart(HttpURLConnection conn, Map<String, Object> params, List<FormFile> formFiles,
                                      HttpClientPostCallbackHandler callbackHandler) throws IOException {
        String boundary = "----" + System.currentTimeMillis();
        String lineEnd = "\r\n";
        // Text fields are built in memory first, so their byte count is known before any file is
        // read; their names and values are written without encoding.
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                if (entry.getValue() == null) {
                    continue;
                }
                head.write(("--" + boundary + lineEnd
                        + "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"" + lineEnd + lineEnd
                        + entry.getValue() + lineEnd).getBytes(CHARSET));
            }
        }
        // The progress total counts the field bytes plus each file's length, but not the part
        // headers or the closing boundary; e.g. 1000 field bytes and a 9000-byte file give 10000.
        long total = head.size();
        for (FormFile formFile : formFiles) {
            if (formFile.getFile() != null) {
                total += formFile.getFile().length();
            }
        }
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        // Chunked mode sends the body without a precomputed Content-Length and without holding
        // whole files in memory.
        conn.setChunkedStreamingMode(8192);
        conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        DataOutputStream out = new DataOutputStream(conn.getOutputStream());
        head.writeTo(out);
        long sent = head.size();
        byte[] buffer = new byte[8192];
        for (FormFile formFile : formFiles) {
            File file = formFile.getFile();
            if (file == null) {
                continue;
            }
            out.write(("--" + boundary + lineEnd
                    + "Content-Disposition: form-data; name=\"" + formFile.getName() + "\"; filename=\""
                    + file.getName() + "\"" + lineEnd
                    + "Content-Type: application/octet-stream" + lineEnd + lineEnd).getBytes(CHARSET));
            InputStream in = new FileInputStream(file);
            try {
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                    sent += len;
                    if (callbackHandler != null && total > 0) {
                        // Reported after every chunk; e.g. sent 5000 of total 10000 gives 50. A
                        // request with text fields only never reports progress.
                        callbackHandler.onPostData((int) (sent * 100 / total));
                    }
                }
            } finally {
                in.close();
            }
            // CRLF ends each file part before the next boundary; the final boundary ends with two
            // dashes.
            out.write(lineEnd.getBytes(CHARSET));
        }
        out.write(("--" + boundary + "--" + lineEnd).getBytes(CHARSET));
        out.flush();
        out.close();
    }
}
