package com.pelvalia.shoppingguide.model.db;

import java.io.Serializable;

/**
 * A hot-search word of the home data: its name, and assign 1 when it is the recommended one.
 */
public class Goods_Search_Hot_New implements Serializable {
    private String name;
    private int assign;

    public String getName() {
        return name;
    }

    public int getAssign() {
        return assign;
    }
}
