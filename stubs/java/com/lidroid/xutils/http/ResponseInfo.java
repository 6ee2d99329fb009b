// Stand-in for xUtils 2 (not served): the status, headers and result of one response, as the
// project's callbacks read them.
package com.lidroid.xutils.http;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class ResponseInfo<T> {

    public final T result;
    public final boolean resultFormCache;
    public final int statusCode;
    public final String reasonPhrase;
    public final String protocolVersion;
    public final Locale locale;
    public final long contentLength;
    public final Header contentType;
    public final Header contentEncoding;
    private final Header[] allHeaders;

    /**
     * Unlike xUtils 2, whose constructor reads an Apache HttpResponse, this one reads an
     * HttpURLConnection. protocolVersion is only the status line's first word, such as "HTTP/1.1",
     * where xUtils holds a ProtocolVersion.
     */
    public ResponseInfo(HttpURLConnection connection, T result, boolean resultFormCache) throws java.io.IOException {
        this.result = result;
        this.resultFormCache = resultFormCache;
        statusCode = connection.getResponseCode();
        reasonPhrase = connection.getResponseMessage();
        String statusLine = connection.getHeaderField(0);
        protocolVersion = statusLine == null ? null : statusLine.split(" ")[0];
        String language = connection.getHeaderField("Content-Language");
        locale = language == null ? Locale.getDefault() : Locale.forLanguageTag(language);
        contentLength = connection.getContentLengthLong();
        List<Header> headers = new ArrayList<Header>();
        for (Map.Entry<String, List<String>> entry : connection.getHeaderFields().entrySet()) {
            if (entry.getKey() != null) {
                for (String value : entry.getValue()) {
                    headers.add(new BasicHeader(entry.getKey(), value));
                }
            }
        }
        allHeaders = headers.toArray(new Header[0]);
        contentType = header("Content-Type");
        contentEncoding = header("Content-Encoding");
    }

    /** A response answered from HttpUtils' GET cache. */
    public ResponseInfo(T result) {
        this.result = result;
        resultFormCache = true;
        statusCode = HttpURLConnection.HTTP_OK;
        reasonPhrase = "OK";
        protocolVersion = null;
        locale = Locale.getDefault();
        contentLength = -1;
        allHeaders = new Header[0];
        contentType = null;
        contentEncoding = null;
    }

    public Header[] getAllHeaders() {
        return allHeaders;
    }

    private Header header(String name) {
        for (Header h : allHeaders) {
            if (h.getName().equalsIgnoreCase(name)) {
                return h;
            }
        }
        return null;
    }
}
