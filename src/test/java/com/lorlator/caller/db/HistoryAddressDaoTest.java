/*
 * Checks HistoryAddressDao against its database under Robolectric. insert returns a positive value
 * when it stores a row and 0 when it refuses one or finds a duplicate. findAllByFlag lists newest
 * first and keeps ten per flag, and getLastByFlag gives the newest. The send (1) and receive (2)
 * flags are kept apart, so the cap on one never drops the other's rows.
 */
package com.lorlator.caller.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.lorlator.caller.bean.SendHistoryBean;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The last addresses that the home tab and the address picker offer, per send (1) / receive (2) flag. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HistoryAddressDaoTest {

    private final HistoryAddressDao dao = new HistoryAddressDao(RuntimeEnvironment.getApplication());

    /**
     * Fills every field with fixed values, so each test varies only the field or flag it is about.
     */
    private static SendHistoryBean address(int flag, String name, double lat, double lon) {
        SendHistoryBean bean = new SendHistoryBean();
        bean.setSendOrReceive(flag);
        bean.setName(name);
        bean.setMobile("13800000000");
        bean.setShortAddress("Place " + name);
        bean.setAddress("1 Road");
        bean.setDetails("Room 2");
        bean.setCityId("021");
        bean.setLatitude(lat);
        bean.setLongitude(lon);
        return bean;
    }

    /**
     * Joins the names with spaces, so a whole list and its order can be compared as one string.
     */
    private static String names(List<SendHistoryBean> beans) {
        StringBuilder sb = new StringBuilder();
        for (SendHistoryBean bean : beans) {
            sb.append(bean.getName()).append(' ');
        }
        return sb.toString().trim();
    }

    @Test
    public void keepsTheTenNewestPerFlag() {
        // A receive address is stored first, to show that trimming the send list leaves it alone.
        dao.insert(address(2, "r", 31.2, 121.4));
        for (int i = 0; i < 11; i++) {
            // Eleven sends: the oldest, s0, falls out and the list keeps s10 down to s1.
            assertTrue(dao.insert(address(1, "s" + i, 31.2, 121.4)) > 0);
        }
        assertEquals("s10 s9 s8 s7 s6 s5 s4 s3 s2 s1", names(dao.findAllByFlag(1)));
        assertEquals("s10", dao.getLastByFlag(1).getName());
        assertEquals("r", names(dao.findAllByFlag(2)));
    }

    @Test
    public void aDuplicateAddsNothingAndLosesNothing() {
        for (int i = 0; i < 10; i++) {
            dao.insert(address(1, "s" + i, 31.2, 121.4));
        }
        // the same contact and address, even at another point, is not stored twice
        assertEquals(0, dao.insert(address(1, "s0", 30.0, 120.0)));
        // The refused duplicate neither adds a row nor pushes out s0, so all ten originals remain.
        assertEquals("s9 s8 s7 s6 s5 s4 s3 s2 s1 s0", names(dao.findAllByFlag(1)));
        // a stored address without details is compared like the others
        SendHistoryBean noDetails = address(2, "r", 31.2, 121.4);
        // A null details field still takes part in the duplicate check.
        noDetails.setDetails(null);
        assertTrue(dao.insert(noDetails) > 0);
        assertEquals(0, dao.insert(noDetails));
        // The same contact with details "Room 2" differs from the one without details, so it is
        // stored as a second "r".
        assertTrue(dao.insert(address(2, "r", 31.2, 121.4)) > 0);
        assertEquals("r r", names(dao.findAllByFlag(2)));
    }

    @Test
    public void refusesAnAddressWithoutAPointOrContact() {
        // A latitude of 0 is refused, as are the other cases below: a different longitude, an
        // empty name and a null short address.
        assertEquals(0, dao.insert(address(1, "a", 0.0, 121.4)));
        assertEquals(0, dao.insert(address(1, "b", 31.2, 0.5)));
        assertEquals(0, dao.insert(address(1, "", 31.2, 121.4)));
        SendHistoryBean noPlace = address(1, "c", 31.2, 121.4);
        noPlace.setShortAddress(null);
        assertEquals(0, dao.insert(noPlace));
        // None of the refused rows reached the table.
        assertEquals(0, dao.findAllByFlag(1).size());
    }
}
