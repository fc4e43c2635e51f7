/*
 * Drives MainActivity under Robolectric through its tab host, launch poster and upgrade prompt,
 * after Stub.start. build makes a controller whose intent carries an InitResp under
 * "is_init_data", and open runs it through setup. sent counts the application's broadcasts of one
 * action, and shown tells whether a tab's fragment view is on screen. The tests move time with
 * Stub.stepFor and Stub.stepUntil, so delayed work such as the splash hand-over, the poster timer
 * and the upgrade delay runs at known points.
 */
package com.lorridor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TabWidget;

import com.lorridor.MainTab;
import com.lorridor.R;
import com.lorridor.Stub;
import com.lorridor.XsjApp;
import com.lorridor.bean.Notice;
import com.lorridor.bean.Upgrade;
import com.lorridor.cache.WhiteDomainsCache;
import com.lorridor.fragment.HomeCouponFragmentTest;
import com.lorridor.network.bean.InitResp;
import com.lorridor.utils.SharedPreferencesUtils;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The controller comes back uncreated, so a caller can drive the lifecycle steps one by one,
     * as the poster test does with create followed later by start and resume.
     */
    static ActivityController<MainActivity> build(InitResp init) {
        return Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("is_init_data", init));
    }

    /**
     * setup creates, starts, resumes and makes the activity visible in one call.
     */
    static ActivityController<MainActivity> open(InitResp init) {
        return build(init).setup();
    }

    /**
     * Counts over every broadcast the application has sent in this test, so the result is a
     * running total that only grows; callers compare against totals such as 1 and then 2.
     */
    private static int sent(String action) {
        int n = 0;
        for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            n += action.equals(i.getAction()) ? 1 : 0;
        }
        return n;
    }

    /**
     * The fragment's tag is the tab's name string, found through getResName, so the tab's fragment
     * must already have been added for the lookup to find it.
     */
    private static boolean shown(MainActivity main, MainTab tab) {
        return main.getSupportFragmentManager().findFragmentByTag(main.getString(tab.getResName())).getView().isShown();
    }

    @Test
    public void tabsBubblesRetapBackgroundAndBackTwiceExit() throws Exception {
        Stub.start();
        // Runs a real cold start: the splash fetches init data, then after 1600 ms of stepped time
        // its started intent builds MainActivity, so the activity gets the same extras it would
        // get in the app.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Stub.stepUntil(() -> XsjApp.getInstance().getInitResp() != null);
        Stub.stepFor(1600);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                shadowOf(splash).getNextStartedActivity()).setup();
        MainActivity main = controller.get();
        // Side effects of the init data: the white domain list is loaded, and the server has
        // collected a push report carrying this device's push client id.
        assertTrue(WhiteDomainsCache.isWhiteDomain("http://m.shopmall.example/a"));
        assertTrue(Stub.server().state.collected().toString().contains(
                "{\"kind\":\"push\",\"clientId\":\"" + com.igexin.sdk.PushManager.getInstance().getClientid(main) + "\"}"));

        TabWidget tabs = main.findViewById(android.R.id.tabs);
        assertEquals(4, tabs.getTabCount());
        // Each of the four tabs takes a quarter of the bar width, using integer division, and only
        // the tab at index 1 shows its bubble.
        for (int i = 0; i < 4; i++) {
            assertEquals(tabs.getWidth() / 4, tabs.getChildTabViewAt(i).getWidth());
            // bubbleConfig: only tab2 is "true"
            assertEquals(i == 1, tabs.getChildTabViewAt(i).findViewById(R.id.iv_bubble).getVisibility() == View.VISIBLE);
        }
        assertTrue(shown(main, MainTab.INDEX));
        // Visits every other tab and ends on INDEX, stepping 100 ms after each tap before checking
        // that tab's fragment.
        for (MainTab tab : new MainTab[]{MainTab.CATEGORY, MainTab.CART, MainTab.MINE, MainTab.INDEX}) {
            tabs.getChildTabViewAt(tab.getIdx()).performClick();
            Stub.stepFor(100);
            assertTrue(tab.name(), shown(main, tab));
        }
        // Visiting the category tab hides its bubble and records the visit in preferences under
        // the category string.
        assertEquals(View.GONE, tabs.getChildTabViewAt(1).findViewById(R.id.iv_bubble).getVisibility());
        assertTrue(SharedPreferencesUtils.getBoolean(main.getString(R.string.category), false));

        // The first tap moves to tab 1 and the second taps the tab that is already selected, so
        // the two taps send only one chosen-click broadcast.
        tabs.getChildTabViewAt(1).performClick();
        tabs.getChildTabViewAt(1).performClick();
        assertEquals(1, sent("on_tab_chosen_click_action"));
        // The index tab follows the same rule: switching to it sends nothing, and tapping it again
        // sends the first index-click broadcast.
        tabs.getChildTabViewAt(0).performClick();
        assertEquals(0, sent("on_tab_index_click_action"));
        tabs.getChildTabViewAt(0).performClick();
        assertEquals(1, sent("on_tab_index_click_action"));
        PtrFrameLayout ptr = main.findViewById(R.id.ptr_frame_layout);
        // The re-tap on the index tab starts a pull-to-refresh, which settle then resolves so it
        // does not carry into the next steps.
        Stub.stepFor(400); // the list scrolls up, then refreshes
        assertTrue(ptr.isRefreshing());
        HomeCouponFragmentTest.settle(ptr);

        tabs.getChildTabViewAt(3).performClick();
        // Back-dating the private time field by 31 minutes while the activity is stopped makes the
        // next resume act like a long stay in the background. After 3000 ms the index tab is shown
        // again and a second index-click broadcast has been sent, although the mine tab was
        // selected.
        controller.pause().stop();
        ReflectionHelpers.setField(main, "time", System.currentTimeMillis() - 31 * 60 * 1000L);
        controller.start().resume();
        Stub.stepFor(3000);
        assertTrue(shown(main, MainTab.INDEX));
        assertEquals(2, sent("on_tab_index_click_action"));

        // The first back press only shows the exit tip. The second one finishes MainActivity and
        // also the separately built SettingPageActivity, and clears the held init data.
        SettingPageActivity other = Robolectric.buildActivity(SettingPageActivity.class).setup().get();
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(main.getString(R.string.exit_tip), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Stub.stepFor(100);
        assertTrue(main.isFinishing() && other.isFinishing());
        assertNull(XsjApp.getInstance().getInitResp());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // Fresco decodes into reused bitmaps
    public void launchPosterIsSavedThenShownWithSkipAndEmptyRemovesIt() throws Exception {
        Stub.start();
        InitResp init = new InitResp();
        // The launch image is an inline data URI, so the poster can be saved without a network
        // fetch.
        init.setLaunchImage("data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");
        MainActivity first = open(init).get();
        // The first launch saves the poster to a non-empty file and stores its path under
        // post_image_url, but does not show it.
        Stub.stepUntil(() -> SharedPreferencesUtils.getString("post_image_url", null) != null);
        assertTrue(new File(SharedPreferencesUtils.getString("post_image_url", null)).length() > 0);
        assertEquals(View.GONE, first.findViewById(R.id.rl_post).getVisibility());

        // A later launch with a saved poster shows rl_post right after create. Once start, resume
        // and visible have run its frames, the poster is gone and at least 3000 ms of uptime have
        // passed.
        ActivityController<MainActivity> next = build(init).create();
        View post = next.get().findViewById(R.id.rl_post);
        assertEquals(View.VISIBLE, post.getVisibility());
        long shown = SystemClock.uptimeMillis();
        next.start().resume().visible(); // its frames run the zoom
        assertEquals(View.GONE, post.getVisibility());
        assertTrue(SystemClock.uptimeMillis() - shown >= 3000);
        // Tapping skip hides the poster at once, without the timer.
        MainActivity skipped = build(init).create().get();
        skipped.findViewById(R.id.btn_skip).performClick();
        assertEquals(View.GONE, skipped.findViewById(R.id.rl_post).getVisibility());

        // An InitResp without a launch image removes the saved poster path.
        open(new InitResp());
        assertNull(SharedPreferencesUtils.getString("post_image_url", null));
    }

    @Test
    public void upgradePromptDownloadsOrOpensTheDownloadPage() throws Exception {
        Stub.start();
        Upgrade upgrade = new Upgrade();
        upgrade.setIsShow(true);
        upgrade.setIsDownload(true);
        upgrade.setUrl("http://www.shopmall.example/lorridor.apk");
        upgrade.setDelay(2);
        upgrade.setMessage("新版本");
        upgrade.setRightBtnText("立即更新");
        Notice notice = new Notice();
        notice.setLatestVersion(175);
        notice.setUpgrade(upgrade);
        InitResp init = new InitResp();
        init.setNotice(notice);

        // An activity destroyed before the 2-second delay must never show the prompt: 2100 ms of
        // stepping leave no dialog.
        open(init).pause().stop().destroy(); // e.g. recreated for a theme change before the delay
        Stub.stepFor(2100);
        assertNull(ShadowDialog.getLatestDialog());
        // With delay 2 the prompt is still absent at 1900 ms and appears by 2100 ms.
        open(init);
        Stub.stepFor(1900);
        assertNull(ShadowDialog.getLatestDialog());
        Stub.stepFor(200);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // With isDownload true, the right button closes the dialog and enqueues a DownloadManager
        // request for the upgrade URL; the request id is kept under upgrade_download_id.
        dialog.findViewById(R.id.tv_right).performClick();
        assertFalse(dialog.isShowing());
        long id = SharedPreferencesUtils.getLong("upgrade_download_id", 0);
        assertEquals(Uri.parse(upgrade.getUrl()), shadowOf(shadowOf(
                (android.app.DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE)).getRequest(id)).getUri());

        // With isDownload false the same button opens an in-app web link to the download page
        // instead of fetching the file.
        upgrade.setIsDownload(false);
        MainActivity main = open(init).get();
        Stub.stepFor(2100);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        assertEquals("xsj://web?url=http%3a%2f%2fwww.shopmall.example%2fdownload",
                shadowOf(main).getNextStartedActivity().getDataString());

        // After latestVersion is lowered to 174, no new dialog appears and the latest dialog is
        // still the earlier one, so whether the prompt shows depends on latestVersion.
        Dialog last = ShadowDialog.getLatestDialog();
        notice.setLatestVersion(174);
        open(init);
        Stub.stepFor(2100);
        assertSame(last, ShadowDialog.getLatestDialog());
    }
}
