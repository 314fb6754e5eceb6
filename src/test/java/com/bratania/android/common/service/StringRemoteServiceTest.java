/*
 * Runs StringRemoteService subclasses against a local JDK HttpServer that echoes each request's
 * method, raw query and body, so the assertions see exactly what was sent. A new server starts on
 * a free port before each test and stops after it. remote() points an anonymous subclass at that
 * server, with fixed parameters and the chosen request method. One test checks form encoding for
 * POST and query encoding for GET; the other checks that a 404 reply comes back as
 * RemoteServiceException.
 */
package com.bratania.android.common.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.bratania.android.common.exception.RemoteServiceException;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class StringRemoteServiceTest {

    private HttpServer server;
    private String base;

    /** Echoes method, query and body; /missing answers 404. */
    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port; the real port is read back into base once the
        // server has started.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            int n;
            // The whole body is read before the reply is sent, so the echoed text holds every byte
            // the client wrote.
            while ((n = in.read(buf)) != -1) {
                body.write(buf, 0, n);
            }
            String path = exchange.getRequestURI().getPath();
            // getRawQuery gives null when there is no query, and concatenation prints that as
            // "null". An empty body leaves a trailing space. Both shape the expected strings, e.g.
            // "POST null param=a+b%26c".
            byte[] out = (exchange.getRequestMethod() + " " + exchange.getRequestURI().getRawQuery() + " "
                    + body.toString("UTF-8")).getBytes("UTF-8");
            // The length passed is the byte count of the UTF-8 reply, which is the count the
            // client reads.
            exchange.sendResponseHeaders(path.equals("/missing") ? 404 : 200, out.length);
            OutputStream os = exchange.getResponseBody();
            os.write(out);
            os.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private StringRemoteService remote(final String path, int method) {
        StringRemoteService rs = new StringRemoteService() {
            @Override
            protected String getURL() {
                return base + path;
            }

            @Override
            protected Map<String, Object> getParams() {
                Map<String, Object> params = new HashMap<String, Object>();
                // The space and ampersand exercise encoding: "a b&c" must arrive as a+b%26c. The
                // null-valued entry must not appear in the request at all, as both expected
                // strings show.
                params.put("param", "a b&c");
                params.put("skipped", null);
                return params;
            }
        };
        // requestMethod is set on the instance after construction, so the same subclass serves
        // both POST and GET.
        rs.requestMethod = method;
        return rs;
    }

    @Test
    public void postSendsFormAndGetSendsQuery() throws Exception {
        String post = remote("/api", RemoteService.REQUEST_METHOD_POST).syncExecute();
        assertEquals("POST null param=a+b%26c", post);
        String get = remote("/api", RemoteService.REQUEST_METHOD_GET).syncExecute();
        assertEquals("GET param=a+b%26c ", get);
    }

    @Test
    public void httpErrorBecomesRemoteServiceException() throws Exception {
        try {
            remote("/missing", RemoteService.REQUEST_METHOD_POST).syncExecute();
            fail();
        } catch (RemoteServiceException e) {
            // The exception message ends with the requested URL, so it must end with the path.
            assertTrue(e.getMessage().endsWith("/missing"));
        }
    }
}
