/*
 * Declares the calls one half-price round's goods page needs: its position, the skeleton, and
 * loading.
 */
package com.pelvalia.shoppingguide.page.mrbj.presenter;

public interface HalfFareGoodsListPresenter {

    // 当前浏览到的列表位置
    void setPosition(int position);

    // 显示骨架屏
    void showSkeleton();

    // 加载商品列表，requestCode: 70004 首次加载，70001 下拉刷新
    void loadData(int requestCode);
}
