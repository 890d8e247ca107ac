/*
 * Declares the calls a round's goods page makes: prepare the list once, load pages, report
 * position.
 */
package com.pelvalia.shoppingguide.page.index.ddq.presenter;

public interface IndexDdqListPresenter {

    // 当前浏览到的列表位置（浮动按钮显示）
    void setCurrentPosition(int position);

    // 首次加载前准备列表
    void prepareGoodsList();

    // 加载商品列表，requestCode: 70004 首次加载，70001 下拉刷新
    void loadGoodsList(int requestCode);
}
