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
 * Base of the pages inside the index pages: builds each page through its hooks and tells it when it is shown.
 */
public abstract class BaseFragment extends Fragment {
    protected View contentView;             // set by inflateContentView
    protected FragmentActivity activity;    // the host, set in onAttach and cleared in onDetach
    protected boolean isVisibleToUser;      // the last setUserVisibleHint value
    protected boolean isPrepared;           // views bound and set up
    protected boolean isCurrentlyVisible;   // true from onVisible until onInvisible has run

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        isVisibleToUser = getUserVisibleHint();
        inflateContentView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, contentView);
        createPresenter();
        initData();
        isPrepared = true;
        if (isVisibleToUser) {
            show();
        }
        return contentView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        if (isVisibleToUser) {
            if (isPrepared && !isCurrentlyVisible) {
                show();
            }
        } else if (isCurrentlyVisible) {
            onInvisible();
            isCurrentlyVisible = false;
        }
    }

    private void show() {
        isCurrentlyVisible = true;
        onVisible();
        lazyLoad();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isPrepared = false;
        isCurrentlyVisible = false;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }

    /** Inflates the page's layout into contentView. */
    protected abstract void inflateContentView(LayoutInflater inflater, ViewGroup container,
                                               Bundle savedInstanceState);

    /** Makes the page's presenter; runs before initData. */
    protected void createPresenter() {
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

    /** The context the page statistics are recorded with. */
    protected Context getStatContext() {
        return getContext();
    }
}
