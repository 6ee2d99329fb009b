/*
 * Form for creating or editing a withdrawal account. An "id" extra above 0 switches to edit mode,
 * which pre-fills both fields and sends the id to the edit endpoint instead of the save endpoint.
 * Both fields must be non-empty before the form is posted. The reply is handled by
 * AccountEditCallback.
 */
package com.lorlator.caller.person;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.lorlator.caller.R;
import com.lorlator.caller.base.CallerActivity;
import com.lorlator.caller.bean.BaseBean;
import com.lorlator.caller.request.RequestHeaders;
import com.lorlator.caller.request.RequestManager;
import com.lorlator.caller.request.RequestType;
import com.lorlator.caller.util.ToastUtil;
import com.loopj.android.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class AccountEditActivity extends CallerActivity
{
    @ViewInject(R.id.accountNo)
    private EditText accountNoEdit;
    @ViewInject(R.id.account_name)
    private EditText accountNameEdit;

    /**
     * Zero means a new account. A positive value is the id of the account being edited.
     */
    long accountId;

    private void saveAccount() {
        // The text is not trimmed, so input made only of spaces passes the emptiness checks.
        String accountNo = accountNoEdit.getText().toString();
        String accountName = accountNameEdit.getText().toString();

        if (TextUtils.isEmpty(accountNo)) {
            ToastUtil.show(getApplicationContext(), "请输入支付宝账号");
            return;
        }

        if (TextUtils.isEmpty(accountName)) {
            ToastUtil.show(getApplicationContext(), "请输入支付宝账户姓名");
            return;
        }

        String url = "https://member.courier.example/account/save";
        RequestParams params = new RequestParams();
        // an existing account is edited instead of created
        if (accountId > 0) {
            params.put("id", String.valueOf(accountId));
            url = "https://member.courier.example/account/edit";
        }
        // The account type is always "1", the same value AccountActivity sends with a withdrawal.
        params.put("accountType", "1");
        params.put("account", accountNo);
        params.put("accountName", accountName);

        RequestManager.getInstance().post(url, RequestHeaders.getInstance(this).buildHeaders(), RequestType.FORM, params, new AccountEditCallback(this, BaseBean.class));

    }

    @Override
    protected int getLayoutId() {
        return R.layout.account_edit_layout;
    }

    @Override
    protected void initViews() {
        setTitleBar("添加账户");

        // With no "id" extra the default 0 keeps the screen in create mode, and the fields stay
        // empty.
        accountId = getIntent().getLongExtra("id", 0);
        if (accountId > 0) {
            setTitle("编辑账户");
            accountNoEdit.setText(getIntent().getStringExtra("account"));
            accountNameEdit.setText(getIntent().getStringExtra("accountName"));
        }
    }

    @OnClick({R.id.account_submit})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.account_submit:
                saveAccount();
                break;
        }
    }
}
