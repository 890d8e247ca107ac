/*
 * Views and values one home category page hands to CategoryPresenterImpl, which sends the category
 * id and order with each goods request and drives the float counter and reload button.
 */
package com.pelvalia.shoppingguide.page.index.home;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.pelvalia.shoppingguide.ui.widget.GoodsListOrderByView;
import com.pelvalia.shoppingguide.ui.widget.recycler.BetterRecyclerView;

/**
 * 首页单类目商品页: CategoryPresenter填充的视图
 */
public interface HomeCategoryView {
    Activity getHostActivity();

    BetterRecyclerView getGoodsRecycler();

    /**
     * Sent as the cid parameter of the goods requests.
     */
    String getCategoryId();

    String getPageStat();

    View getSnapTopLine();

    View getSnapBottomLine();

    SwipeToLoadLayout getSwipeLayout();

    GridLayoutManager getLayoutManager();

    LinearLayout getDragFloatView();

    RelativeLayout getFloatBtn();

    LinearLayout getFloatBtnNum();

    TextView getFloatNumCurrent();

    TextView getFloatNumTotal();

    LinearLayout getFloatBtnToTop();

    LinearLayout getErrorLayout();

    /**
     * Its current order goes out as the order parameter; a change scrolls the list to the top and
     * reloads.
     */
    GoodsListOrderByView getOrderView();

    Button getReloadButton();

    FrameLayout getContentLayout();
}
