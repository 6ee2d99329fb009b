/*
 * Checks the launcher screen GuideActivity through the main looper's clock. On a first launch it
 * sets the guide flag and shows two pages, and it starts MainActivity 3 s after the last page is
 * reached. Leaving that page cancels the pending jump. Once the flag is set, a launch finishes at
 * once, starting the main screen and then the splash, and the splash closes after 2 s whatever
 * Back does.
 */
package com.lorlator.caller.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.lorlator.caller.ui.MainActivity;
import com.lorlator.caller.util.AppUtils;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The launcher: the guide pages on first launch, later the main screen under the 2 s splash. */
@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

    static GuideActivity launch() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), GuideActivity.class.getName());
        // setup() runs create, start and resume but does not make the window visible; paging and
        // timers need no drawing.
        return Robolectric.buildActivity(GuideActivity.class, launcher).setup().get();
    }

    @Test
    public void firstLaunchShowsTwoPagesAndGoesHomeThreeSecondsAfterTheLast() {
        GuideActivity guide = launch();
        // The flag is set as the pages show, so even an aborted first run skips them next time.
        assertTrue("the flag is set once the pages show", AppUtils.isGuide());
        assertEquals(2, guide.pager.getAdapter().getCount());

        guide.pager.setCurrentItem(1);
        // Going back to page 0 cancels the jump; idling 4 s, longer than the 3 s delay, proves
        // nothing starts.
        guide.pager.setCurrentItem(0);
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertNull("leaving the last page drops the jump", shadowOf(guide).getNextStartedActivity());

        guide.pager.setCurrentItem(1);
        // Staying on the last page for the full 3 s starts the main screen and finishes the guide.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }

    @Test
    public void laterLaunchesStackTheSplashOverTheMainScreen() {
        // Marks the guide as seen, as a previous launch would have.
        AppUtils.setGuide(true);
        GuideActivity guide = launch();
        assertTrue(guide.isFinishing());
        // the most recent first: the splash was started last, so it is on top
        assertEquals(WelcomeActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());

        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        welcome.onBackPressed();
        // At 1900 ms the splash is still open despite Back; 100 ms more reaches 2 s, and it
        // finishes.
        ShadowLooper.idleMainLooper(1900, TimeUnit.MILLISECONDS);
        assertFalse("Back does not skip the splash", welcome.isFinishing());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertTrue(welcome.isFinishing());
    }
}
