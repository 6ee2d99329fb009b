/*
 * Runs the replacement server alone (stubs/server; see README "Replacement server") until the build
 * is stopped: mvn test -Dtest=StubServerMain -Dsurefire.failIfNoSpecifiedTests=false
 * It runs inside Robolectric, with a plain Application, because AndroidAsync's websocket server needs
 * Android classes. Not a test: surefire picks it only when named.
 */
package com.lorlator.stubserver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class StubServerMain {
    @Test
    public void serve() throws InterruptedException {
        StubServer.get();
        System.out.println("[stub] serving; stop with Ctrl-C");
        Thread.sleep(Long.MAX_VALUE);
    }
}
