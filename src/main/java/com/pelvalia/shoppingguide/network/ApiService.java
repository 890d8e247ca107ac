package com.pelvalia.shoppingguide.network;

import com.pelvalia.shoppingguide.page.index.category.bean.ResponseCategoryProNew;

import io.reactivex.Flowable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * The shopping-guide API. Every call goes to the same address; the route is the "r" entry of the
 * parameter map (built by RequestParamsUtil.buildParams).
 * Each area adds its methods in its own "// <area>" block below.
 */
public interface ApiService {

    // category
    @GET("./")
    Flowable<ResponseCategoryProNew> getCategoryList(@QueryMap Map<String, String> params);

}
