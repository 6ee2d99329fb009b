/*
 * Lets the user pay for one order. The amount, order number and rate time come from the starting
 * intent. Four channel views carry their channel name as a tag, and exactly one is selected at a
 * time, starting with alipay. The pay button posts the order number and the selected channel to
 * the server, and a success code starts the app's WXPayEntryActivity with the returned charge. Its
 * result is shown in a dialog that opens the order detail on success and closes this screen in
 * every case.
 */
package com.lorlator.caller.homepage;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lorlator.caller.R;
import com.lorlator.caller.base.CallerActivity;
import com.lorlator.caller.bean.BaseBean;
import com.lorlator.caller.http.HttpRequestManager;
import com.lorlator.caller.orderform.OrderDetailActivity;
import com.lorlator.caller.request.RequestHeaders;
import com.lorlator.caller.widget.CustomDialogBuilder;
import com.loopj.android.http.FastJsonHttpResponceHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import org.apache.http.Header;

public class PayActivity extends CallerActivity implements View.OnClickListener {

    /**
     * Links the payment screen's result to the check in onActivityResult.
     */
    static final int REQUEST_CODE_PAYMENT = 1;

    static class PaymentRequest {
        String channel;
        String order_no;
        public PaymentRequest(String channel,String order_no) {
            this.channel = channel;
            this.order_no = order_no;
        }
    }

    View alipay;//支付宝
    View card;//银联
    View weix;//微信
    View qianbao;//钱包
    /**
     * Holds the four channel views in the order the pay button scans them; the first selected one
     * is used.
     */
    ArrayList<View> palyTypes = new ArrayList<>(4);

    double totalMoney;
    String order_no;
    String rateTime;


    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBar("支付订单");
        // A missing extra gives 0.
        totalMoney = getIntent().getDoubleExtra("total_money", 0);
        order_no = getIntent().getStringExtra("order_no");
        rateTime=getIntent().getStringExtra("rate_time");
        initView();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_play;
    }

    @Override
    protected void initViews() {
    }

    private void initView() {
        weix = findViewById(R.id.play_type_weixi);
        weix.setOnClickListener(this);
        qianbao = findViewById(R.id.play_type_qianbao);
        qianbao.setOnClickListener(this);
        alipay = findViewById(R.id.play_type_alipay);
        alipay.setOnClickListener(this);
        card = findViewById(R.id.play_type_card);
        card.setOnClickListener(this);

        // These tags are sent by pay as the channel parameter.
        alipay.setTag("alipay");
        card.setTag("upmp");
        weix.setTag("wx");
        qianbao.setTag("wallet");
        // Preselecting alipay means the pay button always finds a selected channel, because
        // onClick only moves the selection.
        alipay.setSelected(true);
        palyTypes.add(alipay);
        palyTypes.add(card);
        palyTypes.add(qianbao);
        palyTypes.add(weix);
        findViewById(R.id.pay_button).setOnClickListener(this);
        TextView service_money = (TextView) findViewById(R.id.service_money);
        // The amount is divided by 100 before formatting, so 1250 becomes 12.5 before moneyFormat
        // shapes it.
        service_money.setText("￥" + moneyFormat.format(totalMoney / 100));
        TextView rate_time = (TextView) findViewById(R.id.rate_time);
        rate_time.setText(rateTime);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.play_type_qianbao:
            case R.id.play_type_alipay:
            case R.id.play_type_weixi:
            case R.id.play_type_card:
                for (View playtype : palyTypes) {
                    // Only the tapped view stays selected, which keeps a single selection across
                    // the four.
                    playtype.setSelected(playtype == v);
                }
                break;
            case R.id.pay_button:
                for (View payType : palyTypes) {
                    if (payType.isSelected()) {
                        // Concatenation turns the tag into the channel string.
                        pay("" + payType.getTag(), order_no);
                        break;
                    }
                }

                break;
        }
    }




    void pay(String way, String orderno)
    {
        // The progress indicator shown here is dismissed in both the success and the failure
        // callback.
        showProgress();
        RequestParams requestParams = new RequestParams();
        requestParams.put("order_no", orderno);
        requestParams.put("channel", way);
        HttpRequestManager.getInstance().httpPostRequest(this, RequestHeaders.getInstance(this).buildHeaders(),
                HttpRequestManager.RequestContentType.FORM, "https://caller.example/caller/book/pay/create",
                requestParams, new FastJsonHttpResponceHandler<BaseBean>(BaseBean.class)
        {
            @Override
            public void onSuccess(int statusCode, Header[] headers, BaseBean bean)
            {
                dismissProgress();
                // On code 200, the server's msg field holds the charge, which is passed on as the
                // CHARGE extra; any other code goes to handleBaseBean.
                if (200 == bean.getCode())
                {
                    Intent intent = new Intent();
                    String packageName = getPackageName();
                    // The target class name is built from the app's own package name.
                    ComponentName componentName = new ComponentName(packageName, packageName + ".wxapi.WXPayEntryActivity");
                    intent.setComponent(componentName);
                    intent.putExtra("com.pingplusplus.android.PaymentActivity.CHARGE", bean.getMsg());
                    startActivityForResult(intent, REQUEST_CODE_PAYMENT);
                }
                else
                {
                    handleBaseBean(bean);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable)
            {
                dismissProgress();
                // The handler's default failure handling still runs after the progress indicator
                // is dismissed.
                super.onFailure(statusCode, headers, responseString, throwable);
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 支付页面返回处理
        if (requestCode == REQUEST_CODE_PAYMENT) {
            if (resultCode == Activity.RESULT_OK) {
                // On RESULT_OK, the result word and messages are read from extras; a cancelled
                // screen shows a fixed cancel text instead.
                String result = data.getExtras().getString("pay_result");
                String errorMsg = data.getExtras().getString("error_msg"); // 错误信息
                String extraMsg = data.getExtras().getString("extra_msg"); // 额外信息
                showMsg(result, errorMsg, extraMsg);
            } else if (resultCode == Activity.RESULT_CANCELED) {
                showMsg("用户取消支付！", "", "");
            }
        }
    }

    public void showMsg(String tail, String msg1, String msg2) {
        final String title = tail;
        String str = title;
        // Known result words are replaced with Chinese text; anything else, such as the cancel
        // message, is shown unchanged.
        if (TextUtils.equals(title, "success")) {
            str = "支付成功";
        } else if (TextUtils.equals(title, "fail")) {
            str = "支付失败";
        } else if (TextUtils.equals(title, "cancel")) {
            str = "取消付款";
        } else if (TextUtils.equals(title, "invalid")) {
            str = "非法支付";
        }

        new CustomDialogBuilder(this)
                .setMessage(str).setTitle("提示")
                .setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only a success opens the order detail, passing the order number as id;
                        // the activity finishes after any tap on the button.
                        if(TextUtils.equals(title, "success")) {
                            Intent intent=new Intent(PayActivity.this, OrderDetailActivity.class);
                            intent.putExtra("id",order_no);
                            startActivity(intent);
                        }
                        PayActivity.this.finish();
                    }
                }).show();
    }
}
