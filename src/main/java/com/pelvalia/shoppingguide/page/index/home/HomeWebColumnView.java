/*
 * Views one web column page exposes: its web view and page address, pull to refresh, and loading
 * and error layouts with a retry button.
 */
package com.pelvalia.shoppingguide.page.index.home;

import android.app.Activity;
import android.widget.Button;
import android.widget.LinearLayout;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.pelvalia.shoppingguide.page.index.home.view.ExtendedWebView;

/**
 * 首页网页栏目: WebColumnPresenter填充的视图
 */
public interface HomeWebColumnView {
    Activity getHostActivity();

    SwipeToLoadLayout getRefreshLayout();

    ExtendedWebView getWebView();

    String getPageUrl();

    LinearLayout getLoadingLayout();

    LinearLayout getErrorLayout();

    Button getErrorRetryButton();
}
