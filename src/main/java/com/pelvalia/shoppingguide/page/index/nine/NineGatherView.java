/*
 * Declares what a goods-list screen exposes to its presenter: the host activity, the
 * pull-to-refresh layout and list, the floating count and back-to-top views, and the error and
 * loading views. The implementer returns views it already holds.
 */
package com.pelvalia.shoppingguide.page.index.nine;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

public interface NineGatherView {
    Activity getHostActivity();

    SwipeToLoadLayout getSwipeLayout();

    RecyclerView getRecyclerGoodsList();


    // 返回顶部按钮
    RelativeLayout getFloatBtnLayout();

    /**
     * The number layout and its current and total text views make up the counter shown inside the
     * floating button.
     */
    LinearLayout getFloatBtnNumLayout();

    TextView getFloatBtnNumCurrent();

    TextView getFloatBtnNumTotal();

    LinearLayout getFloatBtnToTopLayout();

    // 错误布局
    LinearLayout getErrorReloadLayout();

    Button getErrorReloadButton();

    // 加载布局
    LinearLayout getLoadingLayout();

    TextView getLoadingMessage();

}
