/*
 * Runs registration as two fragments swapped in one container: phone input first, then the final
 * details step. The fragments write the user's entries into the public fields here. sendSmsCode
 * and submitRegistration read those fields to build form posts, whose replies go to
 * RegisterSmsResponseHandler and RegisterResponseHandler. currentStep records which fragment
 * showFragment last selected, and onBackPressed uses it to step back before leaving the activity.
 */
package com.lorlator.caller.register;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;

import com.loopj.android.http.RequestParams;
import com.lorlator.caller.R;
import com.lorlator.caller.base.CallerActivity;
import com.lorlator.caller.bean.BaseBean;
import com.lorlator.caller.bean.LoginBean;
import com.lorlator.caller.request.RequestHeaders;
import com.lorlator.caller.request.RequestManager;
import com.lorlator.caller.request.RequestType;
import com.lorlator.caller.util.Md5Util;

public class RegisterActivity extends CallerActivity implements View.OnClickListener {

    /**
     * fragmentTags and fragmentClasses are parallel: one index gives both a fragment's tag and the
     * class created for it, so the two arrays must change together.
     */
    static final String fragmentTags[] = {InputPhoneFragment.class.getSimpleName(), RegisterEndFragment.class.getSimpleName()};
    static final Class<?> fragmentClasses[] = {InputPhoneFragment.class, RegisterEndFragment.class};
    private int currentStep;
    public String mobileNo;
    public String validCode;
    public String password;

    public int gender;
    public String name;
    public String channel;

    /**
     * Hides every other tagged fragment, then shows the chosen one, creating it from its class
     * only when no fragment has that tag yet. For example, the first move from step 0 to 1 hides
     * the phone fragment and adds a new RegisterEndFragment. If creation throws, the error is
     * printed and the hides still commit.
     */
    private void showFragment(int which) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        for (int i = 0; i < fragmentTags.length; i++) {
            if (i != which) {
                Fragment currentFragment = fm.findFragmentByTag(fragmentTags[i]);
                if (currentFragment != null) {
                    ft.hide(currentFragment);
                }
            }
        }
        Fragment selectedFragment = fm.findFragmentByTag(fragmentTags[which]);
        if (null == selectedFragment) {
            try {
                ft.add(R.id.content, (Fragment) fragmentClasses[which].newInstance(), fragmentTags[which]);
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        } else {
            ft.show(selectedFragment);
        }
        ft.commit();

        currentStep = which;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    /**
     * mobileNo must already be set. The callback runs only when the reply's body code is 200, and
     * the handler dismisses the progress shown here on either outcome.
     */
    public void sendSmsCode(OnSuccessCallback callback) {
        showProgress();
        RequestParams params = new RequestParams();
        params.put("mobileNo", mobileNo);

        RequestManager.getInstance().post("https://member.app.example/register/sms/code", RequestHeaders.getInstance(this).buildHeaders(), RequestType.FORM,
                params, new RegisterSmsResponseHandler(this, BaseBean.class, callback));
    }

    @Override
    protected void initViews() {

    }

    public void showInputPhone() {
        showFragment(0);
        titleView.setText("注册账号");
    }

    /**
     * Looks up the fragment stored under the second tag and refreshes its phone number only if it
     * is a VerifyFragment.
     */
    public void refreshVerifyFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(fragmentTags[1]);
        if (null != fragment && fragment instanceof VerifyFragment) {
            VerifyFragment verifyFragment = (VerifyFragment) fragment;
            verifyFragment.showPhoneNumber();
        }
    }


    public void showPasswordStep() {
        showFragment(1);
        titleView.setText("设置密码");
    }


    /**
     * Reads mobileNo, validCode, password, gender and name as the fragments left them. The
     * password goes through Md5Util.md5Hex, and gender is sent as its decimal string.
     */
    public void submitRegistration() {
        showProgress();
        RequestParams params = new RequestParams();
        params.put("mobileNo", mobileNo);
        params.put("validCode", validCode);


        params.put("password", Md5Util.md5Hex(password));
        params.put("gender", gender + "");
        params.put("name", name);
        // When channel is null or empty the form has no channel field at all.
        if (!TextUtils.isEmpty(channel)) {
            params.put("channel", channel);
        }
        RequestManager.getInstance().post("https://member.app.example/register", RequestHeaders.getInstance(this).buildHeaders(), RequestType.FORM,
                params, new RegisterResponseHandler(this, LoginBean.class));

    }

    @Override
    public void onBackPressed() {
        if (currentStep == 2) {
            refreshVerifyFragment();
        } else if (currentStep == 1) {
            showInputPhone();
        } else if (currentStep == 0) {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // The title bar's left area behaves like the system back key.
            case R.id.title_bar_left_layout:
                onBackPressed();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBar(getResources().getString(R.string.register));
        findViewById(R.id.title_bar_left_layout).setOnClickListener(this);
        // Begins the flow at step 0 once the title bar listener is set.
        showInputPhone();
    }
}
