/*
 * Success hook that starts the timer held by the given InputPhoneFragment.
 */
package com.lorlator.caller.register;

class InputPhoneCallback implements OnSuccessCallback {
    final InputPhoneFragment fragment;

    InputPhoneCallback(InputPhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess() {
        fragment.timer.start();
    }
}
