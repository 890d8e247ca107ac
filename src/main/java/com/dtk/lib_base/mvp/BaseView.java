package com.dtk.lib_base.mvp;

/**
 * What a presenter may ask of any view while it loads.
 */
public interface BaseView {
    void showLoading(String msg);

    void hideLoading();

    void onError(Throwable e);
}
