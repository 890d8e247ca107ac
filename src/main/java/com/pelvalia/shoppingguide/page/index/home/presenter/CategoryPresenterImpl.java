/*
 * Adapts HomeGoodsLoader to one category page. putParams adds the category id and the order bar's
 * choice to each request. The view's events (order change, reload tap, first load or refresh) all
 * end in the inherited reload.
 */
package com.pelvalia.shoppingguide.page.index.home.presenter;

import android.view.View;

import com.pelvalia.shoppingguide.page.index.home.HomeCategoryView;
import com.pelvalia.shoppingguide.ui.widget.GoodsListOrderByView;
import com.pelvalia.shoppingguide.util.log.LogUtil;

import java.util.Map;

/**
 * 首页单类目商品页: 该类目的商品, 按排序栏的选择排序(改变时从第1页重新加载), 分页, 下拉刷新
 */
public class CategoryPresenterImpl extends HomeGoodsLoader implements CategoryPresenter {
    private final HomeCategoryView view;

    public CategoryPresenterImpl(HomeCategoryView view) {
        this.view = view;
    }

    @Override
    void putParams(Map<String, String> params) {
        params.put("cid", view.getCategoryId());
        params.put("order", view.getOrderView().getOrder());
    }

    @Override
    public void setPage(int position) {
        view.getDragFloatView().setVisibility(View.VISIBLE);    // 浮动广告: 无广告或已关闭时其内容仍隐藏
        // Passes the counter texts and the position on to the inherited showPosition.
        showPosition(view.getFloatNumCurrent(), view.getFloatNumTotal(), position);
    }

    @Override
    public void loadHeader() {
        view.getOrderView().setOnOrderChangeListener(new GoodsListOrderByView.OnOrderChangeListener() {
            @Override
            public void onOrderChanged(String order) {
                // Scrolls to the first item before reloading, so the reordered list starts from
                // the top.
                view.getGoodsRecycler().scrollToPosition(0);
                reload();
            }
        });
        view.getReloadButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reload();
            }
        });
    }

    @Override
    public void loadCategory() {
        // Hands the list, float button, swipe and error layouts to the inherited setupList in one
        // call.
        setupList(view.getGoodsRecycler(), view.getFloatBtn(), view.getSwipeLayout(), view.getErrorLayout());
    }

    @Override
    public void loadGoods(int type) {
        LogUtil.log("CategoryPresenterImpl-loadGoods-->" + view.getCategoryId() + "_" + type);
        // Both load types take the same reload; the type only reaches the log.
        reload();
    }
}
