/*
 * Holds data only, in public fields, with no logic of its own.
 */
package com.pelvalia.shoppingguide.page.index.home.bean;

import com.dtk.lib_base.entity.goods.NormGoodsBean;

import java.util.List;

/**
 * 首页商品列表的一页 (r=home/goods): 该列表的商品总数与本页商品
 */
public class HomeGoodsPage {
    public int total;
    public List<NormGoodsBean> list;
}
