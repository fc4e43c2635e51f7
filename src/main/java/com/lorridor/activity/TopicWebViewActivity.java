/*
 * Shows a topic page inside a JavaScript-bridge WebView, with a bottom bar for like, favorite,
 * share and comment actions. onCreate reads the launch URI parameters, registers a broadcast
 * receiver, wires a share dialog, asks the server for the topic's info, configures the WebView,
 * sets or clears the session cookie by login state, and loads the first URL. The WebView callbacks
 * keep outUrl pointing at the current page. That value decides whether the bottom bar shows,
 * whether plain-http subresources are blocked, and whether bridge messages are answered. Favorite,
 * comment, login and follow broadcasts keep the bar and the page in step, and onActivityResult
 * hands file-chooser and login results back to the page.
 */
package com.lorridor.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ali.auth.third.ui.webview.BridgeWebChromeClient;
import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.lorridor.R;
import com.lorridor.XsjApp;
import com.lorridor.base.BaseActivity;
import com.lorridor.bean.LoginInfo;
import com.lorridor.bean.TopicBaseInfo;
import com.lorridor.cache.WhiteDomainsCache;
import com.lorridor.constants.BundleConstants;
import com.lorridor.constants.CommonConstants;
import com.lorridor.database.dao.HistoryFeedDao;
import com.lorridor.database.dao.TopicFavDao;
import com.lorridor.database.dao.UserDao;
import com.lorridor.database.greenDao.LikeInfo;
import com.lorridor.database.greenDao.helper.LikeDaoHelper;
import com.lorridor.listener.OnWebViewJsClickListener;
import com.lorridor.network.HttpType;
import com.lorridor.network.NetworkApi;
import com.lorridor.network.bean.BaseReq;
import com.lorridor.network.bean.BasicNameValuePair;
import com.lorridor.network.bean.CommentResultResp;
import com.lorridor.network.callback.NetworkCallback;
import com.lorridor.network.connection.HttpConnection;
import com.lorridor.statistics.StatisticsUtils;
import com.lorridor.ui.BridgeWebViewConfig;
import com.lorridor.ui.favutils.DealLikeUtil;
import com.lorridor.ui.favutils.DealTopicFavUtil;
import com.lorridor.ui.widget.SCLinearLayout;
import com.lorridor.ui.widget.ShareDialog;
import com.lorridor.utils.Logger;
import com.lorridor.utils.UIHelper;

import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Acts as the listener for in-page comment clicks through onJsClick, which opens the reply input
 * aimed at the clicked comment.
 */
public class TopicWebViewActivity extends BaseActivity implements OnWebViewJsClickListener {

    /**
     * Registered in onCreate and unregistered in onDestroy, so it lives exactly as long as this
     * activity.
     */
    private TopicH5Receiver receiver;
    private BridgeWebView webView;
    private TextView tvTitle;
    private ImageView ivBack, ivShare;
    private String title;
    /**
     * The URL the activity was launched with, kept unchanged; checkShareInfo uses it as the
     * fallback share link.
     */
    private String firstUrl;
    private RelativeLayout llBottomBar;
    /**
     * URL of the page currently shown, rewritten by shouldOverrideUrlLoading and onPageStarted;
     * host checks, cookie targets and the back-key decision all read it.
     */
    private String outUrl;
    private boolean isLoginPage;
    /**
     * Raw "isShareHidden" parameter; only the exact value "1" hides the share icon.
     */
    private String isHiddenShare;
    private TextView tvClose;
    /**
     * Host patterns from resources, matched by matchesHost; a leading dot accepts the bare domain
     * and any subdomain.
     */
    private List<String> hostArray;
    /**
     * Start time of this screen, used in onDestroy to report how long the topic was shown.
     */
    private long time;
    private TextView tvLikeCount;
    private ImageView ivLike, ivBottomBack;
    /**
     * Single-file callback for the older openFileChooser paths; answered and cleared in
     * onActivityResult.
     */
    private ValueCallback<Uri> mUploadMessage;
    private static final int FILECHOOSER_RESULTCODE = 1;
    private String topicId;
    /**
     * Comment target id from the topic info; sendReply does nothing while it is empty, so replies
     * are impossible until that request succeeds.
     */
    private String objId;
    private TextView send;
    private TextView reply;
    private LinearLayout llLeft, llShare;
    private LinearLayout llRealReply;
    private EditText realReply;
    private ImageView ivFav;
    private FrameLayout flFav;
    private LinearLayout llFav, llCmt;
    private TextView tvComment;
    private TopicBaseInfo topicBaseInfo;
    private SCLinearLayout scLinearLayout;
    private boolean isNbHide;
    /**
     * Multi-file callback used by onShowFileChooser on Lollipop and later; cleared once answered.
     */
    private ValueCallback<Uri[]> filePathCallback;
    private int commentType;
    /**
     * Number of back presses handled so far; from the third press on, the close button is shown.
     */
    private int backCount = 0;
    private boolean otherPage = false;
    /**
     * Net number of comments added minus deleted since the topic info loaded, added to the server
     * count for display. Example: a server count of 3 with two adds and one delete shows 4.
     */
    private int commentCalculateCount = 0;
    /**
     * Id of the comment being replied to, set by onJsClick and sent as replyId; when empty, the
     * reply goes to the topic itself.
     */
    private String commentId = null;
    private String userId = null;
    private String replyName = null;
    /**
     * Set once the topic info has filled the bottom bar; until then, page loads keep the bar
     * hidden.
     */
    private boolean isInitBottomBar = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The views used below (ivShare, llBottomBar, webView) are bound in init, so they must be
        // bound by the time super.onCreate returns, or the calls below throw.
        super.onCreate(savedInstanceState);
        Logger.i("activity", "TopicWebActivity");
        receiver = new TopicH5Receiver();
        time = System.currentTimeMillis();

        IntentFilter filter = new IntentFilter(CommonConstants.USER_LOGIN_ACTION);
        filter.addAction(CommonConstants.TOPIC_FAVORITE_ADD_ACTION);
        filter.addAction(CommonConstants.TOPIC_FAVORITE_DEL_ACTION);
        filter.addAction(CommonConstants.COMMENT_ADD_ACTION);
        filter.addAction(CommonConstants.COMMENT_DEL_ACTION);
        filter.addAction(CommonConstants.FOLLOW_ACTION);
        registerReceiver(receiver, filter);
        // Must be filled before any isOwnHost call, and initWebView and the cookie code below both
        // make such calls.
        hostArray = Arrays.asList(getResources().getStringArray(R.array.host_array));

        // mUriParams comes from the base class; when it is null, outUrl stays null, isOwnHost
        // returns false for it, and neither share info nor topic info is set up.
        if (mUriParams != null) {
            outUrl = mUriParams.get("url");
            firstUrl = outUrl;
            topicId = mUriParams.get("topicId");
            if (topicId != null) {
                // Records the topic in the reading history as soon as the screen opens, before the
                // page has loaded.
                HistoryFeedDao.getInstance().insertItem(topicId);
            }
            isHiddenShare = mUriParams.get("isShareHidden");
            // Runs before any page has finished loading, so title is still null here and a missing
            // shareTitle falls through to the app name.
            checkShareInfo();
            // Asynchronous; the bottom bar stays hidden until its response fills it.
            initTopicInfo();
        }
        // Must run after outUrl is set, because it registers the bridge handlers only when outUrl
        // is on one of our hosts.
        initWebView();

        try {
            Logger.i(getTag(), "init web view");
            // There are three cases: logged in with stored login info sets the session cookie;
            // logged in without it, or logged out, wipes all cookies so the page sees no stale
            // session.
            if (XsjApp.getInstance().isLogin()) {
                LoginInfo loginInfo = UserDao.getInstance().getLoginInfo();
                if (loginInfo == null) {
                    CookieSyncManager cookieSyncManager = CookieSyncManager.createInstance(this);
                    CookieManager cookieManager = CookieManager.getInstance();
                    cookieManager.removeAllCookie();
                    Logger.i(getTag(), "is_login_remove");
                    cookieSyncManager.sync();
                } else {
                    CookieSyncManager cookieSyncManager = CookieSyncManager.createInstance(this);
                    CookieManager cookieManager = CookieManager.getInstance();
                    // Builds "key=value;domain=...;path=/", with the value URL-encoded using the
                    // platform default charset, and sets it against the raw outUrl before system
                    // params are appended.
                    String cookieString = loginInfo.getCookieKey() + "=" + URLEncoder.encode(loginInfo.getCookieValue())
                            + ";domain=.lorridor.com;path=/";
                    cookieManager.setAcceptCookie(true);
                    cookieManager.setCookie(outUrl, cookieString);
                    Logger.i(getTag(), loginInfo.getCookieKey() + " ");
                    cookieSyncManager.sync();
                }
            } else {
                CookieSyncManager cookieSyncManager = CookieSyncManager.createInstance(this);
                CookieManager cookieManager = CookieManager.getInstance();
                cookieManager.removeAllCookie();
                Logger.i(getTag(), "remove");
                cookieSyncManager.sync();
            }
            // System params are appended only for our own hosts, after the cookie is set, so the
            // cookie is keyed to the URL as given.
            outUrl = addSystemParams(outUrl);
            webView.loadUrl(outUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds fallback share values from the URI params and wires the toolbar share icon. With "1"
     * the icon is hidden and no fallbacks are filled, so the dialog is usually not wired. Example:
     * isShareHidden absent, no shareDesc and no link gives the default description, firstUrl as
     * the link and the app name as the title. If firstUrl is also empty, the link stays empty and
     * the visible icon gets no listener.
     */
    private void checkShareInfo() {
        String shareDesc = mUriParams.get("shareDesc");
        final String shareImage = mUriParams.get("shareImage");
        String shareTitle = mUriParams.get("shareTitle");
        String shareLink = mUriParams.get("link");

        if (!TextUtils.isEmpty(isHiddenShare)) {
            if ("1".equals(isHiddenShare)) {
                ivShare.setVisibility(View.GONE);
            } else {
                shareDesc = TextUtils.isEmpty(shareDesc) ? getString(R.string.share_default_des) : shareDesc;
                shareLink = TextUtils.isEmpty(shareLink) ? firstUrl : shareLink;
                shareTitle = TextUtils.isEmpty(shareTitle) ? title : shareTitle;
                shareTitle = TextUtils.isEmpty(shareTitle) ? getString(R.string.app_name) : shareTitle;

                ivShare.setVisibility(View.VISIBLE);
            }
        } else {
            ivShare.setVisibility(View.VISIBLE);
            shareDesc = TextUtils.isEmpty(shareDesc) ? getString(R.string.share_default_des) : shareDesc;
            shareLink = TextUtils.isEmpty(shareLink) ? firstUrl : shareLink;
            shareTitle = TextUtils.isEmpty(shareTitle) ? title : shareTitle;
            shareTitle = TextUtils.isEmpty(shareTitle) ? getString(R.string.app_name) : shareTitle;
        }

        // The dialog is wired only when all three texts are non-empty; the image may be empty.
        if (!TextUtils.isEmpty(shareDesc) && !TextUtils.isEmpty(shareTitle) && !TextUtils.isEmpty(shareLink)) {
            final ShareDialog shareDialog = new ShareDialog(TopicWebViewActivity.this, "share_from_topic");
            shareDialog.setShareImgUrl(shareImage);
            shareDialog.setShareLink(shareLink);
            shareDialog.setShareTitle(shareTitle);
            shareDialog.setShareDes(shareDesc);
            ivShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    StatisticsUtils.addTopicShareEvent(TopicWebViewActivity.this, topicId);
                    shareDialog.dialogShow();
                }
            });
        }
    }

    /**
     * Requests the topic info with the topicId parameter and, on success, fills the bottom bar. It
     * stores the info, comment object id and comment type for sendReply and the receiver, then
     * sets the favorite and like views and attaches the share, like, favorite and comment
     * listeners. A failed or empty request leaves replying disabled, because objId stays null.
     */
    private void initTopicInfo() {
        if (!TextUtils.isEmpty(topicId)) {
            HttpConnection.getInstance().sendReq(NetworkApi.TOPIC_H5_REQ, TopicBaseInfo.class, new NetworkCallback() {
                @Override
                public void onResponse(final boolean result, Object msgOrBean) {
                    if (result) {
                        final TopicBaseInfo baseInfo = (TopicBaseInfo) msgOrBean;
                        if (baseInfo != null) {
                            TopicWebViewActivity.this.topicBaseInfo = baseInfo;
                            TopicWebViewActivity.this.objId = baseInfo.getCommentObjId();
                            TopicWebViewActivity.this.commentType = baseInfo.getCommentType();
                            // dealFav may overwrite the favorite flag from the local table, so it
                            // must run before the favorite listener below reads that flag.
                            dealFav(topicBaseInfo);
                            dealLike(topicBaseInfo);
                            //share
                            String shareDesc = baseInfo.getShareDesc();
                            String shareImage = baseInfo.getShareImage();
                            String shareTitle = baseInfo.getShareTitle();
                            String shareLink = baseInfo.getShareLink();
                            final ShareDialog shareDialog = new ShareDialog(TopicWebViewActivity.this, "share_from_topic");
                            shareDialog.setShareImgUrl("" + shareImage);
                            shareDialog.setShareLink("" + shareLink);
                            shareDialog.setShareTitle("" + shareTitle);
                            shareDialog.setShareDes("" + shareDesc);
                            llBottomBar.findViewById(R.id.ll_share).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    StatisticsUtils.addTopicShareEvent(TopicWebViewActivity.this, topicId);
                                    shareDialog.dialogShow();
                                }
                            });
                            //comment
                            if (baseInfo.getCommentCount() > 0) {
                                ((TextView) llBottomBar.findViewById(R.id.tv_comment_num)).setText(String.valueOf(baseInfo.getCommentCount()));
                            } else {
                                ((TextView) llBottomBar.findViewById(R.id.tv_comment_num)).setText(getResources().getString(R.string.comment_tip));
                            }
                            //like
                            if (baseInfo.isLiked()) {
                                // A server-side like wins. Otherwise a logged-out user's local
                                // like record decides, and a logged-in user is shown as not liked.
                                ivLike.setSelected(true);
                            } else {
                                if (!XsjApp.getInstance().isLogin()) {
                                    LikeInfo likeInfo = LikeDaoHelper.getLikeInfoById(topicId);
                                    if (likeInfo != null) {
                                        ivLike.setSelected(true);
                                    } else {
                                        ivLike.setSelected(false);
                                    }
                                } else {
                                    ivLike.setSelected(false);
                                }
                            }

                            llBottomBar.findViewById(R.id.ll_like).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (XsjApp.getInstance().isLogin()) {
                                        // Both paths get the like count as first loaded, not the
                                        // count currently displayed, along with the views to
                                        // update.
                                        DealLikeUtil.dealLogin(TopicWebViewActivity.this, topicId, baseInfo.getLikeCount(), ivLike, tvLikeCount);
                                    } else {
                                        DealLikeUtil.dealNotLogin(TopicWebViewActivity.this, topicId, baseInfo.getLikeCount(), ivLike, tvLikeCount);
                                    }
                                }
                            });

                            llBottomBar.findViewById(R.id.ll_fav).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // The flag decides the direction. The two calls differ only in
                                    // the statistics event and the sign of the last argument.
                                    if (baseInfo.isFavorited()) {
                                        StatisticsUtils.addTopicFavCancel(TopicWebViewActivity.this, topicId);
                                        DealTopicFavUtil.deal(TopicWebViewActivity.this, topicId, baseInfo, flFav, ivFav, 300, 0, 90);
                                    } else {
                                        StatisticsUtils.addTopicFavAdd(TopicWebViewActivity.this, topicId);
                                        DealTopicFavUtil.deal(TopicWebViewActivity.this, topicId, baseInfo, flFav, ivFav, 300, 0, -90);
                                    }
                                }
                            });
                            llBottomBar.findViewById(R.id.ll_comment).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    StatisticsUtils.addTopicCommentClickEvent(TopicWebViewActivity.this, topicId);
                                    // Comments are written on a separate screen reached through
                                    // the link given by the server, not in this page.
                                    UIHelper.jumpByUri(TopicWebViewActivity.this, baseInfo.getCommentLink());
                                }
                            });
                            // Lets later navigations show the bar; see shouldOverrideUrlLoading
                            // and onPageStarted.
                            isInitBottomBar = true;
                            llBottomBar.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // On failure the bar is hidden and isInitBottomBar stays false, so
                        // onPageStarted keeps it hidden on every later page.
                        llBottomBar.setVisibility(View.GONE);
                    }
                }
            }, getUriParams(new BasicNameValuePair("topicId", topicId)));
        }
    }

    /**
     * Posts the typed text as a comment on objId, or as a reply when commentId is set. It does
     * nothing if the text or objId is empty, and sends logged-out users to login instead. The send
     * button is disabled while the request is in flight and re-enabled in the callback whatever
     * the result. On success the input collapses back to the bar, and a comment-added broadcast
     * follows 50 ms later.
     */
    private void sendReply() {
        if (!TextUtils.isEmpty(realReply.getText().toString()) && !TextUtils.isEmpty(objId)) {
            if (XsjApp.getInstance().isLogin()) {
                BaseReq req = new BaseReq();
                req.addContent("objId", objId);
                req.addContent("content", realReply.getText().toString());
                if (!TextUtils.isEmpty(commentId)) {
                    req.addContent("replyId", commentId);
                }
                req.addContent("type", String.valueOf(commentType));
                send.setClickable(false);
                HttpConnection.getInstance().sendPostReq(NetworkApi.TOPIC_COMMENT_ADD, HttpType.POST, CommentResultResp.class, new NetworkCallback() {
                    @Override
                    public void onResponse(boolean result, Object msgOrBean) {
                        hideProgress();
                        if (result) {
                            realReply.clearFocus();
                            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(realReply.getWindowToken(), 0);
                            llRealReply.setVisibility(View.INVISIBLE);
                            llLeft.setVisibility(View.VISIBLE);
                            llShare.setVisibility(View.VISIBLE);
                            showToast(getString(R.string.comment_success));
                            realReply.setText("");
                            realReply.setHint(getResources().getString(R.string.say_something));
                            CommentResultResp resp = (CommentResultResp) msgOrBean;
                            if (resp.getComment() != null) {
                                realReply.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        Intent intent = new Intent(CommonConstants.COMMENT_ADD_ACTION);
                                        // The broadcast carries objId as the topic id; the
                                        // receiver bumps the count only when that equals topicId.
                                        intent.putExtra(BundleConstants.BUNDLE_TOPIC_ID, objId);
                                        sendBroadcast(intent);
                                    }
                                }, 50);
                            }
                        } else {
                            // On failure the callback's message is shown as a toast and the typed
                            // text is kept for another try.
                            showToast(msgOrBean.toString());
                        }
                        send.setClickable(true);
                    }
                }, req.getContent());
            } else {
                UIHelper.jumpToLoginIndex(this);
                send.setClickable(true);
            }
        }
    }

    /**
     * Shows the like count, adding one for a logged-out user's local like that the server does not
     * know about. Example: a count of 4 with a local like shows 5. A count of 0 shows the like
     * label even when a local like exists.
     */
    private void dealLike(TopicBaseInfo baseInfo) {
        if (baseInfo != null) {
            if (baseInfo.getLikeCount() > 0) {
                if (!XsjApp.getInstance().isLogin()) {
                    LikeInfo likeInfo = LikeDaoHelper.getLikeInfoById(topicId);
                    if (likeInfo != null) {
                        tvLikeCount.setText(String.valueOf(baseInfo.getLikeCount() + 1));
                    } else {
                        tvLikeCount.setText(String.valueOf(baseInfo.getLikeCount()));
                    }
                } else {
                    tvLikeCount.setText(String.valueOf(baseInfo.getLikeCount()));
                }
            } else {
                tvLikeCount.setText(R.string.zan);
            }
        }
    }

    /**
     * For logged-out users the local favorites table is the source of truth and is copied into
     * baseInfo.isFavorited, so the favorite listener toggles in the right direction; logged-in
     * users keep the server's flag.
     */
    private void dealFav(TopicBaseInfo baseInfo) {
        if (baseInfo != null) {
            if (!XsjApp.getInstance().isLogin()) {
                if (TopicFavDao.getInstance().getFavorByItemId(topicId)) {
                    ivFav.setImageResource(R.drawable.ic_star_primary);
                    baseInfo.setIsFavorited(true);
                } else {
                    ivFav.setImageResource(R.drawable.ic_star_nor_large);
                    baseInfo.setIsFavorited(false);
                }
            } else {
                if (baseInfo.isFavorited()) {
                    ivFav.setImageResource(R.drawable.ic_star_primary);
                } else {
                    ivFav.setImageResource(R.drawable.ic_star_nor_large);
                }
            }
        }
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);

        tvClose = (TextView) findViewById(R.id.tv_close);
        ivLike = (ImageView) findViewById(R.id.iv_like);
        tvLikeCount = (TextView) findViewById(R.id.tv_like_num);

        tvTitle = (TextView) findViewById(R.id.toolbar_title);
        tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the title clears the WebView cache and reloads, giving a hard refresh.
                webView.clearCache(true);
                webView.reload();
            }
        });
        llBottomBar = (RelativeLayout) findViewById(R.id.bottom_bar);
        // Hidden until initTopicInfo succeeds, so a failed topic request shows no actions.
        llBottomBar.setVisibility(View.GONE);
        ivShare = (ImageView) findViewById(R.id.iv_share);
        scLinearLayout = (SCLinearLayout) findViewById(R.id.sc_linear_layout);
        llShare = (LinearLayout) findViewById(R.id.ll_share);
        llLeft = (LinearLayout) findViewById(R.id.ll_left);
        llRealReply = (LinearLayout) findViewById(R.id.ll_real_reply);
        // INVISIBLE rather than GONE keeps the input row's space in the layout while the action
        // row is shown.
        llRealReply.setVisibility(View.INVISIBLE);
        send = (TextView) findViewById(R.id.send);
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendReply();
            }
        });
        reply = (TextView) findViewById(R.id.tv_reply);
        realReply = (EditText) findViewById(R.id.et_real_reply);
        // Swaps the left actions and share for the input row, focuses it and toggles the soft
        // keyboard open.
        reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llLeft.setVisibility(View.GONE);
                llShare.setVisibility(View.GONE);
                llRealReply.setVisibility(View.VISIBLE);
                realReply.requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        });
        scLinearLayout.setListener(new SCLinearLayout.SCLinearLayoutListener() {
            @Override
            public void onSizeChangedListener(int w, int h, int oldw, int oldh) {
                // Only while the input row is open: a height gain of more than a quarter means the
                // keyboard closed, so the action row comes back. Example: oldh 1000 and h 1300
                // exceed 1250 and restore it; h 1200 does not.
                if (llLeft.getVisibility() == View.GONE) {
                    if (h > oldh * 5 / 4) {
                        llRealReply.setVisibility(View.INVISIBLE);
                        llLeft.setVisibility(View.VISIBLE);
                        llShare.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        llFav = (LinearLayout) findViewById(R.id.ll_fav);
        llCmt = (LinearLayout) findViewById(R.id.ll_comment);
        ivFav = (ImageView) findViewById(R.id.iv_goods_like);
        flFav = (FrameLayout) findViewById(R.id.fl_fav_icon_layout);
        tvComment = (TextView) findViewById(R.id.tv_comment_num);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back icon shares the back-key logic, including the back-count and
                // close-button handling.
                onBackPressed();
            }
        });

        webView = (BridgeWebView) findViewById(R.id.web_view);
        webView.setBackgroundColor(getResources().getColor(R.color.bkg_a));
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        final WebSettings webSettings = webView.getSettings();
        String userAgent = webSettings.getUserAgentString();
        // The suffix lets pages tell they are running inside this app.
        webSettings.setUserAgentString(userAgent + " lorridor");
        webSettings.setUseWideViewPort(true);
        webSettings.setJavaScriptEnabled(true);
        // Removes these named JavaScript interfaces from the WebView, since JavaScript is enabled
        // on the line above.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
        webView.requestFocus(View.FOCUS_DOWN);
        webView.setVerticalScrollBarEnabled(true);
        webView.setScrollbarFadingEnabled(false);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // Downloads are handed to whatever app views the URL, and this activity finishes; if no
        // app handles it, the exception is printed and the activity stays.
        webView.setDownloadListener(new DownloadListener() {
            public void onDownloadStart(String url, String UserAgent, String contentDisposition, String mimetype, long contentLength) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(intent);
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        webView.setWebViewClient(new BridgeWebViewClient(webView) {

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                Logger.d(getTag(), "shouldInterceptRequest:" + url);
                //非小世界域名需要屏蔽
                WebResourceResponse response;
                if (isOwnHost(outUrl) && url.startsWith("http") && !url.startsWith("https") && !WhiteDomainsCache.isWhiteDomain(url) && !url.contains("mp4")) {
                    Logger.d(getTag(), url + " not in white domains");
                    response = new WebResourceResponse("", "", null);
                } else {
                    response = super.shouldInterceptRequest(view, url);
                }
                return response;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The bridge client gets the first chance at each URL, so its own scheme messages
                // are consumed there and never reach the branches below. The method always returns
                // true, so the WebView never loads a URL by itself; any load that happens is
                // started here. Bridge messages reach the handlers only while the current page is
                // on our own host; a third-party page reached from it gets no answer.
                if (url.startsWith("yy://") && !isOwnHost(outUrl)) {
                    return true;
                }
                // A false result means the bridge client did not consume the URL, so this method
                // decides what happens to it.
                if (!super.shouldOverrideUrlLoading(webView, url)) {
                    if (url.equals(outUrl)) {
                        otherPage = true;
                    }
                    // Every http(s) URL becomes outUrl before it loads, so later host checks
                    // follow the navigation.
                    if (url.startsWith("http")) {
                        outUrl = url;
                    }
                    Logger.d(getTag(), "shouldOverrideUrlLoading:" + url);
                    // Non-http schemes are opened as an external intent; "xsj:" links are limited
                    // to this app's own package, and a failure is only logged.
                    if (!url.startsWith("http") && !url.startsWith("https")) {
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(url));
                            if (url.contains("xsj:")) {
                                intent.setPackage(getPackageName());
                            }
                            startActivity(intent);
                        } catch (Exception e) {
                            Logger.p(e);
                        }
                    } else if ((url.contains("taobao") || url.contains("tb") || url.contains("alibaba") || url.contains("TB") || url.contains("tmail") || url.contains("tm")) && (url.contains("download") || url.contains("apk") || url.contains("downLoadAnroidSimple"))) {
                        //do nothing
                    } else {
                        // Reached for http(s) URLs that are not dropped by the keyword-based
                        // download check above; those matched URLs are swallowed without loading.
                        isLoginPage = url.contains("login") && url.contains("taobao");
                        // The bar shows if the topic info has loaded or the URL mentions "topic",
                        // though onPageStarted may hide it again.
                        if (isInitBottomBar || url.contains("topic")) {
                            llBottomBar.setVisibility(View.VISIBLE);
                        } else {
                            llBottomBar.setVisibility(View.GONE);
                        }
                        // Params are added only for our own hosts, so other sites never receive
                        // them.
                        String s = isOwnHost(url) ? addSystemParams(url) : url;
                        try {
                            webView.loadUrl(s);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, final SslError error) {
                // Every SSL error cancels the load; there is no path that proceeds past a
                // certificate problem.
                handler.cancel();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                Logger.d(getTag(), "onPageStarted outUrl:" + url);
                if (!TextUtils.isEmpty(url)) {
                    // The params are added here too, so outUrl and the URL passed to super carry
                    // them even for loads started by the page itself.
                    String s = addSystemParams(url);
                    if (s.startsWith("http")) {
                        outUrl = s;
                    }
                    // The bar shows only if the page is on our own host, the topic info has
                    // loaded, and the path contains "/topic/detail" or "/topic/collection". When
                    // shown, the WebView gets a bottom margin of button_height so content is not
                    // covered; otherwise the margin is zero. A parent whose layout params don't
                    // match is only logged.
                    if (!isOwnHost(s) || !isInitBottomBar || !(s.contains("/topic/detail") || s.contains("/topic/collection"))) {
                        llBottomBar.setVisibility(View.GONE);
                        try {
                            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            lp.setMargins(0, 0, 0, 0);
                            webView.setLayoutParams(lp);
                        } catch (Exception e) {
                            Logger.e("topic_web", e.toString());
                        }
                    } else {
                        llBottomBar.setVisibility(View.VISIBLE);
                        try {
                            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            lp.setMargins(0, 0, 0, getResources().getDimensionPixelOffset(R.dimen.button_height));
                            webView.setLayoutParams(lp);
                        } catch (Exception e) {
                            Logger.e("topic_web", e.toString());
                        }
                    }
                    super.onPageStarted(view, s, favicon);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                try {
                    super.onPageFinished(view, url);
                    // Page titles that are empty, start with "http", or contain ".com" look like
                    // URLs and are not shown; the toolbar goes blank and title becomes the app
                    // name.
                    if (!TextUtils.isEmpty(view.getTitle()) && !view.getTitle().startsWith("http") && !view.getTitle().contains(".com")) {
                        title = view.getTitle();
                        tvTitle.setText(view.getTitle());
                    } else {
                        title = getString(R.string.app_name);
                        tvTitle.setText("");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        webView.setWebChromeClient(new BridgeWebChromeClient() {
            // Each chooser path stores its callback in mUploadMessage, and onActivityResult
            // answers it under FILECHOOSER_RESULTCODE; this one offers images only.
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                Logger.i("openFileChooser", "3.0+");
                mUploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                try {
                    startActivityForResult(Intent.createChooser(i, getString(R.string.file_chooser)), FILECHOOSER_RESULTCODE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Same flow as above, but any file type is allowed and acceptType is ignored.
            public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
                Logger.i("openFileChooser", "3.0+2");
                mUploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("*/*");
                try {
                    startActivityForResult(Intent.createChooser(i, getString(R.string.file_chooser)), FILECHOOSER_RESULTCODE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> uploadMsg,
                                        String acceptType, String capture) {
                // Same flow as above, with images only; acceptType and capture are ignored.
                Logger.i("openFileChooser", "4.1");
                mUploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                try {
                    startActivityForResult(Intent.createChooser(i, getString(R.string.file_chooser)), FILECHOOSER_RESULTCODE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public boolean onShowFileChooser(WebView view,
                                             ValueCallback<Uri[]> filePathCallback,
                                             WebChromeClient.FileChooserParams fileChooserParams) {
                Logger.i("openFileChooser", "onShowFileChooser");
                boolean ret = true;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    TopicWebViewActivity.this.filePathCallback = filePathCallback;
                    try {
                        Intent i = fileChooserParams.createIntent();
                        i.addCategory(Intent.CATEGORY_OPENABLE);
                        i.setType("*/*");
                        startActivityForResult(Intent.createChooser(i, getString(R.string.file_chooser)), FILECHOOSER_RESULTCODE);
                    } catch (Exception e) {
                        Logger.p(e);
                    }
                } else {
                    ret = false;
                }
                return ret;
            }


            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                try {
                    // The progress indicator shows below 50% and is hidden from 50% on, so it
                    // disappears before the page is complete.
                    if (newProgress < 50) {
                        showProgressWithoutShadow();
                    } else {
                        hideProgress();
                    }

                    // The same URL-like title filter as onPageFinished, but a rejected title
                    // becomes an empty string here rather than the app name.
                    if (!TextUtils.isEmpty(view.getTitle()) && !view.getTitle().startsWith("http") && !view.getTitle().contains(".com")) {
                        title = view.getTitle();
                    } else {
                        title = "";
                    }
                    tvTitle.setText(title);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
        // The JS bridge handlers are registered only when the first URL is on our own host. After
        // a navigation to another host they stay registered but answer no message until the view
        // is back on our own host (see shouldOverrideUrlLoading).
        if (isOwnHost(outUrl)) {
            webView.setDefaultHandler(new DefaultHandler());
            BridgeWebViewConfig.registerHandlerXSJReply(this, webView);
            BridgeWebViewConfig.registerHandlerXSJLogin(this, webView);
            BridgeWebViewConfig.registerJsHandlerGallery(this, webView);
            BridgeWebViewConfig.registerHandlerXSJAlert(this, webView);
            BridgeWebViewConfig.registerHandlerXSJVideo(this, webView);
            BridgeWebViewConfig.registerHandlerXSJToast(this, webView);
            BridgeWebViewConfig.registerHandlerXSJKeyValue(this, webView);
            BridgeWebViewConfig.registerHandlerXSJShare(this, webView);
        }
    }

    /**
     * True when the URL parses and its host matches any entry of hostArray; a null or malformed
     * URL is printed and counts as not our own.
     */
    private boolean isOwnHost(String url) {
        boolean isOwnHost = false;
        try {
            URL netUrl = new URL(url);
            Logger.debug("host:" + netUrl.getHost());
            if (!TextUtils.isEmpty(netUrl.getHost())) {
                for (String s : hostArray) {
                    if (matchesHost(netUrl.getHost(), s)) {
                        isOwnHost = true;
                        break;
                    }
                }
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return isOwnHost;
    }

    /**
     * Case-insensitive match. ".example.com" accepts "a.example.com" and "example.com".
     * "example.com" accepts "example.com" and "a.example.com" but not "badexample.com", because
     * the suffix check needs a dot.
     */
    private boolean matchesHost(String host, String domain) {
        if (TextUtils.isEmpty(host) || TextUtils.isEmpty(domain)) {
            return false;
        }
        String h = host.toLowerCase(Locale.US);
        String d = domain.toLowerCase(Locale.US);
        if (d.startsWith(".")) {
            return h.endsWith(d) || h.equals(d.substring(1));
        }
        return h.equals(d) || h.endsWith("." + d);
    }

    /**
     * Adds the common request params through HttpConnection only for non-empty own-host URLs;
     * every other URL comes back unchanged.
     */
    private String addSystemParams(String url) {
        if (!TextUtils.isEmpty(url) && isOwnHost(url)) {
            url = HttpConnection.getInstance().addUrlParams(url, null, null);
        }
        return url;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Both chooser callbacks are checked, and whichever was stored gets the result; each is
        // cleared so a later result cannot reach an old request.
        if (requestCode == FILECHOOSER_RESULTCODE) {
            Logger.i("openFileChooser", "onActivityResult");
            if (null != filePathCallback && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Logger.i("openFileChooser", "onReceiveValue FileChooserParams");
                // parseResult turns a cancelled or empty result into null, which tells the page no
                // file was chosen.
                filePathCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intent));
                filePathCallback = null;
            }

            if (null != mUploadMessage) {
                try {
                    Uri uri = null;
                    // Only a successful result with data yields a URI; otherwise null is delivered
                    // so the page's file input is released.
                    if (intent != null && resultCode == RESULT_OK) {
                        uri = intent.getData();
                    }
                    Logger.i("openFileChooser", "" + uri);
                    mUploadMessage.onReceiveValue(uri);
                    mUploadMessage = null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == CommonConstants.LOGIN_REQ_CODE) {
            // jsCallBack is held by the base class; a login started from the page reports back
            // here. Success with user info gives a result of true plus name, userId, phone and
            // avatar; any other outcome gives a result of false.
            if (jsCallBack != null) {
                if (resultCode == CommonConstants.LOGIN_RESULT_SUCCESS && XsjApp.getInstance().userInfo != null) {
                    String jsonResult = "{\"result\":true" + ",\"info\":{\"name\":\""
                            + XsjApp.getInstance().userInfo.getName() + "\""
                            + ",\"userId\":\"" + XsjApp.getInstance().userInfo.getUserId() + "\""
                            + ",\"phone\":\"" + XsjApp.getInstance().userInfo.getMobile() + "\""
                            + ",\"avatar\":\"" + XsjApp.getInstance().userInfo.getAvatar() + "\"}}";
                    jsCallBack.onCallBack(jsonResult);
                } else {
                    String jsonResult = "{\"result\":false}";
                    jsCallBack.onCallBack(jsonResult);
                }
            }
        }
    }

    @Override
    protected void onPause() {
        // Forwards the pause to the WebView so page timers and media stop with the activity.
        super.onPause();
        if (webView != null) {
            try {
                webView.onPause();
            } catch (Exception e) {
                Logger.p(e);
            }
        }
    }

    @Override
    protected void onResume() {
        // Resumes the WebView paired with onPause; failures are only logged.
        super.onResume();
        if (webView != null) {
            try {
                webView.onResume();
            } catch (Exception e) {
                Logger.p(e);
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (backCount >= 2) {
            tvClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
            tvClose.setVisibility(View.VISIBLE);
        } else {
            tvClose.setVisibility(View.GONE);
        }
        if (webView.canGoBack() && !AlibcTrade.isAliUrl(outUrl))
            webView.goBack();
        else {
            super.onBackPressed();
        }

        // Counted after the press is handled, so the close button appears one press after the
        // count reaches 2.
        backCount++;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            try {
                // Replaces the current page with a local file URL before the activity goes away.
                webView.loadUrl("file:///android_asset/nonexistent.html");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Reports viewing time only for screens opened with a topicId.
        if (!TextUtils.isEmpty(topicId) && System.currentTimeMillis() - time > 0) {
            StatisticsUtils.addTopicPagerShowTime(getApplicationContext(), topicId, System.currentTimeMillis() - time);
        }

        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(receiver);
    }

    @Override
    public boolean hasToolbar() {
        // The layout supplies its own title, back and close views in place of the base toolbar.
        return false;
    }

    @Override
    protected BackButtonStyle getBackButton() {
        return null;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.topic_webview;
    }

    @Override
    protected String getTag() {
        return "WebViewActivity";
    }

    @Override
    public void onJsClick(String data) {
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                if (jsonObject.has("name")) {
                    replyName = jsonObject.getString("name");
                }
                if (jsonObject.has("userId")) {
                    userId = jsonObject.getString("userId");
                }

                if (jsonObject.has("commentId")) {
                    commentId = jsonObject.getString("commentId");
                }


            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            llLeft.setVisibility(View.GONE);
            llShare.setVisibility(View.GONE);
            realReply.requestFocus();

            // The hint names the reply target only when logged in and the clicked comment is not
            // the user's own; otherwise the previous hint stays.
            if (XsjApp.getInstance().isLogin()) {
                if (!XsjApp.getInstance().userInfo.getUserId().equals(userId)) {
                    // The hint is a fixed prefix followed by replyName.
                    realReply.setHint("回复：" + replyName);
                }
            }

            // The keyboard is toggled only when the input row was not already open, since a second
            // toggle would close it.
            if (llRealReply.getVisibility() != View.VISIBLE) {
                llRealReply.setVisibility(View.VISIBLE);
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps this screen in step with actions taken elsewhere. Favorite and comment actions apply
     * only when their topic id equals topicId; login re-applies the session cookie and reloads;
     * follow just reloads.
     */
    class TopicH5Receiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                String id = intent.getStringExtra(BundleConstants.BUNDLE_TOPIC_ID);
                Logger.i("TopicWebViewActivity", "" + commentCalculateCount);
                switch (action) {
                    case CommonConstants.TOPIC_FAVORITE_ADD_ACTION:
                    case CommonConstants.TOPIC_FAVORITE_DEL_ACTION:
                        if (!TextUtils.isEmpty(id) && id.equals(topicId)) {
                            // Re-reads the favorite state: logged-out users get it from the local
                            // table, and logged-in users from topicBaseInfo's flag.
                            dealFav(topicBaseInfo);
                        }
                        break;
                    case CommonConstants.COMMENT_ADD_ACTION:
                        if (!TextUtils.isEmpty(id) && id.equals(topicId) && topicBaseInfo != null) {
                            // Example: a server count of 3 and two adds since loading shows 5.
                            commentCalculateCount++;
                            tvComment.setText(String.valueOf(topicBaseInfo.getCommentCount() + commentCalculateCount));
                        }
                        break;
                    case CommonConstants.COMMENT_DEL_ACTION:
                        if (!TextUtils.isEmpty(id) && id.equals(topicId) && topicBaseInfo != null) {
                            commentCalculateCount--;
                            // This reads topicBaseInfo, which is set only after the topic info
                            // request succeeds; until then no count is shown and none is tracked.
                            if (topicBaseInfo.getCommentCount() + commentCalculateCount <= 0) {
                                // Example: a server count of 2 and three deletes gives -1, which
                                // shows the comment tip instead of a number.
                                tvComment.setText(getResources().getString(R.string.comment_tip));
                            } else {
                                tvComment.setText(String.valueOf(topicBaseInfo.getCommentCount() + commentCalculateCount));
                            }
                        }
                        break;
                    case CommonConstants.USER_LOGIN_ACTION:
                        // Skipped while finishing, so a closing screen does not reload.
                        if (XsjApp.getInstance().isLogin() && !isFinishing()) {
                            LoginInfo loginInfo = UserDao.getInstance().getLoginInfo();
                            if (loginInfo != null) {
                                CookieSyncManager cookieSyncManager = CookieSyncManager.createInstance(TopicWebViewActivity.this);
                                CookieManager cookieManager = CookieManager.getInstance();
                                // Sets the cookie against the current outUrl rather than the first
                                // URL, then syncs, and flushes to storage on Lollipop and later.
                                String cookieString = loginInfo.getCookieKey() + "=" + loginInfo.getCookieValue() + ";domain=.lorridor.com;path=/";
                                cookieManager.setAcceptCookie(true);
                                cookieManager.setCookie(outUrl, cookieString);
                                cookieSyncManager.sync();
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                    cookieManager.flush();
                                }
                                Logger.error("outUrl:" + outUrl);
                                if (webView != null) {
                                    // Reloads so the page picks up the new session.
                                    webView.reload();
                                }
                            }
                        }
                        break;
                    case CommonConstants.FOLLOW_ACTION:
                        if (webView != null) {
                            // A follow elsewhere changes what the page shows, so it is reloaded
                            // whole.
                            webView.reload();
                        }
                        break;
                }
            }
        }
    }
}
