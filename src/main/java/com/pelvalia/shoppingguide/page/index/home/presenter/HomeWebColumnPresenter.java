/*
 * Shows a web column in a WebView. init enables JavaScript, installs a client that records failure
 * and updates the layouts when a page finishes, and binds the retry button to loadData. loadData
 * hides the error layout, shows the loading layout and loads the view's page URL. init has to run
 * before loadData, or failures are not tracked and the loading layout is never hidden.
 */
package com.pelvalia.shoppingguide.page.index.home.presenter;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelvalia.shoppingguide.page.index.home.HomeWebColumnView;

/**
 * 首页网页栏目: 加载中布局直到网页加载完成, 失败时显示错误布局, 重试与下拉刷新重新加载
 */
public class HomeWebColumnPresenter implements WebColumnPresenter {
    private final HomeWebColumnView view;
    /**
     * Set during a load by onReceivedError and read in onPageFinished; cleared at each page start
     * so an earlier failure doesn't show the error layout for a good reload.
     */
    private boolean failed;

    public HomeWebColumnPresenter(HomeWebColumnView view) {
        this.view = view;
    }

    @Override
    public void init() {
        view.getWebView().getSettings().setJavaScriptEnabled(true);
        view.getWebView().setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView webView, String url, Bitmap favicon) {
                failed = false;
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                failed = true;    // the page itself failed (also called for it on API 23+)
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                // Called after both a good and a failed load, so it always ends the spinner and
                // the loading layout; failed decides the error layout.
                view.getRefreshLayout().setRefreshing(false);
                view.getLoadingLayout().setVisibility(View.GONE);
                view.getErrorLayout().setVisibility(failed ? View.VISIBLE : View.GONE);
            }
        });
        view.getErrorRetryButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
    }

    @Override
    public void loadData() {
        // Cleared before the load so the retry starts with no failure recorded.
        failed = false;
        view.getErrorLayout().setVisibility(View.GONE);
        view.getLoadingLayout().setVisibility(View.VISIBLE);
        view.getWebView().loadUrl(view.getPageUrl());
    }
}
