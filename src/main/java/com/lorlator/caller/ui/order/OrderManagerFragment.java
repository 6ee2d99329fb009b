/*
 * Shows the order screen as a two-tab pager, unpaid and paid, with a styled tab strip. initViews
 * sets the title bar, and loadData creates both list fragments, attaches the pager adapter, links
 * the strip to the pager and then styles the strip. The adapter returns the fragment fields held
 * by the outer fragment, so they must exist before the adapter is set.
 */
package com.lorlator.caller.ui.order;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.lorlator.caller.R;
import com.lorlator.caller.base.BaseFragment;
import com.lorlator.caller.widget.PagerSlidingTabStrip;
import com.lidroid.xutils.view.annotation.ViewInject;

public class OrderManagerFragment extends BaseFragment {


    /**
     * The tab titles array sets both the page count and the tab labels.
     */
    public class OrderManagerPagerAdapter extends FragmentPagerAdapter {

        private final String[] titles = { "未支付", "已支付" };

        public OrderManagerPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public Fragment getItem(int position) {
            // Positions other than 0 and 1 return null; with two titles, the pager asks only for
            // those two.
            OrderBaseFragment fragment = null;
            switch (position) {
                case 0:
                    fragment = unPayFragment;
                    break;
                case 1:
                    fragment = payFragment;
                    break;
            }
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }


    @ViewInject(R.id.pager) private ViewPager viewPager;

    @ViewInject(R.id.indicator) private PagerSlidingTabStrip tabStrip;


    UnPayFragment unPayFragment;

    PayFragment payFragment;

    private OrderManagerPagerAdapter pagerAdapter;

    private void initTabStrip() {
        tabStrip.setShouldExpand(true);
        tabStrip.setDividerColor(Color.TRANSPARENT);
        tabStrip.setTextSize((int) getResources().getDimension(R.dimen.common_text_size_15));
        tabStrip.setUnderlineColorResource(R.color.line_color);
        tabStrip.setUnderlineHeight((int) getResources().getDimension(R.dimen.tab_underline_height));
        // The dimension values are converted from float pixels to int.
        tabStrip.setIndicatorHeight((int) getResources().getDimension(R.dimen.tab_line_height));//设置点击横线高度
        tabStrip.setIndicatorColorResource(R.color.tab_underline_color);//点击横线颜色
        tabStrip.setIndicatorPadding((int) getResources().getDimension(R.dimen.tab_height));
        tabStrip.setSelectedTextColorResource(R.color.tab_underline_color);
        tabStrip.setTextColorResource(R.color.tab_text_color);
        tabStrip.setTabBackground(0);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order_form;
    }

    @Override
    protected void initViews(View view) {
        view.findViewById(R.id.title_bar_img).setVisibility(View.GONE);
        view.findViewById(R.id.title_bar_title).setVisibility(View.VISIBLE);
        TextView title= (TextView) view.findViewById(R.id.title_bar_title);
        title.setText("订单");
    }


    @Override
    protected void loadData() {

        // The fragments are created before the adapter, because getItem returns these fields
        // directly.
        unPayFragment = new UnPayFragment();

        payFragment = new PayFragment();

        pagerAdapter = new OrderManagerPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // The strip must be linked to the pager before it shows tabs; initTabStrip then styles the
        // tabs it has built.
        tabStrip.setViewPager(viewPager);
        viewPager.setCurrentItem(0);

        initTabStrip();
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
