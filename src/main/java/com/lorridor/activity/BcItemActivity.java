/*
 * Opens a product detail page through the Alibc trade SDK, using parameters parsed from the
 * launching URI, behind a transparent full-screen view that closes the activity when tapped.
 * onCreate sends a click report first, then reads the item id, pid, source and flags into fields
 * and builds the show and taoke params from them. It then either shows the page at once or, when
 * tbAuthFirst is "true" and there is no session, runs the SDK login first and posts the login
 * outcome to the server. Trade callbacks and onActivityResult record a success, cancel or failed
 * result through StatisticsUtils and then finish the activity.
 */
package com.lorridor.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.ali.auth.third.core.model.ResultCode;
import com.ali.auth.third.core.model.User;
import com.ali.auth.third.ui.context.CallbackContext;
import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.adapter.login.AlibcLogin;
import com.alibaba.baichuan.android.trade.callback.AlibcLoginCallback;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.AlibcTaokeParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.android.trade.model.TradeResult;
import com.alibaba.baichuan.android.trade.page.AlibcDetailPage;
import com.lorridor.base.BaseActivity;
import com.lorridor.bean.TbAuthResult;
import com.lorridor.network.HttpType;
import com.lorridor.network.NetworkApi;
import com.lorridor.network.bean.BaseReq;
import com.lorridor.network.bean.BaseResp;
import com.lorridor.network.callback.NetworkCallback;
import com.lorridor.network.connection.HttpConnection;
import com.lorridor.statistics.StatisticsUtils;
import com.lorridor.utils.Logger;
import com.lorridor.utils.ToolUtils;

import java.util.Map;

public class BcItemActivity extends BaseActivity {

    /**
     * Item id for AlibcDetailPage; when it is null or empty, showTaoBaoPage finishes without
     * opening anything.
     */
    private String outItemId;
    private String pid;
    private String source;
    /**
     * Raw URI flag: only "1" creates taoke params, and the value is also passed unchanged into
     * every pay-result record.
     */
    private String isTK;
    /**
     * Stays null unless isTK is "1", so AlibcTrade.show then receives no taoke params.
     */
    private AlibcTaokeParams alibcTaokeParams = null;
    /**
     * True only for isST=1; it selects OpenType.Native and lets onResume close the activity after
     * the user returns from a pause.
     */
    private boolean isShowTbApp;
    private AlibcShowParams alibcShowParams;
    /**
     * Set on the first onPause and never cleared, so any later onResume knows the activity was
     * left at least once.
     */
    private boolean isPause;

    /**
     * Left empty because onCreate does all setup itself.
     */
    @Override
    protected void init(Bundle savedInstanceState) {

    }

    @Override
    protected String getTag() {
        return this.getClass().getSimpleName();
    }

    @Override
    public boolean hasToolbar() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sent before the URI is checked, so the report goes out even when the activity finishes
        // at once for a null URI.
        sendBcItemOnClick();
        // The transparent view makes the activity look invisible over the previous screen, and a
        // tap anywhere on it finishes the activity.
        View view = new View(this);
        view.setBackgroundColor(Color.TRANSPARENT);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setContentView(view);

        if (getUri() != null) {
            Map<String, String> queryParams = ToolUtils.parseUri(getUri());
            outItemId = queryParams.get("outItemId");
            pid = queryParams.get("pid");
            source = queryParams.get("source");
            isTK = queryParams.get("isTK");
            if ("1".equals(isTK)) {
                alibcTaokeParams = new AlibcTaokeParams(pid, "", "");
            }
            // For example isST=1 gives OpenType.Native, while isST=0 or a missing key gives
            // OpenType.Auto.
            isShowTbApp = "1".equals(queryParams.get("isST"));
            if (isShowTbApp) {
                alibcShowParams = new AlibcShowParams(OpenType.Native, false);
            } else {
                alibcShowParams = new AlibcShowParams(OpenType.Auto, false);
            }
            // Any other source, including null, leaves the client type unset.
            if ("taobao".equals(source)) {
                alibcShowParams.setClientType("taobao_scheme");
            } else if ("tmall".equals(source)) {
                alibcShowParams.setClientType("tmall_scheme");
            }

            // Boolean.valueOf returns true only for "true" in any letter case, so a missing or
            // other value skips the login step.
            boolean tbAuthFirst = Boolean.valueOf(queryParams.get("tbAuthFirst"));

            final AlibcLogin alibcLogin = AlibcLogin.getInstance();
            if (tbAuthFirst) {
                if (!alibcLogin.isLogin()) {
                    // Both callbacks end in showTaoBaoPage, so the page opens whether login
                    // succeeds or fails; the outcome is only reported.
                    alibcLogin.showLogin(this, new AlibcLoginCallback() {
                        @Override
                        public void onSuccess() {
                            TbAuthResult tbAuthResult = new TbAuthResult();
                            tbAuthResult.setIsAuthed(true);
                            // Seconds since the epoch, for example 1700000000123 ms becomes
                            // "1700000000".
                            tbAuthResult.setLoginTime(String.valueOf(System.currentTimeMillis() / 1000));
                            User user = new User();
                            // With no session, the success is not reported at all and only the
                            // page is shown.
                            if (alibcLogin.getSession() != null) {
                                user.avatarUrl = alibcLogin.getSession().avatarUrl;
                                user.nick = alibcLogin.getSession().nick;
                                user.openId = alibcLogin.getSession().openId;
                                user.openSid = alibcLogin.getSession().openSid;
                                tbAuthResult.setUserInfo(user);
                                sendTbAuth(tbAuthResult);
                            }
                            showTaoBaoPage();
                        }

                        @Override
                        public void onFailure(int i, String s) {
                            TbAuthResult tbAuthResult = new TbAuthResult();
                            tbAuthResult.setIsAuthed(false);
                            tbAuthResult.setMessage(s);
                            sendTbAuth(tbAuthResult);
                            showTaoBaoPage();
                        }
                    });
                } else {
                    showTaoBaoPage();
                }
            } else {
                showTaoBaoPage();
            }
        } else {
            Logger.debug("getUri() is null.");
            finish();
        }

    }

    private void showTaoBaoPage() {
        if (!TextUtils.isEmpty(outItemId)) {
            // The callbacks below report the result and close this activity, which has no content
            // of its own.
            AlibcTrade.show(this, new AlibcDetailPage(outItemId), alibcShowParams, alibcTaokeParams, null, new AlibcTradeCallback() {
                @Override
                public void onTradeSuccess(TradeResult tradeResult) {
                    Logger.debug("showTaokeItemDetailByItemId onPaySuccess");
                    StatisticsUtils.addAlibabaPayResult(BcItemActivity.this, "success", source, outItemId, isTK);
                    // The isFinishing check skips a second finish when the activity is already
                    // closing, for example after a tap on the background view.
                    if (!isFinishing()) {
                        finish();
                    }
                }

                @Override
                public void onFailure(int i, String s) {
                    Logger.debug("showTaokeItemDetailByItemId onFailure");
                    // Only the SDK's user-cancel code counts as "cancel"; every other failure code
                    // is recorded as "failed".
                    if (i == ResultCode.USER_CANCEL.code) {
                        StatisticsUtils.addAlibabaPayResult(BcItemActivity.this, "cancel", source, outItemId, isTK);
                    } else {
                        StatisticsUtils.addAlibabaPayResult(BcItemActivity.this, "failed", source, outItemId, isTK);
                    }
                    if (!isFinishing()) {
                        finish();
                    }
                }
            });
        } else {
            finish();
        }
    }

    /**
     * Reports the click to BUY_CLICK with the URI parameters; the reply is only logged, so a
     * failure never blocks the page.
     */
    private void sendBcItemOnClick() {
        HttpConnection.getInstance().sendReq(NetworkApi.BUY_CLICK, BaseResp.class, new NetworkCallback() {
            @Override
            public void onResponse(boolean completed, Object msgOrBean) {
                if (completed) {
                    Logger.debug("send sendBcItemOnClick success");
                } else {
                    Logger.debug(msgOrBean.toString());
                }
            }
        }, getUriParams());
    }

    /**
     * On success the msg reads "loginTime=<seconds>-" followed by the user info's string form; on
     * failure it carries the SDK's message. The reply is only logged.
     */
    private void sendTbAuth(TbAuthResult tbAuthResult) {
        BaseReq baseReq = new BaseReq();
        if (tbAuthResult.isAuthed()) {
            baseReq.addContent("status", "success");
            baseReq.addContent("msg", "loginTime=" + tbAuthResult.getLoginTime() + "-" + tbAuthResult.getUserInfo());
        } else {
            baseReq.addContent("status", "failure");
            baseReq.addContent("msg", tbAuthResult.getMessage());
        }
        HttpConnection.getInstance().sendPostReq(NetworkApi.TAOBAO_AUTH, HttpType.POST, BaseResp.class, new NetworkCallback() {
            @Override
            public void onResponse(boolean completed, Object msgOrBean) {
                if (completed) {
                    Logger.debug("send tbAuth result success");
                } else {
                    Logger.debug(msgOrBean.toString());
                }
            }
        }, baseReq.getContent(), getUriParams());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        Logger.debug("onActivityResult:" + requestCode + "--resultCode:" + resultCode);
        // Every result goes to CallbackContext, whatever its request code; only request code 59997
        // is also handled below.
        CallbackContext.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 59997) {// records the Alibaba pay result for this request
            // Every result code except the cancel code is recorded as "failed".
            if (resultCode == ResultCode.USER_CANCEL.code) {
                StatisticsUtils.addAlibabaPayResult(BcItemActivity.this, "cancel", source, outItemId, isTK);
            } else {
                StatisticsUtils.addAlibabaPayResult(BcItemActivity.this, "failed", source, outItemId, isTK);
            }
            if (!isFinishing()) {
                finish();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // For example, with isST=1 the native page covers this activity, onPause sets isPause, and
        // coming back finishes it. Without isST=1 the activity stays open.
        if (isPause && isShowTbApp) {
            if (!isFinishing()) {
                Logger.debug("onResume finish");
                finish();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isPause = true;
    }

    @Override
    protected void initToolBar() {

    }
}
