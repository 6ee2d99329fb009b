package com.lorlator.caller.homepage;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import com.lorlator.caller.R;

import java.util.regex.Matcher;

// Counts down once a second and highlights the number in the label
class WaitOrderRecCountdownRunnable implements Runnable {

    final WaitOrderRecTitleFragment fragment;

    WaitOrderRecCountdownRunnable(WaitOrderRecTitleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // The remaining seconds live in the view's tag, which must hold an Integer before the
        // first run.
        int remaining = (Integer) fragment.countDownText.getTag() - 1;
        // Reposts itself while time remains. When the count reaches 0 it calls showNoRunnerDialog instead,
        // but the label below is still updated, so a tag of 1 shows 0.
        if (remaining > 0) {
            fragment.countDownText.setTag(remaining);
            fragment.handler.postDelayed(this, 1000);
        } else {
            ((WaitOrderRecActivity) fragment.getActivity()).showNoRunnerDialog();
        }

        String countDownLabel = fragment.getResources()
                .getString(R.string.wait_countdown, remaining);
        // Only the first match of NUMBER_PATTERN is coloured; if nothing matches, the label stays
        // plain.
        Matcher matcher = WaitOrderRecTitleFragment.NUMBER_PATTERN.matcher(countDownLabel);

        SpannableString spannable = new SpannableString(countDownLabel);
        if (matcher.find()) {
            spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#1CA41C")),
                    matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        fragment.countDownText.setText(spannable);
    }
}
