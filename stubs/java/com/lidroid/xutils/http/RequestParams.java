// Stand-in for xUtils 2 (not served): the headers, query string and multipart body parts of a request
// that HttpUtils sends.
package com.lidroid.xutils.http;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class RequestParams {

    private final List<String[]> headers = new ArrayList<String[]>();
    private final List<String[]> queryStringParams = new ArrayList<String[]>();
    private final List<Object[]> bodyStreams = new ArrayList<Object[]>();

    public void addHeader(String name, String value) {
        headers.add(new String[] {name, value});
    }

    public void addQueryStringParameter(String name, String value) {
        queryStringParams.add(new String[] {name, value});
    }

    /** A body part read from stream (at most length bytes); the body is then sent as multipart. */
    public void addBodyParameter(String key, InputStream stream, long length) {
        bodyStreams.add(new Object[] {key, stream, length});
    }

    public List<String[]> getHeaders() {
        return headers;
    }

    public List<Object[]> getBodyStreams() {
        return bodyStreams;
    }

    /** url with the query string parameters appended, URL-encoded as UTF-8. */
    public String appendQueryString(String url) {
        StringBuilder sb = new StringBuilder(url);
        char sep = url.indexOf('?') < 0 ? '?' : '&';
        try {
            for (String[] p : queryStringParams) {
                sb.append(sep).append(URLEncoder.encode(p[0], "UTF-8")).append('=')
                        .append(p[1] == null ? "" : URLEncoder.encode(p[1], "UTF-8"));
                sep = '&';
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }
}
