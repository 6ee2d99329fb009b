/*
 * Shows the waiting countdown and the number of riders notified at the top of the waiting screen.
 * A main-thread Handler posts WaitOrderRecCountdownRunnable, with the count held in the countdown
 * view's tag. startCountDown resets the count to 120 and stopCountDown removes pending posts. The
 * runner count from the "runnerNumber" argument is shown with its first number coloured.
 */
package com.lorlator.caller.homepage;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorlator.caller.R;
import com.lorlator.caller.base.CallerFragment;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WaitOrderRecTitleFragment extends CallerFragment {

    TextView countDownText;
    private TextView notificationText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    Handler handler = new Handler();

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_wait_orderrec_title, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending countdown posts are removed so nothing runs against the views after the fragment
        // is destroyed.
        handler.removeCallbacks(countDownRunnable);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        countDownText = (TextView) view.findViewById(R.id.count_down_text);
        notificationText = (TextView) view.findViewById(R.id.notification_text);
        // The countdown starts from 120, kept in the view's tag.
        countDownText.setTag(120);
        handler.post(countDownRunnable);
        // getArguments() must be non-null here; WaitOrderRecActivity always sets "runnerNumber",
        // and 0 is used if the key is missing.
        showRunnerNumber(getArguments().getInt("runnerNumber",0));
    }

    WaitOrderRecCountdownRunnable countDownRunnable = new WaitOrderRecCountdownRunnable(this);

    static final Pattern NUMBER_PATTERN = Pattern.compile("[0-9]+");

    public void startCountDown() {
        // Any pending post is removed before the reset, so a restart does not leave an earlier run
        // queued beside the new one.
        handler.removeCallbacks(countDownRunnable);
        countDownText.setTag(120);
        handler.post(countDownRunnable);
    }

    public void stopCountDown() {
        handler.removeCallbacks(countDownRunnable);
    }

    public void showRunnerNumber(int count) {
        // notificationText is null until onViewCreated, so a call before that does nothing.
        if( notificationText != null ){
            String noti = this.getResources().getString(R.string.noti_qishou_number,count);
            Matcher matcher = NUMBER_PATTERN.matcher(noti);
            SpannableString ss = new SpannableString(noti);
            // Highlight the first number in the notification text
            if( matcher.find() ){
                ss.setSpan(
                        new ForegroundColorSpan(Color.parseColor("#1CA41C"))
                        , matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            notificationText.setText(ss);
        }
    }
}
