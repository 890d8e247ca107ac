package com.dtk.lib_base.mvp;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * Base of the MVP fragments: inflates getLayoutId(), binds the views, attaches the presenter, calls initView.
 */
public abstract class BaseMvpFragment<P extends BasePresenter> extends Fragment {
    private P presenter;

    @Override
    @SuppressWarnings("unchecked")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, view);
        presenter = createPresenter();
        if (presenter != null) {
            presenter.attachView(this);
        }
        initView(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (presenter != null) {
            presenter.detachView();
        }
        ButterKnife.unbind(this);
    }

    protected P getPresenter() {
        return presenter;
    }

    protected abstract int getLayoutId();

    protected abstract P createPresenter();

    /** Sets the page up once its @Bind fields are bound. */
    protected abstract void initView(View view);
}
