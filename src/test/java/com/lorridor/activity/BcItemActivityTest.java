package com.lorridor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.ali.auth.third.core.model.Session;
import com.alibaba.baichuan.android.trade.adapter.login.AlibcLogin;
import com.google.gson.JsonObject;
import com.lorridor.Stub;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BcItemActivityTest {

    @After
    public void reset() {
        AlibcLogin.getInstance().setTestSession(null);
    }

    @Test
    public void buyReportsTheClickAuthsTaobaoFirstAndShowsTheItem() throws Exception {
        Session taobao = new Session();
        taobao.nick = "tbuser";
        // Logging out right after setting the session leaves the user logged out, so the isLogin
        // check at the end shows that the tbAuthFirst step logged in again, and the auth message
        // carries that session's nick.
        AlibcLogin.getInstance().setTestSession(taobao);
        AlibcLogin.getInstance().logout(null, null);
        // The click record must echo the outItemId and pid given in this query.
        List<JsonObject> got = buy("outItemId=5000001&source=tmall&isTK=1&pid=mm_9_9_9&tbAuthFirst=true");
        JsonObject click = kind(got, "buyClick"), auth = kind(got, "tbAuth");
        assertEquals("5000001", click.get("outItemId").getAsString());
        assertEquals("mm_9_9_9", click.get("pid").getAsString());
        assertEquals("success", auth.get("status").getAsString());
        assertTrue(auth.get("msg").getAsString().contains("nick=tbuser"));
        assertEquals("5000001", auth.get("outItemId").getAsString());
        assertTrue(AlibcLogin.getInstance().isLogin());
    }

    @Test
    public void failedAuthIsReportedAndAnEmptyItemOrLinkFinishes() throws Exception {
        // With no test session set, the login asked for by tbAuthFirst produces a tbAuth record
        // with status failure.
        List<JsonObject> got = buy("outItemId=5000002&tbAuthFirst=true");
        assertEquals("failure", kind(got, "tbAuth").get("status").getAsString());
        // Both an empty outItemId and an intent with no data make the activity finish during
        // setup.
        assertTrue(Robolectric.buildActivity(BcItemActivity.class, link("outItemId=")).setup().get().isFinishing());
        assertTrue(Robolectric.buildActivity(BcItemActivity.class).setup().get().isFinishing());
    }

    /**
     * Returns the first record whose kind field matches, or null when none does.
     */
    private static JsonObject kind(List<JsonObject> records, String kind) {
        return records.stream().filter(r -> r.get("kind").getAsString().equals(kind)).findFirst().orElse(null);
    }

    private static Intent link(String query) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("xsj://bcitem?" + query));
    }

    /** Opens the link as a coupon tap does; returns the records it sent to the server. */
    private static List<JsonObject> buy(String query) throws Exception {
        Stub.start();
        // The count is taken before the launch so the sublist below skips records the server
        // collected earlier.
        int before = Stub.server().state.collected().size();
        BcItemActivity item = Robolectric.buildActivity(BcItemActivity.class, link(query)).setup().get();
        // A one-element array lets the lambda pass its sublist out, because a lambda may only
        // capture effectively final locals.
        List<JsonObject>[] got = new List[1];
        Stub.await(() -> {
            List<JsonObject> all = Stub.server().state.collected();
            got[0] = all.subList(before, all.size());
            // The poll ends only once both kinds are present, whichever arrives first.
            return kind(got[0], "buyClick") != null && kind(got[0], "tbAuth") != null;
        });
        // The shop stand-in cannot open a Taobao page here, so the trade ends and the screen closes.
        assertTrue(item.isFinishing());
        return got[0];
    }
}
