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

    View getIndexTabFind();

    View getIndexTabPicked();

    View getIndexTitleFind();

    View getIndexTitlePicked();

    View getPickBackground();

    View getSwipeTarget();

    View getIndexBar();

    View getIndexBarLine();

    RecyclerView getRecyclerView();

    SwipeToLoadLayout getSwipeToLoadLayout();

    /** 分类弹窗是否展开 */
    boolean isTopShown();

    LinearLayout getIndexTabBar();

    RelativeLayout getIndexTitleBar();

    LinearLayout getIndexTabLayout();

    TextView getIndexTabText();

    TextView getIndexTabTextSecond();

    LinearLayout getIndexTabLayoutSecond();

    RelativeLayout getFindTitleLayout();

    TextView getFindTitleText();

    View getFindTitleLine();

    RelativeLayout getPickedTitleLayout();

    TextView getPickedTitleText();

    View getPickedTitleLine();

    StaggeredGridLayoutManager getLayoutManager();
}
