package com.pelvalia.shoppingguide.ui.fragment.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * Base of the six index tab pages: builds each page through its hooks and tells it when it is shown.
 */
public abstract class BaseChildFragment extends Fragment {
    protected View rootView;                // set by initView
    protected FragmentActivity activity;    // the host, set in onAttach and cleared in onDetach
    protected boolean isVisibleToUser;      // the last setUserVisibleHint value
    protected boolean isPrepared;           // views bound and set up
    protected boolean isShowing;            // true from onVisible until onInvisible has run

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        isVisibleToUser = getUserVisibleHint();
        initView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        initPresenter();
        initData();
        isPrepared = true;
        if (isVisibleToUser) {
            show();
        }
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        if (isVisibleToUser) {
            if (isPrepared && !isShowing) {
                show();
            }
        } else if (isShowing) {
            onInvisible();
            isShowing = false;
        }
    }

    private void show() {
        isShowing = true;
        onVisible();
        lazyLoad();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isPrepared = false;
        isShowing = false;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }

    /** Inflates the page's layout into rootView. */
    protected abstract void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /** Makes the page's presenter; runs before initData. */
    protected void initPresenter() {
    }

    /** Sets the page up once its @Bind fields are bound. */
    protected abstract void initData();

    /** Hands the page a new intent of the host activity. */
    public abstract void onNewIntent(Intent intent);

    /** The page has become visible to the user. */
    protected void onVisible() {
    }

    /** The page has stopped being visible to the user. */
    protected void onInvisible() {
    }

    /** Loads the page's data after onVisible; the page checks isVisibleToUser and isPrepared itself. */
    protected abstract void lazyLoad();

    /** Reloads the page's data; nothing by default. */
    public void refreshData() {
    }

    /** The application context, for statistics and login checks. */
    protected Context getAppContext() {
        Context context = getContext();
        return context == null ? null : context.getApplicationContext();
    }
}
