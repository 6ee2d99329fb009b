/*
 * Opens the payment screen for an unpaid order. It sends the order number, the total, the discount
 * and, for laundry, a flag.
 */
package com.lorlator.caller.adapter;

import android.content.Intent;
import android.view.View;

import com.lorlator.caller.bean.OrderListItemBean;
import com.lorlator.caller.ui.pay.PaymentActivity;

class PaymentClickListener implements View.OnClickListener {

    final WaitingTakeAdapter adapter;
    final OrderListItemBean item;

    PaymentClickListener(WaitingTakeAdapter adapter, OrderListItemBean item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, PaymentActivity.class);
        if (item.getGoodsType() == 7) {
            // The laundry flag is put only for goods type 7; for other orders the extra is absent.
            intent.putExtra("isLaundry", true);
        }
        intent.putExtra("order_no", item.getOrderNo());
        // Both amounts are sent in cents as doubles and are not divided by 100 as the row display
        // does.
        intent.putExtra("total_money", (double) item.getTotalMoney());
        intent.putExtra("discountPrice", (double) item.getFeePrice().getDiscountPrice());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        adapter.context.startActivity(intent);
    }
}
