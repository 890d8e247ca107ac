package com.pelvalia.shoppingguide.page.index.personal.presenter;

/**
 * 首页 我的 页面 presenter
 */
public interface PersonalCenterPresenter {

    /** 点击事件的初始化 */
    void init();

    /** 按当前登录状态刷新用户信息 */
    void refresh();

    /** 加载 我的 页面数据 */
    void loadData();
}
