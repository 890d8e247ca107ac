/*
 * Holds the nine-yuan index data. IndexNinePresenter puts the navigation entries into the grid and
 * builds one list page for each tab.
 */
package com.pelvalia.shoppingguide.page.index.nine.bean;

import java.util.List;

/**
 * 九块九 - 首页数据: 顶部导航入口和商品分类tab
 */
public class NineNewIndexBean {
    private List<NineNewNavigationBean> navigations;
    private List<NineNewTabBean> tabs;

    public List<NineNewNavigationBean> getNavigations() {
        return navigations;
    }

    public List<NineNewTabBean> getTabs() {
        return tabs;
    }
}
