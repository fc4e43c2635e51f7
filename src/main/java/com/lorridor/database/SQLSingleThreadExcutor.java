package com.lorridor.database;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs database writes one after another on a single background thread, in submission order.
 */
public class SQLSingleThreadExcutor {
    private static SQLSingleThreadExcutor instance = null;
    private ExecutorService executor;

    public static synchronized SQLSingleThreadExcutor getInstance() {
        if (instance == null) {
            instance = new SQLSingleThreadExcutor();
        }
        return instance;
    }

    public synchronized void execute(Runnable runnable) {
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
        executor.execute(runnable);
    }
}
