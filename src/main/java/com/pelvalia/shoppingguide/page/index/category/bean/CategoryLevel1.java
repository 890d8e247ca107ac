package com.pelvalia.shoppingguide.page.index.category.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A level-1 category (a tab of the category page) with its level-2 categories. The image may be
 * empty.
 */
public class CategoryLevel1 implements Serializable {

    private String name;
    private String image;
    private List<CategoryLevel2> subcategories;

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public List<CategoryLevel2> getSubcategories() {
        return subcategories;
    }
}
