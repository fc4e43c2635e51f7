/*
 * Shows the signed-in user's profile settings and lets the user change avatar, nickname,
 * description, phone binding and password, or log out. initData fills the views from the app-wide
 * user info, so it depends on the view fields that init looks up. A receiver registered in
 * onCreate and unregistered in onDestroy refreshes the nickname, description and masked phone when
 * other screens broadcast changes. A picked photo comes back through onActivityResult and is
 * compressed and uploaded. Logout asks for confirmation, calls the logout endpoint and then clears
 * stored login state whatever the server answers.
 */
package com.lorridor.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.igexin.sdk.PushManager;
import com.lorridor.R;
import com.lorridor.XsjApp;
import com.lorridor.base.BaseActivity;
import com.lorridor.bean.LoginInfo;
import com.lorridor.bean.UserInfo;
import com.lorridor.constants.BundleConstants;
import com.lorridor.constants.CommonConstants;
import com.lorridor.database.dao.CommonKVDao;
import com.lorridor.database.dao.UserDao;
import com.lorridor.network.NetworkApi;
import com.lorridor.network.bean.BaseResp;
import com.lorridor.network.bean.BasicNameValuePair;
import com.lorridor.network.callback.NetworkCallback;
import com.lorridor.network.connection.HttpConnection;
import com.lorridor.ui.widget.TipDialog;
import com.lorridor.utils.BitmapHelper;
import com.lorridor.utils.FrescoUtils;
import com.lorridor.utils.Logger;
import com.lorridor.utils.UIHelper;

/**
 * 设置界面
 */
public class UserInfoSettingActivity extends BaseActivity {

    private LinearLayout llUserDesc;
    private TextView tvUserDesc;
    private SimpleDraweeView ivUserAvatar;
    private RelativeLayout rlUserAvatar;
    private RelativeLayout rlQRCode;
    private LinearLayout llPhone;
    private TextView tvNickName, tvPhone;
    private Button btnBind;
    private TextView tvChangePwd;
    /**
     * Held so that onDestroy unregisters the same instance that onCreate registered.
     */
    private SettingReceiver receiver;
    private ProgressDialog progressDialog;

    /**
     * Path of the chosen photo; toUploadFile replaces it with the path of the compressed copy
     * before uploading.
     */
    private String picPath = null;
    /**
     * Taken from the app singleton in onCreate; a successful avatar upload writes the new avatar
     * URL back into this object.
     */
    private UserInfo userInfo;
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_user_info_settings;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before initData runs; when it is null initData does nothing, and the views keep
        // their layout defaults.
        userInfo = XsjApp.getInstance().userInfo;
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(CommonConstants.CHANGE_NICK_NAME_ACTION);
        intentFilter.addAction(CommonConstants.CHANGE_USER_DESC_ACTION);
        intentFilter.addAction(CommonConstants.BIND_MOBILE_SUCCESS);
        receiver = new SettingReceiver();
        // Registered before initData so that change broadcasts sent while this screen is open
        // reach it.
        registerReceiver(receiver, intentFilter);
        setTitle(R.string.setting);
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }

    @Override
    public void initData() {
        if (userInfo != null) {
            String phone = userInfo.getMobile();
            // A bound phone shows the masked number and the password-change entry and hides the
            // bind button; the else branch does the reverse.
            if (!TextUtils.isEmpty(phone)) {
                llPhone.setVisibility(View.VISIBLE);
                // Keeps the first three and last four characters, for example 13812345678 becomes
                // 138****5678.
                phone = phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4, phone.length());
                tvPhone.setText(phone);
                btnBind.setVisibility(View.GONE);
                tvChangePwd.setVisibility(View.VISIBLE);
            } else {
                llPhone.setVisibility(View.GONE);
                btnBind.setVisibility(View.VISIBLE);
                tvChangePwd.setVisibility(View.GONE);
                btnBind.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String uri = "xsj://blind_mobile";
                        Bundle bundle = new Bundle();
                        // The current login type goes along in the bundle to the binding screen.
                        bundle.putString(BundleConstants.BUNDLE_THIRD_LOGIN_TYPE, XsjApp.getInstance().getLoginType());
                        UIHelper.startActivity(UserInfoSettingActivity.this, uri, bundle);
                    }
                });
            }
            tvNickName.setText(userInfo.getName());
            // Without an avatar URL the image view keeps whatever the layout shows.
            if (!TextUtils.isEmpty(userInfo.getAvatar())) {
                FrescoUtils.loadSimpleDraweeViewByTag(ivUserAvatar,userInfo.getAvatar());
            }

            if (!TextUtils.isEmpty(userInfo.getDescribe())) {
                tvUserDesc.setText(userInfo.getDescribe());
            }
        }
    }

    @Override
    protected BackButtonStyle getBackButton() {
        return BackButtonStyle.DARK;
    }

    @Override
    protected void init(Bundle savedInstanceState) {


        llUserDesc = (LinearLayout) findViewById(R.id.ll_personal_profile);
        llUserDesc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.startActivity(UserInfoSettingActivity.this, "xsj://change_user_desc");
            }
        });
        tvUserDesc = (TextView) findViewById(R.id.tv_personal_profile);
        rlUserAvatar = (RelativeLayout) findViewById(R.id.rl_user_avatar);
        rlUserAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UserInfoSettingActivity.this, SelectPicActivity.class);
                startActivityForResult(intent, CommonConstants.TO_SELECT_PHOTO);
            }
        });
        llPhone = (LinearLayout) findViewById(R.id.ll_phone);
        ivUserAvatar = (SimpleDraweeView) findViewById(R.id.iv_user_avatar);
        tvNickName = (TextView) findViewById(R.id.tv_nickname);
        tvPhone = (TextView) findViewById(R.id.tv_phone);
        btnBind = (Button) findViewById(R.id.btn_bind);
        Button btnLogout = (Button) findViewById(R.id.btn_logout);
        // The password-change entry starts hidden or shown only once initData has checked whether
        // a phone is bound.
        tvChangePwd = (TextView) findViewById(R.id.ll_change_pwd);
        tvChangePwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.jumpToChangePwd(UserInfoSettingActivity.this);
            }
        });
        LinearLayout llNickName = (LinearLayout) findViewById(R.id.ll_nickname);
        btnLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dialog width is three quarters of the screen width and its height is three
                // quarters of that, in integer steps; a 1080 px wide screen gives 1080/4*3 = 810
                // wide and 810/4*3 = 606 high.
                new TipDialog.Builder(UserInfoSettingActivity.this, R.style.reportdialog,
                        getWindowManager()
                                .getDefaultDisplay().getWidth() / 4 * 3,
                        getWindowManager()
                                .getDefaultDisplay().getWidth() / 4 * 3 / 4 * 3)
                        .cancelable(true)
                        .tip(getString(R.string.login_out_tip))
                        .tipColor(getResources().getColor(R.color.text_color_1))
                        .leftText(getString(R.string.cancel))
                        .leftTextColor(getResources().getColor(R.color.text_color_3))
                        .onClickLeftCallback(new TipDialog.OnClickLeftCallback() {
                            @Override
                            public void callback(TipDialog dialog) {
                                dialog.dismiss();
                            }
                        })
                        .rightText(getString(R.string.confirm))
                        .rightTextColor(getResources().getColor(R.color.colorPrimary))
                        .onClickRightCallback(new TipDialog.OnClickRightCallback() {
                            @Override
                            public void callback(TipDialog dialog) {
                                dialog.dismiss();
                                // The dialog is dismissed first, then doLogout shows its own
                                // progress indicator.
                                doLogout();
                            }
                        })
                        .show();
            }
        });

        llNickName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.jumpToChangeNickName(UserInfoSettingActivity.this);
            }
        });

        progressDialog = new ProgressDialog(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only results that came back OK are handled, so a cancelled photo pick changes nothing.
        if (resultCode == Activity.RESULT_OK) {
            //选择相册返回
            switch (requestCode) {
                case CommonConstants.TO_SELECT_PHOTO:

                    //选择相册
                    picPath = data.getStringExtra("photo_path");
                    Logger.i(getTag(),"最终选择的图片="+picPath);
                    toUploadFile();

                    break;
            }

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
    *退出登录**/
    private void doLogout(){
        showProgress();
        HttpConnection.getInstance().sendReq(NetworkApi.USER_LOGOUT, BaseResp.class, new NetworkCallback() {
            @Override
            public void onResponse(boolean result, Object msgOrBean) {
                // These clean-up steps run whether or not the server call succeeded, so the user
                // is signed out locally in every case.
                UserDao.getInstance().clearUserInfo();//清楚用户信息
                XsjApp.getInstance().userInfo = null;
                HttpConnection.getInstance().setSign("");//清楚SIGN
                sendBroadcast(new Intent(CommonConstants.USER_LOGIN_ACTION));//通知其他界面退出登陆
                showToast(getResources().getString(R.string.logout_success));
                // Also ends the third-party session and deletes its stored openid, token and
                // expiry keys, so the next login starts fresh.
                XsjApp.getInstance().getTencent().logout(getApplicationContext());
                CommonKVDao.getInstance().deleteValueByKey("openid");
                CommonKVDao.getInstance().deleteValueByKey("access_token");
                CommonKVDao.getInstance().deleteValueByKey("expires_in");
                // On failure the server's message is shown in addition to the logout-success
                // toast.
                if (!result) {
                    showToast(msgOrBean.toString());
                }
                hideProgress();
                // The screen closes after logout in both the success and failure cases.
                finish();
            }
        },
        getUriParams(new BasicNameValuePair("clientId", PushManager.getInstance().getClientid(getApplicationContext()))));
    }

    private void toUploadFile(){

        progressDialog.setMessage(getString(R.string.uploading));
        progressDialog.setCancelable(false);
        progressDialog.show();
        String fileKey = "avatar";
        LoginInfo loginInfo = UserDao.getInstance().getLoginInfo();
        // Compresses the picked image, passing 400 and 400 as size arguments, and uploads the
        // returned path instead of the original.
        picPath = BitmapHelper.compressBitmap(this,picPath,400,400,false);
        // With no stored login info nothing is uploaded, and the progress dialog shown above is
        // dismissed again.
        if (loginInfo != null) {
            String url = "http://upload.example/api/1/user/changeAvatar";

            HttpConnection.getInstance().postFile(fileKey, picPath, UserInfo.class, url, new NetworkCallback() {
                @Override
                public void onResponse(boolean result, final Object msgOrBean) {
                    if (result){
                        // The avatar view, the stored avatar and the change broadcast are updated
                        // inside runOnUiThread, so these view changes happen on the main thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                UserInfo info = (UserInfo) msgOrBean;
                                FrescoUtils.loadSimpleDraweeViewByTag(ivUserAvatar,info.getAvatar());
                                userInfo.setAvatar(info.getAvatar());
                                // The new avatar is saved locally and broadcast so that other
                                // screens can refresh their copies.
                                UserDao.getInstance().setUserAvatar(info.getAvatar());
                                sendBroadcast(new Intent(CommonConstants.USER_AVATAR_CHANGE_ACTION));
                                showToast(getString(R.string.upload_success));
                            }
                        });
                    }else{
                        showToast(msgOrBean.toString());
                    }
                    // Dismissed in both branches; the dialog was made non-cancelable above, so
                    // nothing else closes it.
                    progressDialog.dismiss();
                }
            }, null);
        } else {
            progressDialog.dismiss();
        }
    }

    @Override
    protected String getTag() {
        return "SettingActivity";
    }

    /**
     * Applies edits made on other screens to the views here without reloading initData.
     */
    class SettingReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            if (CommonConstants.CHANGE_NICK_NAME_ACTION.equals(action)) {
                String name = intent.getStringExtra(BundleConstants.BUNDLE_NICK_NAME);
                if (tvNickName != null) {
                    tvNickName.setText(name);
                }
            } else if (CommonConstants.BIND_MOBILE_SUCCESS.equals(action)) {
                // Reads the mobile number from the app singleton rather than from the intent, and
                // masks it the same way initData does.
                if (!TextUtils.isEmpty(XsjApp.getInstance().getUserInfo().getMobile())) {
                    String phone = XsjApp.getInstance().getUserInfo().getMobile();
                    llPhone.setVisibility(View.VISIBLE);
                    phone = phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4, phone.length());
                    tvPhone.setText(phone);
                    btnBind.setVisibility(View.GONE);
                    tvChangePwd.setVisibility(View.VISIBLE);
                }
            }else if(CommonConstants.CHANGE_USER_DESC_ACTION.equals(action)){

                String userDesc = intent.getStringExtra(BundleConstants.BUNDLE_USER_DESC);
                if(tvUserDesc != null){
                    // A missing description clears the text. The app-wide user info is updated
                    // too, so the new value is kept in memory.
                    tvUserDesc.setText(TextUtils.isEmpty(userDesc) ? "" :userDesc);
                    if(XsjApp.getInstance().getUserInfo() != null){
                        XsjApp.getInstance().getUserInfo().setDescribe(userDesc);
                    }
                }
            }
        }
    }
}
