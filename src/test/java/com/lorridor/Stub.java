package com.lorridor;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import com.lorridor.network.connection.HttpConnection;
import com.squareup.okhttp.ConnectionPool;
import com.squareup.okhttp.Dispatcher;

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
        // Port 0 takes a free port. Later calls keep the same server and only point the proxy at
        // it again.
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

    /**
     * Waits for the app's calls in flight first: one would give its connection to the old address back
     * to the pool after the eviction here, and a later call would go there through it.
     */
    public static void pointAt(int port) throws InterruptedException {
        Dispatcher calls = HttpConnection.getInstance().getHttpClient().getDispatcher();
        long end = System.currentTimeMillis() + 15000;
        // Gives up after 15 s and evicts anyway.
        while (calls.getRunningCallCount() > 0 && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        // Only plain http follows http.proxyHost and http.proxyPort; https requests would need the
        // https settings.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        // Pooled connections still lead to the old address, and evicting forces new ones through
        // the proxy.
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
        // The condition is checked before the first sleep, so one that already holds returns at
        // once. Throws AssertionError after 15 s of wall time.
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // The sleep lets OkHttp's threads deliver; the looper then runs what they posted.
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
        // getNextScheduledTaskTime is zero when nothing is queued, which ends the loop. Tasks due
        // after end stay queued.
        for (Duration next = looper.getNextScheduledTaskTime(); !next.isZero() && next.toMillis() <= end;
                next = looper.getNextScheduledTaskTime()) {
            looper.runOneTask();
            // With millis 0, only tasks already due run. A task they post lands 1 ms later and
            // waits for the next call, which is how stepUntil's loop moves on.
            ShadowSystemClock.advanceBy(Duration.ofMillis(1));
        }
        // If the 1 ms steps went past end the clock stays put. For example, stepFor(10) with 15
        // tasks due now ends 15 ms later, not 10.
        ShadowSystemClock.advanceBy(Duration.ofMillis(Math.max(0, end - SystemClock.uptimeMillis())));
    }
}
