// Billing stand-in for the payment channels (Ping++ with WeChat/Alipay, not served and not rebuilt): the
// payment screen the app starts with a charge; it answers unpaid ("cancel") unless a test has set the answer.
package com.lorlator.caller.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class WXPayEntryActivity extends Activity {

    public static final String EXTRA_CHARGE = "com.pingplusplus.android.PaymentActivity.CHARGE";

    private static String nextPayResult;

    /** For tests only: the next payment answers payResult (e.g. "success") instead of "cancel". */
    public static void setNextPayResult(String payResult) {
        nextPayResult = payResult;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String payResult = getIntent().getStringExtra(EXTRA_CHARGE) == null ? "invalid"
                : nextPayResult != null ? nextPayResult : "cancel";
        nextPayResult = null;
        setResult(RESULT_OK, new Intent().putExtra("pay_result", payResult).putExtra("error_msg", "")
                .putExtra("extra_msg", ""));
        finish();
    }
}
