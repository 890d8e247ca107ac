package com.pelvalia.shoppingguide.page.index.home.presenter;

/**
 * 首页单类目商品页
 */
public interface CategoryPresenter {
    /** @param position 列表位置, 在顶部时为1 */
    void setPage(int position);

    /** 排序栏与重新加载按钮 */
    void loadHeader();

    /** 商品列表: 两列网格, 分页, 浮动按钮 */
    void loadCategory();

    /** 从第1页加载商品; type: 70002 首次加载, 70001 下拉刷新 */
    void loadGoods(int type);
}
