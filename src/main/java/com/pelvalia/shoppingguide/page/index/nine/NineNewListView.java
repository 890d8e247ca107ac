/*
 * Declares what a tab's goods-list fragment exposes to its presenter: the host activity, list, tab
 * bean and stats path, the floating-button views, and the scroll container holding the loading,
 * error and retry views. Implementers return views or values they already hold or fetch.
 */
package com.pelvalia.shoppingguide.page.index.nine;

import android.app.Activity;
import android.support.v4.widget.NestedScrollView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.pelvalia.shoppingguide.page.index.nine.bean.NineNewTabBean;
import com.pelvalia.shoppingguide.ui.widget.recycler.BetterRecyclerView;

public interface NineNewListView {


    Activity getHostActivity();

    LinearLayout getLoadingLayout();

    BetterRecyclerView getRecyclerView();

    NineNewTabBean getTabBean();

    String getStatFrom();

    // Float Button
    RelativeLayout getFloatBtnLayout();

    LinearLayout getFloatBtnNumLayout();

    LinearLayout getFloatBtnToTopLayout();

    // Error Operate
    NestedScrollView getScrollLayout();

    LinearLayout getErrorLayout();

    Button getErrorReloadButton();


}
