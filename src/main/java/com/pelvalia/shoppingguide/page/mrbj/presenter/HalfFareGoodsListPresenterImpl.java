package com.pelvalia.shoppingguide.page.mrbj.presenter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app625544.R;
import com.pelvalia.shoppingguide.model.RushBuyRoundBean;
import com.pelvalia.shoppingguide.page.halffare.HalfFareGoodsListView;
import com.pelvalia.shoppingguide.page.index.ddq.bean.DdqNewDataBean;
import com.pelvalia.shoppingguide.page.index.ddq.bean.DdqNewListBean;
import com.pelvalia.shoppingguide.page.index.ddq.presenter.RoundGoodsPresenter;

import java.util.List;

/**
 * A half-price round's goods: the skeleton while the first page loads, then the goods (or the
 * empty view) and the round in the page's header, the error layout with reload, the next page at the end.
 */
public class HalfFareGoodsListPresenterImpl extends RoundGoodsPresenter implements HalfFareGoodsListPresenter {
    private final HalfFareGoodsListView view;
    private Boolean started;    // whether the round has started, from its first page; null before

    public HalfFareGoodsListPresenterImpl(HalfFareGoodsListView view) {
        super("half/goods");
        this.view = view;
        listenForMore(view.getRecyclerView());
        view.getErrorReloadButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view.getNetErrorLayout().setVisibility(View.GONE);
                showSkeleton();
                loadData(70004);
            }
        });
    }

    /** Called each time the page is shown: the header the round pages share tells this round. */
    @Override
    public void setPosition(int position) {
        this.position = position;
        showHeader();
    }

    private void showHeader() {
        view.getHeaderTitle().setText(view.getHostActivity().getString(R.string.half_fare_header_title, view.getRoundShow()));
        view.getHeaderSubtitle().setText(started == null ? ""
                : view.getHostActivity().getString(started ? R.string.half_fare_started : R.string.half_fare_coming));
        // texts set while the pager measures (a round page made then) lose their layout request: ask again after the pass
        view.getHeaderTitle().post(view.getHeaderTitle()::requestLayout);
        view.getHeaderSubtitle().post(view.getHeaderSubtitle()::requestLayout);
    }

    @Override
    public void showSkeleton() {
        view.getSkeletonRoot().setVisibility(View.VISIBLE);
    }

    @Override
    public void loadData(int requestCode) {
        load(requestCode);
    }

    @Override
    protected RecyclerView getList() {
        return view.getRecyclerView();
    }

    @Override
    protected SwipeToLoadLayout getSwipe() {
        return view.getSwipeLayout();
    }

    @Override
    protected RushBuyRoundBean getRound() {
        return view.getRoundBean();
    }

    @Override
    protected void showFirstPage(DdqNewDataBean data, List<DdqNewListBean> goods) {
        view.getSkeletonRoot().setVisibility(View.GONE);
        view.getNetErrorLayout().setVisibility(View.GONE);
        view.getEmptyView().setVisibility(goods.isEmpty() ? View.VISIBLE : View.GONE);
        setGoods(goods);
        started = data.getIs_started() == 1;
        showHeader();
    }

    @Override
    protected void showFirstPageError() {
        view.getSkeletonRoot().setVisibility(View.GONE);
        view.getNetErrorLayout().setVisibility(View.VISIBLE);
    }
}
