/*
 * Transport of the replacement server (stubs/server; a stand-in, see README "Replacement server"):
 * HTTP on <stub.addr>:80, HTTPS on <stub.addr>:443 (key pair made at build time by keytool, read from
 * javax.net.ssl.trustStore), the courier trace websocket (AndroidAsync's AsyncHttpServer) behind :80,
 * and the UDP push server speaking pplink's protocol (the app's own pplink.message codec) on
 * <stub.addr>:PUSH_PORT. Port 80 carries both HTTP and the websocket, so a small front reads each
 * connection's request line and hands the connection to the JDK HTTP server or to the websocket server.
 */
package com.lorlator.stubserver;

import com.koushikdutta.async.AsyncServer;
import com.koushikdutta.async.http.WebSocket;
import com.koushikdutta.async.http.server.AsyncHttpServer;
import com.koushikdutta.async.http.server.AsyncHttpServerRequest;
import com.lorlator.pplink.message.PPBaseMessage;
import com.lorlator.pplink.message.PPCodec;
import com.lorlator.pplink.message.PPHeader;
import com.lorlator.pplink.message.PPHeartbeat;
import com.lorlator.pplink.message.PPPushMessage;
import com.lorlator.pplink.message.PPPushMessageACK;
import com.lorlator.pplink.message.PPSimpleHeartbeat;
import com.lorlator.pplink.message.Utils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

final class StubTransport implements Closeable {
    private final StubServer core;
    private final String addr;
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "stub-server");
        t.setDaemon(true);
        return t;
    });
    private final Map<String, List<WebSocket>> traces = new ConcurrentHashMap<>();
    private InetAddress address;
    private HttpServer http;
    private HttpsServer https;
    private ServerSocket front;
    private DatagramSocket udp;
    private AsyncServer asyncServer;
    private AsyncHttpServer wsServer;
    private int wsPort;

    StubTransport(StubServer core, String addr) {
        this.core = core;
        this.addr = addr;
    }

    void start() throws Exception {
        address = InetAddress.getByName(addr);
        http = HttpServer.create(new InetSocketAddress(address, 0), 50);
        http.createContext("/", ex -> serve(ex, false));
        http.setExecutor(pool);
        http.start();

        File keys = new File(System.getProperty("javax.net.ssl.trustStore", "target/stub-keystore.p12"));
        if (keys.isFile()) {
            https = HttpsServer.create(new InetSocketAddress(address, 443), 50);
            https.setHttpsConfigurator(new HttpsConfigurator(sslContext(keys)));
            https.createContext("/", ex -> serve(ex, true));
            https.setExecutor(pool);
            https.start();
        } else {
            System.out.println("[stub] no key store at " + keys + " (made by the build): HTTPS is off");
        }

        wsServer = new AsyncHttpServer();
        wsServer.websocket("/trace/wsSocket/loc/(.*)", "ws", this::onTrace);
        asyncServer = new AsyncServer("stub-websocket");
        wsPort = asyncServer.listen(address, 0, wsServer.getListenCallback()).getLocalPort();

        front = new ServerSocket();
        front.setReuseAddress(true);
        front.bind(new InetSocketAddress(address, 80), 50);
        daemon(() -> {
            while (!front.isClosed()) {
                try {
                    Socket client = front.accept();
                    pool.execute(() -> route(client));
                } catch (IOException e) {
                    // closed
                }
            }
        });

        udp = new DatagramSocket(null);
        udp.setReuseAddress(true);
        udp.bind(new InetSocketAddress(address, StubServer.PUSH_PORT));
        daemon(this::receivePush);
        System.out.println("[stub] replacement server on " + addr + ": http :80, https :443, push udp :"
                + StubServer.PUSH_PORT);
    }

    @Override
    public void close() {
        for (Closeable c : new Closeable[]{front, udp}) {
            try {
                if (c != null) {
                    c.close();
                }
            } catch (IOException e) {
                // already closed
            }
        }
        if (http != null) {
            http.stop(0);
        }
        if (https != null) {
            https.stop(0);
        }
        if (wsServer != null) {
            wsServer.stop();
            asyncServer.stop();
        }
        pool.shutdownNow();
    }

    private static void daemon(Runnable r) {
        Thread t = new Thread(r, "stub-server-listen");
        t.setDaemon(true);
        t.start();
    }

    // ------------------------------------------------------------------ port 80 front

    /** Reads the request line and joins the connection to the websocket server or the HTTP server. */
    private void route(Socket client) {
        try (Socket c = client) {
            InputStream in = c.getInputStream();
            ByteArrayOutputStream line = new ByteArrayOutputStream();
            for (int b = in.read(); b >= 0; b = in.read()) {
                line.write(b);
                if (b == '\n') {
                    break;
                }
            }
            boolean ws = line.toString("ISO-8859-1").contains(" /trace/wsSocket/");
            try (Socket up = new Socket(address, ws ? wsPort : http.getAddress().getPort())) {
                up.getOutputStream().write(line.toByteArray());
                pool.execute(() -> pipe(up, c));
                pipe(c, up);
            }
        } catch (IOException e) {
            // the peer went away
        }
    }

    /** Copies from one socket to the other until either ends, then closes both. */
    private static void pipe(Socket from, Socket to) {
        try {
            InputStream in = from.getInputStream();
            OutputStream out = to.getOutputStream();
            byte[] buf = new byte[8192];
            for (int n = in.read(buf); n >= 0; n = in.read(buf)) {
                out.write(buf, 0, n);
                out.flush();
            }
        } catch (IOException e) {
            // closed
        } finally {
            try {
                from.close();
                to.close();
            } catch (IOException e) {
                // closed
            }
        }
    }

    // ------------------------------------------------------------------ HTTP(S)

    private void serve(HttpExchange ex, boolean secure) throws IOException {
        StubServer.Res res;
        try {
            StubServer.Req r = new StubServer.Req();
            r.method = ex.getRequestMethod();
            r.path = ex.getRequestURI().getPath();
            r.https = secure;
            r.ticket = ex.getRequestHeaders().getFirst("ticket");
            r.agent = ex.getRequestHeaders().getFirst("G-Agent");
            form(ex.getRequestURI().getRawQuery(), r.q);
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
            if (type.startsWith("multipart/") && boundary.find()) {
                multipart(body, boundary.group(1), r);
            } else if (body.length > 0) {
                form(new String(body, StandardCharsets.ISO_8859_1), r.q);
            }
            res = core.handle(r);
        } catch (Exception e) {
            e.printStackTrace();
            res = new StubServer.Res(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
        ex.getResponseHeaders().set("Content-Type", res.type);
        ex.sendResponseHeaders(res.status, res.body.length == 0 ? -1 : res.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(res.body);
        }
    }

    /** URL-encoded fields (UTF-8) into q. */
    private static void form(String raw, Map<String, String> q) {
        if (raw == null) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                q.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
    }

    /** multipart/form-data: text parts into r.q, file parts (a filename, or a non-text type) into r.files. */
    private static void multipart(byte[] body, String boundary, StubServer.Req r) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        Pattern name = Pattern.compile("[; ]name=\"([^\"]*)\""), file = Pattern.compile("filename=\"");
        Pattern textType = Pattern.compile("(?i)content-type:\\s*+(?!text/)");
        for (int at = indexOf(body, delimiter, 0); at >= 0; ) {
            int start = at + delimiter.length;
            int headEnd = indexOf(body, blank, start);
            int next = headEnd < 0 ? -1 : indexOf(body, delimiter, headEnd + 4);
            if (next < 0) {
                break;
            }
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] data = Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
            Matcher n = name.matcher(head);
            if (n.find()) {
                if (file.matcher(head).find() || textType.matcher(head).find()) {
                    r.files.put(n.group(1), data);
                } else {
                    r.q.put(n.group(1), new String(data, StandardCharsets.UTF_8));
                }
            }
            at = next;
        }
    }

    private static int indexOf(byte[] in, byte[] what, int from) {
        outer:
        for (int i = from; i <= in.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) {
                if (in[i + j] != what[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static SSLContext sslContext(File keys) throws Exception {
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword", "stubpass").toCharArray();
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keys)) {
            store.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(store, password);
        // the first provider's TLS: under Robolectric that is Conscrypt, as the app's clients use
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        return ssl;
    }

    // ------------------------------------------------------------------ trace websocket

    private void onTrace(WebSocket socket, AsyncHttpServerRequest request) {
        String courierId = request.getMatcher().group(1);
        List<WebSocket> list = traces.computeIfAbsent(courierId, k -> new CopyOnWriteArrayList<>());
        list.add(socket);
        socket.setClosedCallback(e -> list.remove(socket));
        String now = core.traceFrame(courierId);
        if (now != null) {
            socket.send(now);
        }
    }

    /** Sends a text frame to every follower of this courier. */
    void trace(String courierId, String frame) {
        for (WebSocket socket : traces.getOrDefault(courierId, List.of())) {
            asyncServer.post(() -> socket.send(frame));
        }
    }

    // ------------------------------------------------------------------ UDP push (pplink)

    /** Heartbeats get their ACK and record the member's address; push ACKs are recorded. */
    private void receivePush() {
        byte[] buf = new byte[2048];
        while (!udp.isClosed()) {
            DatagramPacket packet = new DatagramPacket(buf, buf.length);
            try {
                udp.receive(packet);
                PPBaseMessage msg = PPCodec.decode(ByteBuffer.wrap(buf, 0, packet.getLength()));
                if (msg instanceof PPSimpleHeartbeat || msg instanceof PPHeartbeat) {
                    String id = msg instanceof PPSimpleHeartbeat ? ((PPSimpleHeartbeat) msg).getId()
                            : ((PPHeartbeat) msg).getId();
                    core.heartbeat(id, packet.getSocketAddress());
                    send(msg.ACK(), packet.getSocketAddress());
                } else if (msg instanceof PPPushMessageACK) {
                    core.ack(((PPPushMessageACK) msg).getMsgId());
                }
            } catch (Exception e) {
                if (!udp.isClosed()) {
                    System.out.println("[stub] push link: " + e);
                }
            }
        }
    }

    /** A push (mode 0x03) from the source user id to the address of the member's last heartbeat. */
    void push(SocketAddress to, String sourceId, int msgId, int type, byte[] body) {
        try {
            send(new PPPushMessage(new PPHeader(1, PPHeader.APP_TYPE_ANDROID_CALLER, PPHeader.MODE_PUSH_MESSAGE),
                    Utils.hexString2Bytes(sourceId), msgId, type, body).toByteBuffer(), to);
        } catch (IOException e) {
            System.out.println("[stub] push to " + to + " failed: " + e);
        }
    }

    private void send(ByteBuffer message, SocketAddress to) throws IOException {
        byte[] bytes = new byte[message.remaining()];
        message.get(bytes);
        udp.send(new DatagramPacket(bytes, bytes.length, to));
    }
}
