/*
 * Success hook for a resend request that restarts the given VerifyFragment's countdown.
 */
package com.lorlator.caller.register;

class VerifyCallback implements OnSuccessCallback {
    final VerifyFragment fragment;

    VerifyCallback(VerifyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess() {
        fragment.countdown.start();
    }
}
