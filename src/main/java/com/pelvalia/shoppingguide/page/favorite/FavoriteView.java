/*
 * Lists what the favorites presenter needs from its page: the activity, and the widgets of the
 * manage bar, the select-all and invalid checkboxes with their counts, the delete button, the
 * goods list with its pull-to-refresh, and the error, loading and not-logged-in layouts.
 */
package com.pelvalia.shoppingguide.page.favorite;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

/**
 * 收藏页面: 页面提供给 presenter 的控件
 */
public interface FavoriteView {

    /**
     * The presenter uses this activity as its Context: for the login check and token, the list's
     * layout manager, the network settings and for starting the login page.
     */
    Activity getCurrentActivity();

    /** 管理 按钮及其文字 */
    LinearLayout getLinearCollectManage();

    TextView getTvCollectManage();

    /** 失效 选择框 */
    LinearLayout getLinearInvalidBase();

    LinearLayout getLinearInvalidCbx();

    CheckBox getCheckboxCollectInvalid();

    TextView getTvCollectInvalidRemind();

    TextView getTvCollectInvalidBracket1();

    TextView getTvCollectInvalidNum();

    TextView getTvCollectInvalidBracket2();

    /** 全选 选择框 */
    LinearLayout getLinearAllBase();

    LinearLayout getLinearAllCbx();

    CheckBox getCheckboxCollectAll();

    TextView getTvCollectAllRemind();

    TextView getTvCollectAllBracket1();

    TextView getTvCollectAllNum();

    TextView getTvCollectAllBracket2();

    /** 删除 */
    LinearLayout getLinearCollectDelete();

    /** 商品列表 */
    RecyclerView getRecyclerGoodsList();

    /**
     * The presenter stops its refresh indicator after each load, and looks in its parent view for
     * the float button.
     */
    SwipeToLoadLayout getSwipeToLoadLayout();

    /** 加载失败 / 加载中 / 未登录 */
    LinearLayout getLinearErrorReload();

    /**
     * A tap reloads as a first load, so the loading layout shows again.
     */
    Button getBtnErrorReload();

    LinearLayout getLinearLoading();

    TextView getTvLoadingMessage();

    /**
     * Holds the login button that the presenter wires.
     */
    LinearLayout getLinearNotLogin();
}
