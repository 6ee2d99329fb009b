/*
 * Screen for changing the user's nickname. onCreate calls initView, which fills the edit box from
 * the "name" extra and keeps that original value in the view's tag. On save, the trimmed text is
 * checked. Empty input shows a message, text equal to the original closes the screen without a
 * request, and anything else shows progress and posts the new name to ModifyNameCallback.
 * initViews and onContentChanged are left empty, so all setup happens in initView.
 */
package com.lorlator.caller.person;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.lorlator.caller.R;
import com.lorlator.caller.base.CallerActivity;
import com.lorlator.caller.bean.BaseBean;
import com.lorlator.caller.request.RequestHeaders;
import com.lorlator.caller.request.RequestManager;
import com.lorlator.caller.request.RequestType;
import com.lorlator.caller.util.ToastUtil;
import com.lorlator.caller.widget.OnContentChangedListener;
import com.lorlator.caller.widget.SuperEditText;
import com.loopj.android.http.RequestParams;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class ModifyNmaeActivity extends CallerActivity implements OnContentChangedListener
{
    private SuperEditText nameEdit;

    private void initView() {
        setTitleBar("名字");
        String nameStr = getIntent().getStringExtra("name");
        // A missing or empty extra becomes "", so the tag comparison in saveName always compares
        // against a real string.
        if (TextUtils.isEmpty(nameStr)) {
            nameStr = "";
        }
        this.nameEdit = ((SuperEditText) findViewById(R.id.nick_name));
        this.nameEdit.setHint("输入昵称");
        this.nameEdit.setOnContentChanged(this);
        // Input is capped at 10 characters.
        this.nameEdit.setMaxlength(10);
        // the tag keeps the original name to detect whether it changed
        this.nameEdit.setTag(nameStr);
        this.nameEdit.setText(nameStr);
        // The cursor is placed after the last character of the pre-filled name.
        this.nameEdit.setSelection(nameStr.length());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_name;
    }

    @Override
    public void onContentChanged(CharSequence text, View view) {
    }

    void saveName(String nickName) {
        if (TextUtils.isEmpty(nickName)) {
            ToastUtil.show(getApplicationContext(), "不能为空");
        } else if (TextUtils.equals("" + this.nameEdit.getTag(), nickName)) {
            finish();
        } else {
            showProgress();
            RequestParams params = new RequestParams();
            params.put("name", nickName);

            // This overload takes the activity first and the URL fourth. ModifyNameCallback also
            // receives the new name.
            RequestManager.getInstance().post(this, RequestHeaders.getInstance(this).buildHeaders(), RequestType.FORM, "https://member.courier.example/modifyName",
                    params, new ModifyNameCallback(this, BaseBean.class, nickName));
        }
    }

    @Override
    protected void initViews() {
    }

    @OnClick({R.id.save_button})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.save_button:
                // The text is trimmed before saving, so leading and trailing spaces are never
                // sent.
                saveName(nameEdit.getText().toString().trim());
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }
}
