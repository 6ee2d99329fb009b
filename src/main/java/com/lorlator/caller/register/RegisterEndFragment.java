/*
 * Collects the final registration details (nickname, gender and an invite code) and checks them in
 * order. When all pass, it stores them on the host activity and submits. When the host is a
 * ForgetPasswordActivity, the nickname and invite fields are hidden, their checks are skipped, and
 * submit calls resetPassword instead. A checkbox controls whether the invite code may be left out.
 */
package com.lorlator.caller.register;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RadioGroup;

import com.lorlator.caller.R;
import com.lorlator.caller.base.CallerFragment;
import com.lorlator.caller.util.ToastUtil;
import com.lorlator.caller.widget.OnContentChangedListener;
import com.lorlator.caller.widget.SuperEditText;

public class RegisterEndFragment extends CallerFragment implements View.OnClickListener, OnContentChangedListener {


    private RadioGroup sexGroup;
    private SuperEditText nickname;
    private SuperEditText channel;
    private CheckBox recommendCheck;

    private View okButton;


    /**
     * Checks run in order, and the first failure shows its toast and stops. Under the nickname
     * rule, "ab" counts 2 and passes, while six CJK characters count 12 and fall outside 2 to 10.
     */
    private void submit() {
        String nickNameStr = nickname.getText().toString().trim();
        // CJK characters count as two
        int nickNameLength = nickNameStr.replaceAll("[\u4e00-\u9fa5]", "xx").length();
        String channelStr = channel.getText().toString().trim();
        int checkId = sexGroup.getCheckedRadioButtonId();

        if (!(getActivity() instanceof ForgetPasswordActivity) && TextUtils.isEmpty(nickNameStr)) {
            ToastUtil.show(getActivity(), "称呼不能空");
        } else if (!(getActivity() instanceof ForgetPasswordActivity) && (nickNameLength < 2 || nickNameLength > 10)) {
            ToastUtil.show(getActivity(), "姓名长度在2~10个字符之间");
        } else if (!(getActivity() instanceof ForgetPasswordActivity) && -1 == checkId) {
            ToastUtil.show(getActivity(), "性别不能空");
        } else if (!recommendCheck.isChecked() && !(getActivity() instanceof ForgetPasswordActivity) && (TextUtils.isEmpty(channelStr) || channelStr.length() < 6)) {
            ToastUtil.show(getActivity(), "邀请码格式错误");
        } else {

            ((RegisterActivity) getActivity()).channel = channelStr;
            ((RegisterActivity) getActivity()).name = nickNameStr;

            // channel and name are written through a RegisterActivity cast before this branch, so
            // both paths expect a host of that type. Gender maps sex_nan to 1 and any other
            // checked button to 2.
            if (!(getActivity() instanceof ForgetPasswordActivity)) {
                ((RegisterActivity) getActivity()).gender = (checkId == R.id.sex_nan ? 1 : 2);

                ((RegisterActivity) getActivity()).submitRegistration();
            } else {
                ((ForgetPasswordActivity) getActivity()).resetPassword();
            }

        }
    }


    @Override
    public void onContentChanged(CharSequence content, View view) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ok_register:
                submit();
                break;
            case R.id.isRecommend:

                // Checking the box clears and disables the invite field so no leftover code is
                // sent. Unchecking re-enables it, still empty.
                if(recommendCheck.isChecked()){
                    channel.setText("");
                    channel.setEnabled(false);
                }else{
                    channel.setEnabled(true);
                }


                break;

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_setting_up, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        sexGroup = (RadioGroup) view.findViewById(R.id.sex_radio_group);
        okButton = view.findViewById(R.id.ok_register);
        okButton.setOnClickListener(this);
        recommendCheck = (CheckBox) view.findViewById(R.id.isRecommend);
        // A click listener is enough here because a CheckBox toggles its state before click
        // listeners run, so isChecked already shows the new value.
        recommendCheck.setOnClickListener(this);

        nickname = (SuperEditText) view.findViewById(R.id.nikename);
        nickname.setHint("输入称呼");
        nickname.setCaptionText("    称呼");
        nickname.hideClearButton();
        nickname.setCaptionMinWidth(65);
        nickname.setMaxByteLength(5);
        nickname.setOnContentChanged(this);

        channel = (SuperEditText) view.findViewById(R.id.channel);
        channel.setHint("输入6-16位邀请码");
        channel.setCaptionText("邀请码");
        channel.setMaxlength(16);
        channel.setCaptionMinWidth(65);
        channel.hideTopSegmentation();
        channel.hideClearButton();
        channel.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        channel.togglePasswordVisibility();


        // In the forget-password flow, the nickname row and invite field are hidden, matching the
        // checks that submit skips.
        if (getActivity() instanceof ForgetPasswordActivity) {
            view.findViewById(R.id.nikename_layout).setVisibility(View.GONE);
            channel.setVisibility(View.GONE);
        }
    }
}
