/*
 * Tests PaymentActivity, started as the order lists start it with amounts in fen, against the
 * TestSupport server, where this class sets the member's balance to 5000 fen. Wallet payment is
 * settled by the server directly and is checked both with enough balance and with too little. The
 * other channels start WXPayEntryActivity for a result, and answer runs that activity and feeds
 * its result back to the payment screen. Each test checks the screen's dialog or toast and then
 * the order's payStatus on the server, 1 while unpaid and 2 once paid.
 */
package com.lorlator.caller.ui.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.lorlator.caller.R;
import com.lorlator.caller.TestSupport;
import com.lorlator.caller.orderform.OrderDetailActivity;
import com.lorlator.caller.ui.order.LaundryOrderDetails;
import com.lorlator.caller.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** Pay (ui/pay/PaymentActivity): balance, wallet pay, the other channels through the billing stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PaymentActivityTest extends TestSupport {

    /**
     * Overrides the TestSupport hook that seeds the member's balance: 5000 fen, shown on screen as
     * 50.00.
     */
    @Override
    protected int balance() {
        return 5000;
    }

    /** Opens payment as the order lists do: amounts in fen as doubles. */
    private PaymentActivity pay(String orderNo, int fen, boolean laundry) {
        // total_money is sent as a double in fen, so 1000 becomes the 10.00 shown on screen.
        Intent intent = new Intent().putExtra("order_no", orderNo).putExtra("total_money", (double) fen)
                .putExtra("discountPrice", 0.0);
        // isLaundry is put only for laundry orders, and it decides which detail screen a
        // successful payment opens.
        if (laundry) {
            intent.putExtra("isLaundry", true);
        }
        return start(PaymentActivity.class, intent);
    }

    @Test
    public void walletPayShowsTheBalancePaysTheOrderAndOpensItsDetail() throws Exception {
        String orderNo = makeOrder(1);
        PaymentActivity activity = pay(orderNo, 1000, false);
        // The amount is on screen as soon as the activity starts, while the balance comes from a
        // request and has to be awaited.
        assertEquals("money is shown from fen", "10.00", text(activity, R.id.service_money));
        await("the balance", () -> "50.00".equals(text(activity, R.id.balance)));

        activity.findViewById(R.id.my_wallet).performClick();
        await("the wallet's answer", () -> dialog() != null);
        assertEquals("钱包支付成功", dialogText(R.id.message));
        // The wallet payment marks the order paid and takes its 1000 fen from the 5000 balance,
        // leaving 4000.
        assertEquals(2, stub.server.order(orderNo).getIntValue("payStatus"));
        assertEquals(4000, stub.server.member(PHONE).getIntValue("balance"));

        // 查看订单
        clickDialog(OTHER_BUTTON);
        Intent detail = nextStarted();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(orderNo, detail.getStringExtra("id"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void walletPayIsRefusedWhenTheBalanceIsShort() throws Exception {
        // about 28 km: 10 yuan for the first 3 km, 2 yuan for each started km after
        String orderNo = stub.server.makeOrder(PHONE, 1, LON, LAT, LON + 0.3, LAT);
        PaymentActivity activity = pay(orderNo, 6200, false);
        assertEquals("62.00", text(activity, R.id.service_money));
        await("the balance", () -> "50.00".equals(text(activity, R.id.balance)));
        activity.findViewById(R.id.my_wallet).performClick();
        await("the server's refusal", () -> "余额不足".equals(toast()));
        // The refusal changes nothing on the server: payStatus stays 1 and the balance stays 5000.
        assertEquals(1, stub.server.order(orderNo).getIntValue("payStatus"));
        assertEquals(5000, stub.server.member(PHONE).getIntValue("balance"));
    }

    /** The billing stand-in answers unpaid: the order stays unpaid, and a paid answer opens the detail. */
    @Test
    public void otherChannelsGoThroughTheBillingStandInWhoseUnpaidAnswerLeavesTheOrderUnpaid() throws Exception {
        String orderNo = makeOrder(7);
        PaymentActivity activity = pay(orderNo, 2000, true);
        // A channel button starts WXPayEntryActivity for a result, and the charge it carries in
        // EXTRA_CHARGE contains the order number.
        activity.findViewById(R.id.alipay).performClick();
        ShadowActivity.IntentForResult charge = charge(activity);
        assertTrue(charge.intent.getStringExtra(WXPayEntryActivity.EXTRA_CHARGE).contains(orderNo));
        answer(activity, charge);
        assertEquals("取消付款", dialogText(R.id.message));
        assertEquals(1, stub.server.order(orderNo).getIntValue("payStatus"));
        clickDialog(OK_BUTTON);
        assertTrue("only success leaves the screen", !activity.isFinishing());

        // a test's own call makes the channel answer paid (the server hears it from the channel)
        activity.findViewById(R.id.weixin).performClick();
        charge = charge(activity);
        // setNextPayResult sets what the next channel activity reports, and the order is confirmed
        // on the server separately, because the payment screen only relays the channel's answer.
        WXPayEntryActivity.setNextPayResult("success");
        stub.server.confirmCharge(orderNo);
        answer(activity, charge);
        assertEquals("支付成功", dialogText(R.id.message));
        clickDialog(OK_BUTTON);
        assertEquals("a laundry order opens its own detail", LaundryOrderDetails.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(2, stub.server.order(orderNo).getIntValue("payStatus"));
    }

    /**
     * Polls until the payment screen has started the channel for a result; the array holds what
     * the lambda finds.
     */
    private static ShadowActivity.IntentForResult charge(PaymentActivity activity) throws InterruptedException {
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        await("the charge", () -> (started[0] = startedForResult(activity)) != null);
        return started[0];
    }

    /** Runs the billing stand-in on the charge and hands its answer back to the payment screen. */
    private static void answer(PaymentActivity activity, ShadowActivity.IntentForResult charge) {
        // Creating the channel activity from the started intent makes it set its result; the
        // request code must be 1, and the result is handed to the payment screen, with the looper
        // idled so that its dialog appears.
        Activity channel = Robolectric.buildActivity(WXPayEntryActivity.class, charge.intent).create().get();
        assertEquals(1, charge.requestCode);
        shadowOf(activity).receiveResult(charge.intent, shadowOf(channel).getResultCode(), shadowOf(channel).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }
}
