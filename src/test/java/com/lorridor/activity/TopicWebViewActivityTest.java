package com.lorridor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.lorridor.R;
import com.lorridor.Stub;
import com.lorridor.XsjApp;
import com.lorridor.bean.LoginInfo;
import com.lorridor.constants.CommonConstants;
import com.lorridor.database.XsjDatabaseHelper;
import com.lorridor.database.dao.CommonKVDao;
import com.lorridor.database.dao.TopicFavDao;
import com.lorridor.database.dao.UserDao;
import com.lorridor.database.greenDao.helper.LikeDaoHelper;
import com.lorridor.lorridor.wxapi.WXEntryActivity;
import com.lorridor.network.HttpType;
import com.lorridor.network.NetworkApi;
import com.lorridor.network.bean.BaseReq;
import com.lorridor.network.bean.BasicNameValuePair;
import com.lorridor.network.bean.GetCaptchaResp;
import com.lorridor.network.bean.LoginResp;
import com.lorridor.network.connection.HttpConnection;
import com.lorridor.utils.UIHelper;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.tauth.Tencent;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TopicWebViewActivityTest {

    @After
    public void reset() {
        // Undoes what login() and the share test set: the request sign, the HTTP cookie store, the
        // cached likes, the open database and the Tencent test account, so no test inherits
        // another's login or data.
        HttpConnection.getInstance().setSign("");
        ((java.net.CookieManager) HttpConnection.getInstance().getHttpClient().getCookieHandler()).getCookieStore().removeAll();
        LikeDaoHelper.clear();
        XsjDatabaseHelper.releaseXsjDataBase();
        Tencent.setTestAccount(null, null, null, null);
    }

    @Test
    public void ownPageGetsLoginCookieSystemParamsAndLoginCallback() throws Exception {
        LoginResp me = login();
        TopicWebViewActivity page = open("url=" + Uri.encode("http://m.lorridor.com/h5/a?x=1"));
        String loaded = loaded(page);
        // The page URL already has a query (?x=1), so the system parameters are appended with '&',
        // starting with _did.
        assertTrue(loaded, loaded.startsWith("http://m.lorridor.com/h5/a?x=1&_did="));
        // The sign sits between two '&', so it is neither the first nor the last parameter.
        assertTrue(loaded, loaded.contains("&sign=" + me.getSign() + "&") && loaded.contains("&_at="));
        // The login cookie is also copied into the WebView cookie jar for the own host, under the
        // name sid.
        assertEquals("sid=" + me.getCookieValue(), CookieManager.getInstance().getCookie("http://m.lorridor.com/h5/a"));

        call(page, "XSJLogin", "{}");
        // XSJLogin does not answer at once; it starts the login screen for a result, and the
        // answer comes only after receiveResult.
        Intent login = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(Uri.parse("xsj://login"), login.getData());
        shadowOf(page).receiveResult(login, CommonConstants.LOGIN_RESULT_SUCCESS, new Intent());
        // On LOGIN_RESULT_SUCCESS the answer carries the logged-in user under info.userId.
        JSONObject info = new JSONObject(answer(page)).getJSONObject("info");
        assertEquals(me.getUserInfo().getUserId(), info.getString("userId"));

        TopicWebViewActivity other = open("url=" + Uri.encode("http://www.other.example/p"));
        // A foreign host is loaded exactly as given, with no system parameters appended.
        assertEquals("http://www.other.example/p", loaded(other));
        // call returns null because no new script was evaluated: the bridge does not answer on a
        // foreign page.
        assertNull(call(other, "XSJKV", "{\"key\":\"k\"}"));

        // A link on the own page leads to a third-party site in the same view: no handler answers it.
        BridgeWebView web = page.findViewById(R.id.web_view);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://www.other.example/p");
        assertEquals("http://www.other.example/p", loaded(page));
        assertNull(call(page, "XSJKV", "{\"key\":\"k\"}"));
    }

    @Test
    public void bridgeHandlersAnswerThePage() throws Exception {
        TopicWebViewActivity page = open("url=" + Uri.encode("http://m.shopmall.example/h5/b"));
        // A message with only a key is a read; with nothing stored for "n" the handler answers
        // Failure and a null value.
        assertEquals("{\"msg\":\"Failure\",\"value\":null}", call(page, "XSJKV", "{\"key\":\"n\"}"));
        // A message with a value is a write; it is stored in the background, so the read below
        // must wait for CommonKVDao to hold it.
        assertEquals("{\"msg\":\"OK\"}", call(page, "XSJKV", "{\"key\":\"n\",\"value\":\"7\"}"));
        Stub.await(() -> CommonKVDao.getInstance().getValueByKey("n") != null);
        assertEquals("{\"msg\":\"OK\",\"value\":\"7\"}", call(page, "XSJKV", "{\"key\":\"n\"}"));
        call(page, "XSJKV", "{\"key\":\"t\",\"value\":\"hello world\"}");
        Stub.await(() -> CommonKVDao.getInstance().getValueByKey("t") != null);
        // A value containing a space comes back unchanged through the JSON and the URL-encoded
        // message.
        assertEquals("hello world", new JSONObject(call(page, "XSJKV", "{\"key\":\"t\"}")).getString("value"));
        assertEquals("{\"msg\":\"OK\"}", call(page, "XSJVideo", "{\"src\":\"http://v.example/a.mp4\"}"));
        // XSJToast takes its data as plain text, not JSON.
        call(page, "XSJToast", "hello");
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
        call(page, "XSJAlert", "{\"title\":\"Sure?\"}");
        // The alert's answer is sent only when the right-hand dialog button is tapped, so it is
        // read with answer() afterwards.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        assertEquals("1", answer(page));

        // With no images the handler answers the lowercase "failure" and opens nothing.
        assertEquals("failure", call(page, "XSJShowImage", "{\"index\":0,\"images\":[]}"));
        assertEquals("OK", call(page, "XSJShowImage",
                "{\"index\":1,\"images\":[{\"src\":\"http://img.example/a.jpg\"},{\"src\":\"http://img.example/b.jpg\"}]}"));
        Intent gallery = shadowOf(page).getNextStartedActivity();
        assertEquals(GalleryActivity.class.getName(), page.getPackageManager().resolveActivity(gallery, 0).activityInfo.name);
        // The tapped index 1 is passed through as the gallery's start position.
        assertEquals(1, gallery.getIntExtra("bundle_gallery_poi", -1));
        GalleryActivity shown = Robolectric.buildActivity(GalleryActivity.class, gallery).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The gallery builds one child per image: two images give two children.
        assertEquals(2, ((ViewGroup) shown.findViewById(R.id.ll_content)).getChildCount());

        call(page, "XSJLogin", "{}");
        // A failed login result answers {"result":false} instead of user info.
        shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivityForResult().intent, CommonConstants.LOGIN_RESULT_FAILURE, new Intent());
        assertEquals("{\"result\":false}", answer(page));
    }

    @Test
    public void topicBarFavouritesLikesAndRepliesOnTheServer() throws Exception {
        login();
        // The topicId option turns on the topic bar, which becomes visible only once the topic's
        // info has arrived.
        TopicWebViewActivity page = open("url=" + Uri.encode("http://m.lorridor.com/h5/topic/detail?id=t1") + "&topicId=t1");
        until(() -> page.findViewById(R.id.bottom_bar).getVisibility() == View.VISIBLE);
        // With no comments the count view shows the label 评论 instead of a number.
        assertEquals("评论", text(page, R.id.tv_comment_num));

        page.findViewById(R.id.ll_fav).performClick();
        ImageView star = page.findViewById(R.id.iv_goods_like);
        // Logged in, the favourite goes to the server, and the star switches to its primary
        // drawable only after the reply.
        until(() -> shadowOf(star.getDrawable()).getCreatedFromResId() == R.drawable.ic_star_primary);
        page.findViewById(R.id.ll_like).performClick();
        // The like count goes from empty to "1" once the server accepts the like.
        until(() -> "1".equals(text(page, R.id.tv_like_num)));
        assertTrue(page.findViewById(R.id.iv_like).isSelected());

        call(page, "XSJReply", "{\"name\":\"Ann\",\"userId\":\"1\"}");
        EditText box = page.findViewById(R.id.et_real_reply);
        // XSJReply opens the reply box with the replied-to name in its hint.
        assertEquals("回复：Ann", box.getHint().toString());
        box.setText("Nice tips");
        page.findViewById(R.id.send).performClick();
        // Sending the reply raises the comment count to 1 and shows the 评论成功 toast.
        until(() -> "1".equals(text(page, R.id.tv_comment_num)));
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        // A server-side favourite is not written to the local TopicFavDao table.
        assertFalse(TopicFavDao.getInstance().getFavorByItemId("t1"));
    }

    @Test
    public void loggedOutTopicBarKeepsFavouritesAndLikesOnTheDevice() throws Exception {
        // The server runs but no one is logged in, so favourites and likes stay on the device.
        Stub.start();
        TopicWebViewActivity page = open("url=" + Uri.encode("http://m.lorridor.com/h5/topic/detail?id=t2") + "&topicId=t2");
        until(() -> page.findViewById(R.id.bottom_bar).getVisibility() == View.VISIBLE);
        page.findViewById(R.id.ll_fav).performClick();
        until(() -> TopicFavDao.getInstance().getFavorByItemId("t2"));
        page.findViewById(R.id.ll_like).performClick();
        // The like is read back at once with no wait, so the local like and the selected icon are
        // set during the click.
        assertTrue(LikeDaoHelper.getLikeInfoById("t2") != null && page.findViewById(R.id.iv_like).isSelected());

        page.findViewById(R.id.tv_reply).performClick();
        ((EditText) page.findViewById(R.id.et_real_reply)).setText("hi");
        page.findViewById(R.id.send).performClick();
        // Logged out, sending a reply starts the login screen as a plain activity, not for a
        // result.
        assertEquals(Uri.parse("xsj://login"), shadowOf(page).getNextStartedActivity().getData());
    }

    @Test
    public void commentBroadcastsForATopicWhoseInfoNeverCameLeaveTheCount() throws Exception {
        Stub.start();
        TopicWebViewActivity page = open("url=" + Uri.encode("http://m.lorridor.com/h5/topic/detail?id=gone") + "&topicId=gone");
        // Neither broadcast may turn the label into a number when the topic's info, and so its
        // count, never arrived.
        page.sendBroadcast(new Intent("comment_add_action").putExtra("bundle_topic_id", "gone"));
        page.sendBroadcast(new Intent("comment_del_action").putExtra("bundle_topic_id", "gone"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("评论", text(page, R.id.tv_comment_num));
    }

    @Test
    public void shareSheetAndBridgeShareReachTheSdks() throws Exception {
        TopicWebViewActivity page = open("url=" + Uri.encode("http://m.lorridor.com/h5/c?x=1"));
        page.findViewById(R.id.iv_share).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_share_copy_link).performClick();
        ClipboardManager clip = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copy link appends shareto=clipboard to the page URL with '&', since that URL already has
        // a query.
        assertEquals("http://m.lorridor.com/h5/c?x=1&shareto=clipboard", clip.getText().toString());

        // Shared message prefix; each call closes it with a channel number and '}'.
        String share = "{\"shareTitle\":\"T\",\"shareDesc\":\"D\",\"link\":\"http://m.lorridor.com/t?a=1\",\"channel\":";
        // Answers use unquoted keys, so they are matched as text rather than parsed as JSON.
        assertTrue(call(page, "XSJShare", share + "1}").startsWith("{ok:0,"));
        // With a Tencent test account set, the channel 2 share answers ok:1.
        Tencent.setTestAccount("open1", "tok", "3600", "Q");
        assertTrue(call(page, "XSJShare", share + "2}").matches("\\{ok:1,.*channel:2}"));
        // Channel 6 answers ok:0 straight away and starts WeiboShareActivity.
        assertTrue(call(page, "XSJShare", share + "6}").matches("\\{ok:0,.*channel:6}"));
        assertEquals(WeiboShareActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        // Channel 0 answers nothing at once; it opens the share sheet, and the answer waits for
        // the chosen channel.
        call(page, "XSJShare", share + "0}");
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_share_wechat_friends).performClick();
        until(() -> XsjApp.getInstance().getWechatListener() != null);
        SendMessageToWX.Resp sent = new SendMessageToWX.Resp();
        sent.errCode = 0;
        Robolectric.buildActivity(WXEntryActivity.class).create().get().onResp(sent);
        // Picking WeChat friends registers a listener on XsjApp; the WXEntryActivity response with
        // errCode 0 completes the answer, which reports channel 3.
        assertTrue(answer(page).matches("\\{ok:1,.*channel:3}"));

        TopicWebViewActivity hidden = open("url=" + Uri.encode("http://m.lorridor.com/h5/qa") + "&isShareHidden=1");
        // isShareHidden=1 hides the share icon.
        assertEquals(View.GONE, hidden.findViewById(R.id.iv_share).getVisibility());
    }

    @Test
    public void simpleWebOpensInTheWebPage() {
        UIHelper.jumpToQA(XsjApp.getContext());
        Intent qa = shadowOf(XsjApp.getInstance()).getNextStartedActivity();
        // jumpToQA starts an intent that resolves to this activity, and the intent is reused to
        // build it.
        assertEquals(TopicWebViewActivity.class.getName(), XsjApp.getInstance().getPackageManager().resolveActivity(qa, 0).activityInfo.name);
        TopicWebViewActivity page = Robolectric.buildActivity(TopicWebViewActivity.class, qa).setup().get();
        // The QA URL has no query of its own, so the system parameters start with '?'.
        assertTrue(loaded(page).startsWith("http://m.shopmall.example/h5/index/qa?_did="));
    }

    /** Waits for the condition while the app's clock runs on (animations, delayed posts). */
    static void until(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Each poll moves the app's clock on by 50 ms before checking, so delayed posts and
        // animations get a chance to finish.
        Stub.await(() -> {
            Stub.idleFor(50);
            return done.getAsBoolean();
        });
    }

    private static TopicWebViewActivity open(String query) {
        // The page URL is passed Uri-encoded inside the url parameter, so its own '?' and '&' do
        // not split the outer query.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("xsj://web?" + query));
        return Robolectric.buildActivity(TopicWebViewActivity.class, intent).setup().get();
    }

    /** Sends a page message as the bridge script does, through the page's client; returns the answer, or null when none came. */
    private static String call(TopicWebViewActivity page, String handler, String data) throws Exception {
        BridgeWebView web = page.findViewById(R.id.web_view);
        // Remembering the last evaluated script lets a missing answer be told apart from an older
        // one.
        String before = shadowOf(web).getLastEvaluatedJavascript();
        // A nanoTime-based callback id makes each call's id differ from the last one.
        String id = "cb" + System.nanoTime();
        JSONObject message = new JSONObject().put("handlerName", handler).put("data", data).put("callbackId", id);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "yy://__QUEUE_MESSAGE__/" + Uri.encode(message.toString()));
        shadowOf(Looper.getMainLooper()).idle();
        String js = shadowOf(web).getLastEvaluatedJavascript();
        // If the handler evaluated no new script, there was no answer, and null is returned.
        return js == null || js.equals(before) ? null : answer(page);
    }

    private static String answer(TopicWebViewActivity page) throws Exception {
        String js = shadowOf((BridgeWebView) page.findViewById(R.id.web_view)).getLastEvaluatedJavascript();
        // The evaluated script wraps its JSON argument in parentheses; the text between the first
        // '(' and the last ')' is parsed and its responseData returned.
        return new JSONObject(js.substring(js.indexOf('(') + 1, js.lastIndexOf(')'))).getString("responseData");
    }

    static String loaded(android.app.Activity page) {
        // Reads the URL the WebView was last told to load, after any parameters the page added.
        return shadowOf((android.webkit.WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl();
    }

    private static String text(TopicWebViewActivity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** Registers a new account on the stub server and keeps its login as LoginActivity does. */
    static LoginResp login() throws Exception {
        Stub.start();
        // 10000000 plus a remainder below 89999999 gives eight digits, so with 139 in front the
        // phone number has eleven digits and changes with the clock.
        String phone = "139" + (10000000 + System.nanoTime() % 89999999);
        // A one-element array lets the callback lambdas hand their response back to this method.
        Object[] got = new Object[1];
        HttpConnection.getInstance().sendReq(NetworkApi.GET_CAPTCHA, GetCaptchaResp.class, (ok, r) -> got[0] = r,
                new BasicNameValuePair("phone", phone), new BasicNameValuePair("type", "reg"));
        Stub.await(() -> got[0] != null);
        BaseReq req = new BaseReq();
        req.addContent("phone", phone);
        req.addContent("password", "secret1");
        // The captcha is read straight from the server's state for this phone and the reg type.
        req.addContent("captcha", Stub.server().state.captcha(phone, "reg"));
        got[0] = null;
        HttpConnection.getInstance().sendPostReq(NetworkApi.REGISTER_DO_REGISTER, HttpType.POST, LoginResp.class, (ok, r) -> got[0] = r, req.getContent());
        Stub.await(() -> got[0] != null);
        LoginResp resp = (LoginResp) got[0];
        // The same cookie and sign that the real login keeps are stored, so later requests and
        // pages look logged in.
        LoginInfo info = new LoginInfo();
        info.setCookieKey(resp.getCookieKey());
        info.setCookieValue(resp.getCookieValue());
        info.setSign(resp.getSign());
        XsjApp.getInstance().userInfo = resp.getUserInfo();
        UserDao.getInstance().saveUserInfo(resp.getUserInfo(), info);
        HttpConnection.getInstance().setSign(resp.getSign());
        // The user info is saved in the background, so the method waits until it can be read back.
        Stub.await(() -> UserDao.getInstance().getLoginInfo() != null);
        return resp;
    }
}
