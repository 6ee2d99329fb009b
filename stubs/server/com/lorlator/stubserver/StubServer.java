/*
 * Stand-in for the app's backend (stubs/server; not the real service, see README "Replacement server").
 * One in-memory server for every endpoint the app calls, routed by path (hosts are ignored), with the
 * rules the screens rest on: members, SMS codes, tickets, orders and prices, wallet, accounts,
 * statistics and couriers. Answers carry the fields the app's beans read. StubTransport carries it
 * over HTTP, HTTPS, the trace websocket and the UDP push link; the public methods below are the Java
 * API that tests drive (SMS codes, members, couriers taking, moving and delivering orders).
 */
package com.lorlator.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import java.io.Closeable;
import java.net.SocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class StubServer implements Closeable {
    /** UDP port of the push server, as link/Constants.PP_PORT. */
    public static final int PUSH_PORT = 9361;
    /** Key under which the running server is kept in the system properties, seen by every class loader. */
    private static final String RUNNING = "stub.server.running";
    private static StubServer instance;

    /** Goods tags: id, name, base price in fen (the first 3 km). Tag 7 is laundry, which has no duration. */
    private static final Object[][] TAGS = {{1, "文件", 1000}, {2, "食品", 1200}, {3, "鲜花", 1500},
            {4, "蛋糕", 1500}, {5, "数码", 1800}, {6, "其他", 1000}, {7, "洗衣", 2000}};
    private static final int[] RATE_TIMES = {30, 45, 60, 90, 120};
    /** Price per started km beyond the first 3, in fen. */
    private static final int PER_KM = 200;
    /** Couriers within this many metres of an order's pick-up point are told of it. */
    private static final int BROADCAST_METRES = 10000;
    /** Paths whose callers read code as the String "200" (melrolin HttpUtil); the others read an int. */
    private static final Set<String> STRING_CODE = new HashSet<>(Arrays.asList("/book/order/serviceMoney",
            "/book/order/todayOrder", "/book/order/myOrder", "/book/order/getStatistics", "/avatar",
            "/book/order/get/", "/book/order/forEdit/"));

    private final SecureRandom random = new SecureRandom();
    private final Map<String, Member> members = new LinkedHashMap<>();
    private final Map<String, Member> tickets = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final Map<String, Courier> couriers = new LinkedHashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, SocketAddress> heartbeats = new HashMap<>();
    private final Set<Integer> acks = new HashSet<>();
    private final List<String> feedback = new ArrayList<>();
    /** Paths asked over plain HTTP with a ticket or a password, which should have gone over HTTPS. */
    private final List<String> cleartext = new ArrayList<>();
    private int seq;
    private final String addr;
    private StubTransport transport;

    StubServer(String addr) {
        this.addr = addr;
    }

    // ------------------------------------------------------------------ Java API for tests

    /**
     * The running server, started on first use on -Dstub.addr (default 127.0.0.1): HTTP :80,
     * HTTPS :443, UDP :PUSH_PORT. A server that another Robolectric sandbox started in this JVM is
     * closed first, so the ports are this class loader's.
     */
    public static synchronized StubServer get() {
        if (instance == null) {
            Object other = System.getProperties().get(RUNNING);
            if (other instanceof Closeable) {
                try {
                    ((Closeable) other).close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            StubServer server = new StubServer(System.getProperty("stub.addr", "127.0.0.1"));
            for (int tries = 1; server.transport == null; tries++) {
                server.transport = new StubTransport(server, server.addr);
                try {
                    server.transport.start();
                } catch (Exception e) {
                    // the server just closed may hold its ports a little longer: try again for 10 s
                    server.transport.close();
                    server.transport = null;
                    if (tries == 50) {
                        throw new IllegalStateException("stub server could not start on " + server.addr, e);
                    }
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException stop) {
                        throw new IllegalStateException(stop);
                    }
                }
            }
            System.getProperties().put(RUNNING, server);
            instance = server;
        }
        return instance;
    }

    /** The address the server binds (stub.addr). */
    public String addr() {
        return addr;
    }

    @Override
    public synchronized void close() {
        if (transport != null) {
            transport.close();
        }
        synchronized (StubServer.class) {
            if (instance == this) {
                instance = null;
            }
        }
        System.getProperties().remove(RUNNING, this);
    }

    /** Forgets all members, tickets, codes, orders, couriers, files, heartbeats and feedback. */
    public synchronized void reset() {
        members.clear();
        tickets.clear();
        smsCodes.clear();
        orders.clear();
        couriers.clear();
        files.clear();
        heartbeats.clear();
        acks.clear();
        feedback.clear();
        cleartext.clear();
    }

    /** The last SMS code sent to this phone, or null. */
    public synchronized String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** Makes a member who logs in with phone and password and holds balance fen; returns its memberId. */
    public synchronized String makeMember(String phone, String password, int balance) {
        Member m = new Member(hex(), phone, md5(password));
        m.name = "用户" + phone.substring(Math.max(0, phone.length() - 4));
        members.put(phone, m);
        if (balance > 0) {
            trade(m, 5, balance);
        }
        return m.id;
    }

    /** A new ticket for this member, as a login gives (null for an unknown phone). */
    public synchronized String ticket(String phone) {
        Member m = members.get(phone);
        return m == null ? null : newTicket(m);
    }

    /** The member's state: id, mobile, password (the MD5 the app sends), name, gender, avatar, balance. */
    public synchronized JSONObject member(String phone) {
        Member m = members.get(phone);
        if (m == null) {
            return null;
        }
        JSONObject o = info(m);
        o.put("id", m.id);
        o.put("gender", m.gender);
        o.put("password", m.pwd);
        o.put("balance", m.balance);
        return o;
    }

    /** An order as the app reads it (OrderInfoBean fields), or null. */
    public synchronized JSONObject order(String orderNo) {
        Order o = orders.get(orderNo);
        return o == null ? null : JSON.parseObject(o.o.toJSONString());
    }

    /** The member's order numbers, oldest first. */
    public synchronized List<String> orders(String phone) {
        List<String> nos = new ArrayList<>();
        for (Order o : orders.values()) {
            if (o.m.mobile.equals(phone)) {
                nos.add(o.no());
            }
        }
        return nos;
    }

    /** Publishes an order for the member as the order form does (no photos); returns its orderNo. */
    public synchronized String makeOrder(String phone, int goodsType, double fromLon, double fromLat,
                                         double toLon, double toLat) {
        Req r = new Req();
        String[][] values = {{"cityId", "021"}, {"orderType", "3"}, {"goods.goodsType", "" + goodsType},
                {"goods.goodsNum", "1"}, {"goods.name", "物品"}, {"rateTime", goodsType == 7 ? "-2" : "60"},
                {"from.point.lon", "" + fromLon}, {"from.point.lat", "" + fromLat}, {"from.address", "取货地址"},
                {"from.details", "1号"}, {"from.contact", "发货人"}, {"from.mobile", "13800000001"},
                {"to.point.lon", "" + toLon}, {"to.point.lat", "" + toLat}, {"to.address", "送货地址"},
                {"to.details", "2号"}, {"to.contact", "收货人"}, {"to.mobile", "13800000002"}};
        for (String[] v : values) {
            r.q.put(v[0], v[1]);
        }
        JSONObject res = saveOrder(r, members.get(phone), null);
        return res.getInteger("code") == 200 ? res.getJSONObject("data").getString("orderNo") : null;
    }

    /** A courier at the given point; returns its id (the id in the trace websocket's path). */
    public synchronized String addCourier(String name, String mobile, double lon, double lat) {
        Courier c = new Courier(hex(), name, mobile);
        c.lon = lon;
        c.lat = lat;
        c.time = System.currentTimeMillis();
        couriers.put(c.id, c);
        return c.id;
    }

    /** The courier takes a waiting order (status 2) and the member gets push type 1; returns its msgId (-1: no heartbeat yet). */
    public synchronized int takeOrder(String orderNo, String courierId) {
        Order o = orders.get(orderNo);
        Courier c = couriers.get(courierId);
        if (o == null || c == null || o.status() != 1) {
            throw new IllegalStateException("cannot take " + orderNo);
        }
        o.courier = c;
        o.o.put("deliveryId", c.id);
        o.delivery().put("deliveryId", c.id);
        o.delivery().put("receiveTime", System.currentTimeMillis());
        setStatus(o, 2);
        return push(o, 1, "订单已被接单", "骑手" + c.name + "已接单，请尽快支付");
    }

    /** The courier moves; followers of /trace/wsSocket/loc/{courierId} get the position. */
    public synchronized void moveCourier(String courierId, double lon, double lat) {
        Courier c = couriers.get(courierId);
        c.lon = lon;
        c.lat = lat;
        c.time = System.currentTimeMillis();
        transport.trace(courierId, traceFrame(courierId));
    }

    /** The courier picks the goods up (status 3, a sign code) and the member gets push type 3; returns its msgId. */
    public synchronized int pickUp(String orderNo) {
        Order o = orders.get(orderNo);
        if (o == null || o.status() != 2) {
            throw new IllegalStateException("cannot pick up " + orderNo);
        }
        o.delivery().put("takeTime", System.currentTimeMillis());
        o.delivery().put("signCode", String.format("%04d", random.nextInt(10000)));
        setStatus(o, 3);
        return push(o, 3, "骑手已取货", "骑手" + o.courier.name + "已取货，正在配送");
    }

    /** The courier delivers (status 7); collection money goes to the member's wallet; push type 2; returns its msgId. */
    public synchronized int deliver(String orderNo) {
        Order o = orders.get(orderNo);
        if (o == null || (o.status() != 2 && o.status() != 3)) {
            throw new IllegalStateException("cannot deliver " + orderNo);
        }
        o.delivery().put("finishTime", System.currentTimeMillis());
        setStatus(o, 7);
        int collection = o.fee().getIntValue("collectionMoney");
        if (collection > 0) {
            trade(o.m, 2, collection);
        }
        return push(o, 2, "订单已签收", "订单" + o.no() + "已送达签收");
    }

    /** The payment channel reports a paid charge (what the billing stand-in's paid answer stands for). */
    public synchronized void confirmCharge(String orderNo) {
        Order o = orders.get(orderNo);
        // Marks the order paid at the amount due now, without checking that createPay made a
        // charge for it or that anything was paid. A payment channel reports only charges that
        // were actually paid.
        markPaid(o, due(o));
    }

    /** Feedback texts received, oldest first. */
    public synchronized List<String> feedback() {
        return new ArrayList<>(feedback);
    }

    /** Paths the app asked over plain HTTP with its ticket or a password since the last reset. */
    public synchronized List<String> cleartext() {
        return new ArrayList<>(cleartext);
    }

    /** Whether the app acknowledged this push. */
    public synchronized boolean acked(int msgId) {
        return acks.contains(msgId);
    }

    /** Where the member's last heartbeat came from, or null. */
    public synchronized SocketAddress heartbeatFrom(String memberId) {
        return heartbeats.get(memberId);
    }

    /** An uploaded file (avatar, goods photo) by the path the app appends to its image host. */
    public synchronized byte[] file(String path) {
        return files.get(path);
    }

    // ------------------------------------------------------------------ push link and trace

    synchronized void heartbeat(String memberId, SocketAddress from) {
        heartbeats.put(memberId, from);
    }

    synchronized void ack(int msgId) {
        acks.add(msgId);
    }

    private int push(Order o, int type, String title, String msg) {
        SocketAddress to = heartbeats.get(o.m.id);
        if (to == null) {
            System.out.println("[stub] no heartbeat from " + o.m.id + ", push type " + type + " not sent");
            return -1;
        }
        JSONObject body = new JSONObject();
        body.put("title", title);
        body.put("msg", msg);
        body.put("params", Collections.singletonList(Collections.singletonMap("orderNo", o.no())));
        int msgId = ++seq;
        transport.push(to, o.courier.id, msgId, type, body.toJSONString().getBytes(StandardCharsets.UTF_8));
        return msgId;
    }

    /** The websocket text frame that RouteActivity reads: {"code":200,"data":{"loc":[lon,lat]}}. */
    synchronized String traceFrame(String courierId) {
        Courier c = couriers.get(courierId);
        if (c == null) {
            return null;
        }
        JSONObject frame = new JSONObject();
        frame.put("code", 200);
        frame.put("data", Collections.singletonMap("loc", new double[]{c.lon, c.lat}));
        return frame.toJSONString();
    }

    // ------------------------------------------------------------------ HTTP

    /** One request: method, path, merged query/form/multipart fields, uploaded files, headers read. */
    static final class Req {
        String method = "GET", path = "/", ticket, agent;
        boolean https, old;
        final Map<String, String> q = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        Member m;

        String p(String... names) {
            for (String n : names) {
                String v = q.get(n);
                if (v != null && !v.isEmpty()) {
                    return v;
                }
            }
            return null;
        }
    }

    /** An answer: status, content type, body. */
    static final class Res {
        final int status;
        final String type;
        final byte[] body;

        Res(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    synchronized Res handle(Req r) {
        String p = r.path;
        if (!r.https && (r.ticket != null || r.q.containsKey("password"))) {
            cleartext.add(p);
        }
        // the older screens' prefixes (/member/login, /caller/book/order/add, /upload/<image>)
        for (String prefix : new String[]{"/member/", "/caller/"}) {
            if (p.startsWith(prefix)) {
                p = p.substring(prefix.length() - 1);
                r.old = true;
            }
        }
        if (p.startsWith("/upload/")) {
            p = p.substring(7);
        }
        if (p.endsWith(".html")) {
            return page(p.substring(p.lastIndexOf('/') + 1), r.q.get("param"));
        }
        if (files.containsKey(p)) {
            return new Res(200, "image/jpeg", files.get(p));
        }
        String key = p.startsWith("/book/order/get/") ? "/book/order/get/"
                : p.startsWith("/book/order/forEdit/") ? "/book/order/forEdit/" : p;
        boolean str = (STRING_CODE.contains(key) && !r.old) || (key.equals("/account/balance") && r.https);
        JSONObject res = route(r, key, p.substring(key.length()));
        if (res == null) {
            return new Res(404, "text/plain", ("no such path: " + r.path).getBytes(StandardCharsets.UTF_8));
        }
        if (str) {
            res.put("code", res.getString("code"));
        }
        return new Res(200, "application/json;charset=UTF-8", res.toJSONString().getBytes(StandardCharsets.UTF_8));
    }

    private JSONObject route(Req r, String key, String rest) {
        switch (key) {
            case "/book/order/tags":
                return ok(tags());
            case "/book/order/serviceMoney": {
                double km = km(d(r.p("from.lon")), d(r.p("from.lat")), d(r.p("to.lon")), d(r.p("to.lat")));
                Object[] tag = tag(i(r.p("goodsType"), 0));
                if (tag == null) {
                    return err(400, "物品类型不正确");
                }
                JSONObject data = new JSONObject();
                data.put("price", price(tag, km));
                data.put("discountPrice", 0);
                data.put("distance", (float) (Math.round(km * 100) / 100.0));
                return ok(data);
            }
            case "/trace/runnerLoc":
                return ok(runnerLoc(r));
            case "/register/sms/code":
            case "/forgetPsw/sms/code": {
                String phone = r.p("mobileNo");
                if (phone == null || !phone.matches("^(\\+?86)?(1[34578]\\d{9})$")) {
                    return err(400, "手机号格式错误");
                }
                boolean known = members.containsKey(phone);
                if (key.startsWith("/register") && known) {
                    return err(500, "该手机号已注册");
                }
                // no check for /forgetPsw: the older registration (FindPasswordActivity) asks its code
                // there too; the reset itself refuses an unknown number
                String code = String.format("%06d", random.nextInt(1000000));
                smsCodes.put(phone, code);
                // The code is only printed to standard output and no text message goes out, unlike
                // an SMS service, which delivers it to the phone. Tests read the code back through
                // smsCode.
                System.out.println("[stub] SMS code for " + phone + ": " + code);
                return ok(null);
            }
            case "/register": {
                String phone = r.p("mobileNo");
                if (!checkCode(phone, r.p("validCode"))) {
                    return err(500, "验证码错误");
                }
                if (members.containsKey(phone)) {
                    return err(500, "该手机号已注册");
                }
                if (r.p("password") == null || r.p("name") == null) {
                    return err(400, "参数错误");
                }
                Member m = new Member(hex(), phone, r.p("password"));
                m.name = r.p("name");
                m.gender = i(r.p("gender"), 0);
                members.put(phone, m);
                return ok(login(m));
            }
            case "/forgetPsw": {
                Member m = members.get(r.p("mobileNo"));
                if (m == null || !checkCode(m.mobile, r.p("validCode"))) {
                    return err(500, "验证码错误");
                }
                if (r.p("newPsw") == null) {
                    return err(400, "参数错误");
                }
                m.pwd = r.p("newPsw");
                return ok(null);
            }
            case "/login":
                if (!"GET".equals(r.method)) {
                    Member m = members.get(r.p("username"));
                    if (m == null || !m.pwd.equalsIgnoreCase(String.valueOf(r.p("password")))) {
                        return err(500, "用户名或密码错误");
                    }
                    return ok(login(m));
                }
                break;
            default:
        }
        r.m = r.ticket == null ? null : tickets.get(r.ticket);
        if (r.m == null) {
            return err(401, "请先登录");
        }
        return memberRoute(r, key, rest);
    }

    /** Endpoints that need a valid ticket (r.m is its member). */
    private JSONObject memberRoute(Req r, String key, String rest) {
        Member m = r.m;
        switch (key) {
            case "/login":
                return ok(null);
            case "/memberInfo":
                return ok(info(m));
            case "/modifyName":
                if (r.p("name") == null) {
                    return err(400, "昵称不能为空");
                }
                m.name = r.p("name");
                return ok(null);
            case "/modifyPsw":
                if (!m.pwd.equalsIgnoreCase(String.valueOf(r.p("oldPsw")))) {
                    return err(500, "原密码错误");
                }
                if (r.p("newPsw") == null) {
                    return err(400, "参数错误");
                }
                m.pwd = r.p("newPsw");
                return ok(null);
            case "/avatar": {
                byte[] image = r.files.containsKey("avatar") ? r.files.get("avatar")
                        : r.files.isEmpty() ? null : r.files.values().iterator().next();
                if (image == null || image.length == 0) {
                    return err(400, "没有图片");
                }
                m.avatar = "/avatar/" + m.id + "-" + (++seq) + ".jpg";
                files.put(m.avatar, image);
                return ok(null);
            }
            case "/feedback/reply":
                if (r.p("replyContent") == null) {
                    return err(400, "内容不能为空");
                }
                feedback.add(r.p("replyContent"));
                return ok(null);
            case "/book/order/add":
                return saveOrder(r, m, null);
            case "/book/order/edit": {
                Order o = own(m, r.p("orderNo"));
                if (o == null) {
                    return err(404, "订单不存在");
                }
                if (o.status() >= 5) {
                    return saveOrder(r, m, null); // publish a closed order again
                }
                if (o.status() != 1 || o.paid()) {
                    return err(500, "订单已被接单或已支付，不能修改");
                }
                return saveOrder(r, m, o);
            }
            case "/book/order/get/": {
                Order o = own(m, rest);
                if (o == null) {
                    return err(404, "订单不存在");
                }
                JSONObject data = new JSONObject();
                data.put("order", o.o);
                data.put("runner", runner(o));
                return ok(data);
            }
            case "/book/order/forEdit/": {
                Order o = own(m, rest);
                return o == null ? err(404, "订单不存在") : ok(o.o);
            }
            case "/book/order/todayOrder": {
                int payStatus = i(r.p("q.payStatus"), 0);
                String today = day(System.currentTimeMillis());
                List<Object> rows = new ArrayList<>();
                for (Order o : mine(m)) {
                    if ((payStatus == 0 || o.o.getIntValue("payStatus") == payStatus)
                            && day(o.o.getLongValue("createTime")).equals(today)) {
                        rows.add(row(o));
                    }
                }
                return ok(page(rows, r));
            }
            case "/book/order/myOrder": {
                int status = i(r.p("q.orderStatus"), 0);
                List<Object> rows = new ArrayList<>();
                for (Order o : mine(m)) {
                    // 7 is the history: every closed order (cancelled or signed)
                    if (status == 0 || o.status() == status || (status == 7 && o.status() >= 5)) {
                        rows.add(row(o));
                    }
                }
                return ok(page(rows, r));
            }
            case "/book/order/cancel": {
                Order o = own(m, r.p("orderNo"));
                if (o == null) {
                    return err(404, "订单不存在");
                }
                if (o.status() > 2) {
                    return err(500, o.status() == 3 ? "骑手已取货，不能取消" : "订单已结束");
                }
                o.delivery().put("cancelTime", System.currentTimeMillis());
                o.delivery().put("cancelReason", r.p("cancelReason"));
                setStatus(o, 5);
                if (o.paid()) {
                    trade(m, 1, o.paidAmount); // refund to the wallet
                }
                return ok(null);
            }
            case "/book/order/addTip": {
                Order o = own(m, r.p("orderNo"));
                int tip = i(r.p("tip"), 0);
                if (o == null) {
                    return err(404, "订单不存在");
                }
                if (o.status() != 1 || o.paid()) {
                    return err(500, "订单已被接单或已支付，不能加价");
                }
                if (tip <= o.fee().getIntValue("tipMoney")) {
                    return err(400, "加价金额要大于原来的小费");
                }
                o.fee().put("tipMoney", tip);
                o.o.put("lastUpdateTime", System.currentTimeMillis());
                return ok(published(o));
            }
            case "/book/order/getStatistics":
                return ok(statistics(m));
            case "/book/order/payOutHistory":
                return ok(payOutHistory(m));
            case "/book/pay/create":
                return createPay(r, m);
            case "/book/pay/walletPay": {
                Order o = own(m, r.p("orderNo"));
                if (o == null) {
                    return err(404, "订单不存在");
                }
                if (o.paid()) {
                    return err(500, "订单已支付");
                }
                int amount = due(o);
                if (o.transNo == null || !o.transNo.equals(r.p("transNo")) || amount != i(r.p("amount"), -1)) {
                    return err(400, "支付信息不符");
                }
                if (m.balance < amount) {
                    return err(500, "余额不足");
                }
                trade(m, 4, -amount);
                markPaid(o, amount);
                return ok(null);
            }
            case "/account/balance": {
                JSONObject data = new JSONObject();
                data.put("balance", m.balance);
                data.put("available", m.balance);
                return ok(data);
            }
            case "/account/tradeHistory": {
                List<Object> rows = new ArrayList<>(m.trades);
                Collections.reverse(rows);
                return ok(page(rows, r));
            }
            case "/account/findByMemberId":
                return ok(page(new ArrayList<>(m.accounts), r));
            case "/account/save":
            case "/account/edit": {
                if (r.p("account") == null || r.p("accountName") == null) {
                    return err(400, "账户和户名不能为空");
                }
                JSONObject a = key.endsWith("save") ? new JSONObject() : account(m, r.p("id"));
                if (a == null) {
                    return err(404, "账户不存在");
                }
                long now = System.currentTimeMillis();
                if (key.endsWith("save")) {
                    a.put("id", (long) ++seq);
                    a.put("memberId", m.id);
                    a.put("createTime", now);
                    m.accounts.add(a);
                }
                a.put("account", r.p("account"));
                a.put("accountName", r.p("accountName"));
                a.put("accountType", i(r.p("accountType"), 1));
                a.put("lastUpdateTime", now);
                return ok(null);
            }
            case "/account/delete": {
                JSONObject a = account(m, r.p("id"));
                if (a == null) {
                    return err(404, "账户不存在");
                }
                m.accounts.remove(a);
                return ok(null);
            }
            case "/account/withdraw": {
                int amount = i(r.p("amount"), 0);
                if (account(m, r.p("accountId")) == null) {
                    return err(404, "账户不存在");
                }
                if (amount <= 0) {
                    return err(400, "提现金额要大于0");
                }
                if (amount > m.balance) {
                    return err(500, "提现金额不能大于余额");
                }
                trade(m, 3, -amount);
                return ok(null);
            }
            default:
                return null;
        }
    }

    /** The help pages that the app opens in WebActivity, as plain HTML (tips.html by its param). */
    private static Res page(String name, String param) {
        String[] tips = {"收件时间：骑手接单后，在您选择的时长内取件并送达。", "物品数量：按件填写，同一订单的物品由一位骑手配送。",
                "物品价格：代取订单请填写物品价格，骑手送达时代收，最多5000元。",
                "服务费：按物品类型计价，起步价含3公里，超出部分每公里加收2元，小费另计。"};
        String title, body;
        switch (name) {
            case "about.html":
                title = "关于";
                body = "同城跑腿：发布订单，附近的骑手接单、取货并送达，全程可查看骑手位置。";
                break;
            case "question.html":
                title = "常见问题";
                body = "问：订单发出后多久有骑手接单？答：附近的骑手都会收到订单，通常几分钟内接单。<br>"
                        + "问：怎样取消订单？答：骑手取货前，可在订单详情中取消，已支付的费用退回钱包。";
                break;
            case "tips.html":
                title = "说明";
                int n = i(param, 1);
                body = tips[Math.max(1, Math.min(4, n)) - 1];
                break;
            case "caller_protocol.html":
            case "protocol.html":
                title = "用户协议";
                body = "用户须如实填写取货和送货信息，按订单支付服务费，并对所发物品负责。";
                break;
            case "delivery_protocol.html":
                title = "第三方配送协议";
                body = "订单由第三方骑手配送，骑手按订单信息取货、送达，签收后订单完成。";
                break;
            case "prohibit_protocol.html":
                title = "禁止发布协议";
                body = "禁止发布违禁品、危险品、活体动物及法律法规禁止运输的物品。";
                break;
            default:
                return new Res(404, "text/plain", ("no such page: " + name).getBytes(StandardCharsets.UTF_8));
        }
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
                + title + "</h3><p>" + body + "</p></body></html>";
        return new Res(200, "text/html;charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
    }

    // ------------------------------------------------------------------ members

    static final class Member {
        final String id, mobile;
        String pwd, name, avatar = "";
        int gender, balance;
        final List<JSONObject> trades = new ArrayList<>(), accounts = new ArrayList<>();

        Member(String id, String mobile, String pwd) {
            this.id = id;
            this.mobile = mobile;
            this.pwd = pwd;
        }
    }

    private String newTicket(Member m) {
        String t = hex();
        tickets.put(t, m);
        return t;
    }

    /** LoginBean's data: ticket, username, memberId. */
    private JSONObject login(Member m) {
        JSONObject data = new JSONObject();
        data.put("ticket", newTicket(m));
        data.put("username", m.mobile);
        data.put("memberId", m.id);
        return data;
    }

    /** MemberInfoBean's data. */
    private static JSONObject info(Member m) {
        JSONObject o = new JSONObject();
        o.put("name", m.name);
        o.put("mobile", m.mobile);
        o.put("avatar", m.avatar);
        o.put("auditStatus", 0);
        return o;
    }

    private boolean checkCode(String phone, String code) {
        return phone != null && code != null && code.equals(smsCodes.get(phone)) && smsCodes.remove(phone) != null;
    }

    /** A wallet trade (ApplyCashBean): 1 income, 2 collection, 3 withdrawal, 4 payment, 5 top-up. */
    private void trade(Member m, int type, int amount) {
        m.balance += amount;
        long now = System.currentTimeMillis();
        JSONObject t = new JSONObject();
        t.put("id", (long) ++seq);
        t.put("tradeNo", "T" + now + seq);
        t.put("tradeType", type);
        t.put("amount", amount);
        t.put("balance", m.balance);
        t.put("tradeStatus", 1);
        t.put("createTime", now);
        t.put("lastUpdateTime", now);
        m.trades.add(t);
    }

    private static JSONObject account(Member m, String id) {
        for (JSONObject a : m.accounts) {
            if (a.getString("id").equals(id)) {
                return a;
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ orders

    static final class Order {
        final JSONObject o;
        final Member m;
        Courier courier;
        String transNo;
        long payTime;
        int paidAmount;

        Order(JSONObject o, Member m) {
            this.o = o;
            this.m = m;
        }

        String no() {
            return o.getString("orderNo");
        }

        int status() {
            return o.getIntValue("status");
        }

        boolean paid() {
            return o.getIntValue("payStatus") == 2;
        }

        JSONObject fee() {
            return o.getJSONObject("feePrice");
        }

        JSONObject delivery() {
            return o.getJSONObject("delivery");
        }
    }

    private static final class Courier {
        final String id, name, mobile;
        double lon, lat;
        long time;

        Courier(String id, String name, String mobile) {
            this.id = id;
            this.name = name;
            this.mobile = mobile;
        }
    }

    private static JSONArray tags() {
        JSONArray list = new JSONArray();
        for (Object[] t : TAGS) {
            JSONObject tag = new JSONObject();
            tag.put("id", t[0]);
            tag.put("name", t[1]);
            tag.put("rateTimes", (int) t[0] == 7 ? new int[0] : RATE_TIMES);
            list.add(tag);
        }
        return list;
    }

    private static Object[] tag(int id) {
        for (Object[] t : TAGS) {
            if ((int) t[0] == id) {
                return t;
            }
        }
        return null;
    }

    /** Service money in fen: the goods type's base for the first 3 km, then PER_KM per started km. */
    private static int price(Object[] tag, double km) {
        return (int) tag[2] + PER_KM * Math.max(0, (int) Math.ceil(km) - 3);
    }

    /** Adds an order (o == null) or edits one, from the order form's fields (either prefix form). */
    private JSONObject saveOrder(Req r, Member m, Order o) {
        int goodsType = i(r.p("goods.goodsType", "goodsType"), 0);
        Object[] tag = tag(goodsType);
        JSONObject from = person(r, "from"), to = person(r, "to");
        if (tag == null || from == null || to == null) {
            return err(400, tag == null ? "物品类型不正确" : "请选择取货和送货地址");
        }
        long now = System.currentTimeMillis();
        if (o == null) {
            JSONObject info = new JSONObject();
            info.put("id", (long) ++seq);
            info.put("orderNo", new SimpleDateFormat("yyyyMMddHHmmss").format(now) + String.format("%04d", seq % 10000));
            info.put("memberId", m.id);
            info.put("delivery", new JSONObject());
            info.put("payStatus", 1);
            o = new Order(info, m);
            orders.put(o.no(), o);
        }
        JSONObject info = o.o;
        double km = km(from, to);
        int orderType = i(r.p("orderType"), 3);
        JSONObject fee = new JSONObject();
        fee.put("serviceMoney", price(tag, km));
        fee.put("tipMoney", i(r.p("feePrice.tipMoney", "tipMoney"), 0));
        fee.put("collectionMoney", orderType == 2 ? i(r.p("feePrice.collectionMoney", "collectionMoney"), 0) : 0);
        fee.put("discountPrice", 0);
        fee.put("iepMoney", 0);
        JSONObject goods = new JSONObject();
        goods.put("goodsType", goodsType);
        goods.put("goodsTypeText", tag[1]);
        goods.put("name", r.p("goods.name") == null ? tag[1] : r.p("goods.name"));
        for (int n = 1, slot = 1; n <= 4; n++) {
            byte[] image = r.files.get("goods.img" + n);
            if (image != null && image.length > 0) {
                String path = "/goods/" + o.no() + "-" + (++seq) + ".jpg";
                files.put(path, image);
                goods.put("img" + slot++, path);
            }
        }
        int rateTime = i(r.p("rateTime"), 60);
        info.put("cityId", r.p("cityId"));
        info.put("orderType", orderType);
        info.put("orderTypeText", orderType == 2 ? "代取" : "代购");
        info.put("goodsType", goodsType);
        info.put("goodsNum", i(r.p("goods.goodsNum", "goodsNum"), 1));
        info.put("goods", goods);
        info.put("from", from);
        info.put("to", to);
        info.put("distance", (float) (Math.round(km * 100) / 100.0));
        info.put("feePrice", fee);
        info.put("rateTime", rateTime);
        info.put("remark", r.p("remark") == null ? "" : r.p("remark"));
        info.put("createTime", now);
        info.put("lastUpdateTime", now);
        long appt = to.getLongValue("apptStartDate");
        info.put("arrivalTime", rateTime > 0 ? now + rateTime * 60000L : appt > 0 ? appt : now);
        setStatus(o, 1);
        return ok(published(o));
    }

    /** PersonInfoBean from the form's from.* / to.* fields; null without a point. */
    private static JSONObject person(Req r, String k) {
        double lon = d(r.p(k + ".point.lon")), lat = d(r.p(k + ".point.lat"));
        if (lon == 0 || lat == 0) {
            return null;
        }
        JSONObject p = new JSONObject();
        p.put("point", JSON.parseObject("{\"lon\":" + lon + ",\"lat\":" + lat + "}"));
        for (String f : new String[]{"address", "details", "contact", "mobile"}) {
            p.put(f, r.p(k + "." + f) == null ? "" : r.p(k + "." + f));
        }
        String appt = r.p(k + ".apptDate"); // laundry: "yyyy-MM-dd HH:mm:ss~yyyy-MM-dd HH:mm:ss"
        if (appt != null && appt.contains("~")) {
            try {
                SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                p.put("apptStartDate", f.parse(appt.split("~")[0].trim()).getTime());
                p.put("apptEndDate", f.parse(appt.split("~")[1].trim()).getTime());
            } catch (ParseException e) {
                // an unreadable window is left out
            }
        }
        return p;
    }

    /** FabuSucceedBean / ReleaseResultBean data: orderNo, feePrice, broadcastCount (couriers near the pick-up). */
    private JSONObject published(Order o) {
        JSONObject data = new JSONObject();
        data.put("orderNo", o.no());
        data.put("feePrice", o.fee());
        JSONObject point = o.o.getJSONObject("from").getJSONObject("point");
        data.put("broadcastCount", near(point.getDoubleValue("lon"), point.getDoubleValue("lat"),
                BROADCAST_METRES, Integer.MAX_VALUE).size());
        return data;
    }

    private static final String[] STATUS_TEXT = {"", "待接单", "已接单", "配送中", "订单修改中", "已取消", "骑手已取消", "已完成"};

    private static void setStatus(Order o, int status) {
        o.o.put("status", status);
        o.o.put("statusText", STATUS_TEXT[status]);
        o.o.put("payStatusText", o.paid() ? "已支付" : "未支付");
        o.o.put("lastUpdateTime", System.currentTimeMillis());
    }

    private Order own(Member m, String orderNo) {
        Order o = orderNo == null ? null : orders.get(orderNo);
        return o != null && o.m == m ? o : null;
    }

    /** The member's orders, newest first. */
    private List<Order> mine(Member m) {
        List<Order> list = new ArrayList<>();
        for (Order o : orders.values()) {
            if (o.m == m) {
                list.add(0, o);
            }
        }
        return list;
    }

    /** An order list row (OrderListItemBean). */
    private static JSONObject row(Order o) {
        JSONObject row = new JSONObject();
        for (String f : new String[]{"arrivalTime", "deliveryId", "feePrice", "from", "to", "goodsType", "orderNo",
                "orderType", "orderTypeText", "payStatus", "payStatusText", "rateTime", "status", "statusText"}) {
            row.put(f, o.o.get(f));
        }
        row.put("distance", String.format("%.2f", o.o.getFloatValue("distance")));
        row.put("goodsTypeText", o.o.getJSONObject("goods").get("goodsTypeText"));
        row.put("totalMoney", o.fee().getIntValue("serviceMoney") + o.fee().getIntValue("tipMoney"));
        if (o.courier != null) {
            row.put("runnerName", o.courier.name);
            row.put("runnerMobile", o.courier.mobile);
        }
        String[] times = {null, "createTime", "receiveTime", "takeTime", null, "cancelTime", "cancelTime", "finishTime"};
        String t = times[o.status()];
        row.put("operateTime", t == null || o.status() == 1 ? o.o.getLongValue("createTime") : o.delivery().getLongValue(t));
        return row;
    }

    /** RunnerBean of the order's courier, with its distance to the next point; null before one takes it. */
    private static JSONObject runner(Order o) {
        Courier c = o.courier;
        if (c == null) {
            return null;
        }
        JSONObject next = o.o.getJSONObject(o.status() == 2 ? "from" : "to").getJSONObject("point");
        double km = Math.round(km(c.lon, c.lat, next.getDoubleValue("lon"), next.getDoubleValue("lat")) * 100) / 100.0;
        JSONObject r = new JSONObject();
        r.put("id", c.id);
        r.put("memberId", c.id);
        r.put("name", c.name);
        r.put("mobile", c.mobile);
        r.put("avatar", "");
        r.put("runnerType", 1);
        r.put("runnerDistance", km);
        r.put("lastDateTime", c.time);
        r.put("distanceText", "骑手离" + (o.status() == 2 ? "发货地" : "收货地") + "还有" + km + "千米");
        return r;
    }

    // ------------------------------------------------------------------ pay and statistics

    /** Amount due in fen: the discount price when there is one, else service money plus tip. */
    private static int due(Order o) {
        int total = o.fee().getIntValue("serviceMoney") + o.fee().getIntValue("tipMoney");
        int discount = o.fee().getIntValue("discountPrice");
        return discount > 0 && discount < total ? discount : total;
    }

    private JSONObject createPay(Req r, Member m) {
        Order o = own(m, r.p("order_no"));
        String channel = String.valueOf(r.p("channel"));
        if (o == null) {
            return err(404, "订单不存在");
        }
        if (o.paid()) {
            return err(500, "订单已支付");
        }
        if (o.status() == 5 || o.status() == 6) {
            return err(500, "订单已取消");
        }
        boolean wallet = channel.equals("lorlatorWallet") || channel.equals("wallet");
        if (!wallet && !Arrays.asList("alipay", "wx", "upmp").contains(channel)) {
            return err(400, "不支持的支付渠道");
        }
        int amount = due(o);
        o.transNo = "P" + System.currentTimeMillis() + (++seq);
        JSONObject data = new JSONObject();
        data.put("orderNo", o.no());
        data.put("transNo", o.transNo);
        data.put("channel", channel);
        data.put("amount", amount);
        data.put("discountAmount", o.fee().getIntValue("serviceMoney") + o.fee().getIntValue("tipMoney") - amount);
        data.put("sign", md5(o.transNo + amount)); // a digest of the trade, echoed back by walletPay
        JSONObject res = ok(data);
        if (!wallet) {
            // the charge that the app hands to the payment channel (the billing stand-in)
            JSONObject charge = new JSONObject();
            charge.put("id", "ch_" + o.transNo);
            charge.put("object", "charge");
            charge.put("order_no", o.no());
            charge.put("amount", amount);
            charge.put("channel", channel);
            charge.put("currency", "cny");
            charge.put("paid", false);
            res.put("msg", charge.toJSONString());
        }
        return res;
    }

    private static void markPaid(Order o, int amount) {
        o.paidAmount = amount;
        o.payTime = System.currentTimeMillis();
        o.o.put("payStatus", 2);
        setStatus(o, o.status());
    }

    /** StatisticsBean data: today's and all paid orders, count and money in fen. */
    private JSONObject statistics(Member m) {
        String today = day(System.currentTimeMillis());
        int[] sum = new int[4];
        for (Order o : mine(m)) {
            if (o.paid()) {
                sum[2]++;
                sum[3] += o.paidAmount;
                if (day(o.payTime).equals(today)) {
                    sum[0]++;
                    sum[1] += o.paidAmount;
                }
            }
        }
        JSONObject data = new JSONObject();
        data.put("today", JSON.parseObject("{\"orderCount\":" + sum[0] + ",\"orderMoney\":" + sum[1] + "}"));
        data.put("total", JSON.parseObject("{\"orderCount\":" + sum[2] + ",\"orderMoney\":" + sum[3] + "}"));
        return data;
    }

    /** PayOutHistoryItemBean list: money paid per month, newest month first. */
    private JSONArray payOutHistory(Member m) {
        Map<String, Integer> months = new TreeMap<>(Collections.reverseOrder());
        for (Order o : mine(m)) {
            if (o.paid()) {
                months.merge(new SimpleDateFormat("yyyy-MM").format(o.payTime), o.paidAmount, Integer::sum);
            }
        }
        JSONArray list = new JSONArray();
        for (Map.Entry<String, Integer> e : months.entrySet()) {
            JSONObject item = new JSONObject();
            item.put("yearStr", e.getKey().substring(0, 4));
            item.put("monthStr", e.getKey().substring(5));
            item.put("orderMoney", e.getValue());
            list.add(item);
        }
        return list;
    }

    // ------------------------------------------------------------------ couriers

    /** Couriers within the distance (metres, param distance) of the point in G-Agent, nearest first, at most num. */
    private JSONArray runnerLoc(Req r) {
        double lon = 0, lat = 0;
        String[] agent = r.agent == null ? new String[0] : r.agent.split(";");
        if (agent.length > 2 && agent[2].contains(",")) {
            lon = d(agent[2].split(",")[0]);
            lat = d(agent[2].split(",")[1]);
        }
        JSONArray list = new JSONArray();
        for (Courier c : near(lon, lat, i(r.p("distance"), BROADCAST_METRES), i(r.p("num"), 100))) {
            list.add(Collections.singletonMap("loc", new double[]{c.lon, c.lat}));
        }
        return list;
    }

    private List<Courier> near(double lon, double lat, int metres, int num) {
        List<Courier> list = new ArrayList<>();
        for (Courier c : couriers.values()) {
            if (km(lon, lat, c.lon, c.lat) * 1000 <= metres) {
                list.add(c);
            }
        }
        list.sort((a, b) -> Double.compare(km(lon, lat, a.lon, a.lat), km(lon, lat, b.lon, b.lat)));
        return list.subList(0, Math.min(num, list.size()));
    }

    // ------------------------------------------------------------------ helpers

    private static JSONObject ok(Object data) {
        JSONObject o = new JSONObject();
        o.put("code", 200);
        o.put("msg", "成功");
        if (data != null) {
            o.put("data", data);
        }
        return o;
    }

    private static JSONObject err(int code, String msg) {
        JSONObject o = new JSONObject();
        o.put("code", code);
        o.put("msg", msg);
        return o;
    }

    /** A page of rows (page.cur from 1, page.size): {result}. Without page.size, all rows. */
    private static JSONObject page(List<Object> rows, Req r) {
        int size = Math.max(1, i(r.p("page.size"), Math.max(1, rows.size())));
        int cur = Math.max(1, i(r.p("page.cur"), 1));
        int from = Math.min(rows.size(), (cur - 1) * size);
        JSONObject data = new JSONObject();
        data.put("result", new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size))));
        return data;
    }

    private static double km(JSONObject from, JSONObject to) {
        JSONObject a = from.getJSONObject("point"), b = to.getJSONObject("point");
        return km(a.getDoubleValue("lon"), a.getDoubleValue("lat"), b.getDoubleValue("lon"), b.getDoubleValue("lat"));
    }

    /** Great-circle distance in km. */
    private static double km(double lon1, double lat1, double lon2, double lat2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * 6371.0 * Math.asin(Math.sqrt(h));
    }

    private static String day(long time) {
        return new SimpleDateFormat("yyyy-MM-dd").format(time);
    }

    private static int i(String s, int dflt) {
        try {
            return s == null ? dflt : (int) Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    private static double d(String s) {
        try {
            return s == null ? 0 : Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** 32 lowercase hex characters (memberId, ticket, courier id: the push link needs 32 hex). */
    private String hex() {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) {
            s.append(String.format("%02x", x));
        }
        return s.toString();
    }

    /** Lowercase MD5 hex, as the app's Md5Util.md5Hex sends passwords. */
    static String md5(String s) {
        try {
            StringBuilder out = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                out.append(String.format("%02x", x));
            }
            return out.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
