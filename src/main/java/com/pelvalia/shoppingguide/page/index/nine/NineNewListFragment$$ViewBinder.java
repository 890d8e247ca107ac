/*
 * Binds the tab list fragment's fields to views in its inflated layout, and nulls them again on
 * unbind. Each lookup is required and cast to the field's type, so a missing id or a mismatched
 * view type makes binding fail. Fields set in bind and cleared in unbind must stay paired.
 */
package com.pelvalia.shoppingguide.page.index.nine;

import android.view.View;

import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app625544.R;

public class NineNewListFragment$$ViewBinder<T extends com.pelvalia.shoppingguide.page.index.nine.NineNewListFragment>
        implements ButterKnife.ViewBinder<T> {
  /**
   * Like the activity binder, this finds the list under the shared id swipe_target. The
   * NestedScrollView found under scroll_load_status_base wraps the status views, which are the
   * error, loading and empty layouts.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.recyclerGoodsList = finder.castView(finder.findRequiredView(source, R.id.swipe_target, "field 'recyclerGoodsList'"), R.id.swipe_target, "field 'recyclerGoodsList'");
    target.scrollLoadStatusBase = finder.castView(finder.findRequiredView(source, R.id.scroll_load_status_base, "field 'scrollLoadStatusBase'"), R.id.scroll_load_status_base, "field 'scrollLoadStatusBase'");

    target.linearErrorReload = finder.castView(finder.findRequiredView(source, R.id.linear_net_error_reload, "field 'linearErrorReload'"), R.id.linear_net_error_reload, "field 'linearErrorReload'");
    target.tvNetErrorGoNetSetting = finder.castView(finder.findRequiredView(source, R.id.tv_net_error_go_net_setting, "field 'tvNetErrorGoNetSetting'"), R.id.tv_net_error_go_net_setting, "field 'tvNetErrorGoNetSetting'");
    target.btnErrorReload = finder.castView(finder.findRequiredView(source, R.id.btn_net_error_reload, "field 'btnErrorReload'"), R.id.btn_net_error_reload, "field 'btnErrorReload'");

    target.linearLoading = finder.castView(finder.findRequiredView(source, R.id.linear_loading, "field 'linearLoading'"), R.id.linear_loading, "field 'linearLoading'");

    target.relativeEmptyBase = finder.castView(finder.findRequiredView(source, R.id.relative_empty_base, "field 'relativeEmptyBase'"), R.id.relative_empty_base, "field 'relativeEmptyBase'");
  }

  /**
   * Called from onDestroyView through ButterKnife.unbind. After it returns, every bound field here
   * is null until the next bind.
   */
  @Override
  public void unbind(T target) {
    target.recyclerGoodsList = null;
    target.scrollLoadStatusBase = null;

    target.linearErrorReload = null;
    target.tvNetErrorGoNetSetting = null;
    target.btnErrorReload = null;

    target.linearLoading = null;

    target.relativeEmptyBase = null;
  }
}
