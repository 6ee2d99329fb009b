/*
 * Screen for withdrawing money. It shows the balance and available amounts from the launching
 * intent and lists the user's withdrawal accounts loaded from the server. It then submits a
 * withdrawal for the chosen account. A ViewFlipper holds two pages, and showNextPage and
 * showPreviousPage move one page at a time while hiding or showing the title-bar add button.
 * Accounts are created or edited in AccountEditActivity, which is started for a result. Any
 * RESULT_OK reloads the list. Server replies go to AccountListCallback, WithdrawCallback and
 * AccountUnbindCallback.
 */
package com.lorlator.caller.person;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.lorlator.caller.R;
import com.lorlator.caller.adapter.HolderAdapter;
import com.lorlator.caller.base.CallerActivity;
import com.lorlator.caller.bean.AccountBean;
import com.lorlator.caller.bean.AccountListBaseBean;
import com.lorlator.caller.bean.BaseBean;
import com.lorlator.caller.request.RequestHeaders;
import com.lorlator.caller.request.RequestManager;
import com.lorlator.caller.request.RequestType;
import com.lorlator.caller.util.AppUtils;
import com.lorlator.caller.util.Logger;
import com.lorlator.caller.util.ToastUtil;
import com.loopj.android.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class AccountActivity extends CallerActivity
{

    @ViewInject(R.id.account_flipper)
    private ViewFlipper accountFlipper;
    @ViewInject(R.id.balance)
    private TextView balanceView;
    @ViewInject(R.id.balance_tail)
    private TextView balanceTailView;
    @ViewInject(R.id.available)
    private TextView availableView;
    @ViewInject(R.id.ammountApply)
    private EditText amountEdit;
    @ViewInject(R.id.list)
    private ListView accountListView;

    TextView addAccountButton;
    /**
     * The account the withdrawal is sent for. It starts as an empty bean, so applyWithdraw rejects
     * submission until its number and name are filled in.
     */
    AccountBean account;
    protected HolderAdapter<AccountBean> accountAdapter;
    boolean editOnTap;
    private int pageIndex;

    public AccountActivity() {
        editOnTap = false;
        pageIndex = 0;
        account = new AccountBean();
    }

    /**
     * Only pages 0 and 1 exist. Any other value falls through the switch and leaves the flipper
     * unchanged.
     */
    private void showPage(int page) {
        switch (page) {
            case 0:
                showFirstPage();
                break;
            case 1:
                showSecondPage();
                break;
        }
    }

    /**
     * A GET with no parameters. The list reply is handled by AccountListCallback. It is called
     * once from initViews and again whenever the editor returns RESULT_OK.
     */
    final void loadAccounts() {
        RequestManager.getInstance().get("https://member.courier.example/account/findByMemberId", RequestHeaders.getInstance(this).buildHeaders(), RequestType.FORM, null,
                new AccountListCallback(this, AccountListBaseBean.class));
    }

    private void showBalance() {
        // The extras are integers in hundredths. For example, a balance of 12345 is divided by 100
        // to 123.45 before moneyFormat formats it, and AppUtils.setPriceText then splits it across
        // the two text views. A missing extra shows as zero.
        AppUtils.setPriceText(moneyFormat.format((float) getIntent().getIntExtra("balance", 0) / 100), balanceView, balanceTailView);
        availableView.setText(moneyFormat.format((float) getIntent().getIntExtra("available", 0) / 100));
    }

    /**
     * Validates in order: non-empty input, a parseable number, greater than zero, no more than the
     * available amount, and an account number and name. The first failing check shows a message
     * and stops.
     */
    private void applyWithdraw() {

        String amountStr = amountEdit.getText().toString().trim();

        if (TextUtils.isEmpty(amountStr)) {
            ToastUtil.show(getApplicationContext(), "请输入提现金额");
            return;
        }

        // amount in cents
        int applyAmount;
        try {
            // The input is scaled to hundredths and rounded half-up. For example, "12.345" becomes
            // 1234.5 and rounds to 1235, and "0.004" becomes 0, which the next check rejects.
            applyAmount = new BigDecimal(amountStr).multiply(new BigDecimal(100)).setScale(0, RoundingMode.HALF_UP).intValue();
        } catch (NumberFormatException e) {
            // not a number, e.g. a lone decimal point
            ToastUtil.show(getApplicationContext(), "请输入提现金额");
            return;
        }

        Logger.debug(getClass().getSimpleName(), "applyAmount:" + applyAmount);

        if (applyAmount <= 0) {
            ToastUtil.show(getApplicationContext(), "申请提现金额必需大于零");
            return;
        } else if (applyAmount > getIntent().getIntExtra("available", 0)) {
            ToastUtil.show(getApplicationContext(), "提现金额必须小于或等于可提现金额");
            return;
        } else if (TextUtils.isEmpty(account.getAccount())) {
            ToastUtil.show(getApplicationContext(), "请输入提现账号");
            return;
        } else if (TextUtils.isEmpty(account.getAccountName())) {
            ToastUtil.show(getApplicationContext(), "请输入提现账户姓名");
            return;
        }

        RequestParams params = new RequestParams();
        params.put("accountId", String.valueOf(account.getId()));
        // The account type is always sent as "1", and the amount is sent as an integer string in
        // hundredths.
        params.put("accountType", "1");
        params.put("accountNo", account.getAccount());
        params.put("accountName", account.getAccountName());
        params.put("amount", String.valueOf(applyAmount));

        RequestManager.getInstance().post("https://member.courier.example/account/withdraw", RequestHeaders.getInstance(this).buildHeaders(), RequestType.FORM, params, new WithdrawCallback(this, BaseBean.class));
    }

    /**
     * The closing animations are set before the displayed child changes so the switch uses them.
     * On page 0 this asks for page -1, which showPage ignores, but the add button is still made
     * visible.
     */
    private void showPreviousPage() {
        accountFlipper.setInAnimation(this, R.anim.activity_close_enter);
        accountFlipper.setOutAnimation(this, R.anim.activity_close_exit);
        showPage(accountFlipper.getDisplayedChild() - 1);
        addAccountButton.setVisibility(View.VISIBLE);
    }

    private void showFirstPage() {
        accountFlipper.setDisplayedChild(0);
    }

    private void showSecondPage() {
        accountFlipper.setDisplayedChild(1);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.account_layout;
    }

    /**
     * Posts only the account id. The reply is handled by AccountUnbindCallback.
     */
    public void deleteAccount(long accountId) {
        RequestParams params = new RequestParams();
        params.put("id", String.valueOf(accountId));

        RequestManager.getInstance().post("https://member.courier.example/account/delete", RequestHeaders.getInstance(this).buildHeaders(), RequestType.FORM, params, new AccountUnbindCallback(this, BaseBean.class));
    }

    /**
     * An id of 0 with empty strings opens the editor in create mode. AccountEditActivity treats
     * any id above 0 as an edit.
     */
    public void openAccountEditor(long accountId, String accountNo, String accountName) {
        Intent intent = new Intent(this, AccountEditActivity.class);
        intent.putExtra("id", accountId);
        intent.putExtra("account", accountNo);
        intent.putExtra("accountName", accountName);
        // The request code 1 is not checked in onActivityResult, so any RESULT_OK triggers a
        // reload.
        startActivityForResult(intent, 1);
    }

    @Override
    protected void initViews() {
        setTitleBar("我的账户");
        setupTitleBar("申请提现");
        showBalance();
        // The adapter is attached to the list before the first load is requested.
        accountAdapter = new AccountAdapter(this, this);
        accountListView.setAdapter(accountAdapter);
        loadAccounts();
    }

    /**
     * Builds the title bar at runtime: a back arrow in the left layout, and a black "add account"
     * text view in the right layout, which is then made visible. addAccountButton exists only
     * after this runs, so the page-switching methods depend on initViews having called it. Each
     * call adds new views, so calling it twice duplicates them.
     */
    public void setupTitleBar(CharSequence title) {
        FrameLayout backButton = (FrameLayout) findViewById(R.id.title_bar_left_layout1);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = 10;
        lp.rightMargin = 10;
        lp.gravity = Gravity.CENTER_VERTICAL;
        ImageView backImage = new ImageView(getApplicationContext());
        backImage.setLayoutParams(lp);
        backImage.setImageResource(R.drawable.back);
        backButton.addView(backImage);
        titleView = (TextView) findViewById(R.id.title_bar_title1);
        titleView.setText(title);
        FrameLayout addAccountLayout = (FrameLayout) findViewById(R.id.title_bar_right_layout);
        lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = 10;
        lp.rightMargin = 10;
        lp.gravity = Gravity.CENTER_VERTICAL;
        addAccountButton = new TextView(getApplicationContext());
        addAccountButton.setLayoutParams(lp);
        addAccountButton.setText("添加账户");
        addAccountButton.setTextColor(Color.BLACK);
        addAccountLayout.addView(addAccountButton);
        addAccountLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Uses the opening animations, the mirror of showPreviousPage, and hides the add button while
     * the second page is shown.
     */
    public void showNextPage() {
        accountFlipper.setInAnimation(this, R.anim.activity_open_enter);
        accountFlipper.setOutAnimation(this, R.anim.activity_open_exit);
        showPage(accountFlipper.getDisplayedChild() + 1);
        addAccountButton.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case Activity.RESULT_OK:
                loadAccounts();
                break;
            default:
                break;
        }
    }

    @OnClick({R.id.title_bar_left_layout1, R.id.title_bar_right_layout, R.id.account_page2_next, R.id.account_submit})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_left_layout1:
                showPreviousPage();
                break;
            case R.id.title_bar_right_layout:
                // The title-bar add button and the second page's next button both open a blank
                // editor to create an account.
                openAccountEditor(0, "", "");
                break;
            case R.id.account_page2_next:
                openAccountEditor(0, "", "");
                break;
            case R.id.account_submit:
                applyWithdraw();
                break;
        }
    }
}
