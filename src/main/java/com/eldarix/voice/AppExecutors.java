package com.eldarix.voice;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Background executors. Network tasks share a small pool; DB/media tasks run one at a time, in order.
 */
public class AppExecutors {
    private static final Executor NETWORK_IO = Executors.newFixedThreadPool(3);
    private static final Executor DB_IO = Executors.newSingleThreadExecutor();

    public static void runNetworkIO(Runnable runnable) {
        NETWORK_IO.execute(runnable);
    }

    public static void runDbIO(Runnable runnable) {
        DB_IO.execute(runnable);
    }
}
