package com.dtk.lib_base.mvp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * MVP fragment that loads lazily: lazyLoad runs each time the page becomes visible to the user.
 */
public abstract class BaseMvpLazyFragment<P extends BasePresenter> extends BaseMvpFragment<P> {
    protected boolean isVisible;    // the last setUserVisibleHint value
    protected boolean isPrepared;   // set by the page once its views are ready

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        isVisible = getUserVisibleHint();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
        if (isVisible) {
            lazyLoad();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isPrepared = false;
    }

    /** Called by the presenter when a request fails; the page shows its error state. */
    public void onError(Throwable e) {
    }

    protected abstract void lazyLoad();
}
