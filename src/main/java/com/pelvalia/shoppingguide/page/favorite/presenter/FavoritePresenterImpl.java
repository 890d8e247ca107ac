/*
 * Drives the favorites page. init builds the adapter over the goods list and chosen set and routes
 * every click to onClick, so it must run before loadData or any other method that uses the
 * adapter. loadData checks the login, then fetches the list through call, which runs the request
 * on an io thread, checks for status 200 and switches the loading and error layouts. Manage mode,
 * the checkbox taps, row taps and delete each change the chosen set, and each change ends in
 * showChoice, which syncs the two checkboxes and counts with the list.
 */
package com.pelvalia.shoppingguide.page.favorite.presenter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dataoke.shoppingguide.app625544.R;
import com.dtk.lib_base.entity.BaseResult;
import com.dtk.lib_net.params.RequestParamsUtil;
import com.pelvalia.shoppingguide.network.RetrofitClient;
import com.pelvalia.shoppingguide.page.favorite.FavoriteView;
import com.pelvalia.shoppingguide.page.favorite.adapter.FavoriteGoodsAdapter;
import com.pelvalia.shoppingguide.page.favorite.bean.FavoriteGoodsBean;
import com.pelvalia.shoppingguide.page.personal.login.UserLoginActivity;
import com.pelvalia.shoppingguide.util.common.LoginChecker;
import com.pelvalia.shoppingguide.util.net.NetSettingUtil;
import com.pelvalia.shoppingguide.util.recycler.FloatButtonHelper;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 收藏页面: 登录用户的收藏商品, 管理 (全选, 选择失效商品, 删除)
 */
public class FavoritePresenterImpl implements FavoritePresenter, View.OnClickListener {
    /**
     * Only this type shows the loading layout and hides the error one. Any other type, such as a
     * pull refresh, relies on the swipe layout's own indicator. The reload button uses this type.
     */
    private static final int LOAD_FIRST = 70002;
    /**
     * Passed to getApiService. RetrofitClient builds the service from its system property or its
     * default address instead of this value.
     */
    private static final String API_URL = "http://api.shopping.example/";

    private final FavoriteView view;
    /**
     * Filled and emptied in place and never reassigned, because the adapter holds this same list
     * and set.
     */
    private final List<FavoriteGoodsBean> goods = new ArrayList<>();
    private final Set<FavoriteGoodsBean> chosen = new HashSet<>();
    // 新的加载取消还在进行的加载, 列表只由最后一次加载填充
    private final CompositeDisposable loading = new CompositeDisposable();
    private FavoriteGoodsAdapter adapter;
    /**
     * Mirrors the adapter's mode. It is flipped by the manage button and switched off on logout.
     */
    private boolean choosing;

    public FavoritePresenterImpl(FavoriteView view) {
        this.view = view;
    }

    @Override
    public void init() {
        adapter = new FavoriteGoodsAdapter(goods, chosen, new Runnable() {
            @Override
            public void run() {
                showChoice();
            }
        });
        RecyclerView list = view.getRecyclerGoodsList();
        list.setLayoutManager(new LinearLayoutManager(view.getCurrentActivity()));
        list.setAdapter(adapter);
        FloatButtonHelper.attach(list, ((View) view.getSwipeToLoadLayout().getParent()).findViewById(R.id.relative_float_btn));
        view.getLinearCollectManage().setOnClickListener(this);
        view.getLinearAllCbx().setOnClickListener(this);
        view.getLinearInvalidCbx().setOnClickListener(this);
        view.getLinearCollectDelete().setOnClickListener(this);
        view.getBtnErrorReload().setOnClickListener(this);
        view.getLinearErrorReload().findViewById(R.id.tv_net_error_go_net_setting).setOnClickListener(this);
        view.getLinearNotLogin().findViewById(R.id.btn_to_login).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.linear_collect_manage) {
            // Turning manage mode on or off also empties the selection.
            setChoosing(!choosing);
        } else if (id == R.id.linear_all_cbx) {
            // The tap inverts what the checkbox shows. If it is checked, everything is unselected.
            // If it is unchecked, every goods item is selected.
            choose(!view.getCheckboxCollectAll().isChecked(), goods);
        } else if (id == R.id.linear_invalid_cbx) {
            // Choosing the invalid goods replaces the whole selection. For example, with 3 valid
            // goods chosen, one tap leaves only the invalid ones chosen. Unchecking clears
            // everything, valid goods included.
            choose(!view.getCheckboxCollectInvalid().isChecked(), invalidGoods());
        } else if (id == R.id.linear_collect_delete) {
            delete();
        } else if (id == R.id.btn_net_error_reload) {
            loadData(LOAD_FIRST);
        } else if (id == R.id.tv_net_error_go_net_setting) {
            NetSettingUtil.openNetSetting(view.getCurrentActivity());
        } else if (id == R.id.btn_to_login) {
            Activity activity = view.getCurrentActivity();
            activity.startActivity(new Intent(activity, UserLoginActivity.class));
        }
    }

    @Override
    public void loadData(int type) {
        boolean loggedIn = LoginChecker.isLoggedIn(view.getCurrentActivity());
        view.getLinearNotLogin().setVisibility(loggedIn ? View.GONE : View.VISIBLE);
        // This clears the pending load before the login check, so a logged-out reload also drops a
        // load that is still running.
        loading.clear();
        if (!loggedIn) {
            view.getLinearCollectManage().setVisibility(View.GONE);
            // The manage bar and its selection are reset so that a logged-out page shows no
            // checkboxes.
            setChoosing(false);
            view.getSwipeToLoadLayout().setRefreshing(false);
            return;
        }
        if (type == LOAD_FIRST) {
            view.getLinearErrorReload().setVisibility(View.GONE);
            view.getLinearLoading().setVisibility(View.VISIBLE);
        }
        loading.add(call(RetrofitClient.getApiService(API_URL).getFavoriteList(params("favorite/list", null)),
                new Consumer<List<FavoriteGoodsBean>>() {
                    @Override
                    public void accept(List<FavoriteGoodsBean> list) {
                        // The whole list is replaced. The chosen set is emptied because its old
                        // objects are no longer in the list.
                        goods.clear();
                        goods.addAll(list);
                        chosen.clear();
                        adapter.notifyDataSetChanged();
                        // The manage button shows only once a list has arrived.
                        view.getLinearCollectManage().setVisibility(View.VISIBLE);
                        showChoice();
                    }
                }));
    }

    /** 删除选中的商品: 服务端删除成功后从列表移除 */
    private void delete() {
        // With nothing chosen, no request is sent.
        if (chosen.isEmpty()) {
            return;
        }
        StringBuilder ids = new StringBuilder();
        for (FavoriteGoodsBean bean : chosen) {
            // The ids are joined with commas in the set's iteration order. For example, ids 11 and
            // 12 give "11,12", which is sent as the ids parameter.
            ids.append(ids.length() == 0 ? "" : ",").append(bean.getId());
        }
        // From "11,12" this makes the list ["11","12"], which is matched against the ids in the
        // list once the server answers.
        final List<String> deleting = Arrays.asList(ids.toString().split(","));
        // not in loading, which a reload clears: a delete the server takes is always taken from the list
        call(RetrofitClient.getApiService(API_URL).deleteFavorites(params("favorite/delete", ids.toString())),
                new Consumer<Integer>() {
                    @Override
                    public void accept(Integer removed) {
                        // by id: a reload may have filled the list with new objects meanwhile
                        for (FavoriteGoodsBean bean : new ArrayList<>(goods)) {
                            // Each match leaves both the list and the selection, and the checkbox
                            // counts are then recomputed.
                            if (deleting.contains(bean.getId())) {
                                goods.remove(bean);
                                chosen.remove(bean);
                            }
                        }
                        adapter.notifyDataSetChanged();
                        showChoice();
                    }
                });
    }

    /** 登录用户的请求参数 */
    private Map<String, String> params(String route, String ids) {
        Map<String, String> params = new HashMap<>();
        params.put("r", route);
        // Every request carries the token of the logged-in user, so the server answers for that
        // user.
        params.put("token", LoginChecker.getToken(view.getCurrentActivity()));
        if (ids != null) {
            params.put("ids", ids);
        }
        // The route and parameters go through RequestParamsUtil, which returns them in a new map.
        return RequestParamsUtil.buildParams(params, view.getCurrentActivity());
    }

    /** 请求在 io 线程, 结果回到主线程; 失败时显示 加载失败 */
    private <T> io.reactivex.disposables.Disposable call(Flowable<BaseResult<T>> request, final Consumer<T> onData) {
        return request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResult<T>>() {
                    @Override
                    public void accept(BaseResult<T> result) throws Exception {
                        if (view.getLinearLoading() == null) {    // the page's views are gone
                            return;
                        }
                        // An exception thrown inside the data consumer is passed by RxJava to the
                        // error consumer below. A status other than 200 therefore shows the error
                        // layout just like a network failure does.
                        if (result.getStatus() != 200) {
                            throw new IllegalStateException(result.getMsg());
                        }
                        // The layouts are hidden before onData runs, so the page leaves its
                        // loading state even when the data handler changes the list.
                        showLoaded(false);
                        onData.accept(result.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        if (view.getLinearLoading() == null) {    // the page's views are gone
                            return;
                        }
                        showLoaded(true);
                    }
                });
    }

    private void showLoaded(boolean failed) {
        view.getLinearLoading().setVisibility(View.GONE);
        view.getLinearErrorReload().setVisibility(failed ? View.VISIBLE : View.GONE);
        // Stops the pull-to-refresh indicator for both refreshes and first loads.
        view.getSwipeToLoadLayout().setRefreshing(false);
    }

    /** 管理模式: 显示选择框, 全选, 失效和删除 */
    private void setChoosing(boolean on) {
        choosing = on;
        // Any mode change starts with nothing chosen.
        chosen.clear();
        adapter.setChoosing(on);
        view.getTvCollectManage().setText(on ? R.string.favorite_manage_done : R.string.favorite_manage);
        int visibility = on ? View.VISIBLE : View.GONE;
        view.getLinearAllBase().setVisibility(visibility);
        view.getLinearInvalidBase().setVisibility(visibility);
        view.getLinearCollectDelete().setVisibility(visibility);
        showChoice();
    }

    /** 选中这些商品 (on), 或全部取消 */
    private void choose(boolean on, List<FavoriteGoodsBean> which) {
        // Replaces the selection rather than adding to it.
        chosen.clear();
        if (on) {
            chosen.addAll(which);
        }
        adapter.notifyDataSetChanged();
        showChoice();
    }

    private List<FavoriteGoodsBean> invalidGoods() {
        List<FavoriteGoodsBean> invalid = new ArrayList<>();
        for (FavoriteGoodsBean bean : goods) {
            if (bean.isInvalid()) {
                invalid.add(bean);
            }
        }
        return invalid;
    }

    /** 全选 和 失效 的勾选状态及括号中的数量 */
    private void showChoice() {
        List<FavoriteGoodsBean> invalid = invalidGoods();
        // Example: 5 goods with 2 of them invalid and only those 2 chosen. Select-all stays
        // unchecked (2 is not 5), the invalid box is checked, and the counts read "5" and "2". An
        // empty list never checks select-all.
        view.getCheckboxCollectAll().setChecked(!goods.isEmpty() && chosen.size() == goods.size());
        // Checked only when the selection is exactly the invalid goods, no more and no fewer.
        view.getCheckboxCollectInvalid().setChecked(!invalid.isEmpty() && chosen.equals(new HashSet<>(invalid)));
        view.getTvCollectAllNum().setText(String.valueOf(goods.size()));
        view.getTvCollectInvalidNum().setText(String.valueOf(invalid.size()));
    }
}
