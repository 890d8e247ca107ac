/*
 * Builds the categories request from the route rank/cates, passed through
 * RequestParamsUtil.buildParams with the context. It returns the request as a Flowable, which the
 * presenter subscribes to on the io scheduler.
 */
package com.pelvalia.shoppingguide.page.rank.model;

import android.content.Context;

import com.dtk.lib_base.entity.BaseResult;
import com.dtk.lib_base.entity.SnapUpCategoryEntityPhp;
import com.dtk.lib_net.params.RequestParamsUtil;
import com.pelvalia.shoppingguide.network.RetrofitClient;
import com.pelvalia.shoppingguide.page.rank.contract.SnapUpCategoryContract;

import io.reactivex.Flowable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Asks the API for the sales ranking's categories.
 */
public class SnapUpCategoryModelImpl implements SnapUpCategoryContract.CategoryModel {

    @Override
    public Flowable<BaseResult<List<SnapUpCategoryEntityPhp>>> loadCategories(Context context) {
        Map<String, String> params = new HashMap<>();
        // Only the route is set here; anything else in the request comes from buildParams.
        params.put("r", "rank/cates");
        return RetrofitClient.getApiService("http://api.shopping.example/")
                .getSnapUpCategories(RequestParamsUtil.buildParams(params, context));
    }
}
