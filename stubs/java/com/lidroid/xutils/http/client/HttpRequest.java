// Stand-in for xUtils 2 (not served): holds the HTTP methods that HttpUtils sends.
package com.lidroid.xutils.http.client;

public class HttpRequest {

    public enum HttpMethod {
        GET, POST, DELETE
    }
}
