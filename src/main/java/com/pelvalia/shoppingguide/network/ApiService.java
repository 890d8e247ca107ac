package com.pelvalia.shoppingguide.network;

import com.dtk.lib_base.entity.BaseResult;
import com.dtk.lib_base.entity.SnapUpCategoryEntityPhp;
import com.dtk.lib_base.entity.SnapUpListItemEntityPhp;
import com.pelvalia.shoppingguide.page.favorite.bean.FavoriteGoodsBean;
import com.pelvalia.shoppingguide.page.index.category.bean.ResponseCategoryProNew;
import com.pelvalia.shoppingguide.page.index.nine.bean.NineGoodsListBean;
import com.pelvalia.shoppingguide.page.index.nine.bean.NineNewIndexBean;
import com.pelvalia.shoppingguide.page.index.home.bean.HomeGoodsPage;
import com.pelvalia.shoppingguide.page.index.home.bean.HomeIndexData;
import com.pelvalia.shoppingguide.page.index.personal.bean.PersonalCenterBean;

import io.reactivex.Flowable;

import java.util.List;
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

    // nine
    @GET("./")
    Flowable<BaseResult<NineNewIndexBean>> getNineIndex(@QueryMap Map<String, String> params);

    @GET("./")
    Flowable<BaseResult<NineGoodsListBean>> getNineGoodsList(@QueryMap Map<String, String> params);

    // rank
    @GET("./")
    Flowable<BaseResult<List<SnapUpCategoryEntityPhp>>> getSnapUpCategories(@QueryMap Map<String, String> params);

    @GET("./")
    Flowable<BaseResult<SnapUpListItemEntityPhp>> getSnapUpList(@QueryMap Map<String, String> params);

    // favorite
    @GET("./")
    Flowable<BaseResult<List<FavoriteGoodsBean>>> getFavoriteList(@QueryMap Map<String, String> params);

    @GET("./")
    Flowable<BaseResult<Integer>> deleteFavorites(@QueryMap Map<String, String> params);

    // personal
    @GET("./")
    Flowable<BaseResult<PersonalCenterBean>> getPersonalCenter(@QueryMap Map<String, String> params);

    // home
    @GET("./")
    Flowable<BaseResult<HomeIndexData>> getHomeIndex(@QueryMap Map<String, String> params);

    @GET("./")
    Flowable<BaseResult<HomeGoodsPage>> getHomeGoods(@QueryMap Map<String, String> params);
}
