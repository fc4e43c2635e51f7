package com.lorridor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.lorridor.R;
import com.lorridor.Stub;
import com.lorridor.XsjApp;
import com.lorridor.bean.UserInfo;
import com.lorridor.network.connection.HttpConnection;
import com.lorridor.utils.FileUtil;
import com.lorridor.utils.SharedPreferencesUtils;
import com.lorridor.utils.UIHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class SettingPageActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private SettingPageActivity page;

    @Before
    public void openByItsLink() throws Exception {
        File cache = FileUtil.getImageCacheFile(app);
        cache.mkdirs();
        // 2048 zero bytes are expected to show as "2K" in the cache row.
        try (FileOutputStream out = new FileOutputStream(new File(cache, "a.cnt"))) {
            out.write(new byte[2048]);
        }
        UIHelper.startActivity(app, "xsj://setting");
        Intent link = shadowOf(app).getNextStartedActivity();
        assertEquals(SettingPageActivity.class.getName(),
                app.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        page = Robolectric.buildActivity(SettingPageActivity.class, link).setup().get();
        // The tests begin only once the cache size text has been filled in.
        Stub.await(() -> text(R.id.tv_cache_size).length() > 0);
    }

    private String text(int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private String query(String name) {
        // The dummy URL has no parameters of its own, so the named parameter can only come from
        // addUrlParams.
        return Uri.parse(HttpConnection.getInstance().addUrlParams("http://h/a", null, null)).getQueryParameter(name);
    }

    @Test
    public void switchesAndCacheTakeEffect() throws Exception {
        assertEquals(app.getString(R.string.cache_used, "2K"), text(R.id.tv_cache_size));
        // The save-data switch is stored as save_data and appears as _tn=1 on requests;
        // setSaveData(false) then resets the flag on the shared HttpConnection.
        page.findViewById(R.id.cb_save_data_setting).performClick();
        assertTrue(SharedPreferencesUtils.getBoolean("save_data", false));
        assertEquals("1", query("_tn"));
        HttpConnection.getInstance().setSaveData(false);

        // Turning push off asks for confirmation: tv_left keeps the switch and preference on, and
        // tv_right confirms and stores push_setting as false.
        CompoundButton push = page.findViewById(R.id.cb_push_setting);
        push.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_left).performClick();
        assertTrue(push.isChecked());
        assertTrue(SharedPreferencesUtils.getBoolean("push_setting", false));
        push.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        assertFalse(SharedPreferencesUtils.getBoolean("push_setting", true));

        // Clearing the cache deletes the image cache directory, shows 0M and toasts the success
        // text.
        page.findViewById(R.id.tv_clear_cache).performClick();
        Stub.await(() -> !FileUtil.getImageCacheFile(app).exists() && "0M".equals(text(R.id.tv_cache_size)));
        assertEquals(app.getString(R.string.clear_cache_success), ShadowToast.getTextOfLatestToast());

        // Night mode stores night_mode, broadcasts action_change_theme, starts
        // RestartCoverActivity and adds _st=1 to requests.
        page.findViewById(R.id.cb_day_night).performClick();
        Stub.idleFor(200);
        assertTrue(SharedPreferencesUtils.getBoolean("night_mode", false));
        Intent cover = shadowOf(page).getNextStartedActivity();
        assertEquals(RestartCoverActivity.class.getName(), cover.getComponent().getClassName());
        assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> "action_change_theme".equals(i.getAction())));
        assertEquals("1", query("_st"));
        // The cover activity finishes itself within 700 ms of idling.
        RestartCoverActivity shown = Robolectric.buildActivity(RestartCoverActivity.class, cover).setup().get();
        Stub.idleFor(700);
        assertTrue(shown.isFinishing());
        // A freshly built settings page resolves bkg_a to the night colour.
        SettingPageActivity after = Robolectric.buildActivity(SettingPageActivity.class).setup().get();
        assertEquals(0xFF1E1E1E, after.getResources().getColor(R.color.bkg_a, after.getTheme()));
    }

    /**
     * Idles 600 ms after the tap before taking the next started intent, so an activity started
     * after a delay is still caught.
     */
    private String click(int id) {
        page.findViewById(id).performClick();
        Stub.idleFor(600);
        return shadowOf(app).getNextStartedActivity().getData().toString();
    }

    @Test
    public void linksAndTheAccountRowThatNeedsALogin() {
        assertTrue(click(R.id.ll_qa).startsWith("xsj://simple_web?url=http%3A%2F%2Fm.shopmall.example%2Fh5%2Findex%2Fqa"));
        assertEquals("xsj://suggestion_index", click(R.id.lr_suggestion));
        // With no user the account row leads to login; any non-null UserInfo makes it open the
        // account settings instead.
        assertEquals("xsj://login", click(R.id.tv_setting));
        XsjApp.getInstance().userInfo = new UserInfo();
        assertEquals("xsj://setting_index", click(R.id.tv_setting));
    }
}
