package com.lorlator.caller.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.alibaba.fastjson.TypeReference;
import com.lidroid.xutils.http.RequestParams;
import com.lorlator.caller.R;
import com.lorlator.caller.adapter.HolderAdapter;
import com.lorlator.caller.adapter.ViewHolder;
import com.lorlator.caller.location.LocationHelper;
import com.melrolin.net.JsonListBean;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** The orders tab's lists rest on BaseListFragment (paging: OrderManagerFragmentTest): its empty and failed views, the device fix. */
@RunWith(RobolectricTestRunner.class)
public class BaseListFragmentTest {

    /** Rows "row1".."rowN" served page by page; status 500 while failing. */
    static volatile int rows;
    static volatile boolean failing;
    static volatile int requests;
    static volatile String agent;
    private HttpServer server;
    private static String url;

    public static class RowsFragment extends BaseListFragment<String> {
        @Override public String getUrl() { return url; }
        @Override public RequestParams createParams() { return null; }
        @Override public List<String> parseList(JsonListBean<String> bean) { return bean.getData().getResult(); }
        @Override public Type getResponseType() { return new TypeReference<JsonListBean<String>>() { }.getType(); }
        @Override public HolderAdapter<String> createAdapter() {
            return new HolderAdapter<String>(getActivity()) {
                @Override protected int getLayoutId() { return android.R.layout.simple_list_item_1; }
                @Override protected ViewHolder createViewHolder(View view) { return new ViewHolder(view); }
                @Override protected void bindPosition(int position, ViewHolder holder) { }
                @Override protected void bindItem(String item, ViewHolder holder) { }
            };
        }
    }

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress(System.getProperty("stub.addr", "127.0.0.1"), 0), 0);
        server.createContext("/rows", exchange -> {
            requests++;
            agent = exchange.getRequestHeaders().getFirst("G-Agent");
            String query = exchange.getRequestURI().getQuery();
            int cur = param(query, "page.cur"), size = param(query, "page.size");
            StringBuilder result = new StringBuilder();
            for (int i = (cur - 1) * size + 1; i <= Math.min(rows, cur * size); i++) {
                result.append(result.length() == 0 ? "" : ",").append("\"row").append(i).append('"');
            }
            byte[] body = ("{\"code\":\"200\",\"msg\":\"ok\",\"data\":{\"result\":[" + result + "]}}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(failing ? 500 : 200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        url = "http://" + System.getProperty("stub.addr", "127.0.0.1") + ":" + server.getAddress().getPort() + "/rows";
        rows = 0;
        failing = false;
        requests = 0;
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private static int param(String query, String name) {
        Matcher m = Pattern.compile(Pattern.quote(name) + "=(\\d+)").matcher(query);
        return m.find() ? Integer.parseInt(m.group(1)) : -1;
    }

    private RowsFragment show() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RowsFragment fragment = new RowsFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    /** Runs the main looper until the list has its answer (at most 30 s). */
    private static void awaitLoaded(RowsFragment fragment) throws InterruptedException {
        for (int i = 0; i < 3000 && fragment.loading; i++) {
            Thread.sleep(10);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("no answer", !fragment.loading);
    }

    @Test
    public void showsTheEmptyViewOrTheFailedViewAndLoadsAgainAfterAFailure() throws Exception {
        RowsFragment fragment = show();
        awaitLoaded(fragment);
        View root = fragment.getView();
        assertEquals(View.VISIBLE, fragment.emptyView.getVisibility());
        assertEquals("the empty view is the layout's v_nodata", root.findViewById(R.id.v_nodata), fragment.emptyView);

        // an HTTP failure ends the load, so the next pull asks again
        failing = true;
        fragment.loadFirstPage();
        awaitLoaded(fragment);
        failing = false;
        rows = 2;
        int before = requests;
        fragment.loadFirstPage();
        awaitLoaded(fragment);
        assertEquals(before + 1, requests);
        assertEquals(2, fragment.adapter.getCount());

        // offline: the failed view; its button loads again once the network is back
        ConnectivityManager cm = (ConnectivityManager) fragment.getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        Shadows.shadowOf(cm).setActiveNetworkInfo(null);
        fragment.loadFirstPage();
        assertEquals(View.VISIBLE, fragment.failedView.getVisibility());
        assertEquals(View.GONE, fragment.emptyView.getVisibility());
        Shadows.shadowOf(cm).setActiveNetworkInfo(online);
        root.findViewById(R.id.btnReLoad).performClick();
        awaitLoaded(fragment);
        assertEquals(2, fragment.adapter.getCount());
    }

    @Test
    public void requestsCarryTheDeviceFix() throws Exception {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.23);
        fix.setLongitude(121.47);
        fix.setTime(System.currentTimeMillis());
        // The fix goes to the LocationManager that the location client listens to. Robolectric
        // makes a new Application for each test but keeps static fields, so the helper may still
        // hold an earlier test's client and manager (a device starts a new process instead).
        Object client = field(LocationHelper.getInstance(RuntimeEnvironment.getApplication()), "locationClient");
        Shadows.shadowOf((LocationManager) field(field(client, "fixes"), "locationManager")).simulateLocation(fix);
        awaitLoaded(show());
        assertTrue(agent, agent.contains(";121.47,31.23;"));
    }

    private static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }
}
