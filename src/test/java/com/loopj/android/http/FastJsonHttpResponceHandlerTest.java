/*
 * Checks how FastJsonHttpResponceHandler routes a raw HTTP response. A 200 response whose body
 * parses into BaseBean reaches onSuccess, even when the body carries an error code. A status of
 * 302, 404 or 500, or a 200 response with an unparseable or empty body, reaches onFailure with
 * that status. The answer helper pushes each response through sendResponseMessage and then idles
 * the Robolectric main looper, which is where the callbacks run. When a cache key is given, the
 * last body that parsed is kept for AppUtils.readCallerFile.
 */
package com.loopj.android.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.lorlator.caller.bean.BaseBean;
import com.lorlator.caller.util.AppUtils;

import org.apache.http.Header;
import org.apache.http.HttpVersion;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicHttpResponse;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Every RequestManager call answers through this handler; the me tab reads its cache when offline. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FastJsonHttpResponceHandlerTest {

    /**
     * Records which callback ran. parsed stays null and failedStatus stays 0 when their callback
     * was not reached, so each assertion shows the route taken.
     */
    static class Recorder extends FastJsonHttpResponceHandler<BaseBean> {
        BaseBean parsed;
        int failedStatus;

        Recorder(String cacheKey) {
            // BaseBean.class is the type the body is parsed into; the cache key is passed through
            // unchanged, and null is passed where caching is not under test.
            super(BaseBean.class, cacheKey);
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, BaseBean response) {
            parsed = response;
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            failedStatus = statusCode;
        }
    }

    private static Recorder answer(String cacheKey, int status, String body) throws Exception {
        Recorder handler = new Recorder(cacheKey);
        BasicHttpResponse response = new BasicHttpResponse(HttpVersion.HTTP_1_1, status, "reason");
        response.setEntity(new StringEntity(body, "UTF-8"));
        // Delivers the response the way the HTTP client would; the callbacks are queued on the
        // main looper, so the idle that follows must run before the fields are read.
        handler.sendResponseMessage(response);
        shadowOf(Looper.getMainLooper()).idle();
        return handler;
    }

    @Test
    public void aStatusOf300OrMoreIsAFailure() throws Exception {
        Recorder ok = answer(null, 200, "{\"code\":401,\"msg\":\"log in\"}");
        // Only the HTTP status decides the route: an app-level code of 401 in a 200 reply still
        // arrives at onSuccess as a parsed bean.
        assertEquals(401, ok.parsed.getCode());
        assertEquals("log in", ok.parsed.getMsg());
        for (int status : new int[] {302, 404, 500}) {
            Recorder failed = answer(null, status, "{\"code\":200,\"msg\":\"ok\"}");
            // Even a well-formed success body is not parsed once the status is 300 or more.
            assertNull(failed.parsed);
            assertEquals(status, failed.failedStatus);
        }
        // A 200 with a body that is not JSON, or an empty body, is also a failure, reported with
        // status 200.
        assertEquals(200, answer(null, 200, "not json").failedStatus);
        assertEquals(200, answer(null, 200, "").failedStatus);
    }

    @Test
    public void aCacheKeyKeepsTheLastGoodBodyForReadCallerFile() throws Exception {
        String key = "http://member.app.example/memberInfo13800000000";
        String body = "{\"code\":200,\"msg\":\"member\"}";
        // The first good 200 reply stores its body verbatim under the key.
        answer(key, 200, body);
        assertEquals(body, AppUtils.readCallerFile(key));
        answer(key, 500, "{\"code\":500}");
        answer(key, 200, "not json");
        // Neither the 500 reply nor the unparseable 200 overwrote the stored body.
        assertEquals(body, AppUtils.readCallerFile(key));
        // A key never answered has nothing stored, so the lookup gives null.
        assertNull(AppUtils.readCallerFile("http://member.app.example/memberInfo13900000000"));
    }
}
