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

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public String getCouponPrice() {
        return couponPrice;
    }

    public void setCouponPrice(String couponPrice) {
        this.couponPrice = couponPrice;
    }
}
