/*
 * Sets up the half-price page's title bar and back button when constructed. When loadRounds is
 * called, it fetches the rounds and builds one pager page and one tab per round. The pager opens
 * on the round that indexOfOnSale picks, and is made visible only after that page is set. An
 * error, or a response without data, leaves the pager untouched; errors are only logged.
 */
package com.pelvalia.shoppingguide.page.mrbj.presenter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;

import com.dataoke.shoppingguide.app625544.R;
import com.dtk.lib_base.entity.BaseResult;
import com.dtk.lib_net.params.RequestParamsUtil;
import com.pelvalia.shoppingguide.model.RushBuyRoundBean;
import com.pelvalia.shoppingguide.network.RetrofitClient;
import com.pelvalia.shoppingguide.page.halffare.HalfFareHostView;
import com.pelvalia.shoppingguide.page.halffare.HalfFareNewGoodsListFragment;
import com.pelvalia.shoppingguide.page.index.ddq.presenter.RoundGoodsPresenter;
import com.pelvalia.shoppingguide.ui.widget.HackyViewPager;
import com.pelvalia.shoppingguide.util.log.LogUtil;
import com.pelvalia.shoppingguide.util.statusbar.StatusBarUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * The half-price page: its title bar (the back button closes it) and its rounds, one tab and one
 * list page each, opening on the round on sale.
 */
public class HalfFarePresenter {
    private final HalfFareHostView view;

    public HalfFarePresenter(final HalfFareHostView view) {
        this.view = view;
        StatusBarUtil.adjustTitleBar(view.getBaseActivity(), view.getTopContainer(), false);
        view.getLeftContainer().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view.getBaseActivity().finish();
            }
        });
    }

    /**
     * Must be called after construction to fill the page. Each call sends a new request and, on
     * success, replaces the pager's adapter.
     */
    public void loadRounds() {
        Map<String, String> params = new HashMap<>();
        params.put("r", "half/rounds");
        // Uses the same API base as the round goods lists.
        RetrofitClient.getApiService(RoundGoodsPresenter.API_URL)
                .getRoundList(RequestParamsUtil.buildParams(params, view.getBaseActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResult<List<RushBuyRoundBean>>>() {
                    @Override
                    public void accept(BaseResult<List<RushBuyRoundBean>> result) {
                        // Only null data is skipped; the status is not checked, so any returned
                        // list is shown.
                        if (result.getData() != null) {
                            showRounds(result.getData());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        LogUtil.error("HalfFarePresenter-error-->" + e);
                    }
                });
    }

    private void showRounds(final List<RushBuyRoundBean> rounds) {
        HackyViewPager pager = view.getViewPager();
        pager.setAdapter(new FragmentPagerAdapter(view.getBaseActivity().getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Pages are made on demand from the captured list, and the position tells each
                // page which round index it holds.
                return HalfFareNewGoodsListFragment.newInstance(rounds.get(position), position, "");
            }

            @Override
            public int getCount() {
                return rounds.size();
            }
        });
        // false jumps straight to that page, with no scroll animation.
        pager.setCurrentItem(RushBuyRoundBean.indexOfOnSale(rounds), false);
        pager.setVisibility(View.VISIBLE);  // only now, as on the flash-sale page: no page 0 first
        String[] states = view.getBaseActivity().getResources().getStringArray(R.array.round_states);
        List<String> titles = new ArrayList<>();
        for (RushBuyRoundBean round : rounds) {
            // status indexes the round_states array and must lie within it. For example, a round
            // with round_show X and status 1 gets the title X, a space, then states[1].
            titles.add(round.getRound_show() + " " + states[round.getStatus()]);
        }
        // Titles follow the rounds' order, so tab i names pager page i.
        view.getTabLayout().setViewPager(pager, titles);
    }
}
