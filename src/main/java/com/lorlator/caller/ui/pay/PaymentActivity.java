/*
 * Lets the user pay one order by wallet or another channel, and shows the wallet balance. On
 * create it loads the balance, and initViews reads the order number and amounts from the launch
 * intent. A channel button sends the channel string through PaymentHandler to createPayment.
 * CreatePaymentCallback then calls payWithWallet, or starts a payment screen whose result returns
 * through onActivityResult to showPayResult. orderNo must be set before any button is pressed,
 * since the handler and callbacks read it.
 */
package com.lorlator.caller.ui.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.lorlator.caller.R;
import com.lorlator.caller.base.CallerActivity;
import com.lorlator.caller.bean.BaseBean;
import com.lorlator.caller.bean.PayResult;
import com.lorlator.caller.bean.WalletPayResultBean;
import com.lorlator.caller.request.RequestHeaders;
import com.lorlator.caller.request.RequestManager;
import com.lorlator.caller.request.RequestType;
import com.lorlator.caller.widget.CustomDialogBuilder;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.melrolin.net.HttpUtil;

/**
 * 订单支付界面
 */
public class PaymentActivity extends CallerActivity {
    /**
     * Clicks go through this handler, which calls createPayment with the channel carried in the
     * message.
     */
    private Handler handler = new PaymentHandler(this);
    private double totalMoney;
    /**
     * Both amounts are divided by 100 before display, in the same units as totalMoney.
     */
    private double discountPrice;
    @ViewInject(R.id.service_money)
    private TextView serviceMoneyView;
    /**
     * Package-private so BalanceCallback can write the formatted balance into it.
     */
    @ViewInject(R.id.balance)
    TextView balanceView;
    /**
     * Set in initViews, then read by PaymentHandler, payWithWallet and the detail-screen
     * listeners.
     */
    String orderNo;

    //=============钱包支付接口=============//
    void payWithWallet(PayResult payResult) {
        // WalletPayCallback dismisses this progress indicator on both success and failure.
        showProgress();
        RequestParams params = new RequestParams();
        // The order number and the channel, sign, transaction number and amount from the creation
        // reply are all sent back as form fields.
        params.put("orderNo", orderNo);
        params.put("channel", payResult.getChannel());
        params.put("sign", payResult.getSign());
        params.put("transNo", payResult.getTransNo());
        params.put("amount", payResult.getAmount());
        RequestManager.getInstance().post(this, RequestHeaders.getInstance(this).buildHeaders(),
                RequestType.FORM, "https://orders.example/book/pay/walletPay",
                params, new WalletPayCallback(this, BaseBean.class));
    }

    //=============按支付渠道创建支付=============//
    final void createPayment(String payType, String orderNo) {
        // This is the first step for every channel. The payType carried into
        // CreatePaymentCallback decides whether to continue with the wallet or hand off to
        // another screen.
        showProgress();
        // This request uses the field name "order_no", while payWithWallet sends "orderNo".
        RequestParams params = new RequestParams();
        params.put("order_no", orderNo);
        params.put("channel", payType);
        RequestManager.getInstance().post(this, RequestHeaders.getInstance(this).buildHeaders(),
                RequestType.FORM, "https://orders.example/book/pay/create",
                params, new CreatePaymentCallback(this, WalletPayResultBean.class, payType));
    }

    /**
     * Runs once from onCreate. BalanceCallback fills balanceView when the reply succeeds.
     */
    private void loadBalance() {
        HttpUtil httpUtil = new HttpUtil(context, null);
        httpUtil.get("https://member.example/account/balance",
                new BalanceCallback(this, context,
                        new BalanceTypeReference(this).getType(), true));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.payment_activity;
    }

    /**
     * Each button only posts its channel string. The handler makes the actual createPayment call.
     */
    @OnClick({R.id.my_wallet, R.id.alipay, R.id.weixin})
    public void onClick(View view) {
        Message msg;
        switch (view.getId()) {
            case R.id.my_wallet:
                // These channel strings must match the one checked in CreatePaymentCallback;
                // only "lorlatorWallet" goes on to payWithWallet.
                msg = new Message();
                msg.obj = "lorlatorWallet";
                handler.sendMessage(msg);
                break;
            case R.id.alipay:
                msg = new Message();
                msg.obj = "alipay";
                handler.sendMessage(msg);
                break;
            case R.id.weixin:
                msg = new Message();
                msg.obj = "wx";
                handler.sendMessage(msg);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is the one CreatePaymentCallback uses when it starts the payment
        // screen.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                // Only a RESULT_OK reply is read for extras. A cancelled reply is mapped to a
                // fixed message instead.
                String payResult = data.getExtras().getString("pay_result");
                String errorMsg = data.getExtras().getString("error_msg");
                String extraMsg = data.getExtras().getString("extra_msg");
                showPayResult(payResult, errorMsg, extraMsg);
            } else if (resultCode == Activity.RESULT_CANCELED) {
                // This string matches none of the keys in showPayResult, so it is shown as the
                // dialog text unchanged.
                showPayResult("用户取消支付！", "", "");
            }
        }
    }

    //付款后结果处理
    public void showPayResult(String payResult, String errorMsg, String extraMsg) {
        String title;
        // Four known result keys get fixed texts. Any other value, such as the cancel message
        // above, becomes the text itself, and a null value gives the dialog an empty message.
        if (TextUtils.equals(payResult, "success")) {
            title = "支付成功";
        } else if (TextUtils.equals(payResult, "fail")) {
            title = "支付失败";
        } else if (TextUtils.equals(payResult, "cancel")) {
            title = "取消付款";
        } else if (TextUtils.equals(payResult, "invalid")) {
            title = "非法支付";
        } else {
            title = payResult;
        }
        CustomDialogBuilder builder = new CustomDialogBuilder(this);
        // The dialog cannot be cancelled, so the user has to press the button, whose listener acts
        // only on "success".
        builder.setMessage(title).setTitle("提示")
                .setPositiveButton("确定", new PayResultClickListener(this, payResult))
                .setCancelable(false).show();
    }

    /**
     * Reads the amounts and order number from the launch intent. Missing amounts default to 0.
     */
    @Override
    protected void initViews() {
        totalMoney = getIntent().getDoubleExtra("total_money", 0.0D);
        discountPrice = getIntent().getDoubleExtra("discountPrice", 0.0D);
        orderNo = getIntent().getStringExtra("order_no");
        // The discount is shown only when it is positive and below the total. For example, total
        // 5000 and discount 3000 show 30.0. A discount of 0, or one of 6000, falls back to the
        // total, 50.0.
        if (discountPrice > 0.0d && discountPrice < totalMoney) {
            serviceMoneyView.setText(moneyFormat.format(discountPrice / 100.0D));
        } else {
            serviceMoneyView.setText(moneyFormat.format(totalMoney / 100.0D));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBar("立即支付");
        loadBalance();
    }
}
