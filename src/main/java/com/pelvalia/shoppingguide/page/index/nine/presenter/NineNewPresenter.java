/*
 * Shows the goods list of one nine-yuan tab. It gives NineGoodsPresenter the host activity, the
 * recycler view and the tab's id as the tab_id filter. It shows load states in a scroll layout
 * that holds loading, error and empty views. setPageState hides the float button the tabs share
 * when the tab is shown at its top.
 */
package com.pelvalia.shoppingguide.page.index.nine.presenter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dataoke.shoppingguide.app625544.R;
import com.pelvalia.shoppingguide.page.index.nine.NineNewListView;

import java.util.Map;

/**
 * 九块九 - 一个tab的商品列表: 加载、下一页、空布局、错误布局
 */
public class NineNewPresenter extends NineGoodsPresenter implements NineNewPresenterApi {
    private final NineNewListView view;

    public NineNewPresenter(NineNewListView view) {
        this.view = view;
    }

    /**
     * The list's position as its tab is shown; at 1 (its top) the float button that the tabs
     * share is hidden until this list scrolls.
     */
    @Override
    public void setPageState(int position) {
        // Above position 1 the button's visibility is left as it is.
        if (position <= 1) {
            view.getFloatBtnLayout().setVisibility(View.GONE);
        }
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
        return view.getRecyclerView();
    }

    @Override
    void putFilter(Map<String, String> params) {
        params.put("tab_id", view.getTabBean().getId() + "");
    }

    @Override
    void onLoadStart(int type) {
        // First loads show the scroll layout with only the loading view; a refresh and a next page
        // change nothing here.
        if (type == 70002 || type == 70004) {
            view.getScrollLayout().setVisibility(View.VISIBLE);
            view.getLoadingLayout().setVisibility(View.VISIBLE);
            view.getErrorLayout().setVisibility(View.GONE);
            view.getScrollLayout().findViewById(R.id.relative_empty_base).setVisibility(View.GONE);
        }
    }

    @Override
    void onFirstPageEnd(int type, boolean failed, boolean empty) {
        // Three cases: failed shows the error view; a good but empty result shows the empty view;
        // a result with goods hides the whole scroll layout. The retry starts a 70002 first load.
        view.getLoadingLayout().setVisibility(View.GONE);
        view.getErrorLayout().setVisibility(failed ? View.VISIBLE : View.GONE);
        view.getScrollLayout().findViewById(R.id.relative_empty_base)
                .setVisibility(!failed && empty ? View.VISIBLE : View.GONE);
        view.getScrollLayout().setVisibility(failed || empty ? View.VISIBLE : View.GONE);
        view.getErrorReloadButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData(70002);
            }
        });
    }
}
