/*
 * Shows the map screen that waits for a rider to take an order. The order comes from the
 * "fabuSucceedBean" extra, and the order number keys its broadcasts and requests. Title and bottom
 * fragments sit on top. The bottom area switches between the default fragment and a tip fragment
 * that raises the tip through addTip, its callback and onTipAdded. Two receivers are registered in
 * onCreate and removed in onDestroy: a local one for this order being taken, and a global one for
 * the close action sent after a successful cancel.
 */
package com.lorlator.caller.homepage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.amap.api.maps2d.AMap.OnMapLoadedListener;
import com.loopj.android.http.RequestParams;
import com.lorlator.caller.R;
import com.lorlator.caller.base.MapActivity;
import com.lorlator.caller.bean.FabuSucceedBean;
import com.lorlator.caller.location.LocationHelper;
import com.lorlator.caller.request.RequestHeaders;
import com.lorlator.caller.request.RequestManager;
import com.lorlator.caller.request.RequestType;
import com.lorlator.caller.widget.CustomDialogBuilder;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class WaitOrderRecActivity extends MapActivity implements OnMapLoadedListener {

    /**
     * This is read from the order and passed to the title fragment as "runnerNumber".
     */
    private int broadcastCount;

    private Handler handler = new Handler();

    /**
     * This is registered with LocalBroadcastManager, so only in-process local broadcasts for this
     * order's action reach it.
     */
    private WaitOrderRecBroadcastReceiver orderRobbedReceiver = new WaitOrderRecBroadcastReceiver(this);

    /**
     * This is registered with the global registerReceiver because CancelOrderCallback sends the
     * close action with sendBroadcast, which a local registration would not receive.
     */
    private CloseBroadCastReceiver closeReceiver = new CloseBroadCastReceiver(this);

    /**
     * Static so WaitOrderRecTipFragment can read the current tip directly. It is set in
     * onCreate from the "tipMoney" extra, defaulting to 0, so the most recently created instance
     * wins.
     */
    public static int tipMoney ;

    ViewGroup rootLayout;

    /**
     * This must be present in the launching intent: onCreate dereferences order.getData() without
     * a null check.
     */
    FabuSucceedBean order;

    Intent intent;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wait_order_rec;
    }

    @OnClick({R.id.close, R.id.title_bar_right_layout})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.title_bar_right_layout:
                // CancelOrderActivity gets this order's number; a successful cancel then
                // broadcasts the close action, and closeReceiver finishes this screen.
                CancelOrderActivity.start(this,order.getData().getOrderNo());
                break;
            case R.id.close:
                findViewById(R.id.noti_layout).setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order extra is read before anything else, because the runner count, the receiver
        // action and the later requests all come from it.
        order = getIntent().getParcelableExtra("fabuSucceedBean");
        tipMoney = getIntent().getIntExtra("tipMoney", 0);
        setTitleBar("等待接单");
        FrameLayout titleRightLayout = (FrameLayout) findViewById(R.id.title_bar_right_layout);
        TextView cancelText = new TextView(getApplicationContext());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleRightLayout.addView(cancelText, params);
        params.gravity = Gravity.CENTER;
        cancelText.setTextColor(Color.WHITE);
        cancelText.setText("取消订单");
        cancelText.setTextSize(14);
        broadcastCount = order.getData().getBroadcastCount();
        // Fragments are added only on first creation; after a recreation the fragment manager
        // restores them, and adding again would stack duplicates under the same tags.
        if (savedInstanceState == null) {
            WaitOrderRecTitleFragment titleFragment = new WaitOrderRecTitleFragment();
            Bundle args = new Bundle();
            args.putInt("runnerNumber", broadcastCount);
            titleFragment.setArguments(args);
            // The tags are the simple class names, which match fragmentTags, so
            // switchBottomFragment can find these instances later.
            getSupportFragmentManager().beginTransaction().add(R.id.top_lauout, titleFragment,
                    WaitOrderRecTitleFragment.class.getSimpleName())
                    .add(R.id.bottom_layout, new WaitOrderRecBottomFragment(),
                            WaitOrderRecBottomFragment.class.getSimpleName()).commit();
        }
        // The order number is appended to the action, so a broadcast for another order never
        // triggers this receiver.
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(orderRobbedReceiver,
                new IntentFilter("com.lorlator.caller.order_has_been_robbed" + order.getData().getOrderNo()));
        LocationHelper.getInstance(this.getApplication()).start();
        aMap.setOnMapLoadedListener(this);
        IntentFilter intentFilter = new IntentFilter("com.lorlator.caller.close.wait.window");
        registerReceiver(closeReceiver, intentFilter);
    }

    @Override
    protected void initViews() {

    }

    void showAddPriceDialog(int money) {
        // money is in hundredths and the division is on ints, so 1500 shows as 15 and 1550 also
        // shows as 15.
        new CustomDialogBuilder(this).setMessage("已加价" + money / 100 + "元").setTitle("提示").
                setPositiveButton("确定", new WaitOrderRecNoOpClickListener(this)).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both receivers and the pending hide runnable are removed here, pairing with their setup,
        // so nothing calls into the finished activity.
        unregisterReceiver(closeReceiver);
        handler.removeCallbacks(hideNotiRunnable);
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(orderRobbedReceiver);
    }

    public void showNoRunnerDialog() {
        // The dialog cannot be dismissed by the back key or by tapping outside, so the user must
        // choose between cancelling and waiting.
        new CustomDialogBuilder(this).
                setBackKeyDismissible(false)
                .setCancelable(false)
                .setMessage("你的订单还未有骑手接单，请尝试提高感谢费。感谢费提高至20元，Courier保证有骑手接单！")
                .setTitle("无人接单")
                .setPositiveButton("取消订单", new WaitOrderRecCancelClickListener(this))
                .setNegativeButton("继续等待", new WaitOrderRecRefreshClickListener(this)).show();
    }

    /**
     * After addTip's reply with code 200: newTip is the new tip in hundredths.
     */
    void onTipAdded(int newTip) {
        // The static tip is kept in whole units, for example 1500 becomes 15, while the dialog is
        // given the raw hundredths value.
        tipMoney = newTip / 100;
        showAddPriceDialog(newTip);
    }

    /**
     * newTip is the new tip in hundredths, as sent by WaitOrderRecTipFragment, and is passed on to
     * the callback. The progress shown here is left open for the callback to handle.
     */
    public void addTip(int newTip) {
        showProgress();
        RequestParams requestParams = new RequestParams();
        requestParams.put("orderNo", order.getData().getOrderNo());
        requestParams.put("tip", newTip);
        // The form-encoded request carries the order number and the tip in hundredths.
        // WaitOrderRecAddTipCallback receives newTip to report the result.
        RequestManager.getInstance().post(this,
                RequestHeaders.getInstance(this).buildHeaders(),
                RequestType.FORM, "https://caller.courier.example/book/order/addTip",
                requestParams,
                new WaitOrderRecAddTipCallback(this, FabuSucceedBean.class, newTip));
    }

    /**
     * Index 0 is the default bottom fragment and index 1 is the tip fragment; switchBottomFragment
     * depends on this order.
     */
    static final String[] fragmentTags = {WaitOrderRecBottomFragment.class.getSimpleName(),
            WaitOrderRecTipFragment.class.getSimpleName()};

    // Shows the tip fragment when showTipFragment is true, otherwise the first bottom fragment
    public void switchBottomFragment(boolean showTipFragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment bottomFragment = fragmentManager.findFragmentByTag(fragmentTags[0]);
        Fragment tipFragment = fragmentManager.findFragmentByTag(fragmentTags[1]);
        // onCreate adds only the bottom fragment, so the tip fragment is created here on the first
        // switch. Either one is recreated if it is missing.
        if (bottomFragment == null) {
            bottomFragment = new WaitOrderRecBottomFragment();
            transaction.add(R.id.bottom_layout, bottomFragment, fragmentTags[0]);
        }
        if (tipFragment == null) {
            tipFragment = new WaitOrderRecTipFragment();
            transaction.add(R.id.bottom_layout, tipFragment, fragmentTags[1]);
        }
        // Exactly one of the two is shown and the other hidden in the same transaction, so both
        // never appear together.
        transaction.show(showTipFragment ? tipFragment : bottomFragment);
        transaction.hide(!showTipFragment ? tipFragment : bottomFragment);
        transaction.commit();
    }

    public void showRobbedDialog(Intent intent) {
        // The message text comes from the "msg" extra of the robbed broadcast, and the dialog
        // cannot be cancelled without choosing a button.
        new CustomDialogBuilder(this).setMessage(intent.getStringExtra("msg")).setTitle("已被抢单").
                setPositiveButton("先等一下", new WaitOrderRecOrderFormClickListener(this)).
                setNegativeButton("立即支付", new WaitOrderRecPayClickListener(this)).setCancelable(false).show();
    }

    boolean notiShown = false;

    /**
     * Posted on handler and removed in onDestroy.
     */
    WaitOrderRecHideViewRunnable hideNotiRunnable = new WaitOrderRecHideViewRunnable(this);

    /**
     * The receiver is static and holds the activity explicitly, so it can be created in a field
     * initializer and registered in onCreate.
     */
    public static class CloseBroadCastReceiver extends BroadcastReceiver {
        final WaitOrderRecActivity activity;

        public CloseBroadCastReceiver(WaitOrderRecActivity activity){
            super();
            this.activity = activity;
        }
        @Override
        public void onReceive(Context context, Intent intent) {
            activity.finish();
        }
    }

}
