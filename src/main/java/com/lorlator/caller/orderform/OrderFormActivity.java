/*
 * Shows the user's orders in four swipeable tabs, one fixed fragment per order status, with a tab
 * strip bound to the pager. When the screen is first created with an order number, it also opens
 * that order's detail screen on top.
 */
package com.lorlator.caller.orderform;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;

import com.lorlator.caller.R;
import com.lorlator.caller.base.CallerActivity;
import com.lorlator.caller.widget.PagerSlidingTabStrip;

/**
 * 我的订单 (older generation): the four order tabs by order status. Started with the extra
 * "orderNo" from a push or the waiting screen; that order's detail then opens over the tabs.
 */
public class OrderFormActivity extends CallerActivity {

    private final String[] titles = {"待接单", "待提货", "配送中", "已完成"};

    /**
     * These instances are created once with the activity, and getItem always returns them.
     * getCount reads titles, so both arrays must keep the same length.
     */
    private final Fragment[] fragments = {new WaitingReceivingFragment(), new WaitingTakeFragment(),
            new DispatchingFragment(), new CompletedFragment()};

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order_form;
    }

    @Override
    protected void initViews() {
        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        // A limit of 4 on each side of the current page covers all four tabs, so every tab is
        // created and none is destroyed while swiping.
        pager.setOffscreenPageLimit(titles.length);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        PagerSlidingTabStrip tabStrip = (PagerSlidingTabStrip) findViewById(R.id.indicator);
        tabStrip.setShouldExpand(true);
        tabStrip.setViewPager(pager);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBar("我的订单");
        String orderNo = getIntent().getStringExtra("orderNo");
        // A non-null savedInstanceState means the activity is being recreated, for example after
        // rotation. This check keeps the detail screen from opening a second time.
        if (savedInstanceState == null && !TextUtils.isEmpty(orderNo)) {
            Intent intent = new Intent(this, OrderDetailActivity.class);
            // The detail screen receives the order number under the key "id", not "orderNo".
            intent.putExtra("id", orderNo);
            startActivity(intent);
        }
    }

    /** Dials a courier from a row of the 待提货 and 配送中 tabs. */
    public void callUp(String mobile) {
        callPhone(mobile);
    }
}
