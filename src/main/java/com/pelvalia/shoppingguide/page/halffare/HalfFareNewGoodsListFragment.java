/*
 * Fragment that shows the goods list for one half-price round inside a tabbed host. newInstance
 * packs the round, its tab index and an incoming tracking path into the arguments, and
 * inflateContentView reads them back and builds the tracking strings. initData sets up the
 * RecyclerView and calls lazyLoad, which shows a skeleton and asks the presenter to load when the
 * page is visible and has no adapter yet. The presenter is built with the fragment itself and
 * reaches the bound views through the HalfFareGoodsListView getters, while header views come from
 * static methods of HalfFareNewActivity.
 */
package com.pelvalia.shoppingguide.page.halffare;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.dataoke.shoppingguide.app625544.R;
import com.pelvalia.shoppingguide.model.RushBuyRoundBean;
import com.pelvalia.shoppingguide.page.mrbj.presenter.HalfFareGoodsListPresenter;
import com.pelvalia.shoppingguide.page.mrbj.presenter.HalfFareGoodsListPresenterImpl;
import com.pelvalia.shoppingguide.ui.fragment.base.BaseFragment;
import com.pelvalia.shoppingguide.ui.widget.recycler.BetterRecyclerView;
import com.pelvalia.shoppingguide.util.log.LogUtil;
import com.pelvalia.shoppingguide.util.net.NetSettingUtil;
import com.pelvalia.shoppingguide.util.recycler.SpaceItemDecoration;
import com.pelvalia.shoppingguide.util.stat.PageStatUtil;
import com.pelvalia.shoppingguide.util.stat.event.report.EventReporter;

public class HalfFareNewGoodsListFragment extends BaseFragment implements OnRefreshListener, OnItemClickListener,
        HalfFareGoodsListView {

    /**
     * These fields are package-private so the generated ViewBinder can assign them, and they are
     * null outside the window between onCreateView and onDestroyView.
     */
    @Bind(R.id.swipe_target) BetterRecyclerView recyclerGoodsList; // RecyclerView 列表
    @Bind(R.id.swipeToLoadLayout) SwipeToLoadLayout mSwipeToLoadLayout;  // 下拉刷新控件
    @Bind(R.id.linear_net_error_reload) LinearLayout linearErrorReload; // 网络异常
    @Bind(R.id.tv_net_error_go_net_setting) TextView tvNetErrorGoNetSetting;// 去网络设置
    @Bind(R.id.btn_net_error_reload) Button btnErrorReload;// 重新加载
    @Bind(R.id.relative_empty_base) RelativeLayout relativeEmptyBase;// 空数据视图
    @Bind(R.id.skeleton_root) ConstraintLayout skeleton_root; // 骨架屏视图

    private HalfFareGoodsListPresenter presenter;

    /**
     * Placeholder until inflateContentView replaces it with the round from the arguments.
     */
    private RushBuyRoundBean roundBean = new RushBuyRoundBean(); // RoundBean
    /**
     * Null until the arguments are read; onVisible treats null as lost state and re-reads them.
     */
    private String roundShow;
    private int pageIndex;// 页码 接收
    private int pageCount = 0;
    private LinearLayoutManager layoutManager;// LayoutManager
    // 页面可见标记
    public static int pageVisible = 0;

    // 自有埋点
    String statSource;
    String statLabel;
    private String statParam;

    // 创建Fragment
    public static HalfFareNewGoodsListFragment newInstance(RushBuyRoundBean roundBean, int index, String statParam) {
        Bundle args = new Bundle();
        args.putSerializable("page_obj", roundBean);
        // The index is stored as a boxed Integer via putSerializable, and Bundle.getInt still
        // reads it back because the stored object is an Integer.
        args.putSerializable("page_index", index);
        args.putSerializable("page_from_stat", statParam);
        HalfFareNewGoodsListFragment fragment = new HalfFareNewGoodsListFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * 点击网络设置按钮去到设置页面
     */
    public void setNetSettingClick() {
        // This needs the bound view, so it is only called from initData; getActivity is resolved
        // when the click happens, not when the listener is set.
        tvNetErrorGoNetSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NetSettingUtil.openNetSetting(HalfFareNewGoodsListFragment.this.getActivity());
            }
        });
    }


    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
    }

    @Override
    protected void inflateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_hafle_fare_list, container, false);

        // This requires arguments set by newInstance with a non-null round; otherwise getArguments
        // or getRound_show throws here.
        roundBean = (RushBuyRoundBean) getArguments().getSerializable("page_obj");
        roundShow = roundBean.getRound_show();

        pageIndex = getArguments().getInt("page_index");

        // A missing incoming path falls back to an empty string, and statParam is that source
        // joined with the round label.
        statSource = EventReporter.joinPath(false, getArguments().getString("page_from_stat", ""),
                "\u6bcf\u65e5\u534a\u4ef7\u680f\u76ee\u9875");
        // String concatenation turns a null round text into the literal "null" rather than
        // failing.
        statLabel = "" + roundShow;
        statParam = EventReporter.joinPath(false, statSource, statLabel);
    }

    @Override
    protected void initData() {
        recyclerGoodsList.setHasFixedSize(true);
        // 线性布局管理器
        layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        recyclerGoodsList.setLayoutManager(layoutManager);
        recyclerGoodsList.addItemDecoration(new SpaceItemDecoration(getActivity().getApplicationContext(), 10016, 5));

        // isPrepared must be true before lazyLoad runs, and lazyLoad does nothing unless the page
        // is also visible to the user.
        isPrepared = true;
        lazyLoad();

        mSwipeToLoadLayout.setOnRefreshListener(this);

        // 点击网络设置按钮去到设置页面
        setNetSettingClick();
    }

    /**
     * 懒加载Fragment时执行此方法，onVisible 方法中先调用一下父类 super.onVisible() 、再进行相关逻辑
     */
    @Override
    protected void onVisible() {
        super.onVisible();
        // 数据丢失时重新读取参数
        if (null == roundShow) {
            roundBean = (RushBuyRoundBean) getArguments().getSerializable("page_obj");
            roundShow = roundBean.getRound_show();

            pageIndex = getArguments().getInt("page_index");

            statSource = EventReporter.joinPath(false, getArguments().getString("page_from_stat", ""),
                    "\u6bcf\u65e5\u534a\u4ef7\u680f\u76ee\u9875");
            statLabel = "" + roundShow;
            statParam = EventReporter.joinPath(false, statSource, statLabel);
        }
        // A failing report is swallowed so the page records below still run.
        try {
            EventReporter.report(getHostActivity().getApplicationContext(), "click", statLabel, statSource, "normal",
                    null);
        } catch (Exception e) {

        }
        PageStatUtil.recordPage(getContext(), "" + roundShow);
        // The tab index is reported one-based: index 0 is sent as "1".
        PageStatUtil.recordPageShowDetail(getContext(), ""+(pageIndex+1),"", roundShow,""+roundShow);
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (isCurrentlyVisible) {
        }
    }

    @Override
    protected void lazyLoad() {
        LogUtil.log("RushBuyGoodsListFragment_lazyLoad--isVisible-->" + isVisibleToUser);
        if (isVisibleToUser && isPrepared) {
            if (null != recyclerGoodsList) {
                // 初始数据设置 置于最顶部位置
                presenter.setPosition(1);
                // 判断 recycler Adapter 是否为空，不为空则直接设置，为空则直接请求数据
                if (null != recyclerGoodsList.getAdapter()) {// 不为空
                    presenter.setPosition(layoutManager.findLastVisibleItemPosition());
                } else {// 为空
                    if (null != getActivity()) {
                        // 显示骨架屏
                        presenter.showSkeleton();
                        presenter.loadData(70004);
                    }

                }
            }
        }
    }

    @Override
    public void createPresenter() {
        // lazyLoad and onRefresh dereference presenter, so this has to run before either of them
        // is reached.
        presenter = new HalfFareGoodsListPresenterImpl(this);
    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onItemClick(int position) {

    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }

    @Override
    public BetterRecyclerView getRecyclerView() {
        return recyclerGoodsList;
    }

    @Override
    public RushBuyRoundBean getRoundBean() {
        return roundBean;
    }

    @Override
    public String getRoundShow() {
        return roundShow;
    }

    @Override
    public String getStatParam() {
        return statParam;
    }

    @Override
    public SwipeToLoadLayout getSwipeLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public LinearLayoutManager getLayoutManager() {
        return layoutManager;
    }

    @Override
    public RelativeLayout getEmptyView() {
        return relativeEmptyBase;
    }

    @Override
    public RelativeLayout getHeaderRelativeLayout() {
        // Header views are fetched from static methods of HalfFareNewActivity rather than from
        // this fragment's own layout.
        return HalfFareNewActivity.getHeaderRelativeLayout();
    }

    @Override
    public LinearLayout getHeaderLinearLayout() {
        return HalfFareNewActivity.getHeaderLinearLayout();
    }

    @Override
    public TextView getHeaderTitle() {
        return HalfFareNewActivity.getHeaderTitle();
    }

    @Override
    public TextView getHeaderSubtitle() {
        return HalfFareNewActivity.getHeaderSubtitle();
    }

    @Override
    public LinearLayout getTabContainer() {
        return HalfFareNewActivity.getTabContainer();
    }

    @Override
    public LinearLayout getNetErrorLayout() {
        return linearErrorReload;
    }

    @Override
    public ConstraintLayout getSkeletonRoot() {
        return skeleton_root;
    }

    @Override
    public Button getErrorReloadButton() {
        return btnErrorReload;
    }

    // 下拉刷新
    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads with a different request code from the first load in lazyLoad.
        presenter.loadData(70001);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // This fills the @Bind fields from the view the base class created, and a missing required
        // id throws here.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields after the view is torn down.
        ButterKnife.unbind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // pageVisible is static and shared by every instance: it is 0 after any resume and 1 after
        // any pause, so the last lifecycle call across all instances decides its value.
        pageVisible = 0;
    }
    @Override
    public void onPause() {
        super.onPause();
        pageVisible = 1;
    }
}
