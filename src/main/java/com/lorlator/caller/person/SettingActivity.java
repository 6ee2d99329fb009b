/*
 * Settings screen that routes every button tap through one onClick switch: back, update check, the
 * about and common-question web pages, feedback and logout. onCreate registers the activity on
 * five buttons and appends the version label. checkUpdate asks the Umeng agent for a forced update
 * check and passes the outcome to UpdateResponseListener.
 */
package com.lorlator.caller.person;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lorlator.caller.R;
import com.lorlator.caller.base.CallerActivity;
import com.lorlator.caller.homepage.WebActivity;
import com.umeng.update.UmengUpdateAgent;

public class SettingActivity extends CallerActivity implements View.OnClickListener{

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initViews() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.title_bar_left_layout:
                finish();
                break;
            case R.id.version_button:
                checkUpdate();
                break;
            // The braces give this intent its own scope, so the common-question case below can
            // declare another variable named intent in the same switch.
            case R.id.synopsis_button: {
                Intent intent = new Intent(getApplicationContext(), WebActivity.class);
                intent.putExtra("title", "关于示例应用");
                intent.putExtra("url", "http://www.courier.example/site/about.html");
                startActivity(intent);
            }
            break;
            case R.id.opinion_button:
                startActivity(new Intent(getApplicationContext(), OpinionActivity.class));
                break;
            case R.id.logout_button:
                logout();
                break;
            case R.id.common_question_button:
                Intent intent = new Intent(this, WebActivity.class);
                intent.putExtra("url", "http://www.courier.example/site/question.html");
                intent.putExtra("title", "常见问题");
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBar("设置");

        findViewById(R.id.version_button).setOnClickListener(this);
        ((TextView)findViewById(R.id.versionText)).append("C1.4.1");
        findViewById(R.id.synopsis_button).setOnClickListener(this);
        findViewById(R.id.opinion_button).setOnClickListener(this);
        findViewById(R.id.logout_button).setOnClickListener(this);
        findViewById(R.id.common_question_button).setOnClickListener(this);
    }

    /**
     * Opens the login screen through gotoLogin, then finishes this activity so it is not left on
     * the back stack.
     */
    void logout(){
        gotoLogin();
        finish();
    }

    private void checkUpdate() {
        UmengUpdateAgent.forceUpdate(this);
        // UpdateResponseListener turns the returned status into either an update notification or a
        // toast.
        UmengUpdateAgent.setUpdateListener(new UpdateResponseListener(this));
    }
}
