package com.lorlator.caller.ui;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Lets TabHost and its TabSpec run their own framework code. Robolectric's legacy ShadowTabHost fakes
 * them (the indicator goes into the TabHost instead of its TabWidget), which breaks the
 * FragmentTabHost of MainActivity. Both are registered for all tests in robolectric.properties.
 */
@Implements(TabHost.class)
public class FrameworkTabHostShadow extends ShadowViewGroup {

    @Implements(TabHost.TabSpec.class)
    public static class Spec {
    }
}
