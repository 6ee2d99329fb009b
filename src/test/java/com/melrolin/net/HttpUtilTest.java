/*
 * Runs the JDK's HttpServer on an ephemeral port; it answers every path with one fixed status and
 * body and keeps the request's sign header. Recorder extends the app's StringRequestCallBackImpl
 * to note which callback received the parsed Bean and any HttpException. get() issues a real
 * HttpUtil request and waits for success or failure. Cases that end in neither of those wait on
 * Robolectric's toast count. Each serve() replaces the server field, so a test stops one server
 * before starting the next, and stop() closes the last.
 */
package com.melrolin.net;

import static com.lorlator.caller.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.lorlator.caller.base.CallerApplication;
import com.lidroid.xutils.exception.HttpException;
import com.melrolin.bean.Bean;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.security.MessageDigest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The lists, the payment and the laundry screens call through HttpUtil and read its callback. */
@RunWith(RobolectricTestRunner.class)
public class HttpUtilTest {

    private HttpServer server;
    /**
     * Volatile because the server's handler thread writes it and the test thread reads it.
     */
    private volatile String sign;

    static class Recorder extends StringRequestCallBackImpl<Bean> {
        Bean succeeded;
        Bean failed;
        HttpException error;

        Recorder() {
            // Bean.class is the type the response JSON is parsed into.
            super(RuntimeEnvironment.getApplication(), Bean.class, false);
        }

        @Override
        public void success(Bean res) {
            succeeded = res;
        }

        @Override
        public void failure(Bean res) {
            failed = res;
        }

        @Override
        public void onFailure(HttpException error, String errorCode) {
            // It records the error and then still calls the base class, whose handling shows the
            // toast that the tests count.
            this.error = error;
            super.onFailure(error, errorCode);
        }
    }

    /**
     * The "/" context matches every path, so the "/list" in the returned URL only shapes the
     * request. Port 0 gets any free port.
     */
    private String serve(final int status, final String body) throws Exception {
        server = HttpServer.create(new InetSocketAddress(System.getProperty("stub.addr", "127.0.0.1"), 0), 0);
        server.createContext("/", exchange -> {
            sign = exchange.getRequestHeaders().getFirst("sign");
            byte[] bytes = body.getBytes("UTF-8");
            // For an empty body the length is 0, which HttpServer takes as chunked transfer. No
            // bytes are then written, so the client gets an empty body.
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + "/list";
    }

    private static Recorder get(String url) throws Exception {
        Recorder callback = new Recorder();
        new HttpUtil(RuntimeEnvironment.getApplication(), null).get(url, callback);
        // Only success or failure ends this wait; HTTP errors reach neither, so their cases are
        // awaited through toasts instead.
        await("the answer", () -> callback.succeeded != null || callback.failed != null);
        return callback;
    }

    @After
    public void stop() {
        server.stop(0);
    }

    @Test
    public void codeTwoHundredSucceedsAndEverythingElseFails() throws Exception {
        CallerApplication app = CallerApplication.getInstance();
        // The ticket enters the request signature checked below.
        app.ticket = "T-7";
        Recorder ok = get(serve(200, "{\"code\":\"200\",\"msg\":\"fine\"}"));
        assertEquals("fine", ok.succeeded.getMsg());
        assertNull(ok.failed);
        String agent = "C;" + CallerApplication.version + ";" + app.longitude + "," + app.latitude + ";"
                + CallerApplication.channel + ";2";
        // The expected sign is the MD5 of the user-agent string, then the signing constant, then
        // the ticket.
        byte[] digest = MessageDigest.getInstance("MD5").digest((agent + "SIGN_SECRET_PLACEHOLDER" + "T-7").getBytes("UTF-8"));
        // %032x of a positive BigInteger gives 32 lowercase hex digits, zero-padded.
        assertEquals(String.format("%032x", new BigInteger(1, digest)), sign);
        server.stop(0);

        // HTTP 200 with code "401" in the JSON still goes to failure(). Success depends on the
        // JSON code, not on the status.
        assertEquals("401", get(serve(200, "{\"code\":\"401\",\"msg\":\"log in\"}")).failed.getCode());
        server.stop(0);

        // an HTTP error shows its message once (failureMsg) and does not reach failure()
        Recorder error = new Recorder();
        new HttpUtil(app, null).get(serve(500, "{}"), error);
        await("the message", () -> ShadowToast.shownToastCount() > 0);
        // Exactly one toast, so the message is not shown twice along the base onFailure path.
        assertEquals(1, ShadowToast.shownToastCount());
        assertNull(error.failed);
    }

    @Test
    public void anAnswerWithoutACodeFailsAndAnEmptyOneShowsTheFailureMessage() throws Exception {
        // With no code field the answer goes to failure(), with its msg intact.
        assertEquals("odd", get(serve(200, "{\"msg\":\"odd\"}")).failed.getMsg());
        server.stop(0);

        Recorder empty = new Recorder();
        new HttpUtil(RuntimeEnvironment.getApplication(), null).get(serve(200, ""), empty);
        await("the message", () -> ShadowToast.shownToastCount() > 0);
        assertNull(empty.succeeded);
        assertNull(empty.failed);
        // The empty 200 answer fires neither success nor failure but does reach onFailure. This is
        // how a list waiting on it learns it is over.
        assertNotNull("fails as an HTTP failure does, so a list ends its wait", empty.error);
    }
}
