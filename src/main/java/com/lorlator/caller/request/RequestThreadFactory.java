package com.lorlator.caller.request;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Makes RequestManager's request threads: numbered from 1 in creation order, at priority 3 (below
 * Thread.NORM_PRIORITY) so they yield to the UI thread, as HttpRequestManager's threads do.
 */
class RequestThreadFactory implements ThreadFactory {
    private final AtomicInteger count = new AtomicInteger(1);

    @Override
    public Thread newThread(Runnable r) {
        Thread thread = new Thread(r, "RequestManager Lorlator Caller#" + count.getAndIncrement());
        thread.setPriority(3);
        return thread;
    }
}
