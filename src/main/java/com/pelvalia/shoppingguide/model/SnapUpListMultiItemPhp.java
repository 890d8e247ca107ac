package com.pelvalia.shoppingguide.model;

import com.dtk.lib_base.entity.SnapUpListItemEntityPhp;
import com.dtk.lib_base.entity.goods.NormGoodsBean;

/**
 * One row of the sales ranking list: type 1 is the top-three header (rankTopSnap holds those
 * goods), type 2 a row of one later goods (rankListSnap).
 */
public class SnapUpListMultiItemPhp {
    private final int itemType;
    private SnapUpListItemEntityPhp rankTopSnap;
    private NormGoodsBean rankListSnap;

    public SnapUpListMultiItemPhp(int itemType) {
        this.itemType = itemType;
    }

    public int getItemType() {
        return itemType;
    }

    public SnapUpListItemEntityPhp getRankTopSnap() {
        return rankTopSnap;
    }

    public void setRankTopSnap(SnapUpListItemEntityPhp rankTopSnap) {
        this.rankTopSnap = rankTopSnap;
    }

    public NormGoodsBean getRankListSnap() {
        return rankListSnap;
    }

    public void setRankListSnap(NormGoodsBean rankListSnap) {
        this.rankListSnap = rankListSnap;
    }
}
