/*
 * Fills one round's goods page on top of RoundGoodsPresenter, which does the requests and the
 * paging. This class hands it the list, swipe layout and round from the view, the ddq/goods route,
 * and what to show for a first page or its failure. prepareGoodsList sets up paging, the float
 * button and the error buttons, and is meant to run before loadGoodsList. loadGoodsList shows the
 * loading layout only for a first load, then passes the code to load.
 */
package com.pelvalia.shoppingguide.page.index.ddq.presenter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app625544.R;
import com.pelvalia.shoppingguide.model.RushBuyRoundBean;
import com.pelvalia.shoppingguide.page.index.ddq.IndexDdqListView;
import com.pelvalia.shoppingguide.page.index.ddq.adapter.vh.ModulesEmptyVH;
import com.pelvalia.shoppingguide.page.index.ddq.bean.DdqNewDataBean;
import com.pelvalia.shoppingguide.page.index.ddq.bean.DdqNewListBean;
import com.pelvalia.shoppingguide.util.net.NetSettingUtil;
import com.pelvalia.shoppingguide.util.recycler.FloatButtonHelper;

import java.util.List;

/**
 * A flash-sale round's goods: the loading layout first, then the goods (or the empty item), the
 * error layout with reload, the next page at the end, and the flash-sale page's float button.
 */
public class IndexDdqListPresenterImpl extends RoundGoodsPresenter implements IndexDdqListPresenter {
    private final IndexDdqListView view;

    public IndexDdqListPresenterImpl(IndexDdqListView view) {
        // Sent as the r parameter of every goods request.
        super("ddq/goods");
        this.view = view;
    }

    /** The round's page is shown: the float button follows its list. */
    @Override
    public void setCurrentPosition(int position) {
        FloatButtonHelper.follow(getList());
    }

    @Override
    public void prepareGoodsList() {
        RecyclerView list = view.getRecyclerGoodsList();
        // Cleared first so a repeated call does not stack a second paging listener; listeners
        // added by the two calls after it stay.
        list.clearOnScrollListeners();
        listenForMore(list);
        FloatButtonHelper.attach(list, view.getRelativeFloatBtn());
        view.getBtnErrorReload().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reload uses the first-load code, so the loading layout comes back and page 1 is
                // asked for again.
                loadGoodsList(70004);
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
    public void loadGoodsList(int requestCode) {
        // Only a first load swaps in the loading layout; a pull to refresh (70001) keeps the list
        // on screen while the swipe layout refreshes.
        if (requestCode == 70004) {
            view.getLinearErrorReload().setVisibility(View.GONE);
            view.getLinearLoading().setVisibility(View.VISIBLE);
        }
        load(requestCode);
    }

    @Override
    protected RecyclerView getList() {
        // The base class calls these on each response; a null list there means the page's views
        // are gone, and the result is dropped.
        return view.getRecyclerGoodsList();
    }

    @Override
    protected SwipeToLoadLayout getSwipe() {
        return view.getSwipeToLoadLayout();
    }

    @Override
    protected RushBuyRoundBean getRound() {
        return view.getRoundBean();
    }

    @Override
    protected void showFirstPage(DdqNewDataBean data, List<DdqNewListBean> goods) {
        view.getLinearLoading().setVisibility(View.GONE);
        view.getLinearErrorReload().setVisibility(View.GONE);
        // An empty first page gets a one-item adapter with the empty layout instead of the goods
        // adapter. Because the list's adapter is then not the base's adapter, scrolling pages
        // nothing on. A later non-empty refresh makes setGoods build a new goods adapter.
        if (goods.isEmpty()) {
            view.getRecyclerGoodsList().setAdapter(new RecyclerView.Adapter<ModulesEmptyVH>() {
                @Override
                public ModulesEmptyVH onCreateViewHolder(ViewGroup parent, int viewType) {
                    View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_modules_empty, parent, false);
                    return new ModulesEmptyVH(item, view.getHostActivity());
                }

                @Override
                public void onBindViewHolder(ModulesEmptyVH holder, int position) {
                }

                @Override
                public int getItemCount() {
                    return 1;
                }
            });
        } else {
            setGoods(goods);
        }
    }

    @Override
    protected void showFirstPageError() {
        view.getLinearLoading().setVisibility(View.GONE);
        view.getLinearErrorReload().setVisibility(View.VISIBLE);
    }
}
