/*
 * One-method callback that an implementer supplies to be notified through onSucceed.
 */
package com.lorlator.caller.register;

public interface ICallbackVerifyStatus {
    public void onSucceed();
}
