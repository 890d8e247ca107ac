package com.pelvalia.shoppingguide.page.index.category.bean;

import com.dtk.lib_base.entity.BaseResult;

import java.util.List;

/**
 * The answer to "list/cates": the level-1 categories, each with its level-2 ones.
 */
public class ResponseCategoryProNew extends BaseResult<List<CategoryLevel1>> {
}
