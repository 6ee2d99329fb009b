/*
 * Checks that RequestManager's shared client sends each request with its own headers, even when
 * both requests are queued before either runs. The test fills every core thread of
 * RequestManager.executor with tasks blocked on a latch and queues two memberInfo requests
 * carrying two different members' tickets. It then opens the latch, and each reply must carry the
 * mobile of the member whose ticket that request was given.
 */
package com.lorlator.caller.request;

import static com.lorlator.caller.TestSupport.await;
import static org.junit.Assert.assertEquals;

import com.lorlator.caller.bean.MemberInfoBean;
import com.lorlator.stubserver.StubServerRule;
import com.loopj.android.http.FastJsonHttpResponceHandler;

import java.util.HashMap;
import java.util.concurrent.CountDownLatch;

import org.apache.http.Header;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The shared client: a request sent after the next one was asked for still carries its own ticket. */
@RunWith(RobolectricTestRunner.class)
public class RequestManagerTest {
    @Rule public final StubServerRule stub = new StubServerRule();

    private static HashMap<String, String> ticket(String ticket) {
        // A header map holding only the ticket.
        HashMap<String, String> headers = new HashMap<>();
        headers.put("ticket", ticket);
        return headers;
    }

    @Test
    public void eachRequestKeepsItsOwnHeaders() throws Exception {
        stub.server.makeMember("13800000001", "secret1", 0);
        stub.server.makeMember("13800000002", "secret1", 0);
        // every thread of the pool busy, so the first request waits until the second has been asked for
        CountDownLatch busy = new CountDownLatch(1);
        // One blocking task per core thread keeps the pool busy, so both requests have to wait.
        for (int i = 0; i < RequestManager.executor.getCorePoolSize(); i++) {
            RequestManager.executor.execute(() -> {
                try {
                    busy.await();
                } catch (InterruptedException e) {
                    // Restores the interrupt flag that catching the exception cleared.
                    Thread.currentThread().interrupt();
                }
            });
        }
        String[] mobiles = new String[2];
        for (int i = 0; i < 2; i++) {
            // A copy of i that the anonymous handler can capture, since i changes.
            int n = i;
            // For n = 0 and n = 1 this takes the tickets of the members ending 01 and 02.
            RequestManager.getInstance().get("https://member.app.example/memberInfo", ticket(stub.server.ticket("1380000000" + (n + 1))),
                    RequestType.FORM, null, new FastJsonHttpResponceHandler<MemberInfoBean>(MemberInfoBean.class) {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, MemberInfoBean t) {
                            // Each answer is stored at its own index, so the order in which the
                            // answers arrive does not matter.
                            mobiles[n] = t.getData().getMobile();
                        }
                    });
        }
        // Releases the blocking tasks, which lets the two queued requests run.
        busy.countDown();
        await("both answers", () -> mobiles[0] != null && mobiles[1] != null);
        assertEquals("13800000001", mobiles[0]);
        assertEquals("13800000002", mobiles[1]);
    }
}
