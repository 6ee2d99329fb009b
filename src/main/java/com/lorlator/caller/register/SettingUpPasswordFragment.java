/*
 * Password-setting form used both for registration through FindPasswordActivity and for a
 * ForgetPasswordActivity host. Every field edit and gender change reruns updateSubmitState to
 * enable or disable the submit button. submit then checks the entries in order; when they pass, it
 * writes them to the host and calls register, or resetPassword for the forget-password host. In
 * that case the nickname and invite fields are hidden and their checks skipped.
 */
package com.lorlator.caller.register;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lorlator.caller.R;
import com.lorlator.caller.base.CallerFragment;
import com.lorlator.caller.util.ToastUtil;
import com.lorlator.caller.widget.OnContentChangedListener;
import com.lorlator.caller.widget.SuperEditText;

public class SettingUpPasswordFragment extends CallerFragment implements View.OnClickListener, OnContentChangedListener {


    private RadioGroup sexGroup;
    private SuperEditText password;
    private SuperEditText affirm;
    private SuperEditText nickname;
    private SuperEditText channel;

    private View okButton;


    /**
     * Enables submit once both password fields have text. Outside the forget-password flow, the
     * nickname also needs text and a gender must be chosen. The invite code plays no part here.
     */
    private void updateSubmitState() {

        if (password.getText().length() > 0 && affirm.getText().length() > 0 && (getActivity() instanceof ForgetPasswordActivity || nickname.getText().length() > 0 && -1 != sexGroup.getCheckedRadioButtonId())) {
            okButton.setEnabled(true);
        } else {
            okButton.setEnabled(false);
        }

    }

    private void submit() {
        String pwd = password.getText().toString().trim();
        String affirmStr = affirm.getText().toString().trim();
        String nickNameStr = nickname.getText().toString().trim();
        // CJK characters count as two
        int nickNameLength = nickNameStr.replaceAll("[\u4e00-\u9fa5]", "xx").length();
        String channelStr = channel.getText().toString().trim();
        int checkId = sexGroup.getCheckedRadioButtonId();
        // Trimmed lengths of 6 or more pass, so "123456" is accepted and "12345" is not. The upper
        // limit of 16 comes from configurePasswordField.
        if (pwd.length() < 6) {
            ToastUtil.show(getActivity(), "密码长度必需大于6位");
        } else if (!TextUtils.equals(pwd, affirmStr)) {
            ToastUtil.show(getActivity(), "两次输入密码不一致");
        } else if (!(getActivity() instanceof ForgetPasswordActivity) && TextUtils.isEmpty(nickNameStr)) {
            ToastUtil.show(getActivity(), "称呼不能空");
        } else if (!(getActivity() instanceof ForgetPasswordActivity) && (nickNameLength < 2 || nickNameLength > 10)) {
            ToastUtil.show(getActivity(), "姓名长度在2~10个字符之间");
        } else if (!(getActivity() instanceof ForgetPasswordActivity) && -1 == checkId) {
            ToastUtil.show(getActivity(), "性别不能空");
        } else if (!(getActivity() instanceof ForgetPasswordActivity) && !TextUtils.isEmpty(channelStr) && channelStr.length() < 6) {
            ToastUtil.show(getActivity(), "邀请码格式错误");
        } else {

            ((FindPasswordActivity) getActivity()).channel = channelStr;
            ((FindPasswordActivity) getActivity()).name = nickNameStr;
            ((FindPasswordActivity) getActivity()).password = pwd;

            // channel, name and password are stored before branching, through a
            // FindPasswordActivity cast that both paths share. Gender is set only for
            // registration: sex_nan gives 1 and any other button 2.
            if (!(getActivity() instanceof ForgetPasswordActivity)) {

                ((FindPasswordActivity) getActivity()).gender = (checkId == R.id.sex_nan ? 1 : 2);

                ((FindPasswordActivity) getActivity()).register();
            } else {
                ((ForgetPasswordActivity) getActivity()).resetPassword();
            }

        }
    }


    /**
     * Shared setup for both password fields. It applies a default hint, so a caller wanting its
     * own hint must set it after this call.
     */
    void configurePasswordField(SuperEditText field) {
        field.setHint(R.string.password_hit);
        field.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        field.setMaxlength(16);
        field.setOnContentChanged(this);
        field.setCaptionMinWidth(65);
    }


    @Override
    public void onContentChanged(CharSequence content, View view) {
        // Rechecks the enabling rule on every edit so the button stays in step with the fields.
        updateSubmitState();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ok_register:
                submit();
                break;

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.find_password_setting_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        sexGroup = (RadioGroup) view.findViewById(R.id.sex_radio_group);
        // A gender change affects the enabling rule too, so it triggers the same recheck as the
        // text fields.
        sexGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                updateSubmitState();
            }
        });
        okButton = view.findViewById(R.id.ok_register);
        okButton.setOnClickListener(this);

        affirm = (SuperEditText) view.findViewById(R.id.affirm);
        affirm.setCaptionText("确认密码");
        // configurePasswordField runs before setHint so this hint replaces the default one it
        // applies; the password field below follows the same order.
        configurePasswordField(affirm);
        affirm.setHint("再输入一遍密码");
        affirm.hideTopSegmentation();

        password = (SuperEditText) view.findViewById(R.id.password);
        configurePasswordField(password);
        password.setCaptionText("密码");
        password.setHint(R.string.password_format_hint);


        nickname = (SuperEditText) view.findViewById(R.id.nikename);
        nickname.setHint("输入称呼");
        nickname.setCaptionText("   称呼");
        nickname.hideClearButton();
        nickname.setCaptionMinWidth(65);
        nickname.setMaxByteLength(5);
        nickname.setOnContentChanged(this);

        channel = (SuperEditText) view.findViewById(R.id.channel);
        channel.setHint("输入6-16位邀请码");
        channel.setCaptionText("邀请码");
        channel.setMaxlength(16);
        channel.setOnContentChanged(this);
        channel.setCaptionMinWidth(65);
        channel.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        channel.togglePasswordVisibility();


        // When the host is the forget-password activity, the heading text is replaced and the
        // registration-only fields are hidden.
        if (getActivity() instanceof ForgetPasswordActivity) {
            view.findViewById(R.id.nikename_layout).setVisibility(View.GONE);
            channel.setVisibility(View.GONE);
            TextView titleView = (TextView) view.findViewById(R.id.title_msg);
            titleView.setText("重置密码后，你就可以使用手机号登录ExampleApp");
        }
    }
}
