/*
 * Robolectric test of HomePageActivity, run against the stub server with a logged-in user and a
 * location fix set before the activity is built. It waits for the fix's address and for the start
 * button's label. It drags the map and taps the centre pin to get a new address, then checks the
 * order-form intent that start sends. It then returns a place and contact from the picker and
 * opens OrderFormEditActivity with that intent to check what it fills in. It ends with both
 * title-bar buttons, once logged in and once logged out.
 */
package com.lorlator.caller.homepage;

import static com.lorlator.caller.TestSupport.LAT;
import static com.lorlator.caller.TestSupport.LON;
import static com.lorlator.caller.TestSupport.await;
import static com.lorlator.caller.TestSupport.fix;
import static com.lorlator.caller.TestSupport.logIn;
import static com.lorlator.caller.TestSupport.startedForResult;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lorlator.caller.R;
import com.lorlator.caller.base.CallerApplication;
import com.lorlator.caller.login.LoginActivity;
import com.lorlator.caller.orderform.OrderFormActivity;
import com.lorlator.caller.person.PersonalCenterActivity;
import com.lorlator.stubserver.StubServerRule;
import com.melrolin.manager.SharePreferenceManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The older generation's Baidu home (HomePageActivity): fix, centre pin, pay mode, start and header. */
@RunWith(RobolectricTestRunner.class)
public class HomePageActivityTest {
    /**
     * The tests pass this rule's server to logIn.
     */
    @Rule public final StubServerRule stub = new StubServerRule();

    /**
     * Sends down, move and up events, all stamped with the same time t, along a horizontal line
     * from x=100 to x=100+dx at y=100. They go through dispatchTouchEvent so the view's own touch
     * handling sees them. A negative dx drags to the left.
     */
    static void drag(View view, float dx) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100 + dx / 2, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100 + dx, 100, 0));
    }

    @Test
    public void theFixAndTheCentrePinGiveTheStartAddressThatStartHandsToTheOrderForm() throws Exception {
        // Both logging in and the fix come before the build, so the fix's address appears without
        // any further step.
        logIn(stub.server, 10000);
        fix(LAT, LON);
        HomePageActivity activity = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        TextView addr = activity.findViewById(R.id.start_addr);
        await("address of the fix", () -> "淮海中路1555号".equals(addr.getText().toString()));
        Button start = activity.findViewById(R.id.start);
        // The label "我要发货" is what marks the pay mode as laid out.
        await("pay mode laid out", () -> "我要发货".equals(start.getText().toString()));

        // dragging the map shows the centre pin; tapping it looks up the new centre
        View centre = activity.findViewById(R.id.centre);
        drag(activity.findViewById(R.id.bmapView), -43); // about 1.5 km east at zoom 12
        assertEquals(View.VISIBLE, centre.getVisibility());
        centre.performClick();
        // Waits only for the address to change; the new address is read afterwards and compared
        // with the form's "addr" extra.
        await("address of the new centre", () -> !"淮海中路1555号".equals(addr.getText().toString()));
        String picked = addr.getText().toString();

        start.performClick();
        Intent form = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderFormEditActivity.class.getName(), form.getComponent().getClassName());
        // Start from this screen puts OrderType 3 on the intent.
        assertEquals(3, form.getIntExtra("OrderType", 0));
        assertEquals(picked, form.getStringExtra("addr"));
        // Dragging left moved the centre east, so the longitude sent is greater than LON.
        assertTrue(form.getDoubleExtra("longitude", 0) > LON);
        assertEquals("上海市", form.getStringExtra("city"));

        // a place and contact from the picker: start hands both on
        addr.performClick();
        // Answers the request the address row started, as if the picker had returned this place.
        shadowOf(activity).receiveResult(startedForResult(activity).intent, Activity.RESULT_OK, new Intent().putExtra("contactInfo",
                OrderFormEditActivityTest.place("上海交通大学徐汇校区", 31.2005, 121.4368, "王五", "13712345678")));
        start.performClick();
        form = shadowOf(activity).getNextStartedActivity();
        // The picked bean's address field, which place() always sets to "上海市", is what goes into
        // "addr", not its short address.
        assertEquals("上海市", form.getStringExtra("addr"));

        // The form opens with the pickup and its contact, and the pay mode 代我收款 as collection
        SharePreferenceManager.getInstance(activity).setString("tag", OrderFormEditActivityTest.TAGS); // as the home tab caches them
        // putExtra replaces the earlier OrderType 3 with 2 on the same intent before the form is
        // built.
        OrderFormEditActivity edit = Robolectric.buildActivity(OrderFormEditActivity.class,
                form.putExtra("OrderType", 2)).setup().get();
        assertTrue(edit.fromAddressText.getText().toString().startsWith("上海交通大学徐汇校区"));
        // The contact and mobile come from the picked bean, so the form's pickup contact is 王五.
        assertEquals("王五", edit.fromContact);
        assertEquals("13712345678", edit.fromMobile);
        CheckBox collection = edit.findViewById(R.id.need_collection);
        assertTrue(collection.isChecked());
        assertEquals(View.VISIBLE, edit.warningText.getVisibility());

        // The left title button opens the personal centre; logged in, the right one opens the
        // orders list.
        activity.findViewById(R.id.title_bar_left_layout).performClick();
        assertEquals(PersonalCenterActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.title_bar_right_layout).performClick();
        assertEquals(OrderFormActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // logged out, 我的订单 opens the older login, which goes on to the orders (login_type 3)
        CallerApplication.getInstance().logout();
        activity.findViewById(R.id.title_bar_right_layout).performClick();
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // login_type 3 is the value that sends the user on to the orders after logging in.
        assertEquals(3, login.getIntExtra("login_type", 0));
    }
}
