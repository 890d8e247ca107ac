package com.pelvalia.shoppingguide.page.index.ddq.presenter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dtk.lib_base.entity.BaseResult;
import com.dtk.lib_net.params.RequestParamsUtil;
import com.pelvalia.shoppingguide.model.RushBuyRoundBean;
import com.pelvalia.shoppingguide.network.RetrofitClient;
import com.pelvalia.shoppingguide.page.index.ddq.bean.DdqNewDataBean;
import com.pelvalia.shoppingguide.page.index.ddq.bean.DdqNewListBean;
import com.pelvalia.shoppingguide.ui.adapter.GoodsListAdapter;
import com.pelvalia.shoppingguide.util.log.LogUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Loads a round's goods into its list page by page: the first page (70004, or 70001 on pull to
 * refresh), then the next one each time the list is scrolled to its last item, until a page comes
 * back short. A load asked for while one is running is dropped (the pages ask twice as they are set up).
 */
public abstract class RoundGoodsPresenter {
    public static final String API_URL = "http://api.shopping.example/";
    static final int PAGE_SIZE = 6;
    private static final int REQUEST_MORE = 70003;

    private final String route;
    protected GoodsListAdapter adapter;
    protected int position;         // the last list position seen
    private int nextPage = 1;
    private boolean loading;
    private boolean lastPage;

    protected RoundGoodsPresenter(String route) {
        this.route = route;
    }

    protected abstract RecyclerView getList();

    protected abstract SwipeToLoadLayout getSwipe();

    protected abstract RushBuyRoundBean getRound();

    /** The first page came: the round's goods, or none. */
    protected abstract void showFirstPage(DdqNewDataBean data, List<DdqNewListBean> goods);

    /** The first page could not be loaded. */
    protected abstract void showFirstPageError();

    /** Pages the list on when it is scrolled to its last item. */
    protected void listenForMore(RecyclerView list) {
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                position = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                if (!lastPage && adapter != null && recyclerView.getAdapter() == adapter
                        && position >= adapter.getItemCount() - 1) {
                    load(REQUEST_MORE);
                }
            }
        });
    }

    /** Shows the goods, on the list's own adapter. */
    protected void setGoods(List<DdqNewListBean> goods) {
        if (adapter == null || getList().getAdapter() != adapter) {
            adapter = new GoodsListAdapter(goods);
            getList().setAdapter(adapter);
        } else {
            adapter.setGoods(goods);
        }
    }

    protected void load(int requestCode) {
        if (loading) {
            return;
        }
        loading = true;
        final boolean first = requestCode != REQUEST_MORE;
        Map<String, String> params = new HashMap<>();
        params.put("r", route);
        params.put("round", getRound().getRound());
        params.put("page", String.valueOf(first ? 1 : nextPage));
        params.put("page_size", String.valueOf(PAGE_SIZE));
        RetrofitClient.getApiService(API_URL).getRoundGoods(RequestParamsUtil.buildParams(params, getList().getContext()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResult<DdqNewDataBean>>() {
                    @Override
                    public void accept(BaseResult<DdqNewDataBean> result) {
                        if (result.getStatus() != 200 || result.getData() == null) {
                            fail(first, result.getMsg());
                            return;
                        }
                        loading = false;
                        if (getList() == null) {    // the page's views are gone
                            return;
                        }
                        getSwipe().setRefreshing(false);
                        List<DdqNewListBean> goods = result.getData().getList();
                        lastPage = goods.size() < PAGE_SIZE;
                        nextPage = (first ? 1 : nextPage) + 1;
                        if (first) {
                            showFirstPage(result.getData(), goods);
                        } else {
                            adapter.addGoods(goods);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        fail(first, e.toString());
                    }
                });
    }

    private void fail(boolean first, String msg) {
        loading = false;
        LogUtil.error("RoundGoodsPresenter-" + route + "-error-->" + msg);
        if (getList() != null) {
            getSwipe().setRefreshing(false);
            if (first) {
                showFirstPageError();
            }
        }
    }
}
