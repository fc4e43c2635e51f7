package com.lorridor;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import com.squareup.okhttp.ConnectionPool;

import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import server.StubServer;

/** Test helper: the stub API server, reached through the JVM's HTTP proxy setting. */
public final class Stub {
    private static StubServer server;
    private static int port;

    private Stub() {
    }

    /** Starts the stub server once per JVM and points the app's HTTP proxy setting at it. */
    public static synchronized int start() throws Exception {
        if (server == null) {
            server = new StubServer();
            port = server.start(0);
        }
        pointAt(port);
        return port;
    }

    public static StubServer server() {
        return server;
    }

    public static void pointAt(int port) {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        ConnectionPool.getDefault().evictAll();
    }

    /** Runs the main looper until the condition holds (network answers arrive from OkHttp's threads). */
    public static void await(BooleanSupplier done) throws InterruptedException {
        await(done, false);
    }

    /** Like await, stepping the clock as stepFor does. */
    public static void stepUntil(BooleanSupplier done) throws InterruptedException {
        await(done, true);
    }

    private static void await(BooleanSupplier done, boolean step) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
            if (step) {
                stepFor(0);
            } else {
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
    }

    /** Advances the app's clock, running what comes due. */
    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Like idleFor, but each task takes 1 ms of the clock, as on a device, so a view's post() loop that
     * waits for the clock (ultra-ptr's header scroll) ends instead of spinning.
     */
    public static void stepFor(long millis) {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long end = SystemClock.uptimeMillis() + millis;
        for (Duration next = looper.getNextScheduledTaskTime(); !next.isZero() && next.toMillis() <= end;
                next = looper.getNextScheduledTaskTime()) {
            looper.runOneTask();
            ShadowSystemClock.advanceBy(Duration.ofMillis(1));
        }
        ShadowSystemClock.advanceBy(Duration.ofMillis(Math.max(0, end - SystemClock.uptimeMillis())));
    }
}
