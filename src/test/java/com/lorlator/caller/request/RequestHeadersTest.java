/*
 * Checks the headers RequestHeaders builds from the application's state. G-Agent joins a fixed
 * prefix, the app's longitude and latitude, the channel and a trailing field with semicolons. sign
 * is the MD5 of the agent and a salt, with the ticket appended when one is set. An empty ticket
 * leaves the ticket header out and keeps it out of the sign.
 */
package com.lorlator.caller.request;

import static com.lorlator.caller.TestSupport.newProcess;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import com.lorlator.caller.base.CallerApplication;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The headers that every RequestManager call sends: the agent with the last fix, the ticket and their sign. */
@RunWith(RobolectricTestRunner.class)
public class RequestHeadersTest {

    private static String md5(String text) throws Exception {
        // Digest of the UTF-8 bytes of the text.
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
        // BigInteger drops leading zero bytes, so %032x pads the hex back to 32 digits; a digest
        // starting 0x0f still yields a string starting "0f".
        return String.format("%032x", new BigInteger(1, digest));
    }

    @Test
    public void theAgentCarriesTheFixAndTheSignCoversAgentAndTicket() throws Exception {
        // the instance keeps the first activity it is given: start from none, as the app does
        newProcess();
        // The activity is created but not taken through its lifecycle, as only its application is
        // needed.
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        CallerApplication app = (CallerApplication) activity.getApplication();
        app.latitude = 31.2;
        app.longitude = 121.46;
        // Longitude comes before latitude: 121.46 and 31.2 appear as "121.46,31.2".
        String agent = "C;C1.4.1;121.46,31.2;" + CallerApplication.channel + ";2";

        // An empty ticket must be treated as no ticket.
        app.ticket = "";
        HashMap<String, String> headers = RequestHeaders.getInstance(activity).buildHeaders();
        assertEquals(agent, headers.get("G-Agent"));
        assertEquals(md5(agent + "SIGN_SALT_PLACEHOLDER"), headers.get("sign"));
        assertFalse(headers.containsKey("ticket"));

        app.ticket = "T-42";
        // The headers are built again, so the new ticket is read from the app.
        headers = RequestHeaders.getInstance(activity).buildHeaders();
        assertEquals("T-42", headers.get("ticket"));
        assertEquals(md5(agent + "SIGN_SALT_PLACEHOLDER" + "T-42"), headers.get("sign"));
    }
}
