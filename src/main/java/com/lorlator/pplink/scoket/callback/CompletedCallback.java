/*
 * Callback for the end of an operation, given the exception it ended with; NullCompletedCallback
 * ignores it.
 */
package com.lorlator.pplink.scoket.callback;

public interface CompletedCallback {
    public void onCompleted(Exception ex);

    public static class NullCompletedCallback implements CompletedCallback {
        @Override
        public void onCompleted(Exception ex) {
        }
    }
}
