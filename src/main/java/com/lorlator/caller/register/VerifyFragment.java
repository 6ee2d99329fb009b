/*
 * Verification-code step of the FindPasswordActivity flow. It shows the target phone number and
 * starts a resend countdown as soon as its view exists. Once a six-character code is entered, it
 * stores the code on the activity and moves it to the password step. The retry button asks the
 * activity for a new SMS code and restarts the countdown only when that request succeeds.
 */
package com.lorlator.caller.register;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lorlator.caller.R;
import com.lorlator.caller.base.CallerFragment;
import com.lorlator.caller.util.ToastUtil;

public class VerifyFragment extends CallerFragment implements TextWatcher, View.OnClickListener {

    private View nextButton;
    private EditText verifyCode;
    private TextView phoneNumber;
    TextView retryButton;

    /**
     * Created in onAttach, which runs before onViewCreated starts it and before onDestroy stops
     * it.
     */
    VerifyCountdownTimer countdown;


    private void submitVerifyCode() {
        String code = verifyCode.getText().toString().trim();
        // The check uses the trimmed text, so "12345 " enables the next button through
        // afterTextChanged but still fails here with a toast.
        if (code.length() < 6) {
            ToastUtil.show(getActivity().getApplicationContext(), "请输入6位验证码");
        } else {
            ((FindPasswordActivity) getActivity()).validCode = verifyCode.getText().toString().trim();
            ((FindPasswordActivity) getActivity()).showSetPasswordStep();
        }
    }


    public void showPhoneNumber() {
        phoneNumber.setText("+86  " + ((FindPasswordActivity) getActivity()).mobileNo);
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Any length above 5 enables the button; the count is of raw characters, spaces included.
        nextButton.setEnabled(s.length() > 5);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        countdown = new VerifyCountdownTimer(this, activity);
    }

    void requestResend() {
        ((FindPasswordActivity) getActivity()).requestSmsCode(new VerifyCallback(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.retry_verify:
                requestResend();
                break;
            case R.id.next_step:
                submitVerifyCode();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.verify_fragment, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing pending ticks keeps the timer from touching the retry button after the fragment
        // is destroyed.
        countdown.stop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume clears any earlier entry, and the watcher then disables the next button.
        verifyCode.setText(null);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        nextButton = view.findViewById(R.id.next_step);
        nextButton.setOnClickListener(this);
        verifyCode = (EditText) view.findViewById(R.id.verify_code);
        verifyCode.addTextChangedListener(this);
        retryButton = (TextView) view.findViewById(R.id.retry_verify);
        phoneNumber = (TextView) view.findViewById(R.id.phone_number);
        retryButton.setOnClickListener(this);
        // Starting the countdown with the view keeps the retry button disabled from the first
        // display until the count runs out.
        countdown.start();
        phoneNumber.setText("+86  " + ((FindPasswordActivity) getActivity()).mobileNo);
    }
}
