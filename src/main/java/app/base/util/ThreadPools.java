package app.base.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The shared pool that screens hand their network work to; Holder creates the one instance on
 * first use.
 */
public final class ThreadPools {

    public final ExecutorService executor = Executors.newCachedThreadPool();

    public static final class Holder {
        public static final ThreadPools INSTANCE = new ThreadPools();
    }
}
