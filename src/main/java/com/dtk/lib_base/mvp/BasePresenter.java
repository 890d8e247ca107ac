package com.dtk.lib_base.mvp;

/**
 * Base presenter: holds the view it works for from attachView until detachView.
 */
public class BasePresenter<V> {
    private V view;

    public void attachView(V view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
    }

    public V getView() {
        return view;
    }
}
