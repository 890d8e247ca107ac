package com.dtk.lib_base.entity.goods;

import java.io.Serializable;

/**
 * One goods item of a list: what a goods row shows (GoodsListAdapter), and what its detail page
 * is opened with (id, picture, title). Prices are as the API writes them, e.g. "19.9".
 */
public class NormGoodsBean implements Serializable {
    private String id;
    private String title;
    private String image;
    private String price;          // price after the coupon
    private String originalPrice;  // price before it
    private String couponPrice;    // the coupon's value

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getPrice() {
        return price;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public String getCouponPrice() {
        return couponPrice;
    }
}
