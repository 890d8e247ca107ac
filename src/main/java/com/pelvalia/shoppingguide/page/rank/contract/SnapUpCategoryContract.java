/*
 * Declares the category screen's model and view. The model loads the category list for a Context
 * as a Flowable of BaseResult, and the view receives that list.
 */
package com.pelvalia.shoppingguide.page.rank.contract;

import android.content.Context;

import com.dtk.lib_base.entity.BaseResult;
import com.dtk.lib_base.entity.SnapUpCategoryEntityPhp;
import com.dtk.lib_base.mvp.BaseView;

import io.reactivex.Flowable;

import java.util.List;

public interface SnapUpCategoryContract {
    interface CategoryModel {
        Flowable<BaseResult<List<SnapUpCategoryEntityPhp>>> loadCategories(Context context);
    }

    interface CategoryView extends BaseView {
        void showCategories(List<SnapUpCategoryEntityPhp> snapUpCategoryList);
    }
}
