/*
 * Main screen that builds a three-tab host and starts app-wide background work. onCreate starts
 * the ServiceManager, requests an update check, initialises push and registers the shared tag set.
 * It then creates one tab per entry of the parallel fragment, icon and title arrays and selects
 * the tab named in the launch intent. If no network is available it shows a dialog offering the
 * Wi-Fi settings. onDestroy stops the ServiceManager again, the back key needs a second press
 * within two seconds to finish, and push is told of each pause and resume.
 */
package com.lorlator.caller.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.lorlator.caller.R;
import com.lorlator.caller.base.BaseActivity;
import com.lorlator.caller.base.CallerApplication;
import com.lorlator.caller.service.ServiceManager;
import com.lorlator.caller.util.AppUtils;
import com.lorlator.caller.util.ToastUtil;
import com.lorlator.caller.homepage.HomeFragment;
import com.lorlator.caller.person.PersonalCenterFragement;
import com.lorlator.caller.ui.order.OrderManagerFragment;
import com.lorlator.caller.widget.CustomDialogBuilder;
import com.melrolin.manager.SharePreferenceManager;
import com.umeng.update.UmengUpdateAgent;

import java.util.List;
import java.util.Set;

public class MainActivity extends BaseActivity {

    /**
     * Simple class name, used as the log tag here and by ResetTagCallback.
     */
    final String tag = getClass().getSimpleName();

    private FragmentTabHost tabHost;
    private LayoutInflater inflater;
    /**
     * The three arrays are read by the same index in onCreate and createTabView, so they must keep
     * the same length and order; the tab loop takes its count from this array.
     */
    private Class fragmentClasses[] = { HomeFragment.class, OrderManagerFragment.class, PersonalCenterFragement.class};

    private int tabIcons[] = new int[] {R.drawable.tab_home_btn, R.drawable.tab_order_btn, R.drawable.tab_profile_btn};
    /**
     * Titles double as tab ids, and TabChangeListener compares the id against the first one.
     */
    private String tabTitles[] = new String[] { "首页", "订单","我的"};
    /**
     * Time of the last back press that showed the exit hint; it is 0 until the first press, so
     * that press always shows the hint.
     */
    private long lastBackPressTime;

    /**
     * Static tag set sent to push in onCreate; ResetTagCallback logs this same set.
     */
    static Set<String> tags = new CallerTagSet();

    /**
     * Builds the indicator view for one tab, taking the icon and title at the same index; the
     * layout is inflated with a null root.
     */
    private View createTabView(int position) {

        View view = inflater.inflate(R.layout.tab_item_view, null);
        ImageView image = (ImageView) view.findViewById(R.id.tag_item_img);
        image.setImageResource(tabIcons[position]);
        TextView textView = (TextView) view.findViewById(R.id.tag_item_text);
        textView.setText(tabTitles[position]);
        return view;
    }

    /**
     * Returns the first fragment in the support manager's list that is non-null and visible, or
     * null when none is.
     */
    final Fragment getCurrentFragment() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for(Fragment fragment : fragments) {
            if(fragment != null && fragment.isVisible())
                return fragment;
        }
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initViews(){

    }

    /**
     * Stores the city in shared preferences under curCity; null or empty input is ignored, so the
     * previously stored city stays.
     */
    public void setCurCity(String city) {
        if(!TextUtils.isEmpty(city))
            SharePreferenceManager.getInstance(context).setString("curCity", city);
    }

    /**
     * Returns the stored city, or an empty string when none was saved.
     */
    public String getCurCity() {
        return SharePreferenceManager.getInstance(context).getString("curCity", "");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Started from the application object; onDestroy stops it again.
        ServiceManager.getInstance(CallerApplication.getInstance()).start();
        // Lets the update check run on any network, not only Wi-Fi.
        UmengUpdateAgent.setUpdateOnlyWifi(false);
        UmengUpdateAgent.update(this);
        JPushInterface.init(getApplicationContext());
        // Push is initialised before the tags are set; the callback only logs the outcome.
        JPushInterface.setTags(getApplicationContext(), tags, new ResetTagCallback(this));

        inflater = LayoutInflater.from(this);
        tabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
        // The tab content container must be set up before any tab is added.
        tabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);

        int count = fragmentClasses.length;
        for (int i = 0; i < count; i++) {
            TabHost.TabSpec tabSpec = tabHost.newTabSpec(tabTitles[i]).setIndicator(createTabView(i));
            tabHost.addTab(tabSpec, fragmentClasses[i], null);
            // Child i of the tab widget is the indicator just added, so each tab gets a white
            // background.
            tabHost.getTabWidget().getChildAt(i).setBackgroundResource(R.color.white);
        }
        tabHost.setOnTabChangedListener(new TabChangeListener(this));
        tabHost.getTabWidget().setDividerDrawable(null);

        // Callers pick the starting tab with the tabIndex extra; without it the first tab is
        // shown.
        int tabIndex = getIntent().getIntExtra("tabIndex", 0);
        tabHost.setCurrentTab(tabIndex);

        // 没有网络时提示去设置
        if (!AppUtils.isNetworkAvailable(context)) {
            // The cancel button goes to CancelClickListener and the positive button to
            // WifiSettingsListener.
            new CustomDialogBuilder(context).setMessage("您还没有打开网络")
                    .setNegativeButton("取消", new CancelClickListener(this))
                    .setPositiveButton("去设置", new WifiSettingsListener(this))
                    .setCancelable(false)
                    .show();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the service started in onCreate before the activity is torn down.
        ServiceManager.getInstance(getApplication()).stop();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed here. Example: a press at 10000 ms with the last at 0 shows the
        // hint and records 10000; a press at 11500 ms is 1500 ms later, within 2000, so the
        // activity finishes; a press at 13000 ms instead would show the hint again.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 两秒内再按一次返回键才退出
            if (System.currentTimeMillis() - lastBackPressTime > 2000L) {
                ToastUtil.show(context, "再按一次退出程序");
                lastBackPressTime = System.currentTimeMillis();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Push pause and resume reports follow the activity lifecycle.
        JPushInterface.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        JPushInterface.onResume(this);
    }
}
