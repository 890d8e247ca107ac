/*
 * Builds one category's ranking request from the route rank/list and the category id, passed
 * through RequestParamsUtil.buildParams with the context. It returns the request as a Flowable,
 * which the presenter subscribes to on the io scheduler.
 */
package com.pelvalia.shoppingguide.page.rank.model;

import android.content.Context;

import com.dtk.lib_base.entity.BaseResult;
import com.dtk.lib_base.entity.SnapUpListItemEntityPhp;
import com.dtk.lib_net.params.RequestParamsUtil;
import com.pelvalia.shoppingguide.network.RetrofitClient;
import com.pelvalia.shoppingguide.page.rank.contract.SnapUpListContract;

import io.reactivex.Flowable;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks the API for one category's sales ranking.
 */
public class SnapUpListModelImpl implements SnapUpListContract.SnapUpListModel {

    @Override
    public Flowable<BaseResult<SnapUpListItemEntityPhp>> loadSnapUpList(Context context, String pageId) {
        Map<String, String> params = new HashMap<>();
        params.put("r", "rank/list");
        // The category id picks which ranking is asked for, and it is sent as given, with no
        // check.
        params.put("cid", pageId);
        return RetrofitClient.getApiService("http://api.shopping.example/")
                .getSnapUpList(RequestParamsUtil.buildParams(params, context));
    }
}
