package com.pelvalia.shoppingguide.page.index.home.presenter;

import com.pelvalia.shoppingguide.model.db.Goods_Search_Hot_New;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads and keeps the home data.
 */
public class HomeDataHolder {
    /** The hot-search words of the last home data; the category page reads them too. */
    public static List<Goods_Search_Hot_New> hotSearchList = new ArrayList<>();
}
