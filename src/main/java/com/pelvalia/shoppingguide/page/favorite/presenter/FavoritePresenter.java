package com.pelvalia.shoppingguide.page.favorite.presenter;

/**
 * 收藏页面 presenter
 */
public interface FavoritePresenter {

    /** 列表, 管理和按钮的初始化 */
    void init();

    /** 加载收藏商品; 70002: 首次加载 (显示加载中), 70001: 刷新 */
    void loadData(int type);
}
