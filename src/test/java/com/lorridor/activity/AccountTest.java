package com.lorridor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.igexin.sdk.PushManager;
import com.lorridor.R;
import com.lorridor.Stub;
import com.lorridor.XsjApp;
import com.lorridor.bean.LoginInfo;
import com.lorridor.bean.UserInfo;
import com.lorridor.constants.CommonConstants;
import com.lorridor.database.dao.UserDao;
import com.lorridor.lorridor.wxapi.WXEntryActivity;
import com.lorridor.network.NetworkApi;
import com.lorridor.network.bean.BaseResp;
import com.lorridor.network.connection.HttpConnection;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.mm.opensdk.modelbase.BaseResp.ErrCode;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.tauth.Tencent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.util.List;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Before
    public void setUp() throws Exception {
        // Calling it again is harmless: it reuses the running server, waits for calls in flight
        // and points the proxy at it again.
        Stub.start();
        // The previous test may have opened the same link just before, and a repeat within 500 ms
        // would be dropped.
        pause();
        PushManager.getInstance().initialize(RuntimeEnvironment.getApplication()); // as the launch does
    }

    // ---- helpers: open screens as the app does, type, click, read toasts and broadcasts ----

    private static Intent view(String uri) {
        // setPackage limits resolution to this app's own manifest entries.
        return new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).setPackage("com.lorridor");
    }

    /** Starts the activity the manifest gives this intent. */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> T start(Intent intent) throws Exception {
        // Resolves the way the system would, so a test fails here with a NullPointerException if
        // the manifest stops mapping the link.
        String name = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name;
        return Robolectric.buildActivity((Class<T>) Class.forName(name), intent).setup().get();
    }

    /** Starts the screen the activity asked for last. */
    private static <T extends Activity> T next(Activity from) throws Exception {
        return start(shadowOf(from).getNextStartedActivity());
    }

    /** A user does not open the same link twice within 500 ms (UIHelper drops such repeats). */
    private static void pause() throws InterruptedException {
        Thread.sleep(510);
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void click(Activity a, int id) {
        // performClick runs the listener right away; any network answer arrives later and must be
        // awaited.
        a.findViewById(id).performClick();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String toast() {
        Toast t = ShadowToast.getLatestToast();
        if (t == null) return null;
        // Toasts with a custom view carry their text in tv_toast_message; otherwise the plain
        // toast text is used.
        View v = t.getView() == null ? null : t.getView().findViewById(R.id.tv_toast_message);
        return v == null ? ShadowToast.getTextOfLatestToast() : ((TextView) v).getText().toString();
    }

    private static String tip(int resId) {
        return RuntimeEnvironment.getApplication().getString(resId);
    }

    /** Clicks and waits for the next toast. */
    private static String clickToast(Activity a, int id) throws Exception {
        // Reset first so a toast from an earlier step is not taken for this click's.
        ShadowToast.reset();
        click(a, id);
        // Waits because the toast may follow a network answer rather than the click itself.
        Stub.await(() -> toast() != null);
        return toast();
    }

    private static Intent broadcast(String action) {
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // Scans from the newest broadcast backwards, so the latest one with that action is
        // returned.
        for (int i = sent.size() - 1; i >= 0; i--) if (action.equals(sent.get(i).getAction())) return sent.get(i);
        return null;
    }

    private static void awaitFinish(Activity a) throws Exception {
        // A closing screen is the sign that its request succeeded.
        Stub.await(a::isFinishing);
    }

    private static void confirmDialog() {
        // Presses the dialog's right-hand button, the one these flows confirm with.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
    }

    /** Registers through the register screen reached from the login screen. */
    private static RegisterActivity register(String phone, String pwd) throws Exception {
        LoginActivity login = start(view("xsj://login"));
        // Reaches the register screen through the login screen's link, the way a user would.
        click(login, R.id.tv_new_user_register);
        RegisterActivity reg = next(login);
        type(reg, R.id.et_mobile, phone);
        click(reg, R.id.tv_verify_time_count_down);
        // The countdown starting at 60 shows the code request has begun.
        Stub.await(() -> text(reg, R.id.tv_verify_time_count_down).startsWith("60"));
        // The code is the one the stub recorded for this phone with purpose reg.
        type(reg, R.id.et_verify, Stub.server().state.captcha(phone, "reg"));
        type(reg, R.id.et_pwd, pwd);
        click(reg, R.id.btn_register);
        awaitFinish(reg);
        return reg;
    }

    private static LoginActivity login(String phone, String pwd) throws Exception {
        LoginActivity login = start(view("xsj://login"));
        type(login, R.id.et_mobile, phone);
        type(login, R.id.et_pwd, pwd);
        click(login, R.id.btn_login);
        awaitFinish(login);
        return login;
    }

    /** Waits until UserDao holds the session HttpConnection signs with. */
    private static void awaitStored() throws Exception {
        // Both must hold: a login is stored, and its sign matches the one HttpConnection now signs
        // with, so storage has caught up with the session.
        Stub.await(() -> UserDao.getInstance().getLoginInfo() != null
                && HttpConnection.getInstance().getSign().equals(UserDao.getInstance().getLoginInfo().getSign()));
    }

    private static void forgetUser() {
        // Drops the session from memory, from UserDao and from request signing; the account stays
        // on the server.
        XsjApp.getInstance().userInfo = null;
        UserDao.getInstance().clearUserInfo();
        HttpConnection.getInstance().setSign("");
    }

    // ---- jobs ----

    @Test
    public void registerFromTheLoginScreenLogsTheNewUserIn() throws Exception {
        register("13800000001", "secret1");
        assertEquals("13800000001", XsjApp.getInstance().userInfo.getMobile());
        awaitStored();
        // The login broadcast carries the session cookie that the stub hands out.
        assertEquals("sid", broadcast("user_login_action").getBundleExtra("bundle_cookie").getString("bundle_cookie_key"));
    }

    @Test
    public void phoneLoginKeepsTheUser() throws Exception {
        register("13800000002", "secret2");
        // Forgets the registered session so the login below has to succeed by itself.
        forgetUser();
        LoginActivity login = login("13800000002", "secret2");
        UserInfo user = XsjApp.getInstance().userInfo;
        assertEquals("13800000002", user.getMobile());
        assertFalse(HttpConnection.getInstance().getSign().isEmpty());
        awaitStored();
        assertEquals(user.getUserId(), UserDao.getInstance().getUserInfo().getUserId());
        assertTrue(broadcast("user_login_action").hasExtra("bundle_cookie"));
        // The login screen returns success to its caller and opens no further screen.
        assertEquals(CommonConstants.LOGIN_RESULT_SUCCESS, shadowOf(login).getResultCode());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void socialLoginsBindAndGoOnToBindPhone() throws Exception {
        forgetUser();
        // The Tencent test account lets the QQ login finish without the QQ app; it is cleared at
        // the end so later logins don't reuse it.
        Tencent.setTestAccount("qq-open-1", "qq-token", "7776000", "QQ Friend");
        LoginActivity login = start(view("xsj://login"));
        click(login, R.id.ll_qq_login);
        awaitFinish(login);
        assertEquals("QQ Friend", XsjApp.getInstance().userInfo.getName());
        assertEquals("qq", XsjApp.getInstance().getLoginType());
        // A social login goes on to the bind-phone link and is told which provider was used.
        Intent bind = shadowOf(login).getNextStartedActivity();
        assertEquals("xsj://blind_mobile", bind.getDataString());
        assertEquals("qq", bind.getStringExtra("bundle_third_login_type"));
        Tencent.setTestAccount(null, null, null, null);

        // The login link is opened again below, so the 500 ms repeat window must pass first.
        pause();
        SsoHandler.setTestAccount("5551234", "wb-token", "3600", "Weibo Friend");
        login = start(view("xsj://login"));
        click(login, R.id.ll_weibo_login);
        awaitFinish(login);
        assertEquals("Weibo Friend", XsjApp.getInstance().userInfo.getName());
        assertEquals("weibo", shadowOf(login).getNextStartedActivity().getStringExtra("bundle_third_login_type"));
        SsoHandler.setTestAccount(null, null, null, null);

        // No WeChat app: the request goes nowhere and the screen stays.
        login = start(view("xsj://login"));
        click(login, R.id.ll_weixin_login);
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
        // A denied SendAuth.Resp delivered to WXEntryActivity: login failed, the entry closes.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = ErrCode.ERR_AUTH_DENIED;
        Bundle b = new Bundle();
        resp.toBundle(b);
        String content = "wx";
        // The content, version and package given to the checksum call match the extras beside it,
        // so they must change together.
        Intent wx = new Intent().putExtras(b).putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content).putExtra("_mmessage_sdkVersion", 1)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, 1, "com.tencent.mm"));
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, wx).setup().get();
        // The entry handles the denied response and closes in the same setup pass, with no waiting
        // needed.
        assertTrue(entry.isFinishing());
        assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void resetPasswordThenLogInWithTheNewOne() throws Exception {
        register("13800000004", "secret4");
        forgetUser();
        LoginActivity login = start(view("xsj://login"));
        click(login, R.id.tv_forgot_pwd);
        FindPwdActivity find = next(login);
        type(find, R.id.et_mobile, "13800000004");
        click(find, R.id.btn_find_pwd);
        // The code and password inputs appear once the reset code has been requested.
        Stub.await(() -> find.findViewById(R.id.ll_find_input).getVisibility() == View.VISIBLE);
        assertEquals("60秒后重发", text(find, R.id.tv_verify_time_count_down));
        // 61 s of clock runs the first countdown out, and the link returns to its resend text.
        Stub.idleFor(61000);
        assertEquals(tip(R.string.resend_verify_code), text(find, R.id.tv_verify_time_count_down));
        click(find, R.id.tv_verify_time_count_down); // resend: one 60 s countdown again
        // The resend disables the link until its countdown ends, so this wait confirms the second
        // request went out.
        Stub.await(() -> !find.findViewById(R.id.tv_verify_time_count_down).isClickable());
        Stub.idleFor(40000);
        // 40 s into the second countdown it is still running.
        assertTrue(text(find, R.id.tv_verify_time_count_down).endsWith("秒后重发"));
        type(find, R.id.et_verify, Stub.server().state.captcha("13800000004", "reset"));
        type(find, R.id.et_pwd, "newpass4");
        click(find, R.id.btn_find_pwd);
        // The completion view appears on success, and the same button then leads back to the login
        // link.
        Stub.await(() -> find.findViewById(R.id.tv_reset_complete).getVisibility() == View.VISIBLE);
        click(find, R.id.btn_find_pwd);
        assertEquals("xsj://login", shadowOf(find).getNextStartedActivity().getDataString());
        // Logging in with the new password shows the reset reached the server.
        login("13800000004", "newpass4");
        assertEquals("13800000004", XsjApp.getInstance().userInfo.getMobile());
    }

    @Test
    public void bindPhoneAndTakeOverABoundPhone() throws Exception {
        Tencent.setTestAccount("qq-open-5", "qq-token", "7776000", "Binder");
        LoginActivity login = start(view("xsj://login"));
        click(login, R.id.ll_qq_login);
        awaitFinish(login);
        Tencent.setTestAccount(null, null, null, null);
        BlindMobileActivity bind = next(login);
        type(bind, R.id.et_mobile, "13800000005");
        click(bind, R.id.tv_sms_send_tip);
        // The code request is asynchronous, so wait until the stub has issued a bind code.
        Stub.await(() -> Stub.server().state.captcha("13800000005", "bind") != null);
        type(bind, R.id.et_verify, Stub.server().state.captcha("13800000005", "bind"));
        type(bind, R.id.et_pwd, "secret5");
        click(bind, R.id.btn_blind_mobile);
        awaitFinish(bind);
        assertEquals("13800000005", XsjApp.getInstance().userInfo.getMobile());
        // A successful bind is announced by a broadcast.
        assertTrue(broadcast("bind_mobile_success") != null);

        // A second account binds the same phone: 1007, confirm, the phone moves over.
        pause();
        SsoHandler.setTestAccount("5555", "wb-token", "3600", "Taker");
        LoginActivity login2 = start(view("xsj://login"));
        click(login2, R.id.ll_weibo_login);
        awaitFinish(login2);
        SsoHandler.setTestAccount(null, null, null, null);
        BlindMobileActivity take = next(login2);
        type(take, R.id.et_mobile, "13800000005");
        click(take, R.id.tv_sms_send_tip);
        Stub.await(() -> Stub.server().state.captcha("13800000005", "bind") != null);
        type(take, R.id.et_verify, Stub.server().state.captcha("13800000005", "bind"));
        type(take, R.id.et_pwd, "secret55");
        click(take, R.id.btn_blind_mobile);
        // The take-over question arrives as a dialog after the server's answer, so wait for it
        // before confirming.
        Stub.await(() -> ShadowDialog.getLatestDialog() != null);
        confirmDialog();
        awaitFinish(take);
        // After the take-over the session belongs to the Weibo account, which now holds the phone.
        assertEquals("Taker", XsjApp.getInstance().userInfo.getName());
        assertEquals("13800000005", XsjApp.getInstance().userInfo.getMobile());
    }

    @Test
    public void accountSettingsChangeNameDescriptionAndPassword() throws Exception {
        register("13800000006", "secret6");
        UserInfoSettingActivity settings = start(view("xsj://setting_index"));
        // The phone is masked, keeping the first three and last four digits.
        assertEquals("138****0006", text(settings, R.id.tv_phone));
        assertEquals(XsjApp.getInstance().userInfo.getName(), text(settings, R.id.tv_nickname));

        click(settings, R.id.ll_nickname); // saved unedited: the shown name is accepted
        ChangeNameActivity sameName = next(settings);
        click(sameName, R.id.btn_save);
        awaitFinish(sameName);
        // Without the pause, reopening the name screen within 500 ms would be dropped as a repeat.
        pause();
        click(settings, R.id.ll_nickname);
        ChangeNameActivity name = next(settings);
        type(name, R.id.et_nickname, "新名字");
        click(name, R.id.btn_save);
        awaitFinish(name);
        // The settings screen updates the shown name after the edit screen closes, so the new name
        // is awaited rather than read at once.
        Stub.await(() -> text(settings, R.id.tv_nickname).equals("新名字"));

        click(settings, R.id.ll_personal_profile);
        ChangeUserDescActivity desc = next(settings);
        type(desc, R.id.et_user_desc, "hello there");
        click(desc, R.id.btn_save);
        awaitFinish(desc);
        Stub.await(() -> text(settings, R.id.tv_personal_profile).equals("hello there"));
        assertEquals("hello there", XsjApp.getInstance().userInfo.getDescribe());
        // Saving the description unedited keeps it.
        pause();
        click(settings, R.id.ll_personal_profile);
        ChangeUserDescActivity sameDesc = next(settings);
        click(sameDesc, R.id.btn_save);
        awaitFinish(sameDesc);
        assertEquals("hello there", text(settings, R.id.tv_personal_profile));

        click(settings, R.id.ll_change_pwd);
        ChangePwdActivity pwd = next(settings);
        type(pwd, R.id.et_pwd, "secret6");
        type(pwd, R.id.et_new_pwd, "secret66");
        click(pwd, R.id.btn_change);
        awaitFinish(pwd);
        // A fresh login with the changed password proves the name and description were saved on
        // the server, not only in memory.
        forgetUser();
        login("13800000006", "secret66");
        assertEquals("新名字", XsjApp.getInstance().userInfo.getName());
        assertEquals("hello there", XsjApp.getInstance().userInfo.getDescribe());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // decodes and scales the picture for real
    public void avatarUploadAndLogout() throws Exception {
        register("13800000007", "secret7");
        awaitStored();
        UserInfoSettingActivity settings = start(view("xsj://setting_index"));
        click(settings, R.id.rl_user_avatar);
        // The avatar row asks for the picker. The test builds the picker from that intent itself
        // and answers for it.
        Intent toPicker = shadowOf(settings).getNextStartedActivity();
        SelectPicActivity picker = Robolectric.buildActivity(SelectPicActivity.class, toPicker).setup().get();
        File png = new File(settings.getCacheDir(), "me.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // 1200×900 is larger than the 400-pixel bound checked after the upload, so the app has
            // to scale it down.
            Bitmap.createBitmap(1200, 900, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // With no login stored yet, a pick uploads nothing and leaves no progress up.
        LoginInfo stored = UserDao.getInstance().getLoginInfo();
        UserDao.getInstance().clearUserInfo();
        Stub.await(() -> UserDao.getInstance().getLoginInfo() == null);
        // A result delivered straight to settings with a path, while no login is stored.
        shadowOf(settings).receiveResult(toPicker, Activity.RESULT_OK, new Intent().putExtra("photo_path", png.getPath()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The stored login is put back so the real pick below can upload.
        UserDao.getInstance().saveUserInfo(XsjApp.getInstance().userInfo, stored);
        awaitStored();
        // Answers the picker's own outgoing request with the PNG's file uri. The picker then
        // finishes with its result.
        shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(png)));
        assertTrue(picker.isFinishing());
        // The picker's result is passed to settings by hand, since the two activities were built
        // separately.
        shadowOf(settings).receiveResult(toPicker, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        Stub.await(() -> broadcast("user_avatar_change_action") != null);
        String avatar = XsjApp.getInstance().userInfo.getAvatar();
        // The url is also the failure message, so a mismatch shows what came back.
        assertTrue(avatar, avatar.startsWith("http://upload.example/avatar/" + XsjApp.getInstance().userInfo.getUserId() + ".png"));
        BufferedImage uploaded = ImageIO.read(new URL(avatar)); // through the stub server, the proxy
        // The picture that came back fits within 400 by 400, so the app scaled it before
        // uploading.
        assertTrue(uploaded.getWidth() <= 400 && uploaded.getHeight() <= 400);
        // Storage picks up the new avatar after memory does, so it is awaited separately.
        Stub.await(() -> UserDao.getInstance().getUserInfo() != null && avatar.equals(UserDao.getInstance().getUserInfo().getAvatar()));

        click(settings, R.id.btn_logout);
        // Logout asks first; confirming clears the user, the sign and the stored login, and sends
        // the same login broadcast.
        confirmDialog();
        awaitFinish(settings);
        assertNull(XsjApp.getInstance().userInfo);
        assertEquals("", HttpConnection.getInstance().getSign());
        Stub.await(() -> UserDao.getInstance().getUserInfo() == null);
        assertTrue(broadcast("user_login_action") != null);
    }

    @Test
    public void feedbackIsSentAndTheScreenCloses() throws Exception {
        SuggestionIndexActivity s = start(view("xsj://suggestion_index"));
        type(s, R.id.et_content, "more coupons please");
        type(s, R.id.et_phone_number, "13800000008");
        // The tip appears only after the stub accepts the feedback, which clickToast waits for.
        assertEquals(tip(R.string.server_back), clickToast(s, R.id.toolbar_right_text));
        // The stub keeps each feedback body it received; the last one is this test's.
        JsonObject sent = Stub.server().state.feedback().get(Stub.server().state.feedback().size() - 1);
        assertEquals("more coupons please", sent.get("content").getAsString());
        assertEquals("13800000008", sent.get("phone").getAsString());
        assertFalse(s.isFinishing());
        // The screen stays open for the tip and closes 2 s later.
        Stub.idleFor(2000);
        assertTrue(s.isFinishing());
    }

    // ---- error paths ----

    @Test
    public void localChecksShowTheirTips() throws Exception {
        LoginActivity login = start(view("xsj://login"));
        // Each of these tips comes from checks made before any request: empty phone, then empty
        // password, then the password 12345.
        assertEquals(tip(R.string.input_mobile_tip), clickToast(login, R.id.btn_login));
        type(login, R.id.et_mobile, "13800000009");
        assertEquals(tip(R.string.input_pwd_tip), clickToast(login, R.id.btn_login));
        type(login, R.id.et_pwd, "12345");
        assertEquals(tip(R.string.error_pwd_tip), clickToast(login, R.id.btn_login));

        RegisterActivity reg = start(view("xsj://register"));
        // Asking for a code without a phone is refused before anything is sent.
        assertEquals(tip(R.string.input_mobile_tip), clickToast(reg, R.id.tv_verify_time_count_down));
        type(reg, R.id.et_mobile, "13800000009");
        assertEquals(tip(R.string.input_verify_tip), clickToast(reg, R.id.btn_register));
        type(reg, R.id.et_verify, "123456");
        assertEquals(tip(R.string.input_pwd_tip), clickToast(reg, R.id.btn_register));
        type(reg, R.id.et_pwd, "12345");
        assertEquals(tip(R.string.error_pwd_tip), clickToast(reg, R.id.btn_register));

        FindPwdActivity find = start(view("xsj://find_pwd_index"));
        assertEquals(tip(R.string.input_mobile_tip), clickToast(find, R.id.btn_find_pwd));

        ChangePwdActivity pwd = start(view("xsj://change_pwd"));
        assertEquals(tip(R.string.input_old_pwd_tip), clickToast(pwd, R.id.btn_change));
        type(pwd, R.id.et_pwd, "secret");
        assertEquals(tip(R.string.input_new_pwd), clickToast(pwd, R.id.btn_change));
        type(pwd, R.id.et_new_pwd, "12345");
        assertEquals(tip(R.string.error_new_pwd_tip), clickToast(pwd, R.id.btn_change));

        ChangeNameActivity name = start(view("xsj://change_nick_name"));
        type(name, R.id.et_nickname, "a");
        assertEquals(tip(R.string.error_nickname_tip), clickToast(name, R.id.btn_save));
        type(name, R.id.et_nickname, "一二三四五六");
        assertEquals(tip(R.string.error_nickname_tip), clickToast(name, R.id.btn_save));

        BlindMobileActivity bind = start(view("xsj://blind_mobile"));
        assertEquals(tip(R.string.input_mobile_tip), clickToast(bind, R.id.tv_sms_send_tip));
        // With the phone still empty, the bind button complains about the missing code first,
        // unlike the send link.
        assertEquals(tip(R.string.et_verify), clickToast(bind, R.id.btn_blind_mobile));
        type(bind, R.id.et_verify, "123456");
        type(bind, R.id.et_pwd, "12345");
        assertEquals(tip(R.string.error_pwd_tip), clickToast(bind, R.id.btn_blind_mobile));

        SuggestionIndexActivity s = start(view("xsj://suggestion_index"));
        type(s, R.id.et_content, "   ");
        // Feedback made only of spaces counts as empty.
        assertEquals(tip(R.string.error_suggestion_tip), clickToast(s, R.id.toolbar_right_text));
    }

    @Test
    public void serverRefusalsShowTheServerMessage() throws Exception {
        register("13800000010", "secret10");
        LoginActivity login = start(view("xsj://login"));
        type(login, R.id.et_mobile, "13800000010");
        type(login, R.id.et_pwd, "wrong-password");
        // A refusal from the server shows the server's own message as the toast.
        assertEquals("wrong phone or password", clickToast(login, R.id.btn_login));

        RegisterActivity reg = start(view("xsj://register"));
        type(reg, R.id.et_mobile, "13800000011");
        click(reg, R.id.tv_verify_time_count_down);
        Stub.await(() -> Stub.server().state.captcha("13800000011", "reg") != null);
        // Appending 9 makes a code that cannot match the one issued.
        type(reg, R.id.et_verify, Stub.server().state.captcha("13800000011", "reg") + "9");
        type(reg, R.id.et_pwd, "secret11");
        assertEquals("wrong captcha", clickToast(reg, R.id.btn_register));

        FindPwdActivity find = start(view("xsj://find_pwd_index"));
        type(find, R.id.et_mobile, "13800000010");
        click(find, R.id.btn_find_pwd);
        Stub.await(() -> find.findViewById(R.id.ll_find_input).getVisibility() == View.VISIBLE);
        // The reset form's own checks still come first: missing code, missing password, then
        // 12345.
        assertEquals(tip(R.string.input_verify_tip), clickToast(find, R.id.btn_find_pwd));
        type(find, R.id.et_verify, Stub.server().state.captcha("13800000010", "reset") + "9");
        assertEquals(tip(R.string.input_pwd_tip), clickToast(find, R.id.btn_find_pwd));
        type(find, R.id.et_pwd, "12345");
        assertEquals(tip(R.string.error_pwd_tip), clickToast(find, R.id.btn_find_pwd));
        type(find, R.id.et_pwd, "newpass10");
        assertEquals("wrong captcha", clickToast(find, R.id.btn_find_pwd));

        ChangePwdActivity pwd = start(view("xsj://change_pwd"));
        type(pwd, R.id.et_pwd, "not-my-password");
        type(pwd, R.id.et_new_pwd, "secret100");
        assertEquals("the old password is wrong", clickToast(pwd, R.id.btn_change));

        // The server session ends elsewhere: the next account request answers 1002 and clears the user.
        boolean[] done = new boolean[1];
        // Logs out directly on the server, leaving the app's user in memory.
        HttpConnection.getInstance().sendReq(NetworkApi.USER_LOGOUT, BaseResp.class, (ok, o) -> done[0] = true);
        Stub.await(() -> done[0]);
        ChangeNameActivity name = start(view("xsj://change_nick_name"));
        type(name, R.id.et_nickname, "Later");
        // The refused request shows the server's text, and the app then clears its own user.
        assertEquals("please log in first", clickToast(name, R.id.btn_save));
        assertNull(XsjApp.getInstance().userInfo);
        Stub.await(() -> UserDao.getInstance().getUserInfo() == null);
        assertTrue(broadcast("user_login_action") != null);
    }
}
