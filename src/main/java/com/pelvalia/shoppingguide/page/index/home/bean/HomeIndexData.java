/*
 * Data only, in public fields; HomeDataHolder treats null hot words or columns as empty and a null
 * ad as none.
 */
package com.pelvalia.shoppingguide.page.index.home.bean;

import com.pelvalia.shoppingguide.model.db.Goods_Search_Hot_New;

import java.util.List;

/**
 * 首页数据 (r=home/index): 热搜词, 精选之后的首页栏目, 浮动广告, 登录用户的签到状态与未读消息数
 */
public class HomeIndexData {
    /**
     * Matched against Column.type; any other value, zero included, becomes a web column page.
     */
    public static final int COLUMN_CATEGORY = 1;    // 单类目商品栏目, 其余为网页栏目

    public List<Goods_Search_Hot_New> hotSearch;
    public List<Column> columns;
    public FloatAd floatAd;
    public boolean signed;
    public int unreadMsg;

    public static class Column {
        public int type;
        public String name;
        public int id;
        public String url;
    }

    public static class FloatAd {
        public String image;
        public String url;
    }
}
