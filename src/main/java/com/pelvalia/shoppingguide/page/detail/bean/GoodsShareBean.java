package com.pelvalia.shoppingguide.page.detail.bean;

import java.io.Serializable;

/**
 * The goods a share poster shows: prices, coupon, channel, title and the coupon's end time.
 */
public class GoodsShareBean implements Serializable {
    private String title;
    private String price;
    private String original_price;
    private String quan_price;          // coupon price; above zero when the goods has a coupon
    private String goods_price_text;    // price prefix with a coupon, e.g. "券后"
    private String goods_price_type;    // price prefix without a coupon, e.g. "到手价"
    private int is_tmall;               // 1 for Tmall, else Taobao
    private long goods_end_time;        // the coupon's end, in seconds

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public String getOriginal_price() {
        return original_price;
    }

    public String getQuan_price() {
        return quan_price;
    }

    public String getGoods_price_text() {
        return goods_price_text;
    }

    public String getGoods_price_type() {
        return goods_price_type;
    }

    public int getIs_tmall() {
        return is_tmall;
    }

    public long getGoods_end_time() {
        return goods_end_time;
    }
}
