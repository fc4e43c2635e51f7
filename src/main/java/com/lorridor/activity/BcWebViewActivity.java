/*
 * Shows a coupon URL in this activity's WebView through the Alibc trade SDK, after swapping the
 * pid found in the URL for the app's own pid. onCreate uses webView, which init assigns, so init
 * must have run by the time super.onCreate returns. The back key and the toolbar's left image step
 * back through WebView history before leaving. A share button is added when the URI parameters
 * allow it, and the SDK is torn down when the activity is destroyed.
 */
package com.lorridor.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.AlibcTradeSDK;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.AlibcTaokeParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.android.trade.model.TradeResult;
import com.alibaba.baichuan.android.trade.page.AlibcPage;
import com.lorridor.R;
import com.lorridor.XsjApp;
import com.lorridor.base.BaseActivity;
import com.lorridor.ui.widget.ShareDialog;
import com.lorridor.utils.Logger;

public class BcWebViewActivity extends BaseActivity {

    private WebView webView;
    private String couponUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mUriParams comes from the base class; a missing or empty url finishes the activity.
        couponUrl = mUriParams.get("url");
        setTextTitle("粉丝福利购");
        if (!TextUtils.isEmpty(couponUrl)) {
            try {
                // Takes the text from the first "mm_" up to the next "&", or to the end when the pid
                // is the last parameter, as the old pid; for example "...&pid=mm_1_2_3&x=1" gives
                // "mm_1_2_3".
                String oldPid = couponUrl.substring(couponUrl.indexOf("mm_"), couponUrl.length());
                oldPid = oldPid.split("&")[0];
                couponUrl = couponUrl.replaceAll(oldPid, XsjApp.getInstance().getAlmmPid());
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The trade callbacks only log. A return value of 1 hides the progress indicator; any
            // other value leaves it showing.
            int result = AlibcTrade.show(this, webView, null, null, new AlibcPage(couponUrl), new AlibcShowParams(OpenType.H5, false), new AlibcTaokeParams(XsjApp.getInstance().getAlmmPid(), "", ""), null, new AlibcTradeCallback() {
                @Override
                public void onTradeSuccess(TradeResult tradeResult) {
                    Logger.error("交易成功:" + tradeResult.toString());
                }

                @Override
                public void onFailure(int i, String s) {
                    Logger.error("交易失败:" + s);
                }
            });
            if (result == 1) {
                hideProgress();
            }
            // Runs after show so that a share link falling back to couponUrl gets the URL with the
            // swapped pid.
            checkShareInfo();
        } else {
            Logger.error("Coupon url is null.");
            finish();
        }
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        webView = (WebView) findViewById(R.id.web_view);
        // The listener consumes the back key only when there is history to go back to; returning
        // false lets the key pass on to the activity.
        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean isGoBack = false;
                if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack())  // 表示按返回键
                {
                    isGoBack = true;
                    webView.goBack();   //后退
                }
                return isGoBack;
            }
        });

        setLeftImageOnclick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Steps back through WebView history first; the activity closes only when there is no
        // history left.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected BackButtonStyle getBackButton() {
        return BackButtonStyle.DARK;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_coupon_web;
    }

    /**
     * Returns early when isShareHidden is "1". Otherwise it fills in defaults: the
     * share_default_des string, couponUrl as the link, and a fixed title. It then wires the right
     * toolbar image to open the dialog. shareImg is passed as is, even when null.
     */
    private void checkShareInfo() {
        String shareDes = mUriParams.get("shareDesc");
        String shareImg = mUriParams.get("shareImage");
        String shareTitle = mUriParams.get("shareTitle");
        String shareLink = mUriParams.get("link");
        String isShareHidden = mUriParams.get("isShareHidden");

        if ("1".equals(isShareHidden)) {
            return;
        }
        if (TextUtils.isEmpty(shareDes)) {
            shareDes = getString(R.string.share_default_des);
        }
        if (TextUtils.isEmpty(shareLink)) {
            shareLink = couponUrl;
        }
        if (TextUtils.isEmpty(shareTitle)) {
            shareTitle = "优惠券";
        }
        // couponUrl is non-empty here, so this check can only return when the default description
        // resource is itself empty.
        if (TextUtils.isEmpty(shareDes) || TextUtils.isEmpty(shareTitle) || TextUtils.isEmpty(shareLink)) {
            return;
        }
        final ShareDialog shareDialog = new ShareDialog(this, "share_from_topic");
        shareDialog.setShareImgUrl(shareImg);
        shareDialog.setShareLink(shareLink);
        shareDialog.setShareTitle(shareTitle);
        shareDialog.setShareDes(shareDes);
        setRightBackground(R.drawable.share_icon_dark);
        setRightImageOnclick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDialog.dialogShow();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Tears down the trade SDK before the base class's own destroy steps run.
        AlibcTradeSDK.destory();
        super.onDestroy();
    }
}
