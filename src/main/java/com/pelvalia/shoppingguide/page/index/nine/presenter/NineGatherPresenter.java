/*
 * Runs the goods list page of one navigation entry. It plugs into NineGoodsPresenter with the host
 * activity, the list view and the intent's intent_tag extra as the tag filter, and it handles the
 * first page's layouts. initRecycler must run before loadData, which reads the adapter that
 * setUpList installs.
 */
package com.pelvalia.shoppingguide.page.index.nine.presenter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dataoke.shoppingguide.app625544.R;
import com.pelvalia.shoppingguide.page.index.nine.NineGatherView;

import java.util.Map;

/**
 * 九块九 - 商品列表页: 按页面intent的tag加载商品, 下拉刷新, 下一页, 加载和错误布局
 */
public class NineGatherPresenter extends NineGoodsPresenter implements NineGatherPresenterApi {
    private final NineGatherView view;

    public NineGatherPresenter(NineGatherView view) {
        this.view = view;
    }

    @Override
    public void initRecycler() {
        setUpList(view.getFloatBtnLayout());
    }

    @Override
    Context getContext() {
        return view.getHostActivity();
    }

    @Override
    RecyclerView getList() {
        return view.getRecyclerGoodsList();
    }

    @Override
    void putFilter(Map<String, String> params) {
        // Read on every request; if the extra is missing, null is put as the tag value.
        params.put("tag", view.getHostActivity().getIntent().getStringExtra("intent_tag"));
    }

    @Override
    void onLoadStart(int type) {
        // Only a first load covers the page; a refresh relies on the swipe spinner, and a
        // next-page load changes nothing here.
        if (type == 70002) {
            view.getLoadingMessage().setText(R.string.loading);
            view.getLoadingLayout().setVisibility(View.VISIBLE);
            view.getErrorReloadLayout().setVisibility(View.GONE);
        }
    }

    @Override
    void onFirstPageEnd(int type, boolean failed, boolean empty) {
        // empty is not used here: there is no empty layout, only the error layout shown on
        // failure, whose retry starts a 70002 first load.
        view.getSwipeLayout().setRefreshing(false);
        view.getLoadingLayout().setVisibility(View.GONE);
        view.getErrorReloadLayout().setVisibility(failed ? View.VISIBLE : View.GONE);
        view.getErrorReloadButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData(70002);
            }
        });
    }
}
