/*
 * Loads the nine-yuan index (r=nine/index) and builds the page from it. requestData refuses
 * overlapping requests, shows the loading layout except on pull to refresh, and sends the
 * main-thread result to showError or showIndex. showIndex refills the navigation grid each time
 * but builds the tab pager only from the first good result. After that, a pull-to-refresh result
 * reloads the goods of the shown tab. handleJump selects a tab by the URL's tab_id; if no tabs
 * exist yet, it keeps the URL until showIndex builds them.
 */
package com.pelvalia.shoppingguide.page.index.nine.presenter;

import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import com.dtk.lib_base.entity.BaseResult;
import com.dtk.lib_net.params.RequestParamsUtil;
import com.pelvalia.shoppingguide.network.RetrofitClient;
import com.pelvalia.shoppingguide.page.index.nine.IndexNineView;
import com.pelvalia.shoppingguide.page.index.nine.NineNewListFragment;
import com.pelvalia.shoppingguide.page.index.nine.adapter.NineNavigationAdapter;
import com.pelvalia.shoppingguide.page.index.nine.bean.NineNewIndexBean;
import com.pelvalia.shoppingguide.page.index.nine.bean.NineNewTabBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页 - 九块九: 顶部导航入口和商品分类tab (每个tab一个NineNewListFragment)
 * type: 70001 下拉刷新, 70002 首次加载/重新加载.
 */
public class IndexNinePresenter {
    /**
     * Also the base URL of the goods requests in NineGoodsPresenter.
     */
    static final String API_URL = "http://api.shopping.example/";

    private final IndexNineView view;
    /**
     * Kept index-aligned with pages: showIndex adds each tab and its fragment together, once.
     */
    private final List<NineNewTabBean> tabs = new ArrayList<>();
    private final List<NineNewListFragment> pages = new ArrayList<>();
    private NineNavigationAdapter navigationAdapter;
    // the page's set-up and its first show both ask for the first load: one request at a time
    private boolean loading;
    /**
     * The last URL that arrived before the tabs existed; a later one replaces it.
     */
    private String pendingJumpUrl;

    public IndexNinePresenter(IndexNineView view) {
        this.view = view;
    }

    public void requestData(final int type) {
        // A call while a request is pending is dropped, pull to refresh included; the pending
        // result then stops the spinner.
        if (loading) {
            return;
        }
        loading = true;
        // A pull to refresh keeps the shown content and relies on the swipe spinner; the other
        // types cover the page with the loading layout.
        if (type != 70001) {
            view.getLoadingLayout().setVisibility(View.VISIBLE);
            view.getErrorReloadLayout().setVisibility(View.GONE);
        }
        Map<String, String> params = new HashMap<>();
        params.put("r", "nine/index");
        RetrofitClient.getApiService(API_URL)
                .getNineIndex(RequestParamsUtil.buildParams(params, view.getHostActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResult<NineNewIndexBean>>() {
                    @Override
                    public void accept(BaseResult<NineNewIndexBean> result) {
                        loading = false;
                        // loading is already reset, so a later call can still start a request
                        // after the views come back.
                        if (view.getLoadingLayout() == null) {    // the page's views are gone
                            return;
                        }
                        // A non-200 status or empty data counts as a failure, just like a network
                        // error.
                        if (result.getStatus() != 200 || result.getData() == null) {
                            showError();
                        } else {
                            showIndex(result.getData(), type);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        loading = false;
                        if (view.getLoadingLayout() == null) {    // the page's views are gone
                            return;
                        }
                        showError();
                    }
                });
    }

    /** Pull to refresh: the navigation entries again, and the goods of the tab shown. */
    public void refreshData() {
        requestData(70001);
    }

    /** A pushed URL names a tab by its id (query parameter tab_id): that tab is shown once the tabs are loaded. */
    public void handleJump(String url) {
        // Empty tabs mean the index has not loaded yet, so the URL waits for showIndex; if the
        // index had no tabs, it keeps waiting.
        if (tabs.isEmpty()) {
            pendingJumpUrl = url;
            return;
        }
        pendingJumpUrl = null;
        // A missing tab_id gives null and matches nothing; ids are compared as decimal text, so id
        // 12 matches tab_id=12, and if ids repeat the last match wins.
        String tabId = Uri.parse(url).getQueryParameter("tab_id");
        for (int i = 0; i < tabs.size(); i++) {
            if ((tabs.get(i).getId() + "").equals(tabId)) {
                view.getViewPager().setCurrentItem(i, false);
            }
        }
    }

    private void showError() {
        view.getSwipeLayout().setRefreshing(false);
        view.getLoadingLayout().setVisibility(View.GONE);
        view.getErrorReloadLayout().setVisibility(View.VISIBLE);
        // The listener is set again on every error; a retry uses 70002, so the loading layout
        // covers the page again.
        view.getErrorReloadButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestData(70002);
            }
        });
    }

    private void showIndex(NineNewIndexBean data, int type) {
        view.getSwipeLayout().setRefreshing(false);
        view.getLoadingLayout().setVisibility(View.GONE);
        view.getErrorReloadLayout().setVisibility(View.GONE);
        // The grid and its 4-column layout are created once; later results only replace the
        // entries.
        if (navigationAdapter == null) {
            navigationAdapter = new NineNavigationAdapter();
            view.getNavigationRecycler().setLayoutManager(new GridLayoutManager(view.getHostActivity(), 4));
            view.getNavigationRecycler().setAdapter(navigationAdapter);
        }
        navigationAdapter.setNavigations(data.getNavigations());
        // A null adapter means the first good result: tabs from later results are not applied.
        if (view.getViewPager().getAdapter() == null) {
            List<String> titles = new ArrayList<>();
            for (NineNewTabBean tab : data.getTabs()) {
                // tabs.size() before the add is this tab's index, e.g. the third tab gets 2.
                pages.add(NineNewListFragment.newInstance(tab, tabs.size(), "nine"));
                tabs.add(tab);
                titles.add(tab.getTitle());
            }
            view.getViewPager().setAdapter(new FragmentPagerAdapter(view.getPageFragmentManager()) {
                @Override
                public Fragment getItem(int position) {
                    return pages.get(position);
                }

                @Override
                public int getCount() {
                    return pages.size();
                }
            });
            view.getTabLayout().setViewPager(view.getViewPager(), titles);
            // Applies a jump that arrived before the tabs existed.
            if (pendingJumpUrl != null) {
                handleJump(pendingJumpUrl);
            }
        } else if (type == 70001 && !pages.isEmpty()) {
            // Only a pull to refresh reloads the shown tab's goods; a 70002 retry after the pager
            // exists only refreshes the navigation entries. The isEmpty check avoids indexing when
            // the index had no tabs.
            pages.get(view.getViewPager().getCurrentItem()).requestData();
        }
    }
}
