/*
 * Holds a goods tab. Its id becomes the tab_id request filter and is matched against a pushed URL;
 * its title labels the tab.
 */
package com.pelvalia.shoppingguide.page.index.nine.bean;

import java.io.Serializable;

/**
 * 九块九 - 商品分类tab
 */
public class NineNewTabBean implements Serializable {
    private int id;
    private String title;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
