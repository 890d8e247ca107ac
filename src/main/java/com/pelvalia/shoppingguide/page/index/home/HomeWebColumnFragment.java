/*
 * Shows a web page column on the home screen: a web view inside a pull-to-refresh layout, plus
 * loading and error panels that the presenter reaches through the HomeWebColumnView getters.
 * newInstance stores the URL in the arguments. initData reads it back, initialises the presenter
 * and calls lazyLoad, which loads the page the first time the fragment is both prepared and
 * visible. A pull-to-refresh reloads the page every time, without that guard.
 */
package com.pelvalia.shoppingguide.page.index.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.pelvalia.shoppingguide.page.index.home.presenter.HomeWebColumnPresenter;
import com.pelvalia.shoppingguide.page.index.home.presenter.WebColumnPresenter;
import com.pelvalia.shoppingguide.page.index.home.view.ExtendedWebView;
import com.pelvalia.shoppingguide.ui.fragment.base.BaseFragment;
import com.pelvalia.shoppingguide.util.net.NetSettingUtil;

public class HomeWebColumnFragment extends BaseFragment implements OnRefreshListener, OnItemClickListener, HomeWebColumnView {
    @Bind(com.dataoke.shoppingguide.app625544.R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @Bind(com.dataoke.shoppingguide.app625544.R.id.swipe_target)
    ExtendedWebView webviewColumn;
    @Bind(com.dataoke.shoppingguide.app625544.R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;
    @Bind(com.dataoke.shoppingguide.app625544.R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;
    @Bind(com.dataoke.shoppingguide.app625544.R.id.linear_left_back)
    LinearLayout linear_left_back;
    @Bind(com.dataoke.shoppingguide.app625544.R.id.btn_net_error_reload)
    Button btnErrorReload;
    @Bind(com.dataoke.shoppingguide.app625544.R.id.linear_loading)
    LinearLayout linearLoading;

    /**
     * Declared as WebColumnPresenter but created as HomeWebColumnPresenter in createPresenter. It
     * must exist before initData calls init on it.
     */
    private WebColumnPresenter presenter;
    /**
     * Guards lazyLoad so that loadData runs at most once through it; onRefresh calls loadData
     * without checking this flag.
     */
    private boolean isDataRequested = false;
    String pageUrl;

    public static HomeWebColumnFragment newInstance(String pageName, String pageUrl, int pageIndex) {
        Bundle bundle = new Bundle();
        // Concatenating with "" stores a null name or URL as the four-character string "null", so
        // these two arguments are never null.
        bundle.putString("page_name", "" + pageName);
        bundle.putString("PAGE_STR_PARAM1", "" + pageUrl);
        bundle.putInt("page_index", pageIndex);
        HomeWebColumnFragment fragment = new HomeWebColumnFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public void bindNetSettingClick() {
        tvNetErrorGoNetSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NetSettingUtil.openNetSetting(getActivity());
            }
        });
    }

    @Override
    protected void lazyLoad() {
        if (isVisibleToUser && isPrepared) {
            try {
                // Hides the parent fragment's drag-float view and float button while this page
                // shows. Any exception from reaching them is ignored, so the data load below still
                // runs.
                IndexHomeNewFragment.getDragFloatView().setVisibility(View.GONE);
                IndexHomeNewFragment.getFloatBtn().setVisibility(View.GONE);
            } catch (Exception e){

            }
            if (!isDataRequested) {
                presenter.loadData();
                isDataRequested = true;
            }
        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (isCurrentlyVisible) {

        }
    }

    @Override
    protected void inflateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(com.dataoke.shoppingguide.app625544.R.layout.fragment_home_web_column, container, false);
    }

    @Override
    protected void initData() {
        try {
            // getArguments() returns null for a fragment not built by newInstance. The resulting
            // exception is swallowed, and pageUrl stays null.
            pageUrl = getArguments().getString("PAGE_STR_PARAM1");
        } catch (Exception e) {

        }

        mSwipeToLoadLayout.setOnRefreshListener(this);
        // init runs before isPrepared is set and lazyLoad is called, so the presenter is
        // initialised before its first loadData.
        presenter.init();
        // INVISIBLE hides the back control but keeps its space in the layout, unlike GONE.
        linear_left_back.setVisibility(View.INVISIBLE);
        isPrepared = true;
        lazyLoad();

        bindNetSettingClick();
    }

    @Override
    public void createPresenter() {
        presenter = new HomeWebColumnPresenter(this);
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onItemClick(int position) {
    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }

    @Override
    public SwipeToLoadLayout getRefreshLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public ExtendedWebView getWebView() {
        return webviewColumn;
    }

    @Override
    public String getPageUrl() {
        return pageUrl;
    }

    @Override
    public LinearLayout getLoadingLayout() {
        return linearLoading;
    }

    @Override
    public LinearLayout getErrorLayout() {
        return linearErrorReload;
    }

    @Override
    public Button getErrorRetryButton() {
        return btnErrorReload;
    }

    /**
     * Reloads on every pull, because it calls loadData directly without checking isDataRequested.
     */
    @Override
    public void onRefresh() {
        presenter.loadData();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the seven fields through HomeWebColumnFragment$$ViewBinder on the view returned by
        // the base class.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinds after the base call, nulling the seven bound view fields, so none of them may be
        // used afterwards.
        ButterKnife.unbind(this);

    }
}
