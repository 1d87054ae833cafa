/*
 * Runs tasks on one shared cached pool, which reuses idle threads and creates new ones with no
 * fixed limit.
 */
package com.dorravo.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One shared pool for background work.
 */
public class ThreadPoolUtils {
    private static final ExecutorService pool = Executors.newCachedThreadPool();

    public static void execute(Runnable runnable) {
        pool.execute(runnable);
    }
}
