/*
 * Confirms a tip on the order form: redraws the service-money and original-cost labels with the
 * tip added, then submits the order.
 */
package com.lorlator.caller.homepage;

import android.view.View;
import android.widget.TextView;

import com.lorlator.caller.R;
import com.lorlator.caller.base.CallerActivity;

class CreateFormConfirmTipClickListener implements View.OnClickListener {

    final CreateFormActivity activity;

    CreateFormConfirmTipClickListener(CreateFormActivity activity) {
        this.activity = activity;
    }

    /**
     * Each total is divided by 100 before formatting; for example 1500 plus a tip of 200 gives
     * 1700 / 100f = 17.0.
     */
    @Override
    public void onClick(View view) {
        ((TextView) activity.findViewById(R.id.service_money)).setText("￥"
                + CallerActivity.moneyFormat.format((activity.orderForm.getFeePrice()
                        .getDiscountPrice() + activity.tipMoney) / 100f));
        ((TextView) activity.findViewById(R.id.original_cost)).setText("￥"
                + CallerActivity.moneyFormat.format((activity.orderForm.getFeePrice()
                        .getServiceMoney() + activity.tipMoney) / 100f));
        // Submitted only after both labels show the tipped totals.
        activity.submitOrder();
    }

}
