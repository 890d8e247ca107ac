/*
 * Pages through nine-yuan goods lists. setUpList installs a linear layout, an empty
 * GoodsListAdapter, a next-page scroll listener and the float button. loadData takes the page
 * number from the goods already shown and sends r=nine/goods with the subclass filter and a fixed
 * page size. On the main thread it replaces the goods (page 1) or appends them, and records the
 * reported total. Subclasses supply context, list and filter, get onLoadStart before each request,
 * and get onFirstPageEnd after each page-1 result or error.
 */
package com.pelvalia.shoppingguide.page.index.nine.presenter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dtk.lib_base.entity.BaseResult;
import com.dtk.lib_base.entity.goods.NormGoodsBean;
import com.dtk.lib_net.params.RequestParamsUtil;
import com.pelvalia.shoppingguide.network.RetrofitClient;
import com.pelvalia.shoppingguide.page.index.nine.bean.NineGoodsListBean;
import com.pelvalia.shoppingguide.ui.adapter.GoodsListAdapter;
import com.pelvalia.shoppingguide.util.recycler.FloatButtonHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 九块九 - 分页加载的商品列表 (tab列表和商品列表页共用).
 * type: 70001 刷新, 70002/70004 首次加载, 70003 加载下一页.
 */
abstract class NineGoodsPresenter {
    /**
     * Goods per request; sent as page_size and also used to work out the next page number.
     */
    static final int PAGE_SIZE = 4;

    /**
     * True only while a next-page request is out, so scroll events don't stack page loads; any
     * other load clears it.
     */
    private boolean loadingMore;
    /**
     * Starts at -1 so count < total is false and scrolling loads nothing before the first result;
     * each good result then sets the server's total.
     */
    private int total = -1;

    abstract Context getContext();

    abstract RecyclerView getList();

    /** The request's filter: which goods the list shows. */
    abstract void putFilter(Map<String, String> params);

    /** Shows the loading layout (first loads) before the request goes out. */
    abstract void onLoadStart(int type);

    /** The first page came back: failed (show the error layout) or with its goods. */
    abstract void onFirstPageEnd(int type, boolean failed, boolean empty);

    void setUpList(View floatButton) {
        RecyclerView list = getList();
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        list.setLayoutManager(layoutManager);
        list.setAdapter(new GoodsListAdapter(new ArrayList<NormGoodsBean>()));
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // the end of the list is shown: load the next page, unless the last one is loaded
                int count = recyclerView.getAdapter().getItemCount();
                // For example: with 8 shown, a total of 10 and last visible index 7, page 3 is
                // asked for.
                if (!loadingMore && count > 0 && count < total
                        && layoutManager.findLastVisibleItemPosition() >= count - 1) {
                    loadData(70003);
                }
            }
        });
        FloatButtonHelper.attach(list, floatButton);
    }

    public void loadData(final int type) {
        // Casts the adapter installed by setUpList. With PAGE_SIZE 4 and 8 goods shown, a 70003
        // load asks for page 3; any other type asks for page 1.
        final GoodsListAdapter adapter = (GoodsListAdapter) getList().getAdapter();
        // the next page follows the goods shown, so a refresh by another presenter keeps paging right
        final int page = type == 70003 ? adapter.getItemCount() / PAGE_SIZE + 1 : 1;
        loadingMore = type == 70003;
        onLoadStart(type);
        Map<String, String> params = new HashMap<>();
        params.put("r", "nine/goods");
        putFilter(params);
        // Put after the filter, so page and page_size replace any filter key of the same name.
        params.put("page", page + "");
        params.put("page_size", PAGE_SIZE + "");
        RetrofitClient.getApiService(IndexNinePresenter.API_URL)
                .getNineGoodsList(RequestParamsUtil.buildParams(params, getContext()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResult<NineGoodsListBean>>() {
                    @Override
                    public void accept(BaseResult<NineGoodsListBean> result) {
                        loadingMore = false;
                        // loadingMore is already cleared, so paging can resume if the list comes
                        // back.
                        if (getList() == null) {    // the page's views are gone
                            return;
                        }
                        // On failure the total and the goods shown stay as they were.
                        boolean failed = result.getStatus() != 200 || result.getData() == null;
                        if (!failed) {
                            total = result.getData().getTotal();
                            if (page == 1) {
                                adapter.setGoods(result.getData().getList());
                            } else {
                                adapter.addGoods(result.getData().getList());
                            }
                        }
                        // Only page 1 reports back; a failed later page is silent, and the next
                        // scroll to the end asks for the same page, since the page follows the
                        // goods shown.
                        if (page == 1) {
                            onFirstPageEnd(type, failed, adapter.getItemCount() == 0);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        loadingMore = false;
                        // A page-1 network error is reported as failed; empty tells whether goods
                        // from an earlier load are still shown.
                        if (page == 1 && getList() != null) {
                            onFirstPageEnd(type, true, adapter.getItemCount() == 0);
                        }
                    }
                });
    }
}
