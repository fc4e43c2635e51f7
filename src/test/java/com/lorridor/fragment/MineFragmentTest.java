/*
 * Robolectric tests for the "mine" tab: the rows shown while logged out and the screens they open,
 * and the redraw when user broadcasts arrive. openMineTab starts the stub, builds MainActivity and
 * taps the fourth main tab before each test. The user is set on XsjApp before each broadcast,
 * because the tests check the views against that user after the broadcast.
 */
package com.lorridor.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.lorridor.R;
import com.lorridor.Stub;
import com.lorridor.XsjApp;
import com.lorridor.activity.MainActivity;
import com.lorridor.bean.UserInfo;
import com.lorridor.database.dao.UserDao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {
    private MainActivity main;

    @Before
    public void openMineTab() throws Exception {
        Stub.start();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabHost) main.findViewById(android.R.id.tabhost)).getTabWidget().getChildAt(3).performClick();
        // Lets the tab switch and its posted work run before any test looks up this tab's views.
        Stub.idleFor(100);
    }

    /**
     * Gives the data URI of the activity the click started, or null if it started none.
     */
    private String click(int id) {
        main.findViewById(id).performClick();
        Stub.idleFor(10);
        // getNextStartedActivity removes the intent it returns, so each call only sees what the
        // latest click started.
        Intent next = shadowOf(main).getNextStartedActivity();
        return next == null ? null : next.getData().toString();
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void loggedOutRowsOpenTheirScreensAndSettingsAsksForLogin() {
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_login_register).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.tv_user_name).getVisibility());
        // Settings asks for a login while nobody is logged in.
        assertEquals("xsj://login", click(R.id.tv_setting));
        // While logged out, the user icon starts no activity.
        assertEquals(null, click(R.id.iv_user_icon));
        assertEquals("xsj://register", click(R.id.lr_register));
        assertEquals("xsj://suggestion_index", click(R.id.lr_suggestion));
        assertEquals("xsj://fav", click(R.id.tv_fav));
        assertEquals("xsj://history", click(R.id.tv_history));
    }

    @Test
    public void receiversRefreshTheUser() throws Exception {
        UserInfo user = new UserInfo();
        user.setName("Ann");
        user.setAvatar("http://img.example/a.png");
        user.setDescribe("hello");
        // The receiver reads the user from XsjApp, so it has to be set before the broadcast.
        XsjApp.getInstance().userInfo = user;
        main.sendBroadcast(new Intent("user_login_action"));
        Stub.idleFor(10);
        assertEquals(View.GONE, main.findViewById(R.id.rl_login_register).getVisibility());
        assertEquals("Ann", text(R.id.tv_user_name));
        assertEquals("hello", text(R.id.tv_user_desc));
        // Both avatar views carry the avatar URL as their tag, which lets the test check which
        // image was requested.
        assertEquals(user.getAvatar(), main.findViewById(R.id.iv_user_icon).getTag());
        assertEquals(user.getAvatar(), main.findViewById(R.id.sdv_user_icon_bg).getTag());
        assertEquals("xsj://setting_index", click(R.id.tv_setting));

        main.sendBroadcast(new Intent("change_nick_name_action").putExtra("bundle_nick_name", "Bea"));
        // An empty description hides its view, as the check after the idle shows.
        main.sendBroadcast(new Intent("change_user_desc_action").putExtra("bundle_user_desc", ""));
        user.setAvatar("http://img.example/b.png");
        // The avatar broadcast carries no URL; the receiver rereads it from the shared user object
        // changed above.
        main.sendBroadcast(new Intent("user_avatar_change_action"));
        Stub.idleFor(10);
        assertEquals("Bea", text(R.id.tv_user_name));
        assertEquals(View.GONE, main.findViewById(R.id.tv_user_desc).getVisibility());
        assertEquals(user.getAvatar(), main.findViewById(R.id.sdv_user_icon_bg).getTag());

        Stub.await(() -> UserDao.getInstance().getUserInfo() != null); // the description change is stored first
        // Clearing both the in-memory and the stored user makes the next login broadcast show the
        // logged-out rows again.
        XsjApp.getInstance().userInfo = null;
        UserDao.getInstance().clearUserInfo();
        Stub.await(() -> UserDao.getInstance().getUserInfo() == null);
        main.sendBroadcast(new Intent("user_login_action"));
        Stub.idleFor(10);
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_login_register).getVisibility());
    }
}
