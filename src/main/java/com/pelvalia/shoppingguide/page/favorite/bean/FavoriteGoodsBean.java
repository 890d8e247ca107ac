/*
 * One favorite goods item: the list goods fields plus a flag marking it invalid.
 */
package com.pelvalia.shoppingguide.page.favorite.bean;

import com.dtk.lib_base.entity.goods.NormGoodsBean;

/**
 * 收藏的商品: 商品信息, 以及是否已失效
 */
public class FavoriteGoodsBean extends NormGoodsBean {
    private boolean invalid;

    public boolean isInvalid() {
        return invalid;
    }
}
