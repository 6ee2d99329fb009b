/*
 * Keeps one instance holding two AsyncHttpClient objects, one for form requests and one for
 * multipart, both running on a shared thread pool sized from the CPU count. Each get or post picks
 * a client by RequestType, clears that client's own headers, logs the url, params and header keys,
 * and sends the caller's headers with that request alone. cancel stops the requests tied to a
 * Context on both clients.
 */
package com.lorlator.caller.request;

import android.content.Context;
import android.support.annotation.NonNull;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.FastJsonHttpResponceHandler;
import com.loopj.android.http.RequestParams;
import com.lorlator.caller.util.Logger;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

import java.util.HashMap;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class RequestManager {
    private static RequestManager instance;

    private AsyncHttpClient formClient;
    private AsyncHttpClient multipartClient;

    // 拥有CPU核心数
    private static final int cpuCount = Runtime.getRuntime().availableProcessors();
    // 核心线程数
    private static final int corePoolSize = cpuCount + 1;
    // 最大线程数
    private static final int maxPoolSize = cpuCount * 2 + 1;

    // 任务队列
    private static final BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<Runnable>();
    // 线程创建工厂
    private static final ThreadFactory threadFactory = new RequestThreadFactory();
    // 线程池
    public static final ThreadPoolExecutor executor = new ThreadPoolExecutor(corePoolSize, maxPoolSize, 1L,
            TimeUnit.SECONDS, workQueue, threadFactory);

    private RequestManager() {
        formClient = new AsyncHttpClient();
        formClient.addHeader("Content-Type", "application/x-www-form-urlencoded");
        formClient.setThreadPool(executor);
        // Form requests get 10 seconds to connect and 15 for the response; the multipart client
        // below uses one 30-second timeout.
        formClient.setConnectTimeout(10000);
        formClient.setResponseTimeout(15000);

        multipartClient = new AsyncHttpClient();
        multipartClient.addHeader("Content-Type", "multipart/form-data");
        multipartClient.setThreadPool(executor);
        multipartClient.setTimeout(30000);
    }

    /**
     * Any type without its own case gets the form client; a null type throws NullPointerException
     * at the switch.
     */
    private AsyncHttpClient clientFor(RequestType type) {
        AsyncHttpClient client = null;
        switch (type) {
        case FORM:
            client = formClient;
            break;
        case MUTIPART:
            client = multipartClient;
            break;
        default:
            client = formClient;
            break;
        }
        return client;
    }

    /**
     * 获取访问实例
     */
    public static RequestManager getInstance() {
        if (instance == null) {
            synchronized (RequestManager.class) {
                // The check is repeated inside the lock so a thread that waited there does not
                // build a second instance.
                if (instance == null) {
                    instance = new RequestManager();
                }
            }
        }
        return instance;
    }

    public void cancel(Context context) {
        if (formClient != null) {
            // true lets requests already running be interrupted. Only requests sent with this same
            // Context are matched; the overloads without one pass null.
            formClient.cancelRequests(context, true);
        }

        if (multipartClient != null) {
            multipartClient.cancelRequests(context, true);
        }
    }

    /**
     * The caller's headers, sent with its request alone: a shared client's own headers are read
     * while its earlier requests are being sent, so they would change under them.
     */
    public static Header[] headers(HashMap<String, String> headParams) {
        // The array follows the map's key order; an empty map gives an empty array.
        Header[] headers = new Header[headParams.size()];
        int i = 0;
        for (String key : headParams.keySet()) {
            headers[i++] = new BasicHeader(key, headParams.get(key));
        }
        return headers;
    }

    public <T> void get(Context context, HashMap<String, String> headers, @NonNull RequestType type, String url,
            RequestParams params, FastJsonHttpResponceHandler<T> handler) {
        AsyncHttpClient client = clientFor(type);
        // The client is shared by every caller of this type: its own headers are cleared, and each
        // request carries its headers itself.
        client.removeAllHeaders();
        Set<String> keys = headers.keySet();

        Logger.debug("url : " + url);
        // Params are logged only when Logger.isDebug() is true; header names are logged, never
        // their values.
        if (params != null && Logger.isDebug()) {
            Logger.debug("params : " + params.toString());
        }

        for (String key : keys) {
            Logger.debug("key : " + key);
        }
        // The Context goes with the request so cancel(context) can stop it.
        client.get(context, url, headers(headers), params, handler);
    }

    public <T> void get(@NonNull String url, @NonNull HashMap<String, String> headers, @NonNull RequestType type,
            RequestParams params, FastJsonHttpResponceHandler<T> handler) {
        AsyncHttpClient client = clientFor(type);
        client.removeAllHeaders();
        Set<String> keys = headers.keySet();
        Logger.debug("url : " + url);
        if (params != null && Logger.isDebug()) {
            Logger.debug("params : " + params.toString());
        }

        for (String key : keys) {
            Logger.debug("key : " + key);
        }
        // No Context is passed, so this request is tied to none.
        client.get(null, url, headers(headers), params, handler);
    }

    public <T> void post(Context context, HashMap<String, String> headers, @NonNull RequestType type, String url,
            RequestParams params, FastJsonHttpResponceHandler<T> handler) {
        AsyncHttpClient client = clientFor(type);
        client.removeAllHeaders();
        Set<String> keys = headers.keySet();

        Logger.debug("url : " + url);
        if (params != null && Logger.isDebug()) {
            Logger.debug("params : " + params.toString());
        }

        for (String key : keys) {
            Logger.debug("key : " + key);
        }
        // The params are sent as the request body rather than the query string.
        client.post(context, url, headers(headers), params, null, handler);
    }

    /**
     * Like the post above, but sent with no Context.
     */
    public <T> void post(String url, HashMap<String, String> headers, @NonNull RequestType type, RequestParams params,
            FastJsonHttpResponceHandler<T> handler) {
        AsyncHttpClient client = clientFor(type);
        client.removeAllHeaders();
        Set<String> keys = headers.keySet();

        Logger.debug("url : " + url);
        if (params != null && Logger.isDebug()) {
            Logger.debug("params : " + params.toString());
        }

        for (String key : keys) {
            Logger.debug("key : " + key);
        }
        client.post(null, url, headers(headers), params, null, handler);
    }
}
