/*
 * Robolectric tests for the Taobao authorisation flow on the cart and mine tabs. AlibcLogin's test
 * session stands for a logged-in Taobao account: with none, authorisation fails and a toast is
 * shown; with one, the cart page loads in the web view, and the mine tab's row switches between
 * its two states. reset clears the session after each test so that none carries over. Every click
 * and tab switch is followed by an idle of the main looper so that posted work has run before the
 * checks.
 */
package com.lorridor.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.ali.auth.third.core.model.Session;
import com.alibaba.baichuan.android.trade.adapter.login.AlibcLogin;
import com.lorridor.MainTab;
import com.lorridor.R;
import com.lorridor.Stub;
import com.lorridor.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TaobaoAuthTest {

    @After
    public void reset() {
        AlibcLogin.getInstance().setTestSession(null);
    }

    @Test
    public void cartTabAsksForTaobaoAuthThenShowsTheCart() throws Exception {
        MainActivity main = tab(MainTab.CART);
        click(main, R.id.tv_taobao_auth);
        assertEquals("淘宝授权失败", ShadowToast.getTextOfLatestToast());
        // When authorisation fails, the placeholder layout stays visible.
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_shopping_cart).getVisibility());

        AlibcLogin.getInstance().setTestSession(new Session());
        AlibcLogin.getInstance().logout(null, null);
        click(main, R.id.tv_taobao_auth);
        // Once authorised, the placeholder is hidden and the web view shows the cart page.
        assertEquals(View.GONE, main.findViewById(R.id.ll_shopping_cart).getVisibility());
        WebView web = main.findViewById(R.id.web_view);
        assertEquals("https://h5.m.taobao.com/mlapp/cart.html", shadowOf(web).getLastLoadedUrl());

        // Switching tabs unbinds the cart's views while its page keeps loading; the page callback
        // that follows must then run without throwing.
        main.setCurrentTab(MainTab.MINE.getIdx(), null); // the cart's views are unbound, its page goes on
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(web).getWebViewClient().onPageStarted(web, "https://h5.m.taobao.com/mlapp/cart.html", null);
    }

    @Test
    public void mineTabTurnsTaobaoAuthOffAfterConfirmAndOnAgain() throws Exception {
        AlibcLogin.getInstance().setTestSession(new Session());
        MainActivity main = tab(MainTab.MINE);
        TextView status = main.findViewById(R.id.tv_auth_status);
        assertEquals("退出淘宝", status.getText().toString());
        click(main, R.id.ll_taobao_auth);
        // tv_right is the dialog's confirm button; confirming turns authorisation off.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        assertEquals("未授权", status.getText().toString());
        // A second click turns it back on without a dialog, because the test session is still set.
        click(main, R.id.ll_taobao_auth);
        assertEquals("退出淘宝", status.getText().toString());
    }

    /** Clicks, then lets ButterKnife's click debounce end. */
    private static void click(MainActivity main, int id) {
        main.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static MainActivity tab(MainTab tab) throws Exception {
        // Starts the stub before the activity is built, then selects the tab by its MainTab index.
        Stub.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.setCurrentTab(tab.getIdx(), null);
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }
}
