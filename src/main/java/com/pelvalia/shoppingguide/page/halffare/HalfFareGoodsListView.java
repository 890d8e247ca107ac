/*
 * Getter contract that a goods-list screen implements to expose its host activity, list and
 * refresh widgets, empty, error and skeleton views, round data, a tracking parameter and header
 * views, so code holding only this interface can reach them without knowing the implementing
 * class.
 */
package com.pelvalia.shoppingguide.page.halffare;

import android.app.Activity;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.pelvalia.shoppingguide.model.RushBuyRoundBean;
import com.pelvalia.shoppingguide.ui.widget.recycler.BetterRecyclerView;

public interface HalfFareGoodsListView {

    Activity getHostActivity();

    BetterRecyclerView getRecyclerView();

    // roundBean
    RushBuyRoundBean getRoundBean();

    /**
     * Display text of the round; it may be null if the implementer has not read its round yet.
     */
    String getRoundShow();


    // 自有埋点数据
    String getStatParam();

    // 下拉刷新控件
    SwipeToLoadLayout getSwipeLayout();

    // LayoutManager
    LinearLayoutManager getLayoutManager();

    // 空视图
    RelativeLayout getEmptyView();

    // 网络异常提示等
    LinearLayout getNetErrorLayout();
    Button getErrorReloadButton();

    // 骨架屏
    ConstraintLayout getSkeletonRoot();

    // 标题布局
    RelativeLayout getHeaderRelativeLayout();
    // 头部所有布局
    LinearLayout getHeaderLinearLayout();
    // 标题
    TextView getHeaderTitle();
    // 副标题
    TextView getHeaderSubtitle();
    // TabContainer
    LinearLayout getTabContainer();
}
