/*
 * Pages through one home goods list. setupList hands the list an empty GoodsListAdapter and a
 * scroll listener. reload drops any pending request and asks for page 1. Each request ends in
 * showGoods on the main thread, which replaces the goods (page 1) or appends them (later pages),
 * then sets nextPage and hasMore. Subclasses add their own request parameters through putParams,
 * which is called for every page. setupList must run before reload, because loadGoodsPage reads
 * the list's context and showGoods uses the swipe and error layouts.
 */
package com.pelvalia.shoppingguide.page.index.home.presenter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dtk.lib_base.entity.BaseResult;
import com.dtk.lib_base.entity.goods.NormGoodsBean;
import com.dtk.lib_net.params.RequestParamsUtil;
import com.pelvalia.shoppingguide.network.RetrofitClient;
import com.pelvalia.shoppingguide.page.index.home.bean.HomeGoodsPage;
import com.pelvalia.shoppingguide.ui.adapter.GoodsListAdapter;
import com.pelvalia.shoppingguide.util.log.LogUtil;
import com.pelvalia.shoppingguide.util.recycler.FloatButtonHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 首页商品列表(精选, 单类目)的分页加载 (r=home/goods): 第1页替换列表, 列表到底时加载下一页,
 * 直到已显示该列表的商品总数
 */
abstract class HomeGoodsLoader {
    /**
     * Package-visible so a subclass can dispose every pending request when its page goes away;
     * reload only clears it, so it can still take new requests.
     */
    final CompositeDisposable requests = new CompositeDisposable();
    /**
     * Null until setupList runs; subclasses test it to know whether the list is set up.
     */
    GoodsListAdapter adapter;
    private RecyclerView list;
    private SwipeToLoadLayout swipeLayout;
    private View errorLayout;
    /**
     * Set to page + 1 only after a page arrives, so a failed page is asked for again by the next
     * scroll to the end.
     */
    private int nextPage = 1;
    /**
     * False until a page arrives; after that it is true while fewer goods are shown than the total
     * the server reported.
     */
    private boolean hasMore;
    /**
     * Set while a request is out, so repeated scroll events don't start the same page twice.
     */
    private boolean loading;

    /** 请求参数: 哪个列表, 怎样排序 */
    abstract void putParams(Map<String, String> params);

    void setupList(RecyclerView list, View floatButton, SwipeToLoadLayout swipeLayout, View errorLayout) {
        this.list = list;
        this.swipeLayout = swipeLayout;
        this.errorLayout = errorLayout;
        adapter = new GoodsListAdapter(new ArrayList<NormGoodsBean>());
        list.setAdapter(adapter);
        FloatButtonHelper.attach(list, floatButton);
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // canScrollVertically(1) is false once the bottom edge is reached.
                if (hasMore && !loading && !recyclerView.canScrollVertically(1)) {
                    loadGoodsPage(nextPage);
                }
            }
        });
    }

    /** 重新加载第1页; 正在进行的加载作废 */
    void reload() {
        // Without this, a late result from an earlier load could land after the new first page and
        // append to it or replace it.
        requests.clear();
        loadGoodsPage(1);
    }

    /**
     * Sends r=home/goods and page plus the subclass's parameters, on the io scheduler, with the
     * result handled on the main thread.
     */
    private void loadGoodsPage(final int page) {
        loading = true;
        Map<String, String> params = new HashMap<>();
        params.put("r", "home/goods");
        params.put("page", String.valueOf(page));
        // Runs after the base keys are put, so a subclass key with the same name replaces them.
        putParams(params);
        LogUtil.log("HomeGoodsLoader-loadGoodsPage-->" + params);
        requests.add(RetrofitClient.getApiService(HomeDataHolder.API_URL)
                .getHomeGoods(RequestParamsUtil.buildParams(params, list.getContext()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResult<HomeGoodsPage>>() {
                    @Override
                    public void accept(BaseResult<HomeGoodsPage> result) {
                        // A status other than 200 is handled like a network error: showGoods gets
                        // null and keeps the goods already shown.
                        showGoods(page, result.getStatus() == 200 ? result.getData() : null);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        LogUtil.error("HomeGoodsLoader-loadGoodsPage-->" + throwable);
                        showGoods(page, null);
                    }
                }));
    }

    private void showGoods(int page, HomeGoodsPage data) {
        loading = false;
        // Ends the pull-to-refresh spinner whether the page came back or failed.
        swipeLayout.setRefreshing(false);
        if (data != null) {
            if (page == 1) {
                adapter.setGoods(data.list);
            } else {
                adapter.addGoods(data.list);
            }
            nextPage = page + 1;
            // Counted after the new goods are added: with a total of 45, 40 shown keeps paging on
            // and 45 shown stops it.
            hasMore = adapter.getItemCount() < data.total;
        }
        // Only the first page toggles the error layout; a failed later page leaves the shown goods
        // and no error layout.
        if (page == 1) {
            errorLayout.setVisibility(data == null ? View.VISIBLE : View.GONE);
        }
    }

    /** 列表再次显示时, 首页各列表共用的浮动按钮跟随它: 位置与商品数, 回顶部滚动它 */
    void showPosition(TextView current, TextView total, int position) {
        current.setText(String.valueOf(position));
        // A null adapter means setupList has not run yet, so the total shows 0.
        total.setText(String.valueOf(adapter == null ? 0 : adapter.getItemCount()));
        if (list != null) {
            FloatButtonHelper.follow(list);
        }
    }
}
