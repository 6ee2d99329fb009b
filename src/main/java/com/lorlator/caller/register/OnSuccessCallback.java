/*
 * Single-method hook that response handlers call after a request succeeds.
 */
package com.lorlator.caller.register;

public interface OnSuccessCallback {
    void onSuccess();
}
