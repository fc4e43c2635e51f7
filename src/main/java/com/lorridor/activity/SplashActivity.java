/*
 * Launch screen. On a cold start, when no InitResp is cached, it shows the splash layout, starts
 * the push and analytics SDKs and requests init data. Once the reply arrives it opens the index
 * screen, at least 1600 ms after the splash appeared, and then handles any push deep link. When
 * init data already exists it only forwards the deep link and finishes. A separate diagnostics
 * path pings and traces a host on a background thread, stores the results through PingTraceDao,
 * uploads them, and clears them after a successful upload.
 */
package com.lorridor.activity;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.igexin.sdk.PushManager;
import com.umeng.analytics.MobclickAgent;
import com.lorridor.R;
import com.lorridor.XsjApp;
import com.lorridor.bean.NetPingTraceInfo;
import com.lorridor.bean.PingTraceInfo;
import com.lorridor.config.Config;
import com.lorridor.constants.BundleConstants;
import com.lorridor.constants.CommonConstants;
import com.lorridor.database.dao.PingTraceDao;
import com.lorridor.network.HttpType;
import com.lorridor.network.NetworkApi;
import com.lorridor.network.NetworkUtils;
import com.lorridor.network.bean.BaseReq;
import com.lorridor.network.bean.BaseResp;
import com.lorridor.network.bean.InitResp;
import com.lorridor.network.callback.NetworkCallback;
import com.lorridor.network.connection.HttpConnection;
import com.lorridor.statistics.XsjStatHelper;
import com.lorridor.utils.GsonUtils;
import com.lorridor.utils.Logger;
import com.lorridor.utils.ToolUtils;
import com.lorridor.utils.TraceRouteUtils;
import com.lorridor.utils.UIHelper;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.util.List;
import java.util.Map;

public class SplashActivity extends Activity {

    /**
     * Time the splash layout was shown; it stays 0 when the splash is skipped.
     */
    private long stayTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A cached init response means the app is already initialised, so the splash and SDK setup
        // are skipped.
        if (XsjApp.getInstance().getInitResp() == null) {
            setContentView(R.layout.activity_splash);
            stayTime = System.currentTimeMillis();
            PushManager.getInstance().initialize(this.getApplicationContext());
            MobclickAgent.setDebugMode(Config.getInstance().isOpenLog());
            MobclickAgent.enableEncrypt(true);
            initData();
        } else {
            startByUri();
        }
    }

    /**
     * The finally block finishes this activity on every path, including the early returns and any
     * exception.
     */
    private void startByUri() {

        try {
            Uri uri = getUri();

            if (uri == null) {
                return;
            }

            String host = uri.getHost();
            // Only URIs whose host is exactly "push" are handled; any other URI just closes the
            // splash.
            if (TextUtils.isEmpty(host) || !host.equals("push")) {
                return;
            }

            checkPushFeedBack();

            Map<String, String> paramsMap = ToolUtils.parseUri(uri);

            // The "link" query value may be null when it is missing, and it is passed to
            // UIHelper.jumpByUri unchanged.
            String link = paramsMap.get("link");
            Logger.debug("splash activity get push link:" + link);
            UIHelper.jumpByUri(this, link);
        } catch (Exception e) {
            Logger.p(e);
        } finally {
            finish();
        }
    }

    /**
     * Click feedback is sent to the push SDK only when the extras carry both a non-empty taskid
     * and a non-empty messageid.
     */
    private void checkPushFeedBack() {
        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            if (null != bundle) {
                String taskid = bundle.getString("taskid");
                String messageid = bundle.getString("messageid");
                if (!TextUtils.isEmpty(taskid) && !TextUtils.isEmpty(messageid)) {
                    boolean result = PushManager.getInstance().sendFeedbackMessage(
                            getApplicationContext(), taskid, messageid, CommonConstants.PUSH_CLICK_ACTION);
                    Logger.debug("click push feed back result :" + result);
                }
            }
        }
    }

    protected Uri getUri() {
        return getIntent() != null ? getIntent().getData() : null;
    }


    /**
     * The index screen opens no earlier than 1600 ms after the splash appeared: a reply after 400
     * ms waits 1200 ms more, and a reply after 2000 ms opens it at once.
     */
    private void jumpToMainActivity(final InitResp resp) {
        long delayTime = System.currentTimeMillis() - stayTime;
        if (delayTime < 1600) {
            delayTime = 1600 - delayTime;
        } else {
            delayTime = 0;
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Bundle b = new Bundle();
                // resp is null when the init request failed, and the index screen then gets an
                // empty bundle.
                if  (resp != null) {
                    b.putSerializable(BundleConstants.BUNDLE_INIT_DATA,
                            resp);
                }
                UIHelper.jumpToIndexWithBundle(SplashActivity.this, b);
                // The deep link is handled after the index screen has been started, so its target
                // opens after the index.
                startByUri();
                finish();
                overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
            }
        }, delayTime);
    }

    private void initPing() {
        // Network work and the ping process run on a new thread, away from the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String host = "api.app-service.example";
                String pingTime = executePing(host);
                if (!TextUtils.isEmpty(pingTime)) {
                    PingTraceInfo pingTraceInfo = new PingTraceInfo();
                    pingTraceInfo.setData(pingTime);
                    pingTraceInfo.setType("ping");
                    // The timestamp is in whole seconds since the epoch, cast to int.
                    pingTraceInfo.setTimestamp((int) (System.currentTimeMillis() / 1000));
                    PingTraceDao.getInstance().insertPingTraceInfo(pingTraceInfo);
                }
                TraceRouteUtils.getInstance(XsjApp.getContext()).start(host, new TraceRouteUtils.CallBack() {
                    @Override
                    public void onTraceRouteResp(String str) {
                        // Traceroute output is dropped when no network is available; nothing is
                        // stored or sent.
                        if (!NetworkUtils.isNetworkAvailable()) {
                            return;
                        }
                        PingTraceInfo info = new PingTraceInfo();
                        info.setData(str);
                        info.setType("traceroute");
                        info.setTimestamp((int) (System.currentTimeMillis() / 1000));
                        PingTraceDao.getInstance().insertPingTraceInfo(info);
                        // Every stored row, including earlier ones, is sent as one JSON "data"
                        // field. Rows are cleared only after a successful upload, so failed ones
                        // are sent again next time.
                        List<PingTraceInfo> pingTraceInfos = PingTraceDao.getInstance().queryAllPingTraceInfos();
                        NetPingTraceInfo netPingTraceInfo = new NetPingTraceInfo();
                        netPingTraceInfo.setData(pingTraceInfos);

                        if (pingTraceInfos == null || pingTraceInfos.size() == 0) {
                            return;
                        }
                        BaseReq baseReq = new BaseReq();
                        baseReq.addContent("data", GsonUtils.getInstance().getGson().toJson(netPingTraceInfo));
                        HttpConnection.getInstance().sendPostReq(NetworkApi.PING_NETWORK, HttpType.POST, BaseResp.class,
                                new NetworkCallback() {
                                    @Override
                                    public void onResponse(boolean result, Object msgOrBean) {
                                        if (result) {
                                            Logger.debug("PING_NETWORK SUCCESS");
                                            PingTraceDao.getInstance().clear();
                                        } else {
                                            Logger.error(msgOrBean.toString());
                                        }
                                    }
                                }, baseReq.getContent());
                    }
                });
            }
        }).start();
    }

    /**
     * The host is resolved first and pinged once with "-c 1". The result is the last output line
     * that contains "from" or "FROM", or "" when there is no reply or an exception occurs.
     */
    private String executePing(String host) {
        String time = "";
        try{
            InetAddress inetAddress = InetAddress.getByName(host);
            Runtime runtime = Runtime.getRuntime();
            Process mIpAddrProcess = runtime.exec("/system/bin/ping -c 1 " + inetAddress.getHostAddress());
            BufferedReader buf = new BufferedReader(new InputStreamReader(mIpAddrProcess.getInputStream()));
            String str;
            while((str=buf.readLine())!=null){
                if(str.contains("from") || str.contains("FROM")){
                    time = str;
                }
            }
            Logger.debug("ping:" + time);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return time;
    }

    /**
     * 请求初始化数据
     */
    public void initData() {
        if (XsjApp.getInstance().getInitResp() == null) {
            HttpConnection.getInstance().sendReq(NetworkApi.INIT_REQ, InitResp.class, new NetworkCallback() {
                @Override
                public void onResponse(boolean result, Object msgOrBean) {
                    InitResp resp = null;
                    // Only a reply with a non-null configInfo is cached and sets the statistics
                    // upload type. Stored statistics are uploaded on any successful reply, and the
                    // index screen opens in every case.
                    if (result) {
                        resp = (InitResp) msgOrBean;
                        if (null != resp && resp.getConfigInfo() != null) {
                            XsjApp.getInstance().setInitResp(resp);
                            com.lorridor.statistics.config.Config.setUploadType(resp.getConfigInfo().getUploadType());
                        }
                        XsjStatHelper.uploadAllToServer(getApplicationContext());
                    } else {
                        Logger.error(msgOrBean.toString());
                    }
                    jumpToMainActivity(resp);
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // These calls let the analytics agent track this screen's sessions.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
