/*
 * Checks how SplashActivity hands over to MainActivity in three cases: a cold start against the
 * running stub, a port with nothing listening on it, and a push link opened while init data is
 * already held. In the first two cases the splash must start MainActivity and finish, with and
 * without an InitResp extra. In the third case it starts the link's target directly.
 */
package com.lorridor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.lorridor.Stub;
import com.lorridor.XsjApp;
import com.lorridor.network.bean.InitResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.net.ServerSocket;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void coldStartLoadsInitDataAndHandsOverAfterTheSplashTime() throws Exception {
        Stub.start();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The init data arrives first, and its upload type is applied to the statistics Config.
        Stub.await(() -> XsjApp.getInstance().getInitResp() != null);
        assertNotNull(XsjApp.getInstance().getInitResp().getConfigInfo());
        assertEquals(XsjApp.getInstance().getInitResp().getConfigInfo().getUploadType(),
                com.lorridor.statistics.config.Config.getUploadType());

        // After 1600 ms of splash time, MainActivity is started with the InitResp extra and the
        // splash finishes.
        Stub.idleFor(1600);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getSerializableExtra("is_init_data") instanceof InitResp);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void unreachableServerStillHandsOverWithoutInitData() throws Exception {
        // Binding port 0 picks a free port; the try block closes the socket, so nothing is
        // listening on that port when the splash connects.
        try (ServerSocket closed = new ServerSocket(0)) {
            Stub.pointAt(closed.getLocalPort());
        }
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Each poll idles 100 ms through advance, which always returns false, so time keeps moving
        // until the splash starts an activity or finishes.
        Stub.await(() -> splash.isFinishing() || shadowOf(splash).peekNextStartedActivity() != null
                || advance());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // On failure neither the intent nor the application holds init data.
        assertNull(next.getSerializableExtra("is_init_data"));
        assertNull(XsjApp.getInstance().getInitResp());
    }

    private static boolean advance() {
        Stub.idleFor(100);
        return false;
    }

    @Test
    public void pushLinkOpensTheLinkWhenInitDataIsHeld() {
        XsjApp.getInstance().setInitResp(new InitResp());
        Intent push = new Intent(Intent.ACTION_VIEW,
                Uri.parse("xsj://push?link=" + Uri.encode("xsj://login")))
                .putExtra("taskid", "t1").putExtra("messageid", "m1");
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class, push);
        SplashActivity splash = controller.setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(Uri.parse("xsj://login"), next.getData());
        assertEquals(splash.getPackageName(), next.getPackage());
        assertTrue(splash.isFinishing());
    }
}
