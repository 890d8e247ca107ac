/*
 * Requests the flash-sale round list and turns it into the round pager. The constructor wires the
 * error layout's reload and network-settings buttons. loadRoundList swaps the error layout for the
 * loading one and subscribes on the io scheduler, with results on the main thread. A good response
 * goes to showRounds; a bad status, null data or a stream error goes to showError. The loading
 * flag is shared by the request and both callbacks, so one request runs at a time.
 */
package com.pelvalia.shoppingguide.page.index.ddq.presenter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;

import com.dataoke.shoppingguide.app625544.R;
import com.dtk.lib_base.entity.BaseResult;
import com.dtk.lib_net.params.RequestParamsUtil;
import com.pelvalia.shoppingguide.model.RushBuyRoundBean;
import com.pelvalia.shoppingguide.network.RetrofitClient;
import com.pelvalia.shoppingguide.page.index.ddq.IndexDdqFragmentView;
import com.pelvalia.shoppingguide.page.index.ddq.IndexDdqNewListFragment;
import com.pelvalia.shoppingguide.ui.widget.HackyViewPager;
import com.pelvalia.shoppingguide.util.log.LogUtil;
import com.pelvalia.shoppingguide.util.net.NetSettingUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * The flash-sale rounds: the loading layout while they load, then one list page per round, opening
 * on the round on sale, with the round strip kept in step; the error layout with reload on failure.
 */
public class IndexDdqFragmentPresenterImpl implements IndexDdqFragmentPresenter {
    private final IndexDdqFragmentView view;
    /**
     * True from the start of a request until either callback runs; while it is true, loadRoundList
     * returns at once.
     */
    private boolean loading;

    public IndexDdqFragmentPresenterImpl(IndexDdqFragmentView view) {
        this.view = view;
        view.getBtnErrorReload().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadRoundList();
            }
        });
        view.getLinearErrorReload().findViewById(R.id.tv_net_error_go_net_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NetSettingUtil.openNetSetting(v.getContext());
            }
        });
    }

    @Override
    public void loadRoundList() {
        if (loading) {  // the page asks twice as it is set up
            return;
        }
        loading = true;
        // The error layout is hidden first, so a reload from the error state shows only the
        // loading layout.
        view.getLinearErrorReload().setVisibility(View.GONE);
        view.getLinearLoading().setVisibility(View.VISIBLE);
        Map<String, String> params = new HashMap<>();
        params.put("r", "ddq/rounds");
        // Uses the same base address as the goods requests; the route travels in the r parameter.
        RetrofitClient.getApiService(RoundGoodsPresenter.API_URL)
                .getRoundList(RequestParamsUtil.buildParams(params, view.getHostActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResult<List<RushBuyRoundBean>>>() {
                    @Override
                    public void accept(BaseResult<List<RushBuyRoundBean>> result) {
                        // Cleared before the view check, so a page whose views were torn down can
                        // still load again later.
                        loading = false;
                        if (view.getLinearLoading() == null) {    // the page's views are gone
                            return;
                        }
                        // Any status other than 200, or missing data, is shown as an error with
                        // the server's message; an empty round list still counts as success.
                        if (result.getStatus() != 200 || result.getData() == null) {
                            showError(result.getMsg());
                        } else {
                            showRounds(result.getData());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        loading = false;
                        if (view.getLinearLoading() == null) {    // the page's views are gone
                            return;
                        }
                        showError(e.toString());
                    }
                });
    }

    /**
     * The adapter reads rounds directly, so getCount and getItem follow that list; each page is a
     * new list fragment given its round and its index.
     */
    private void showRounds(final List<RushBuyRoundBean> rounds) {
        view.getLinearLoading().setVisibility(View.GONE);
        HackyViewPager pager = view.getViewpager();
        pager.setAdapter(new FragmentPagerAdapter(view.getChildManager()) {
            @Override
            public Fragment getItem(int position) {
                return IndexDdqNewListFragment.newInstance(rounds.get(position), position);
            }

            @Override
            public int getCount() {
                return rounds.size();
            }
        });
        // Jumps without animation to the round that indexOfOnSale picks, before the pager is
        // shown.
        pager.setCurrentItem(RushBuyRoundBean.indexOfOnSale(rounds), false);
        // shown only now: a pager laid out before it has pages would show (and load) page 0 first
        pager.setVisibility(View.VISIBLE);
        // Bound last, after the pager has its adapter and current item, and given the same rounds
        // list as the pages.
        view.getRecIndicator().setupWithViewPager(pager, rounds);
    }

    /**
     * Logs the message and swaps loading for the error layout; a pager already built stays as it
     * was.
     */
    private void showError(String msg) {
        LogUtil.error("IndexDdqFragmentPresenter-error-->" + msg);
        view.getLinearLoading().setVisibility(View.GONE);
        view.getLinearErrorReload().setVisibility(View.VISIBLE);
    }
}
