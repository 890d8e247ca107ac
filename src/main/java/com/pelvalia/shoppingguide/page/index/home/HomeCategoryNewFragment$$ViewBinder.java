/*
 * Copies views out of an inflated layout into fields of a HomeCategoryNewFragment, and clears
 * those fields again later. bind looks up each of the seven views by its resource id and assigns
 * it to the matching field. unbind sets the same seven fields back to null. The fragment calls
 * ButterKnife.bind from onCreateView, which leads here, and calls ButterKnife.unbind from
 * onDestroyView.
 */
package com.pelvalia.shoppingguide.page.index.home;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app625544.R;
import com.pelvalia.shoppingguide.ui.widget.GoodsListOrderByView;
import com.pelvalia.shoppingguide.ui.widget.recycler.BetterRecyclerView;

public class HomeCategoryNewFragment$$ViewBinder<T extends HomeCategoryNewFragment> implements ButterKnife.ViewBinder<T>{
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView throws if the id is absent from source, and the quoted field
        // description goes into the error message; castView then converts the view to the field's
        // declared type, reporting the same description if the view has the wrong type.
        target.recyclerGoodsList = finder.castView(finder.findRequiredView(
                source, R.id.swipe_target, "field 'recyclerGoodsList'"), R.id.swipe_target, "field 'recyclerGoodsList'");
        target.mSwipeToLoadLayout = finder.castView(finder.findRequiredView(
                source, R.id.swipeToLoadLayout, "field 'mSwipeToLoadLayout'"), R.id.swipeToLoadLayout, "field 'mSwipeToLoadLayout'");
        target.orderView = finder.castView(finder.findRequiredView(
                source, R.id.order_view_today_category, "field 'orderView'"), R.id.order_view_today_category, "field 'orderView'");
        target.linearErrorReload = finder.castView(finder.findRequiredView(
                source, R.id.linear_net_error_reload, "field 'linearErrorReload'"), R.id.linear_net_error_reload, "field 'linearErrorReload'");
        target.tvNetErrorGoNetSetting = finder.castView(finder.findRequiredView(
                source, R.id.tv_net_error_go_net_setting, "field 'tvNetErrorGoNetSetting'"), R.id.tv_net_error_go_net_setting, "field 'tvNetErrorGoNetSetting'");
        target.btnErrorReload = finder.castView(finder.findRequiredView(
                source, R.id.btn_net_error_reload, "field 'btnErrorReload'"), R.id.btn_net_error_reload, "field 'btnErrorReload'");
        target.contentLayout = finder.castView(finder.findRequiredView(
                source, R.id.content_layout, "field 'contentLayout'"), R.id.content_layout, "field 'contentLayout'");
    }

    @Override
    public void unbind(T target) {
        // Clearing every field stops the fragment from holding views that have been torn down, so
        // after unbind the fragment's view getters return null until the next bind.
        target.recyclerGoodsList = null;
        target.mSwipeToLoadLayout = null;
        target.orderView = null;
        target.linearErrorReload = null;
        target.tvNetErrorGoNetSetting = null;
        target.btnErrorReload = null;
        target.contentLayout = null;
    }
}
