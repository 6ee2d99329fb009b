/*
 * JUnit helper for tests against the replacement server (stubs/server; see README "Replacement
 * server"). In a Robolectric test:
 *
 *     @Rule public final StubServerRule stub = new StubServerRule();
 *     ... stub.server.makeMember("13800000000", "secret", 10000); stub.server.smsCode(phone); ...
 *
 * The server starts once per Robolectric sandbox (StubServer.get(), on -Dstub.addr); before each test its state is
 * cleared and the app's push link is pointed at it (caller.xml pushHost / pushPort, which CallerService
 * reads instead of link/Constants' fixed address). After each test, no request with the app's ticket or a password
 * may have gone over plain HTTP.
 */
package com.lorlator.stubserver;

import android.content.Context;
import java.util.Collections;
import org.junit.Assert;
import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

public class StubServerRule extends ExternalResource {
    public final StubServer server = StubServer.get();

    @Override
    protected void before() {
        server.reset();
        RuntimeEnvironment.getApplication().getSharedPreferences("caller.xml", Context.MODE_PRIVATE).edit()
                .putString("pushHost", server.addr()).putInt("pushPort", StubServer.PUSH_PORT).commit();
    }

    @Override
    protected void after() {
        Assert.assertEquals("asked over plain HTTP", Collections.emptyList(), server.cleartext());
    }
}
