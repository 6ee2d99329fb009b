/*
 * Counts down 60 seconds on VerifyFragment's retry button. It reposts itself every second on a
 * main-looper Handler and keeps the button disabled until the count reaches zero.
 */
package com.lorlator.caller.register;

import android.content.Context;
import android.os.Handler;

class VerifyCountdownTimer implements Runnable {
    final VerifyFragment fragment;

    private int secondsLeft;
    Handler handler;

    public VerifyCountdownTimer(VerifyFragment fragment, Context context) {
        this.fragment = fragment;
        secondsLeft = 60;
        handler = new Handler(context.getMainLooper());
    }

    public void start() {
        secondsLeft = 60;
        handler.postDelayed(this, 0);
    }

    public void stop() {
        handler.removeCallbacks(this);
    }

    @Override
    public void run() {
        // Because the decrement comes before the check, the first tick shows 59 and the 60th tick,
        // about 59 seconds after start, restores the enabled retry text.
        secondsLeft--;
        if (secondsLeft > 0) {
            fragment.retryButton.setEnabled(false);
            fragment.retryButton.setText(secondsLeft + " 秒后重发验证码");
            handler.postDelayed(this, 1000);
        } else {
            fragment.retryButton.setEnabled(true);
            fragment.retryButton.setText("重发验证码");
        }
    }
}
