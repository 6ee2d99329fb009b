/*
 * Routes HTTP GET and POST calls through two long-lived AsyncHttpClient objects, one for form
 * bodies and one for multipart bodies, which share one static thread pool. Callers get the single
 * instance from getInstance, and each request method picks a client with selectAsynClient. It then
 * strips that client's standing headers, logs the URL, the parameters and the header names, and
 * hands the request with its own header set to the client. The response reaches the caller's
 * handler asynchronously. cancel(Context) stops, on both clients, the requests that were started
 * with that context.
 */
package com.lorlator.caller.http;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.FastJsonHttpResponceHandler;
import com.loopj.android.http.RequestParams;
import com.lorlator.caller.request.RequestManager;

import java.util.HashMap;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Single shared entry point for HTTP calls. Every request method clears the two shared clients'
 * own headers and sends only the caller's headParams with its request.
 */
public class HttpRequestManager {

    /**
     * 单例
     */
    private static HttpRequestManager instance = null;

    /**
     * 表单形式客户端
     */
    private AsyncHttpClient formClient;

    /**
     * multipart 客户端
     */
    private AsyncHttpClient multipartClient;

    /**
     * 请求形式
     *
     */
    public enum RequestContentType {
        /**
         * 表单
         */
        FORM,
        /**
         * multipart
         */
        MUTIPART
    }

    /**
     * Pool sizes scale with the processor count: with 4 processors the core size is 5 and the
     * maximum is 9.
     */
    private static final int CPU_COUNT = Runtime.getRuntime()
            .availableProcessors();
    private static final int CORE_POOL_SIZE = CPU_COUNT + 1;
    private static final int MAXIMUM_POOL_SIZE = CPU_COUNT * 2 + 1;
    /**
     * Seconds that a thread above the core size may stay idle before it ends.
     */
    private static final int KEEP_ALIVE = 1;

    /**
     * This queue has no capacity limit, so tasks that arrive while every core thread is busy wait
     * here.
     */
    private static final BlockingQueue<Runnable> sPoolWorkQueue = new LinkedBlockingQueue<>();

    /**
     * An {@link java.util.concurrent.Executor} that can be used to execute tasks in parallel.
     */
    public static final ThreadPoolExecutor THREAD_POOL_EXECUTOR;

    static {
        ThreadFactory sThreadFactory = new ThreadFactory() {
            // Numbers the pool threads from 1 in their names, so log lines can tell them apart.
            private final AtomicInteger mCount = new AtomicInteger(1);

            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, "AsyncTask Lorlator Caller#"
                        + mCount.getAndIncrement());
                // Priority 3 is below the normal thread priority of 5, so network work yields to
                // the UI thread.
                thread.setPriority(3);
                return thread;
            }
        };

        // Built once in the static initializer, so both clients and all instances share the same
        // threads.
        THREAD_POOL_EXECUTOR = new ThreadPoolExecutor(
                CORE_POOL_SIZE,
                MAXIMUM_POOL_SIZE,
                KEEP_ALIVE,
                TimeUnit.SECONDS,
                sPoolWorkQueue,
                sThreadFactory);
    }

    /**
     * 实例化AsyncHttpClient
     */
    private HttpRequestManager() {
        // Both clients are configured once here with the shared pool and a 30000 ms timeout; the
        // Content-Type header set here lasts only until a request method calls removeAllHeaders on
        // that client.
        formClient = new AsyncHttpClient();
        formClient.addHeader("Content-Type", "application/x-www-form-urlencoded");
        formClient.setThreadPool(THREAD_POOL_EXECUTOR);
        formClient.setTimeout(30 * 1000);

        multipartClient = new AsyncHttpClient();
        multipartClient.addHeader("Content-Type", "multipart/form-data");
        multipartClient.setThreadPool(THREAD_POOL_EXECUTOR);
        multipartClient.setTimeout(30 * 1000);
    }

    /**
     * 获取类实例
     *
     * @return 类实例
     */
    public static HttpRequestManager getInstance() {
        // Takes the class lock on every call, so only one instance is created even when threads
        // race on the first call.
        synchronized (HttpRequestManager.class) {
            if (null == instance) {
                instance = new HttpRequestManager();
            }
        }

        return instance;
    }

    /**
     * get 请求
     *
     * @param url          url
     * @param headParams   头参数
     * @param handler      用户逻辑处理
     * @param contentType 请求内容格式
     * @param params       请求内容
     */
    public <T> void httpGetRequest(@NonNull String url,
                                   @NonNull HashMap<String, String> headParams,
                                   @NonNull RequestContentType contentType,
                                   RequestParams params,
                                   FastJsonHttpResponceHandler<T> handler) {

        // A null contentType throws NullPointerException in the switch inside selectAsynClient.
        AsyncHttpClient selectClient = selectAsynClient(contentType);

        // 清除历史头信息
        selectClient.removeAllHeaders();

        // 添加头信息
        Set<String> keys = headParams.keySet();
        // Only header names are logged, never their values.
        Log.d("HttpRequestManager", "url : " + url);
        if (null != params) {
            Log.d("HttpRequestManager", "params : " + params.toString());
        }
        for (String key : keys) {
            Log.d("HttpRequestManager", "key : " + key);
        }

        // With a null context, the request belongs to no context, so cancel(Context) cannot stop
        // it.
        selectClient.get(null, url, RequestManager.headers(headParams), params, handler);
    }

    /**
     * get 请求
     *
     * @param context      context
     * @param url          url
     * @param headParams   头参数
     * @param handler      用户逻辑处理
     * @param contentType 请求内容格式
     * @param params       请求内容
     */
    public <T> void httpGetRequest(Context context, HashMap<String, String> headParams,
                                   @NonNull RequestContentType contentType, String url, RequestParams params,
                                   FastJsonHttpResponceHandler<T> handler) {
        // Same steps as the context-free overload, but here the Context argument comes first and
        // the URL comes after contentType.
        AsyncHttpClient selectClient = selectAsynClient(contentType);

        // 清除历史头信息
        selectClient.removeAllHeaders();

        // 添加头信息
        Set<String> keys = headParams.keySet();
        Log.d("HttpRequestManager", "url : " + url);
        if (null != params) {
            Log.d("HttpRequestManager", "params : " + params.toString());
        }
        for (String key : keys) {
            Log.d("HttpRequestManager", "key : " + key);
        }
        // Passing the context groups this request under it, so cancel(context) can stop it later.
        selectClient.get(context, url, RequestManager.headers(headParams), params, handler);
    }


    /**
     * post 请求
     *
     * @param url          url
     * @param headParams   头参数
     * @param handler      用户逻辑处理
     * @param contentType 请求内容格式
     * @param params       请求内容
     */
    public <T> void httpPostRequest(String url,
                                    HashMap<String, String> headParams,
                                    @NonNull RequestContentType contentType,
                                    RequestParams params,
                                    FastJsonHttpResponceHandler<T> handler) {

        // headParams is read below without a null check, so a null map throws NullPointerException
        // before any request is sent.
        AsyncHttpClient selectClient = selectAsynClient(contentType);

        // 清除历史头信息
        selectClient.removeAllHeaders();

        // 添加头信息
        Set<String> keys = headParams.keySet();
        Log.d("HttpRequestManager", "url : " + url);
        if (null != params) {
            Log.d("HttpRequestManager", "params : " + params.toString());
        }
        for (String key : keys) {
            Log.d("HttpRequestManager", "key : " + key);
        }

        // The null argument sets no explicit content type on the post, and the null context leaves
        // this request out of reach of cancel(Context).
        selectClient.post(null, url, RequestManager.headers(headParams), params, null, handler);
    }

    /**
     * post 请求
     *
     * @param context      context
     * @param url          url
     * @param headParams   头参数
     * @param handler      用户逻辑处理
     * @param contentType 请求内容格式
     * @param params       请求内容
     */
    public <T> void httpPostRequest(Context context, HashMap<String, String> headParams,
                                    @NonNull RequestContentType contentType, String url, RequestParams params,
                                    FastJsonHttpResponceHandler<T> handler) {
        AsyncHttpClient selectClient = selectAsynClient(contentType);

        // 清除历史头信息
        selectClient.removeAllHeaders();

        // 添加头信息
        Set<String> keys = headParams.keySet();
        Log.d("HttpRequestManager", "url : " + url);
        if (null != params) {
            Log.d("HttpRequestManager", "params : " + params.toString());
        }
        for (String key : keys) {
            Log.d("HttpRequestManager", "key : " + key);
        }
        // The context lets cancel(context) stop this post.
        selectClient.post(context, url, RequestManager.headers(headParams), params, null, handler);
    }


    /**
     * post 请求
     *
     * @param context      context
     * @param url          url
     * @param headParams   头参数
     * @param handler      用户逻辑处理
     * @param contentType 请求内容格式
     * @param params       请求内容
     */
    public void httpPostRequest(Context context, HashMap<String, String> headParams,
                                @NonNull RequestContentType contentType, String url, RequestParams params,
                                AsyncHttpResponseHandler handler) {
        // This overload takes a plain AsyncHttpResponseHandler, for responses that are not parsed
        // through the fast-JSON handler.
        AsyncHttpClient selectClient = selectAsynClient(contentType);

        // 清除历史头信息
        selectClient.removeAllHeaders();

        // 添加头信息
        Set<String> keys = headParams.keySet();
        Log.d("HttpRequestManager", "url : " + url);
        if (null != params) {
            Log.d("HttpRequestManager", "params : " + params.toString());
        }
        for (String key : keys) {
            Log.d("HttpRequestManager", "key : " + key);
        }
        selectClient.post(context, url, RequestManager.headers(headParams), params, null, handler);
    }

    /**
     * 选中请求客户端
     *
     * @param contentType 请求内容格式
     * @return 表单形式/multipart
     */
    private AsyncHttpClient selectAsynClient(RequestContentType contentType) {

        // Starts from the form client, so any value that is not MUTIPART ends up on formClient.
        AsyncHttpClient httpClient = formClient;

        // 表单形式
        switch (contentType) {
            case FORM:
                httpClient = formClient;
                break;

            // MUTIPART is the only value that picks the multipart client.
            case MUTIPART:
                httpClient = multipartClient;
                break;

            default:
                httpClient = formClient;
                break;
        }

        return httpClient;
    }


    /**
     * Stops pending and running requests tied to this context on both clients, interrupting
     * running ones because of the true flag.
     */
    public void cancel(Context context) {

        if (formClient != null) {
            formClient.cancelRequests(context, true);
        }

        if (multipartClient != null) {
            multipartClient.cancelRequests(context, true);
        }

    }

}
