/*
 * One step of a continuation chain, given the next continuation and a completion callback; it may
 * throw.
 */
package com.lorlator.pplink.scoket.callback;

import com.lorlator.pplink.scoket.future.Continuation;

public interface ContinuationCallback {
    public void onContinue(Continuation next, CompletedCallback completed) throws Exception;
}
