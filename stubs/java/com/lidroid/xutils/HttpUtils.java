// Stand-in for xUtils 2 (not served): sends requests with HttpURLConnection on a background thread
// (multipart when body streams are given) and calls RequestCallBack back on the main looper.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.EnumSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpUtils {

    /** GET results kept for a minute, by URL, while GET caching is on (the default). */
    public static final HttpCache sHttpCache = new HttpCache();

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "xutils-http");
        t.setDaemon(true);
        return t;
    });

    private int timeout = 15 * 1000;

    public void configTimeout(int timeout) {
        this.timeout = timeout;
    }

    /**
     * send and download return nothing in this stub, so a request cannot be cancelled; xUtils 2
     * returns an HttpHandler for that.
     */
    @SuppressWarnings("unchecked")
    public <T> void send(final HttpMethod method, String url, final RequestParams params,
            final RequestCallBack<T> callBack) {
        final String fullUrl = params == null ? url : params.appendQueryString(url);
        callBack.setRequestUrl(fullUrl);
        callBack.onStart();
        final String cached = method == HttpMethod.GET ? sHttpCache.get(fullUrl) : null;
        if (cached != null) {
            onMain(() -> callBack.onSuccess((ResponseInfo<T>) new ResponseInfo<String>(cached)));
            return;
        }
        EXECUTOR.execute(() -> {
            try {
                HttpURLConnection c = open(method, fullUrl, params);
                int code = c.getResponseCode();
                InputStream in = code >= 400 ? c.getErrorStream() : c.getInputStream();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                if (in != null) {
                    copy(in, out, Long.MAX_VALUE);
                    in.close();
                }
                String body = out.toString("UTF-8");
                if (code >= 300) {
                    HttpException error = new HttpException(code, c.getResponseMessage());
                    onMain(() -> callBack.onFailure(error, body));
                    return;
                }
                if (method == HttpMethod.GET) {
                    sHttpCache.put(fullUrl, body);
                }
                ResponseInfo<String> info = new ResponseInfo<String>(c, body, false);
                onMain(() -> callBack.onSuccess((ResponseInfo<T>) info));
            } catch (IOException e) {
                onMain(() -> callBack.onFailure(new HttpException(e), e.getMessage()));
            }
        });
    }

    /**
     * Saves the response to target. autoResume continues a partial file with a Range request;
     * autoRename renames the file to the name the server gives in Content-Disposition.
     */
    public void download(final HttpMethod method, String url, final String target, final RequestParams params,
            final boolean autoResume, final boolean autoRename, final RequestCallBack<File> callBack) {
        final String fullUrl = params == null ? url : params.appendQueryString(url);
        callBack.setRequestUrl(fullUrl);
        callBack.onStart();
        EXECUTOR.execute(() -> {
            try {
                File file = new File(target);
                long have = autoResume && file.exists() ? file.length() : 0;
                HttpURLConnection c = open(method, fullUrl, params, "Range", have > 0 ? "bytes=" + have + "-" : null);
                int code = c.getResponseCode();
                if (code >= 300) {
                    String reason = c.getResponseMessage();
                    onMain(() -> callBack.onFailure(new HttpException(code, reason), reason));
                    return;
                }
                boolean append = code == HttpURLConnection.HTTP_PARTIAL;
                long total = c.getContentLengthLong() + (append ? have : 0);
                long done = append ? have : 0;
                try (InputStream in = c.getInputStream(); OutputStream out = new FileOutputStream(file, append)) {
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) > 0; ) {
                        out.write(buf, 0, n);
                        done += n;
                        final long current = done;
                        // Progress is posted after every buffer read, with no throttling. xUtils 2
                        // reports it at most once per the callback's rate, apart from forced
                        // updates.
                        onMain(() -> callBack.onLoading(total, current, false));
                    }
                }
                String disposition = c.getHeaderField("Content-Disposition");
                int at = disposition == null ? -1 : disposition.indexOf("filename=");
                if (autoRename && at >= 0) {
                    File renamed = new File(file.getParentFile(), disposition.substring(at + 9).replace("\"", "").trim());
                    if (file.renameTo(renamed)) {
                        file = renamed;
                    }
                }
                ResponseInfo<File> info = new ResponseInfo<File>(c, file, false);
                onMain(() -> callBack.onSuccess(info));
            } catch (IOException e) {
                onMain(() -> callBack.onFailure(new HttpException(e), e.getMessage()));
            }
        });
    }

    private HttpURLConnection open(HttpMethod method, String url, RequestParams params, String... extraHeader)
            throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod(method.name());
        c.setConnectTimeout(timeout);
        c.setReadTimeout(timeout);
        if (extraHeader.length == 2 && extraHeader[1] != null) {
            c.setRequestProperty(extraHeader[0], extraHeader[1]);
        }
        if (params == null) {
            return c;
        }
        for (String[] h : params.getHeaders()) {
            c.addRequestProperty(h[0], h[1]);
        }
        if (method == HttpMethod.POST) {
            String boundary = "----xutils" + UUID.randomUUID();
            c.setDoOutput(true);
            if (!params.getBodyStreams().isEmpty()) {
                c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            }
            try (OutputStream out = c.getOutputStream()) {
                for (Object[] part : params.getBodyStreams()) {
                    out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + part[0]
                            + "\"; filename=\"" + part[0] + "\"\r\nContent-Type: application/octet-stream\r\n\r\n")
                            .getBytes("UTF-8"));
                    copy((InputStream) part[1], out, (Long) part[2]);
                    out.write("\r\n".getBytes("UTF-8"));
                }
                if (!params.getBodyStreams().isEmpty()) {
                    out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
                }
            }
        }
        return c;
    }

    private static void copy(InputStream in, OutputStream out, long limit) throws IOException {
        byte[] buf = new byte[8192];
        for (int n; limit > 0 && (n = in.read(buf, 0, (int) Math.min(buf.length, limit))) > 0; limit -= n) {
            out.write(buf, 0, n);
        }
    }

    private static void onMain(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public static class HttpCache {
        private static final long EXPIRY_MS = 60 * 1000;
        private final Set<HttpMethod> enabled = EnumSet.of(HttpMethod.GET);
        private final Map<String, Object[]> results = new ConcurrentHashMap<String, Object[]>();

        /**
         * Enabling a method other than GET has no effect here, because get, put and send store and
         * read only GET results. xUtils 2 caches responses for any method that is enabled.
         */
        public synchronized void setEnabled(HttpMethod method, boolean enabled) {
            if (enabled) {
                this.enabled.add(method);
            } else {
                this.enabled.remove(method);
                results.clear();
            }
        }

        synchronized String get(String url) {
            Object[] hit = enabled.contains(HttpMethod.GET) ? results.get(url) : null;
            return hit != null && System.currentTimeMillis() < (Long) hit[0] ? (String) hit[1] : null;
        }

        synchronized void put(String url, String result) {
            if (enabled.contains(HttpMethod.GET)) {
                results.put(url, new Object[] {System.currentTimeMillis() + EXPIRY_MS, result});
            }
        }
    }
}
