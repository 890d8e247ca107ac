/*
 * Holds one page of goods and the total count of the list they come from. NineGoodsPresenter
 * compares that total with the goods shown to decide whether to load another page.
 */
package com.pelvalia.shoppingguide.page.index.nine.bean;

import com.dtk.lib_base.entity.goods.NormGoodsBean;

import java.util.List;

/**
 * 九块九 - 一页商品, 以及该列表的商品总数
 */
public class NineGoodsListBean {
    private int total;
    private List<NormGoodsBean> list;

    public int getTotal() {
        return total;
    }

    public List<NormGoodsBean> getList() {
        return list;
    }
}
