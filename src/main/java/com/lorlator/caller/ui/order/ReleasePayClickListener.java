/*
 * Moves from the edit screen to payment once an order is published. It builds the PaymentActivity
 * intent from the release result's order number and fees and starts it. It then sets RESULT_OK and
 * finishes LaundryOrderEditDetails without a closing animation.
 */
package com.lorlator.caller.ui.order;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.lorlator.caller.bean.ReleaseResultBean;
import com.lorlator.caller.net.JsonBean;
import com.lorlator.caller.ui.pay.PaymentActivity;

class ReleasePayClickListener implements View.OnClickListener {
    final ReleaseOrderCallback releaseCallback;
    final JsonBean<ReleaseResultBean> response;

    ReleasePayClickListener(ReleaseOrderCallback releaseCallback, JsonBean<ReleaseResultBean> response) {
        this.releaseCallback = releaseCallback;
        this.response = response;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(releaseCallback.details.getApplicationContext(), PaymentActivity.class);
        // response holds the ReleaseResultBean that ReleaseOrderCallback passes in.
        intent.putExtra("order_no", response.getData().getOrderNo());
        intent.putExtra("isLaundry", true);
        // The amounts are cast to double so they go in as double extras, with no unit conversion,
        // the same way LaundryPaymentClickListener does it.
        intent.putExtra("total_money", (double)response.getData().getFeePrice().getServiceMoney());
        intent.putExtra("discountPrice", (double) response.getData().getFeePrice().getDiscountPrice());
        releaseCallback.details.startActivity(intent);
        // RESULT_OK reaches the activity that started the edit screen for a result, if there is
        // one; calling overridePendingTransition(0, 0) after finish turns off the transition
        // animation.
        releaseCallback.details.setResult(Activity.RESULT_OK);
        releaseCallback.details.finish();
        releaseCallback.details.overridePendingTransition(0, 0);
    }
}
