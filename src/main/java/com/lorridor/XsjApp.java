/*
 * Sets up process-wide state at startup and serves it through static accessors. onCreate
 * initialises image loading, the app's SQLite helper, a greenDAO session, the favourites cache,
 * the stored user and sign, the network type and the Alibaba trade SDK. Login state is held in
 * userInfo, which other screens overwrite after login or registration. The QQ, WeChat and Weibo
 * clients are built on first request and then reused. The WeChat and Weibo listeners are parked
 * here so the activities that receive results can find them.
 */
package com.lorridor;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.baichuan.android.trade.AlibcTradeSDK;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeInitCallback;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.soloader.SoLoader;
import com.lorridor.bean.LoginInfo;
import com.lorridor.bean.UserInfo;
import com.lorridor.cache.FavCache;
import com.lorridor.constants.CommonConstants;
import com.lorridor.database.XsjDatabaseHelper;
import com.lorridor.database.dao.UserDao;
import com.lorridor.database.greenDao.DaoMaster;
import com.lorridor.database.greenDao.DaoSession;
import com.lorridor.listener.OnWechatListener;
import com.lorridor.network.NetworkUtils;
import com.lorridor.network.bean.InitResp;
import com.lorridor.network.connection.HttpConnection;
import com.lorridor.utils.Logger;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

/**
 * 应用入口
 */
public class XsjApp extends Application {

    /**
     * Placeholder like the other app ids in CommonConstants; QQ sign-in needs the real one.
     */
    private static final String QQ_APP_ID = "YOUR_QQ_APP_ID";

    /**
     * Assigned in attachBaseContext, which the platform calls before onCreate, so getInstance
     * already works for code that runs during the rest of startup.
     */
    private static XsjApp instance;
    private static Context context;
    private static DaoSession daoSession;

    /**
     * Public, and written directly by RegisterActivity after a registration. Null means logged
     * out, as isLogin shows.
     */
    public UserInfo userInfo;
    private InitResp initResp;
    private int networkType;
    private String loginType;
    private Tencent tencent;
    private IWXAPI weixinApi;
    private OnWechatListener wechatListener;
    private IWeiboShareAPI weiboShareAPI;
    private WeiboAuthListener weiboAuthListener;
    /**
     * Written only from the SDK's init callback. It stays false until onSuccess arrives, so it can
     * read false early in the process even when init later succeeds.
     */
    private boolean aliSdkInit;
    /**
     * Screenshot held for RestartCoverActivity, which draws it and then sets it back to null when
     * its fade ends.
     */
    private Bitmap bitmap;

    public static XsjApp getInstance() {
        return instance;
    }

    public static Context getContext() {
        return context;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // onCreate assigns these again. Setting them here also covers code that runs between
        // attach and onCreate, such as content providers.
        instance = this;
        context = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        context = this;
        // Robolectric reports "robolectric" as the build fingerprint. In that case SoLoader is put
        // in test mode before Fresco is initialised on the next line.
        if ("robolectric".equals(Build.FINGERPRINT)) {
            SoLoader.setInTestMode();
        }
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this).experiment().setNativeCodeDisabled(true).build());
        XsjDatabaseHelper.initXsjSQLiteDatabase();
        // DevOpenHelper opens or creates "lorridor-db". As greenDAO's development helper, it drops
        // and recreates all tables when the schema version rises.
        daoSession = new DaoMaster(new DaoMaster.DevOpenHelper(this, "lorridor-db").getWritableDb()).newSession();
        FavCache.initFavCache();
        // Restores the saved user from the local store. A null result leaves the app logged out.
        userInfo = UserDao.getInstance().getUserInfo();
        LoginInfo loginInfo = UserDao.getInstance().getLoginInfo();
        // Hands the saved sign to HttpConnection, so requests after a restart carry it without a
        // fresh login.
        if (loginInfo != null) {
            HttpConnection.getInstance().setSign(loginInfo.getSign());
        }
        // A snapshot taken at startup. It changes later only through setNetworkType.
        networkType = NetworkUtils.getNetworkConnectType(this);
        AlibcTradeSDK.asyncInit(this, new AlibcTradeInitCallback() {
            @Override
            public void onSuccess() {
                aliSdkInit = true;
            }

            @Override
            public void onFailure(int code, String msg) {
                aliSdkInit = false;
                Logger.error("alibc init failure:" + code + " " + msg);
            }
        });
    }

    /**
     * greenDAO session over "lorridor-db", opened in onCreate.
     */
    public static DaoSession getDaoSession() {
        return daoSession;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public boolean isLogin() {
        return userInfo != null;
    }

    /**
     * The user id when logged in, else "".
     */
    public String getUserIdIfLogin() {
        return isLogin() ? userInfo.getUserId() : "";
    }

    public InitResp getInitResp() {
        return initResp;
    }

    public void setInitResp(InitResp initResp) {
        this.initResp = initResp;
    }

    /**
     * ConnectivityManager type of the current network (1 = wifi).
     */
    public int getNetworkType() {
        return networkType;
    }

    public void setNetworkType(int networkType) {
        this.networkType = networkType;
    }

    public String getLoginType() {
        return loginType;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    /**
     * Synchronized so that concurrent callers share one client. The client is created once with
     * QQ_APP_ID and then cached.
     */
    public synchronized Tencent getTencent() {
        if (tencent == null) {
            tencent = Tencent.createInstance(QQ_APP_ID, this);
        }
        return tencent;
    }

    public synchronized IWXAPI getWeixinApi() {
        if (weixinApi == null) {
            // The WeChat app id is registered once, right after the API object is created. Later
            // calls return the already registered instance.
            weixinApi = WXAPIFactory.createWXAPI(this, CommonConstants.WEIXIN_APP_ID, true);
            weixinApi.registerApp(CommonConstants.WEIXIN_APP_ID);
        }
        return weixinApi;
    }

    public OnWechatListener getWechatListener() {
        return wechatListener;
    }

    public void setWechatListener(OnWechatListener wechatListener) {
        this.wechatListener = wechatListener;
    }

    public synchronized IWeiboShareAPI getWeiboShareAPI() {
        if (weiboShareAPI == null) {
            weiboShareAPI = WeiboShareSDK.createWeiboAPI(this, CommonConstants.WEIBO_APP_KEY);
            weiboShareAPI.registerApp();
        }
        return weiboShareAPI;
    }

    public WeiboAuthListener getWeiboAuthListener() {
        return weiboAuthListener;
    }

    public void setWeiboAuthListener(WeiboAuthListener weiboAuthListener) {
        this.weiboAuthListener = weiboAuthListener;
    }

    /**
     * The Baichuan PID from the init data, else the manifest's PID meta-data, else "".
     */
    public String getAlmmPid() {
        // A non-empty server-provided PID wins. For example, an initResp whose PID is empty falls
        // through to the manifest lookup.
        if (initResp != null && !TextUtils.isEmpty(initResp.getAlmmPid())) {
            return initResp.getAlmmPid();
        }
        try {
            // Any failure while reading the package's meta-data is logged, and the method then
            // falls through to "".
            ApplicationInfo info = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            // The value is passed through String.valueOf, so a numeric meta-data value in the
            // manifest comes back as its decimal text.
            if (info.metaData != null && info.metaData.get(CommonConstants.PID_METADATA_KEY) != null) {
                return String.valueOf(info.metaData.get(CommonConstants.PID_METADATA_KEY));
            }
        } catch (Exception e) {
            Logger.p(e);
        }
        return "";
    }

    public boolean isAliSdkInit() {
        return aliSdkInit;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
