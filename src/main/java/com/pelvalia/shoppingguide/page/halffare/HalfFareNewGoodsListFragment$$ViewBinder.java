/*
 * ButterKnife binding for HalfFareNewGoodsListFragment: bind looks up each of seven views by
 * resource id in the source, casts it to the field's type and assigns it to the fragment's
 * package-private field, and unbind sets the same fields back to null. The fragment calls bind
 * from onCreateView and unbind from onDestroyView, so the fields are only usable between those two
 * calls.
 */
package com.pelvalia.shoppingguide.page.halffare;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app625544.R;
import com.pelvalia.shoppingguide.ui.widget.recycler.BetterRecyclerView;

/**
 * HalfFareNewGoodsListFragment view binder class.
 */
public class HalfFareNewGoodsListFragment$$ViewBinder<T extends HalfFareNewGoodsListFragment> implements
        ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView throws when the id is absent from the layout, and the quoted field name
        // is used in that error message; swipe_target is the id SwipeToLoadLayout expects on its
        // scrolling child.
        target.recyclerGoodsList = finder.castView(finder.findRequiredView(source, R.id.swipe_target,
                "field 'recyclerGoodsList'"), R.id.swipe_target, "field 'recyclerGoodsList'");
        target.mSwipeToLoadLayout = finder.castView(finder.findRequiredView(source, R.id.swipeToLoadLayout,
                "field 'mSwipeToLoadLayout'"), R.id.swipeToLoadLayout, "field 'mSwipeToLoadLayout'");
        target.linearErrorReload = finder.castView(finder.findRequiredView(source, R.id
                        .linear_net_error_reload,
                "field 'linearErrorReload'"), R.id.linear_net_error_reload, "field 'linearErrorReload'");
        target.tvNetErrorGoNetSetting = finder.castView(finder.findRequiredView(source, R.id
                        .tv_net_error_go_net_setting,
                "field 'tvNetErrorGoNetSetting'"), R.id.tv_net_error_go_net_setting, "field 'tvNetErrorGoNetSetting'");
        target.btnErrorReload = finder.castView(finder.findRequiredView(source, R.id.btn_net_error_reload,
                "field 'btnErrorReload'"), R.id.btn_net_error_reload, "field 'btnErrorReload'");
        target.relativeEmptyBase = finder.castView(finder.findRequiredView(source, R.id.relative_empty_base,
                "field 'relativeEmptyBase'"), R.id.relative_empty_base, "field 'relativeEmptyBase'");
        target.skeleton_root = finder.castView(finder.findRequiredView(source, R.id.skeleton_root,
                "field 'skeleton_root'"), R.id.skeleton_root, "field 'skeleton_root'");
    }

    @Override
    public void unbind(T target) {
        // Nulling every bound field drops the references to the destroyed view hierarchy, and the
        // fragment's getters return null from here until the next bind.
        target.recyclerGoodsList = null;
        target.mSwipeToLoadLayout = null;
        target.linearErrorReload = null;
        target.tvNetErrorGoNetSetting = null;
        target.btnErrorReload = null;
        target.relativeEmptyBase = null;
        target.skeleton_root = null;
    }
}
