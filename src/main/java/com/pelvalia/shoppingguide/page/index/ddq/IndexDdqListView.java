/*
 * Contract that IndexDdqNewListFragment implements for its list presenter. It gives the presenter
 * the round being shown, the goods list with its layout manager, the swipe layout, and the empty,
 * loading and error views.
 */
package com.pelvalia.shoppingguide.page.index.ddq;

import android.app.Activity;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.pelvalia.shoppingguide.model.RushBuyRoundBean;
import com.pelvalia.shoppingguide.ui.widget.recycler.BetterRecyclerView;

public interface IndexDdqListView {
    //获取Activity实例
    Activity getHostActivity();

    BetterRecyclerView getRecyclerGoodsList();

    RushBuyRoundBean getRoundBean();

    /**
     * The shown implementation returns null for the title, subtitle and tip, so callers must
     * handle null.
     */
    String getRoundTitle();

    String getRoundSubtitle();

    String getRoundTip();

    SwipeToLoadLayout getSwipeToLoadLayout();

    LinearLayoutManager getLayoutManager();

    RelativeLayout getRelativeEmptyBase();

    /**
     * In IndexDdqNewListFragment the float-button, coordinator and app-bar getters return the
     * parent IndexDdqNewFragment's static views, which are null before its initView runs and after
     * its onDestroyView.
     */
    RelativeLayout getRelativeFloatBtn();

    LinearLayout getLinearFloatBtnNum();

    LinearLayout getLinearFloatBtnToTop();

    LinearLayout getLinearErrorReload();

    LinearLayout getLinearLoading();

    Button getBtnErrorReload();

    CoordinatorLayout getCoordinatorLayout();
    AppBarLayout getAppBarLayout();


}
