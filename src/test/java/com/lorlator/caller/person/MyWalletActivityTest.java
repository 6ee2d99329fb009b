/*
 * Drives the wallet screens against a stub server through Robolectric. Each test logs in a member
 * with a balance in cents, builds the screens and then waits on their state. The first test
 * follows the wallet into the account list, adds and unbinds accounts, and checks the server's
 * refusals. It then makes one withdrawal whose result is handed back to the wallet, so the wallet
 * reloads. The second test gives the account list figures larger than the real balance, which
 * keeps the server's check apart from the screen's own checks.
 */
package com.lorlator.caller.person;

import static com.lorlator.caller.TestSupport.PHONE;
import static com.lorlator.caller.TestSupport.await;
import static com.lorlator.caller.TestSupport.logIn;
import static com.lorlator.caller.TestSupport.open;
import static com.lorlator.caller.TestSupport.returnResult;
import static com.lorlator.caller.TestSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.lorlator.caller.R;
import com.lorlator.stubserver.StubServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job: the wallet and its accounts: balance and trades, add, unbind by long press, withdraw; the withdrawal rules. */
@RunWith(RobolectricTestRunner.class)
public class MyWalletActivityTest {
    @Rule
    public final StubServerRule stub = new StubServerRule();

    @Test
    public void showsTheWalletInCentsAndWithdrawsToAnAddedAccount() throws Exception {
        // The member starts with 1250 cents, and every later figure in this test is derived from
        // that.
        logIn(stub.server, 1250);
        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class).setup().visible().get();
        // Waits for both the single opening trade and a wallet response with code 200, so the
        // balance fields below are filled.
        await("the wallet", () -> wallet.adapter.getCount() == 1 && wallet.walletBean.getCode() == 200);
        // money from cents: 1250 is 12.50, not 12.00
        assertEquals("12", wallet.balanceText.getText().toString());
        assertEquals(".50", wallet.balanceTailText.getText().toString());
        assertEquals("12.50", wallet.availableText.getText().toString());
        // Row 0 is the only trade so far, credited with the whole 12.50.
        assertTrade(wallet, "系统充值", "+12.50");

        wallet.findViewById(R.id.withdraw_button).performClick();
        AccountActivity accounts = open(wallet, AccountActivity.class);
        // The count argument is the list size expected after this addition, so the two calls must
        // run in this order, with 1 and then 2.
        addAccount(accounts, "a@example.com", 1);
        addAccount(accounts, "b@example.com", 2);
        // The second account's id is kept before unbinding, so it can be sent again later as an
        // account that no longer exists.
        long unbound = accounts.accountAdapter.getItem(1).getId();
        accountRow(accounts, 1).performLongClick();
        // The long press opens a dialog, and its first button confirms the unbinding.
        ShadowDialog.getLatestDialog().findViewById(R.id.button_one).performClick(); // 确定
        await("unbound", () -> accounts.accountAdapter.getCount() == 1);
        assertEquals("a@example.com", accounts.accountAdapter.getItem(0).getAccount());
        // the server refuses (body code 404 over HTTP 200) to unbind or edit an account already gone: no success
        accounts.deleteAccount(unbound);
        await("the unbind refused", () -> "账户不存在".equals(toast()));
        accounts.openAccountEditor(unbound, "b@example.com", "张三");
        AccountEditActivity edit = open(accounts, AccountEditActivity.class);
        // Cleared so that the same toast, left over from the refused unbind, cannot satisfy the
        // next wait.
        ShadowToast.reset();
        edit.findViewById(R.id.account_submit).performClick();
        await("the edit refused", () -> "账户不存在".equals(toast()));
        // On refusal the editor stays open instead of finishing, which is what a successful save
        // does.
        assertFalse(edit.isFinishing());

        accountRow(accounts, 0).performClick();
        // Picking an account flips to child 1, the page with the amount field.
        assertEquals(1, ((ViewFlipper) accounts.findViewById(R.id.account_flipper)).getDisplayedChild());
        ((EditText) accounts.findViewById(R.id.ammountApply)).setText("5.55");
        accounts.findViewById(R.id.account_submit).performClick();
        await("withdrawn", accounts::isFinishing);
        // 5.55 is 555 cents, so the server balance drops from 1250 to 695.
        assertEquals(695, stub.server.member(PHONE).getIntValue("balance"));
        // The finished account screen's result goes back to the wallet, which then reloads its
        // trades and its balance.
        returnResult(wallet, accounts);
        await("the withdrawal's trade", () -> wallet.adapter.getCount() == 2);
        // The withdrawal is now row 0, above the opening trade, so the newest trade is listed
        // first.
        assertTrade(wallet, "提现", "-5.55");
        await("the balance reloaded", () -> "6.95".equals(wallet.availableText.getText().toString()));
        // 695 cents gives a whole part of 6 here and 6.95 in the available field.
        assertEquals("6", wallet.balanceText.getText().toString());
    }

    @Test
    public void aWithdrawalOverTheBalanceIsRefusedWithTheServersMessage() throws Exception {
        // The server holds 1250 cents, while the screen below is told 5000.
        logIn(stub.server, 1250);
        // figures from a wallet shown before the balance went down
        AccountActivity accounts = Robolectric.buildActivity(AccountActivity.class,
                new Intent().putExtra("balance", 5000).putExtra("available", 5000)).setup().visible().get();
        addAccount(accounts, "a@example.com", 1);
        accountRow(accounts, 0).performClick();
        ((EditText) accounts.findViewById(R.id.ammountApply)).setText("20");
        // 20 is 2000 cents: that is within the 5000 the screen knows, so it is sent, but it is
        // over the server's 1250.
        accounts.findViewById(R.id.account_submit).performClick();
        await("the server's refusal", () -> "提现金额不能大于余额".equals(toast()));
        assertFalse(accounts.isFinishing());
        // The refused withdrawal leaves the server balance untouched.
        assertEquals(1250, stub.server.member(PHONE).getIntValue("balance"));

        // and above the figures the screen was given, nothing is sent
        ((EditText) accounts.findViewById(R.id.ammountApply)).setText("50.01");
        // 50.01 is 5001 cents, one over the screen's 5000, so the screen refuses it without asking
        // the server.
        accounts.findViewById(R.id.account_submit).performClick();
        assertEquals("提现金额必须小于或等于可提现金额", toast());
        // nor for an amount that is no number
        ((EditText) accounts.findViewById(R.id.ammountApply)).setText(".");
        accounts.findViewById(R.id.account_submit).performClick();
        assertEquals("请输入提现金额", toast());
    }

    /**
     * Adds one account through the editor opened from the list's next button, returns the editor's
     * result to the list, and waits until the list holds count rows.
     */
    private static void addAccount(AccountActivity accounts, String account, int count) throws Exception {
        accounts.findViewById(R.id.account_page2_next).performClick();
        AccountEditActivity edit = open(accounts, AccountEditActivity.class);
        ((EditText) edit.findViewById(R.id.accountNo)).setText(account);
        ((EditText) edit.findViewById(R.id.account_name)).setText("张三");
        edit.findViewById(R.id.account_submit).performClick();
        await("added", edit::isFinishing);
        returnResult(accounts, edit);
        await("the account listed", () -> accounts.accountAdapter.getCount() == count);
    }

    private static View accountRow(AccountActivity accounts, int position) {
        // Builds the row from the adapter with no view to recycle, so clicks land on a fresh row
        // view and not on one held by the list.
        return accounts.accountAdapter.getView(position, null, (ListView) accounts.findViewById(R.id.list));
    }

    private static void assertTrade(MyWalletActivity wallet, String type, String amount) {
        // Only row 0, the top of the trade list, is checked.
        View row = wallet.adapter.getView(0, null, (ListView) wallet.findViewById(R.id.list));
        assertEquals(type, ((TextView) row.findViewById(R.id.tradeType)).getText().toString());
        assertEquals(amount, ((TextView) row.findViewById(R.id.amount)).getText().toString());
    }
}
