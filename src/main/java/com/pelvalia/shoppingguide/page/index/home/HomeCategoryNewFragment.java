/*
 * Shows the goods of one category in a two-column grid, with pull-to-refresh, an ordering bar and
 * a network-error layout. newInstance stores the category and stat values as arguments; initData
 * reads them back, sets up the grid, marks the fragment prepared and calls lazyLoad, and lazyLoad
 * starts presenter loads only once the fragment is both prepared and visible. The presenter
 * reaches the views through the HomeCategoryView getters. Several of those getters are delegated
 * to static accessors of IndexHomeNewFragment, so those floating and snap-line views are shared
 * rather than owned here. Views are bound in onCreateView and unbound in onDestroyView.
 */
package com.pelvalia.shoppingguide.page.index.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.dataoke.shoppingguide.app625544.R;
import com.pelvalia.shoppingguide.page.index.home.presenter.CategoryPresenter;
import com.pelvalia.shoppingguide.page.index.home.presenter.CategoryPresenterImpl;
import com.pelvalia.shoppingguide.ui.fragment.base.BaseFragment;
import com.pelvalia.shoppingguide.ui.widget.GoodsListOrderByView;
import com.pelvalia.shoppingguide.ui.widget.recycler.BetterRecyclerView;
import com.pelvalia.shoppingguide.util.log.LogUtil;
import com.pelvalia.shoppingguide.util.net.NetSettingUtil;
import com.pelvalia.shoppingguide.util.stat.PageStatUtil;
import com.pelvalia.shoppingguide.util.stat.event.report.EventReporter;
import com.pelvalia.shoppingguide.util.recycler.SpaceItemDecoration;

/**
 * @function 新的单类目商品展示 Fragment
 */
public class HomeCategoryNewFragment extends BaseFragment implements OnRefreshListener, OnItemClickListener, HomeCategoryView {

    IndexHomeNewFragment homeFragment = new IndexHomeNewFragment();
    @Bind(R.id.content_layout)
    FrameLayout contentLayout;

    @Bind(R.id.swipe_target)
    BetterRecyclerView recyclerGoodsList;//正常内容布局
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @Bind(R.id.order_view_today_category)
    GoodsListOrderByView orderView;
    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;//网络错误异常布局
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;

    private CategoryPresenter presenter;
    private GridLayoutManager layoutManager;

    /**
     * The ids start empty, and initData replaces them only with non-empty argument values.
     */
    private String categoryId = "", categoryName = "";
    private int pageIndex = 1;

    private String fromStat = "", pageStatId = "";


    /**
     * The int categoryId is stored as a string, so 12 becomes "12", because getCategoryId hands
     * the presenter a String. The keys written here are the ones initData and onVisible read back.
     */
    public static HomeCategoryNewFragment newInstance(String categoryName, int categoryId, int index, String fromStat) {
        Bundle args = new Bundle();
        // Concatenating with "" turns a null name into the text "null", which initData's isEmpty
        // check then accepts as a real name.
        args.putString("page_name", categoryName + "");
        args.putString("page_id", categoryId + "");
        args.putInt("page_index", index);
        args.putString("page_from_stat", fromStat);
        HomeCategoryNewFragment fragment = new HomeCategoryNewFragment();
        fragment.setArguments(args);
        return fragment;
    }


    public void initListeners() {
        //跳转到系统网络设置界面
        tvNetErrorGoNetSetting.setOnClickListener(new View.OnClickListener() {//前往设置网络
            @Override
            public void onClick(View view) {
                NetSettingUtil.openNetSetting(getActivity());
            }
        });
    }

    @Override
    protected void lazyLoad() {
        // isPrepared becomes true only at the end of initData, after the grid and layoutManager
        // exist. Without this guard, the call from initData on a fragment that is not yet visible
        // would start loading early.
        if (isVisibleToUser && isPrepared) {
            presenter.setPage(1);
            // No adapter means nothing has been loaded yet, so header, category and goods are all
            // requested. Otherwise the presenter's page is reset from the grid's last visible
            // position; for example, position 17 calls setPage(17), which replaces the setPage(1)
            // above.
            if (recyclerGoodsList.getAdapter() == null) {
                presenter.loadHeader();
                presenter.loadCategory();
                presenter.loadGoods(70002);
            } else {
                presenter.setPage(layoutManager.findLastVisibleItemPosition());
            }
        }
    }

    /**
     * @function 初始化数据
     */
    @Override
    protected void onVisible() {
        super.onVisible();
        // Arguments are read again here only when categoryId is null; otherwise the values set in
        // initData are kept.
        if (categoryId == null) {
            categoryName = getArguments().getString("page_name");
            categoryId = getArguments().getString("page_id");
            pageIndex = getArguments().getInt("page_index", 1);
            fromStat = getArguments().getString("page_from_stat", "");
            // The stat path uses a 1-based index: a pageIndex of 0 joins fromStat with "1".
            pageStatId = EventReporter.joinPath(false, fromStat, (pageIndex + 1) + "");
        }
        //添加点击统计功能
        EventReporter.report(getHostActivity().getApplicationContext(), "click",
                (pageIndex + 1) + "", fromStat, "normal", null);

        //埋点相关
        PageStatUtil.recordPage(getStatContext(), categoryName);
        // Unlike the click report above, this records pageIndex without adding 1.
        PageStatUtil.recordPageShowDetail(getStatContext(), pageIndex + "", "", categoryName, categoryId);
    }

    /**
     * @function 页面隐藏时
     */
    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (isCurrentlyVisible) {
        }
    }

    @Override
    protected void inflateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false, so container only supplies layout parameters and the fragment
        // adds the view itself.
        contentView = inflater.inflate(R.layout.fragment_home_category, container, false);
    }

    @Override
    protected void initData() {
        String strCategoryId = getArguments().getString("page_id");
        if (!TextUtils.isEmpty(strCategoryId))
            categoryId = strCategoryId;

        String strCategoryName = getArguments().getString("page_name");
        if (!TextUtils.isEmpty(strCategoryName))
            categoryName = strCategoryName;

        // Defaults to 1 when the key is missing, though newInstance always writes it.
        pageIndex = getArguments().getInt("page_index", 1);
        LogUtil.log("IndexTodayCategoryFragment-initEvents--categoryID-->" + categoryId);
        LogUtil.log("IndexTodayCategoryFragment-initEvents--categoryName-->" + categoryName);
        fromStat = getArguments().getString("page_from_stat", "");
        pageStatId = EventReporter.joinPath(false, fromStat, (pageIndex + 1) + "");

        recyclerGoodsList.setHasFixedSize(true);
        // The manager is kept in a field because lazyLoad reads its last visible position and the
        // presenter gets it through getLayoutManager.
        layoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerGoodsList.setLayoutManager(layoutManager);

        SpaceItemDecoration itemDecoration = new SpaceItemDecoration(
                getActivity().getApplicationContext(), 10024, 0);

        recyclerGoodsList.addItemDecoration(itemDecoration);
        // Pull-to-refresh calls back into onRefresh on this fragment.
        mSwipeToLoadLayout.setOnRefreshListener(this);

        // This must follow the recycler setup, because lazyLoad may use layoutManager as soon as
        // the flag is set.
        isPrepared = true;
        lazyLoad();

        // initListeners dereferences the bound error-layout TextView, so it runs only after the
        // views are bound.
        initListeners();
    }

    @Override
    public void createPresenter() {
        // lazyLoad and onRefresh both dereference presenter, so it must be created before either
        // runs.
        presenter = new CategoryPresenterImpl(this);
    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
    }

    @Override
    public void onItemClick(int position) {

    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }

    @Override
    public BetterRecyclerView getGoodsRecycler() {
        return recyclerGoodsList;
    }

    @Override
    public String getCategoryId() {
        return categoryId;
    }

    @Override
    public String getPageStat() {
        return pageStatId;
    }

    @Override
    public View getSnapTopLine() {
        // The view comes from IndexHomeNewFragment's static state, not from this fragment's
        // layout.
        return IndexHomeNewFragment.getSnapTopLine();
    }

    @Override
    public View getSnapBottomLine() {
        return IndexHomeNewFragment.getSnapBottomLine();
    }


    @Override
    public SwipeToLoadLayout getSwipeLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public GridLayoutManager getLayoutManager() {
        return layoutManager;
    }

    @Override
    public LinearLayout getDragFloatView() {
        return IndexHomeNewFragment.getDragFloatView();
    }

    @Override
    public RelativeLayout getFloatBtn() {
        return IndexHomeNewFragment.getFloatBtn();
    }

    @Override
    public LinearLayout getFloatBtnNum() {
        return IndexHomeNewFragment.getFloatBtnNum();
    }

    @Override
    public TextView getFloatNumCurrent() {
        return IndexHomeNewFragment.getFloatNumCurrent();
    }

    @Override
    public TextView getFloatNumTotal() {
        return IndexHomeNewFragment.getFloatNumTotal();
    }

    @Override
    public LinearLayout getFloatBtnToTop() {
        return IndexHomeNewFragment.getFloatBtnToTop();
    }

    /**
     * The presenter uses this layout, together with getReloadButton, for the network-error state
     * that initListeners wires to system settings.
     */
    @Override
    public LinearLayout getErrorLayout() {
        return linearErrorReload;
    }

    @Override
    public GoodsListOrderByView getOrderView() {
        return orderView;
    }

    @Override
    public Button getReloadButton() {
        return btnErrorReload;
    }

    @Override
    public FrameLayout getContentLayout() {
        return contentLayout;
    }

    @Override
    public void onRefresh() {
        //下拉刷新
        presenter.loadGoods(70001);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // super.onCreateView produces the view that ButterKnife.bind then searches, so binding
        // must come after it; the generated ViewBinder fills the @Bind fields.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls every bound field, so the view getters above return null until the view
        // is created again.
        ButterKnife.unbind(this);
    }
}
