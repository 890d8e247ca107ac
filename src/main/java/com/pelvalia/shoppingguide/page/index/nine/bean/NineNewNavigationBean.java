/*
 * Holds a navigation entry. The adapter shows pic and title, and it sends tag to the goods list
 * page as that page's filter.
 */
package com.pelvalia.shoppingguide.page.index.nine.bean;

/**
 * 九块九 - 顶部导航入口: 图标、标题和商品列表的tag
 */
public class NineNewNavigationBean {
    private String pic;
    private String title;
    private String tag;

    public String getPic() {
        return pic;
    }

    public String getTitle() {
        return title;
    }

    public String getTag() {
        return tag;
    }
}
