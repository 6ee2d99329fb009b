/*
 * Receives data from an emitter as a ByteBufferList.
 */
package com.lorlator.pplink.scoket.callback;

import com.lorlator.pplink.scoket.ByteBufferList;
import com.lorlator.pplink.scoket.DataEmitter;

public interface DataCallback {
    public void onDataAvailable(DataEmitter emitter, ByteBufferList bb);

    public static class NullDataCallback implements DataCallback {
        @Override
        public void onDataAvailable(DataEmitter emitter, ByteBufferList bb) {
            // Discards incoming data by recycling the list at once instead of keeping it.
            bb.recycle();
        }
    }
}
