/*
 * Shows the user's shopping cart through the Baichuan trade SDK inside a WebView, or a login
 * prompt panel when no one is logged in. The root view is cached across view recreation: it is
 * detached from any old parent, rebound with ButterKnife each time and unbound in onDestroyView.
 * Tapping the auth button starts the SDK login, and on success the cart page loads at once. The
 * toolbar back arrow and the hardware back key both step back through WebView history, and the
 * arrow's visibility is updated by webViewClient as pages start.
 */
package com.lorridor.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.adapter.login.AlibcLogin;
import com.alibaba.baichuan.android.trade.callback.AlibcLoginCallback;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.AlibcTaokeParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.android.trade.model.TradeResult;
import com.alibaba.baichuan.android.trade.page.AlibcMyCartsPage;
import com.lorridor.R;
import com.lorridor.XsjApp;
import com.lorridor.base.BaseFragment;
import com.lorridor.utils.Logger;

public class ShoppingCartFragment extends BaseFragment {

    private Unbinder unbinder;
    /**
     * Kept across view recreation so the WebView and its loaded page survive.
     */
    private View rootView;

    @BindView(R.id.ll_shopping_cart)
    LinearLayout llContent;
    @BindView(R.id.web_view)
    WebView webView;

    @BindView(R.id.toolbar_left_icon)
    ImageView ivBack;
    @BindView(R.id.toolbar_title)
    TextView tvTitle;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Asks the SDK for the login session when the fragment is created; the result is not kept.
        AlibcLogin.getInstance().getSession();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_shopping_cart_web, container, false);
        } else {
            // A reused view must leave its old parent first, because Android throws if a view that
            // already has a parent is added to another container.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }

        // Bound again on every view creation because onDestroyView unbinds, which clears the bound
        // fields.
        unbinder = ButterKnife.bind(this, rootView);

        // Logged-in users see the cart at once; others see the login panel, which
        // showShoppingCartPage hides again.
        if (AlibcLogin.getInstance().isLogin()) {
            showShoppingCartPage();
        } else {
            llContent.setVisibility(View.VISIBLE);
        }
        // The arrow starts hidden; webViewClient shows it once the WebView has history to go back
        // to.
        ivBack.setVisibility(View.GONE);
        ivBack.setImageResource(R.drawable.back_dark);

        tvTitle.setText(R.string.mine_shopping_cart);
        return rootView;
    }

    /**
     * Passed to AlibcTrade.show, so it sees the cart WebView's page loads.
     */
    private WebViewClient webViewClient = new WebViewClient(){

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Back arrow visibility follows the WebView history, updated only when an Ali page
            // starts loading while the views are bound.
            if (AlibcTrade.isAliUrl(url) && ivBack != null) {
                if (webView != null && webView.canGoBack()) {
                    ivBack.setVisibility(View.VISIBLE);
                } else {
                    ivBack.setVisibility(View.GONE);
                }
            }
        }
    };

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // The back key is consumed only when the WebView can go back; returning false lets
                // the activity handle it.
                boolean ret = false;
                if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
                    webView.goBack();
                    ret = true;
                }
                return ret;
            }
        });
    }

    @OnClick(R.id.toolbar_left_icon)
    public void onBackClick(View v) {
        // Does nothing when the WebView has no history.
        if (webView.canGoBack()) {
            webView.goBack();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick(R.id.tv_taobao_auth)
    public void onTaoBaoLoginClick(View v) {
        AlibcLogin.getInstance().showLogin(getActivity(), new AlibcLoginCallback() {
            @Override
            public void onSuccess() {
                showToast(getString(R.string.taobao_auth_success));
                // Login success goes straight to the cart without rebuilding the view.
                showShoppingCartPage();
            }

            @Override
            public void onFailure(int i, String message) {
                showToast(getString(R.string.taobao_auth_failure));
                // Logs the SDK's failure message after the toast.
                Logger.error("授权登陆失败：" + message);
            }
        });
    }

    private void showShoppingCartPage() {
        llContent.setVisibility(View.GONE);
        // Opens the cart page in H5 mode inside this fragment's WebView, with taoke params
        // carrying the pid from XsjApp; the trade callback only logs the result.
        AlibcTrade.show(getActivity(), webView, webViewClient, null,
                new AlibcMyCartsPage(), new AlibcShowParams(OpenType.H5, false),
                new AlibcTaokeParams(XsjApp.getInstance().getAlmmPid(), "", ""), null, new AlibcTradeCallback() {
                    @Override
                    public void onTradeSuccess(TradeResult tradeResult) {
                        //交易成功回调
                        Logger.debug("onTradeSuccess:" + (tradeResult != null ? tradeResult.toString() : ""));
                    }

                    @Override
                    public void onFailure(int i, String s) {
                        //交易失败回调
                        Logger.error("onFailure:" + s + "======>i:" + i);
                    }
                });
    }
}
