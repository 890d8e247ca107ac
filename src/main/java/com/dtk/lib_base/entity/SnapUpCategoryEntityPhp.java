package com.dtk.lib_base.entity;

/**
 * One category (tab) of the sales ranking.
 */
public class SnapUpCategoryEntityPhp {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
