/*
 * Views and state a home pick page exposes: the list with its staggered grid manager and pull to
 * refresh, snap lines, tab bar, backgrounds, two title bars each with text and line, and the float
 * button with its position counter.
 */
package com.pelvalia.shoppingguide.page.index.home;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

/**
 * 首页精选: HomePickPresenter填充的视图
 */
public interface HomePickView {
    Activity getHostActivity();

    LinearLayout getTabBar();

    View getAllBacBanner();

    View getAllBacNor();

    View getPickFixationBase1();

    View getPickFixationBase2();

    View getPickBackground();

    View getSwipeTarget();

    View getSnapTopLine();

    View getSnapBottomLine();

    RecyclerView getRecyclerView();

    SwipeToLoadLayout getSwipeToLoadLayout();

    /** 分类弹窗是否展开 */
    boolean isCategoryPopShow();

    LinearLayout getDragFloatView();

    RelativeLayout getFloatBtn();

    LinearLayout getFloatBtnNum();

    TextView getFloatNumCurrent();

    TextView getFloatNumTotal();

    LinearLayout getFloatBtnToTop();

    RelativeLayout getFindTitleLayout();

    TextView getFindTitleText();

    View getFindTitleLine();

    RelativeLayout getPickedTitleLayout();

    TextView getPickedTitleText();

    View getPickedTitleLine();

    /**
     * A staggered grid, where the category page's view hands out a GridLayoutManager.
     */
    StaggeredGridLayoutManager getLayoutManager();
}
