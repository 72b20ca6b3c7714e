/*
 * Lazily builds a single shared thread pool for all callers and keeps it until shutdownExecutor
 * drops it, after which the next getExecutor call builds a fresh pool.
 */
package app.util;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 线程池复用
 */
public class SharedExecutor {

    private static volatile ThreadPoolExecutor executor;
    private final static int CORE_POOL_SIZE = 5;
    private final static int MAX_POOL_SIZE = 10;

    public static ThreadPoolExecutor getExecutor() {
        ThreadPoolExecutor local = executor;
        if (local == null) {
            synchronized (SharedExecutor.class) {
                local = executor;
                if (local == null) {
                    // Because the queue is unbounded, tasks beyond the five busy core threads wait
                    // in it instead of starting extra threads.
                    local = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE, 3,
                            TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
                    executor = local;
                }
            }
        }
        return local;
    }

    public static synchronized void shutdownExecutor() {
        if (executor != null) {
            executor.shutdown();
            executor = null;
        }
    }
}
