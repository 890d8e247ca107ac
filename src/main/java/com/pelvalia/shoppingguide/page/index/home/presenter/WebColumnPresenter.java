package com.pelvalia.shoppingguide.page.index.home.presenter;

/**
 * 首页网页栏目
 */
public interface WebColumnPresenter {
    /** 设置WebView与重试按钮 */
    void init();

    /** 加载栏目网址 */
    void loadData();
}
