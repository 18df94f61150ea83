/*
 * Runs HttpUtils and FilterHandler against a local HttpServer that echoes what it receives: a
 * GET's raw query or a POST's body, typed as JSON with a charset, with status 200 on /echo and 404
 * elsewhere. Stopping the server mid-test turns requests into connection failures. BitMask is
 * checked with worked numbers.
 */
package com.galvemex.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.galvemex.webkit.entity.ResResponse;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {
    private HttpServer m_server;
    private String m_url;

    /** Answers /echo with the request's query or form; any other path with 404. */
    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free loopback port; the real port is read back below.
        m_server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        m_server.createContext("/", exchange -> {
            // A missing query echoes as an empty string rather than null.
            String body = "POST".equals(exchange.getRequestMethod())
                    ? new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)
                    : Objects.toString(exchange.getRequestURI().getRawQuery(), "");
            byte[] data = body.getBytes(StandardCharsets.UTF_8);
            // The charset parameter is there so getRes has to split it from the mime.
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/echo") ? 200 : 404, data.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(data);
            }
        });
        m_server.start();
        m_url = "http://127.0.0.1:" + m_server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        m_server.stop(0);
    }

    @Test
    public void getBuildsQueryInMapOrderAndGivesNullOnNon200OrFailure() {
        Map<String, String> params = new LinkedHashMap<String, String>();
        params.put("b", "2");
        params.put("a", "1");
        // LinkedHashMap keeps b before a, and the query keeps that order unsorted.
        assertEquals("b=2&a=1", HttpUtils.get(m_url + "/echo", params));
        // An empty map gives an empty echo, not null.
        assertEquals("", HttpUtils.get(m_url + "/echo", Collections.<String, String>emptyMap()));
        assertNull(HttpUtils.get(m_url + "/missing", params));
        m_server.stop(0);
        // With the server stopped the connection fails, which also gives null.
        assertNull(HttpUtils.get(m_url + "/echo", params));
    }

    @Test
    public void postSendsUtf8FormAndGivesNullOnNon200OrFailure() {
        Map<String, String> form = new LinkedHashMap<String, String>();
        form.put("nick", "中 文");
        // The form is UTF-8 encoded with the space as a plus sign and each Chinese character as
        // its three percent-escaped bytes.
        assertEquals("nick=%E4%B8%AD+%E6%96%87", HttpUtils.post(m_url + "/echo", form));
        assertNull(HttpUtils.post(m_url + "/missing", form));
        m_server.stop(0);
        assertNull(HttpUtils.post(m_url + "/echo", form));
    }

    @Test
    public void getResStripsMimeParametersAndGivesNullOnNon200() throws Exception {
        // The content type is split: the mime without its parameter and the charset value on its
        // own.
        ResResponse res = FilterHandler.getRes(m_url + "/echo?x=1");
        assertEquals("application/json", res.getMime());
        assertEquals("utf-8", res.getCharSet());
        assertEquals("x=1", new String(res.getInput().readAllBytes(), StandardCharsets.UTF_8));
        assertNull(FilterHandler.getRes(m_url + "/missing"));
    }

    @Test
    public void bitMaskFlags() {
        // set(1) is 1, and adding 4 gives 5, binary 101.
        int mode = BitMask.add(BitMask.set(1), 4);
        assertEquals(5, mode);
        // has needs every bit of the mask: 5 holds 5 but not 3, whose bit 2 is missing, and the
        // empty mask 0 counts as held.
        assertTrue(BitMask.has(mode, 5));
        assertFalse(BitMask.has(mode, 3));
        assertTrue(BitMask.has(mode, 0));
        // notHas is true only when no bit is shared: 2 shares none with 5, while 6 shares bit 4.
        assertTrue(BitMask.notHas(mode, 2));
        assertFalse(BitMask.notHas(mode, 6));
        // del clears bit 1 from 5, leaving 4.
        assertEquals(4, BitMask.del(mode, 1));
        assertTrue(BitMask.is(mode, 5));
    }
}
