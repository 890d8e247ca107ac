/*
 * Declares the accessors through which code driving an index page reaches its host activity, its
 * fragment manager and its views: pull-to-refresh, a navigation list, app bar, tab strip, pager,
 * and the error and loading layouts. No state or call order is set here.
 */
package com.pelvalia.shoppingguide.page.index.nine;

import android.app.Activity;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.pelvalia.shoppingguide.ui.widget.tablayout.CustomTabLayout;

public interface IndexNineView {
    Activity getHostActivity();

    /**
     * Returned separately from the activity so that the pager's fragments can be managed through
     * whatever manager the implementer owns.
     */
    FragmentManager getPageFragmentManager();

    SwipeToLoadLayout getSwipeLayout();

    RecyclerView getNavigationRecycler();

    AppBarLayout getAppBarLayout();

    FrameLayout getIndicatorBase();

    CustomTabLayout getTabLayout();

    ViewPager getViewPager();


    LinearLayout getErrorReloadLayout();

    Button getErrorReloadButton();

    LinearLayout getLoadingLayout();

}
