/*
 * Shows the user's profile summary and order statistics, and switches the screen between logged-in
 * and logged-out layouts. When logged in, localLoading first shows cached member info read on a
 * background thread. It then always asks the server for fresh member info and loads the
 * statistics. The memberInfo and mStatisticsBean fields keep the latest responses, and the click
 * handlers pass them on to the detail screens. A receiver registered only while the screen is
 * resumed reloads everything when a profile-update broadcast arrives.
 */
package com.lorlator.caller.person;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lorlator.caller.R;
import com.lorlator.caller.base.CallerActivity;
import com.lorlator.caller.base.CallerApplication;
import com.lorlator.caller.base.Constants;
import com.lorlator.caller.bean.MemberInfoBean;
import com.lorlator.caller.bean.StatisticsBean;
import com.lorlator.caller.http.HttpRequestManager;
import com.lorlator.caller.request.RequestHeaders;
import com.lorlator.caller.login.LoginActivity;
import com.lorlator.caller.utils.AndroidUtils;
import com.lorlator.caller.util.NumberUtils;
import com.lorlator.caller.utils.ToastUtil;
import com.loopj.android.http.FastJsonHttpResponceHandler;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

import org.apache.http.Header;

public class PersonalCenterActivity extends CallerActivity implements View.OnClickListener{
    private View headLayout;
    private ImageView headImage;
    private TextView nickName;
    private TextView phone;
    private View loginButton;
    /**
     * Registered in onResume and unregistered in onPause, so it only hears broadcasts while the
     * screen is in the foreground.
     */
    UpdateBroadcastReceiver mUpdateBroadcastReceiver = new UpdateBroadcastReceiver();

    /**
     * Can be null until a cache read or server reply sets it, and it is passed as-is to the
     * profile screen.
     */
    private MemberInfoBean memberInfo;
    StatisticsBean mStatisticsBean;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBar("个人中心");
        loginButton = findViewById(R.id.login_button);
        loginButton.setOnClickListener(this);
        findViewById(R.id.setting_button).setOnClickListener(this);
        headLayout = findViewById(R.id.head_layout);
        headLayout.setOnClickListener(this);
        // The header layout and the login button are always opposites: exactly one of them is
        // visible.
        headLayout.setVisibility(CallerApplication.getInstance().isLoggedIn()?View.VISIBLE:View.GONE);
        loginButton.setVisibility(CallerApplication.getInstance().isLoggedIn()?View.GONE:View.VISIBLE);
        headImage  = (ImageView)findViewById(R.id.head_img);
        nickName = (TextView)findViewById(R.id.nick_name);
        phone = (TextView)findViewById(R.id.phone_number);
        // Cached data and statistics are loaded only for a logged-in user.
        if(CallerApplication.getInstance().isLoggedIn()){
            localLoading();
        }
        findViewById(R.id.today_statistics).setOnClickListener(this);
        // The statistics buttons stay disabled until login, and getStatistics enables them once
        // data arrives.
        findViewById(R.id.today_statistics).setEnabled(CallerApplication.getInstance().isLoggedIn());
        findViewById(R.id.total_statistics).setEnabled(CallerApplication.getInstance().isLoggedIn());
        findViewById(R.id.total_statistics).setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_center;
    }

    @Override
    protected void initViews() {
    }

    /**
     * Fills the header from cached data first and then replaces it with server data. The cache
     * read runs on the shared HTTP thread pool so file access and parsing stay off the UI thread.
     */
    void localLoading(){
        Callable<MemberInfoBean> cacheReader = new Callable<MemberInfoBean>() {
            @Override
            public MemberInfoBean call() throws Exception {
                MemberInfoBean infoBean = null;
                try {
                    // The cache key is the member-info address followed by the username.
                    // getUserInfo passes the same key to its response handler.
                    infoBean = JSONObject.parseObject(AndroidUtils.getCacheRequestData("http://member.courier.example/member/memberInfo"+CallerApplication.getInstance().username),MemberInfoBean.class);
                } catch (Exception e) {
                    // A missing or unparsable cache entry is logged and treated as null, so the
                    // header keeps its empty values.
                    e.printStackTrace();
                }
                return infoBean;
            }
        };

        FutureTask<MemberInfoBean> task = new FutureTask<MemberInfoBean>(cacheReader){
            @Override
            protected void done() {
                try {
                    final MemberInfoBean infoBean = get();
                    // Set even when the cached value is null or carries a failure code.
                    memberInfo = infoBean;
                    if(infoBean != null&&infoBean.getCode() == Constants.SUCCEED_CODE) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                nickName.setText(infoBean.getData().getName());
                                phone.setText(infoBean.getData().getMobile());
                                ImageLoader.getInstance().displayImage("http://member.courier.example/upload" + infoBean.getData().getAvatar(), headImage);
                            }
                        });
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                }
                // Runs whether the cache read succeeded or not, so the server request is always
                // made after the cache attempt finishes.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getUserInfo();
                    }
                });
            }
        };

        HttpRequestManager.THREAD_POOL_EXECUTOR.submit(task);

        if(getCallerApplication().isLoggedIn()){ getStatistics();}
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.login_button://登录
                Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                intent.putExtra("login_type", Constants.LOGIN_TYPE_UPDATE_HEAD_IMAGE);
                startActivity(intent);
                break;
            case R.id.title_bar_left_layout://返回
                finish();
                break;
            case R.id.setting_button://设置
                Intent settingIntent;
                // Without a login, the settings button opens login with a settings login type
                // instead.
                if(!CallerApplication.getInstance().isLoggedIn()){
                    settingIntent = new Intent(this,LoginActivity.class);
                    settingIntent.putExtra("login_type", Constants.LOGIN_TYPE_SETTING);
                }else {
                    settingIntent = new Intent(getApplicationContext(), SettingActivity.class);
                }
                startActivity(settingIntent);
                break;
            case R.id.head_layout://头像
                Intent userinfo = new Intent(getApplicationContext(), PersonalHomepageActivity.class);
                // May be null when neither the cache nor the server has supplied member info yet.
                userinfo.putExtra("MemberInfoBean",memberInfo);
                startActivity(userinfo);
                break;
            case R.id.today_statistics://今日统计
                Intent todayIntent = new Intent(getApplicationContext(),TodayStatisticsActivity.class);
                // Passes null when the statistics have not loaded yet.
                todayIntent.putExtra("bean",mStatisticsBean!= null?mStatisticsBean.getData().getToday(): null);
                startActivity(todayIntent);
                break;
            case R.id.total_statistics://历史统计
                Intent totalIntent = new Intent(getApplicationContext(),TotalStatisticsActivity.class);
                totalIntent.putExtra("bean",mStatisticsBean!=null?mStatisticsBean.getData().getTotal():null);
                startActivity(totalIntent);
                break;
        }
    }

    void getUserInfo(){
        // Each path of the handler below dismisses the progress indicator, so it never stays on
        // screen.
        showProgress();
        HttpRequestManager.getInstance().httpGetRequest(this, RequestHeaders.getInstance(this).buildHeaders(), HttpRequestManager.RequestContentType.FORM,  "https://member.courier.example/member/memberInfo",null, new FastJsonHttpResponceHandler<MemberInfoBean>(MemberInfoBean.class,"http://member.courier.example/member/memberInfo"+CallerApplication.getInstance().username){
            @Override
            public void onSuccess(int statusCode, Header[] headers, MemberInfoBean responseBody) {
                dismissProgress();
                if (Constants.SUCCEED_CODE == responseBody.getCode()){
                    memberInfo = responseBody;
                    nickName.setText(responseBody.getData().getName());
                    phone.setText(responseBody.getData().getMobile());
                    ImageLoader.getInstance().displayImage("http://member.courier.example/upload"+responseBody.getData().getAvatar(), headImage);
                }else {
                    ToastUtil.showToast(getApplicationContext(), responseBody.getMsg());
                    // A session-failure code shows the server message and then sends the user to
                    // log in.
                    if (Constants.SESSION_FAILURE_CODE == responseBody.getCode()) {
                        gotoLogin();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                dismissProgress();
                // Delegates to the handler's own failure handling after the progress indicator is
                // dismissed.
                super.onFailure(statusCode, headers, responseString, throwable);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        IntentFilter filter = new IntentFilter("com.lorlator.caller_head_image_update");
        // The receiver is registered on the application context, so it must be unregistered on
        // that same context in onPause.
        CallerApplication.getInstance().registerReceiver(mUpdateBroadcastReceiver,filter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        CallerApplication.getInstance().unregisterReceiver(mUpdateBroadcastReceiver);
    }

    class UpdateBroadcastReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only intents whose isUpdate extra is true trigger a reload.
            if(intent.getBooleanExtra("isUpdate",false)){
                headLayout.setVisibility(CallerApplication.getInstance().isLoggedIn()?View.VISIBLE:View.GONE);
                loginButton.setVisibility(CallerApplication.getInstance().isLoggedIn()?View.GONE:View.VISIBLE);
                getUserInfo();
                getStatistics();
                // Re-sends the same action as a sticky broadcast without the isUpdate extra. This
                // replaces any earlier sticky copy, so when onResume registers again it gets the
                // replacement and does not reload a second time.
                CallerApplication.getInstance().sendStickyBroadcast(new Intent("com.lorlator.caller_head_image_update"));
            }
        }
    }

    private void  getStatistics(){
        HttpRequestManager.getInstance().httpGetRequest(this, RequestHeaders.getInstance(this).buildHeaders(), HttpRequestManager.RequestContentType.FORM,  "https://caller.courier.example/caller/book/order/getStatistics",null, new FastJsonHttpResponceHandler<StatisticsBean>(StatisticsBean.class){
            @Override
            public void onSuccess(int statusCode, Header[] headers, StatisticsBean responseBody) {
                // This response carries its code as a string, so the check compares it with "200"
                // rather than with SUCCEED_CODE.
                if ("200".equals(responseBody.getCode())){
                    findViewById(R.id.today_statistics).setEnabled(true);
                    findViewById(R.id.total_statistics).setEnabled(true);
                    mStatisticsBean = responseBody;
                    ((TextView) findViewById(R.id.today_num)).setText(responseBody.getData().getToday().getOrderCount()+"");
                    ((TextView) findViewById(R.id.today_money)).setText(NumberUtils.formatDecimal(responseBody.getData().getToday().getOrderMoney()/100.0,2));
                    ((TextView) findViewById(R.id.total_num)).setText(NumberUtils.formatDecimal(responseBody.getData().getTotal().getOrderCount(), 0));
                    ((TextView) findViewById(R.id.total_money)).setText(NumberUtils.formatDecimal(responseBody.getData().getTotal().getOrderMoney()/100.0,2));
                }else {
                   // Any other code is handed to handleBean from the base activity.
                   handleBean(responseBody);
                }
            }
        });
    }

    /**
     * When the activity is brought back with a new intent, for example after a login, only the
     * login-dependent visibility and button states are refreshed. No data is fetched again here.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        headLayout.setVisibility(CallerApplication.getInstance().isLoggedIn() ? View.VISIBLE : View.GONE);
        loginButton.setVisibility(CallerApplication.getInstance().isLoggedIn() ? View.GONE : View.VISIBLE);
        findViewById(R.id.today_statistics).setEnabled(CallerApplication.getInstance().isLoggedIn());
        findViewById(R.id.total_statistics).setEnabled(CallerApplication.getInstance().isLoggedIn());
    }
}
