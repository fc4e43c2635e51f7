// Stand-in for the Alibaba Baichuan trade SDK (not served).
package com.alibaba.baichuan.android.trade;

import android.app.Activity;
import android.net.Uri;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.AlibcTaokeParams;
import com.alibaba.baichuan.android.trade.page.AlibcBasePage;

import java.util.Map;

/**
 * No Taobao app or shop is reachable here, so the native show answers onFailure and the H5 show only loads
 * the page url; it never reports a paid order.
 */
public class AlibcTrade {

    /** Failure code: the page cannot be opened here. */
    public static final int ERROR_NOT_REACHABLE = -1;

    public static int show(Activity activity, AlibcBasePage page, AlibcShowParams showParams,
                           AlibcTaokeParams taokeParams, Map<String, String> exParams, AlibcTradeCallback callback) {
        if (callback != null) {
            callback.onFailure(ERROR_NOT_REACHABLE, "no Taobao app or shop reachable for " + page.getUrl());
        }
        return 0;
    }

    /**
     * Loads the page's H5 url into the given WebView with the given clients; 1 = shown.
     */
    public static int show(Activity activity, WebView webView, WebViewClient webViewClient,
                           WebChromeClient webChromeClient, AlibcBasePage page, AlibcShowParams showParams,
                           AlibcTaokeParams taokeParams, Map<String, String> exParams, AlibcTradeCallback callback) {
        if (webView == null || page.getUrl() == null) {
            if (callback != null) {
                callback.onFailure(ERROR_NOT_REACHABLE, "no page to show");
            }
            return 0;
        }
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(webViewClient != null ? webViewClient : new WebViewClient());
        if (webChromeClient != null) {
            webView.setWebChromeClient(webChromeClient);
        }
        webView.loadUrl(page.getUrl());
        return 1;
    }

    /**
     * True for Taobao and Tmall hosts.
     */
    public static boolean isAliUrl(String url) {
        if (url == null) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        if (host == null) {
            return false;
        }
        host = host.toLowerCase();
        return host.equals("taobao.com") || host.endsWith(".taobao.com")
                || host.equals("tmall.com") || host.endsWith(".tmall.com");
    }
}
