package com.pelvalia.shoppingguide.page.index.ddq.bean;

import com.dtk.lib_base.entity.goods.NormGoodsBean;

/**
 * One goods item of a flash-sale (or half-price) round's list.
 */
public class DdqNewListBean extends NormGoodsBean {
}
