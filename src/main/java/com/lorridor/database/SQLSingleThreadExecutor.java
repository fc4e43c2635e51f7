package com.lorridor.database;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs database writes one after another on a single background thread, in submission order.
 */
public class SQLSingleThreadExecutor {
    private static SQLSingleThreadExecutor instance = null;
    private ExecutorService executor;

    public static synchronized SQLSingleThreadExecutor getInstance() {
        if (instance == null) {
            instance = new SQLSingleThreadExecutor();
        }
        return instance;
    }

    public synchronized void execute(Runnable runnable) {
        if (executor == null) {
            // Built on first use and never shut down here. Its single thread means tasks never
            // overlap and run in the order given.
            executor = Executors.newSingleThreadExecutor();
        }
        executor.execute(runnable);
    }
}
