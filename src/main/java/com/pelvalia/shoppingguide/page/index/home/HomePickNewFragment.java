/*
 * Shows a two-column staggered list on the home screen, with pull-to-refresh and a network-error
 * panel, and lets HomePickPresenter drive it through the HomePickView getters. newInstance stores
 * the name, id, index and source in the arguments. initData reads them back, reports a stat event,
 * sets up the grid and calls lazyLoad, which asks the presenter for data only once the view is
 * prepared and visible to the user. Many getters hand out views owned by IndexHomeNewFragment
 * through its static methods, so those views are shared with the parent screen. A pushed intent
 * writes the static HomePickPresenter.jumpValue, and a pull-to-refresh clears it.
 */
package com.pelvalia.shoppingguide.page.index.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.pelvalia.shoppingguide.page.index.aindex.IndexActivity;
import com.pelvalia.shoppingguide.page.index.home.presenter.HomeDataHolder;
import com.pelvalia.shoppingguide.page.index.home.presenter.HomePickPresenter;
import com.pelvalia.shoppingguide.page.index.home.util.HomePickSpaceItemDecoration;
import com.pelvalia.shoppingguide.ui.fragment.base.BaseFragment;
import com.pelvalia.shoppingguide.util.log.LogUtil;
import com.pelvalia.shoppingguide.util.net.NetSettingUtil;
import com.pelvalia.shoppingguide.util.stat.PageStatUtil;
import com.pelvalia.shoppingguide.util.stat.event.report.EventReporter;
import com.dtk.lib_base.entity.IntentDataBean;

public class HomePickNewFragment extends BaseFragment implements ViewPager.OnPageChangeListener, AdapterView.OnItemClickListener, OnRefreshListener, HomePickView {
    /**
     * The bound fields below are filled by HomePickNewFragment$$ViewBinder in onCreateView and set
     * back to null in onDestroyView, so they are null outside that window.
     */
    @Bind(com.dataoke.shoppingguide.app625544.R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @Bind(com.dataoke.shoppingguide.app625544.R.id.swipe_target)
    RecyclerView recyclerNewsArrival;
    @Bind(com.dataoke.shoppingguide.app625544.R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;
    @Bind(com.dataoke.shoppingguide.app625544.R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;
    @Bind(com.dataoke.shoppingguide.app625544.R.id.btn_net_error_reload)
    Button btnErrorReload;
    @Bind(com.dataoke.shoppingguide.app625544.R.id.relative_home_title_find)
    RelativeLayout relative_home_title_find;
    @Bind(com.dataoke.shoppingguide.app625544.R.id.tv_home_title_find)
    TextView tv_home_title_find;
    @Bind(com.dataoke.shoppingguide.app625544.R.id.v_home_title_find)
    View v_home_title_find;
    @Bind(com.dataoke.shoppingguide.app625544.R.id.relative_home_title_picked)
    RelativeLayout relative_home_title_picked;
    @Bind(com.dataoke.shoppingguide.app625544.R.id.tv_home_title_picked)
    TextView tv_home_title_picked;
    @Bind(com.dataoke.shoppingguide.app625544.R.id.v_home_title_picked)
    View v_home_title_picked;
    @Bind(com.dataoke.shoppingguide.app625544.R.id.tab_bar)
    LinearLayout tab_bar;
    @Bind(com.dataoke.shoppingguide.app625544.R.id.v_home_pick_bac)
    View vHomePickBac;
    /**
     * Created in initData, so lazyLoad and getLayoutManager see null until initData has run.
     */
    private StaggeredGridLayoutManager layoutManager;
    /**
     * These two flags are set by lazyLoad and the visibility callbacks, but this class reads them
     * only to build log messages.
     */
    private boolean isOtherBuyTimerStarted = false;
    private boolean isShowTop = false;
    private boolean isDataRequested = false;
    private HomePickPresenter presenter;

    private String pageName;

    private String pageId;

    private int pageIndex;

    /**
     * Starts as an empty string and is replaced in initData. The getString call with a default
     * there also yields "" when the stored value is null.
     */
    private String pageFromStat = "";
    private String pageStatInfo = "";

    /**
     * Puts the four values into the argument bundle under the keys that initData and onVisible
     * read back. A null from value ends up as "" when it is read with a default.
     */
    public static HomePickNewFragment newInstance(String pageName, String pageId, int pageIndex, String from) {
        Bundle bundle = new Bundle();
        bundle.putString("page_name", pageName);
        bundle.putString("page_id", pageId);
        bundle.putInt("page_index", pageIndex);
        bundle.putString("page_from_stat", from);
        HomePickNewFragment fragment = new HomePickNewFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Dereferences the bound text view, so it must run after binding; initData calls it last. A
     * tap opens the system network settings through NetSettingUtil.
     */
    public void bindNetSettingClick() {
        tvNetErrorGoNetSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NetSettingUtil.openNetSetting(getActivity());
            }
        });
    }

    @Override
    protected void inflateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false returns the inflated layout unattached, leaving the fragment machinery to
        // add it to the container.
        contentView = inflater.inflate(com.dataoke.shoppingguide.app625544.R.layout.fragment_home_pick, container, false);
    }

    @Override
    public void createPresenter() {
        presenter = new HomePickPresenter(this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        LogUtil.log("HomePickNewFragment----->" + intent);
        LogUtil.log("HomePickNewFragment---onNewIntent--push--intent-->" + intent);
        // Both the INTENT_FROM_TYPE string and the serialized intentBean must be present;
        // otherwise the intent is only logged. The jump type is read, but only the URL is acted
        // on.
        String intentStr = intent.getStringExtra("INTENT_FROM_TYPE");
        IntentDataBean intentDataBean = (IntentDataBean) intent.getSerializableExtra("intentBean");
        LogUtil.log("HomePickNewFragment--onNewIntent-push-intent_from_type-->" + intentStr);
        if (intentStr != null && intentDataBean != null) {
            int jumpType = intentDataBean.getType();
            String jumpValue = intentDataBean.getUrl();
            LogUtil.log("HomePickNewFragment--onNewIntent-push-jumpType-->" + jumpType);
            LogUtil.log("HomePickNewFragment--onNewIntent-push-jumpValue-->" + jumpValue);
            // Stored in the presenter's static field before the URL is opened, so the value
            // outlives this call and is shared with every HomePickPresenter use. onRefresh resets
            // it to an empty string.
            HomePickPresenter.jumpValue = jumpValue;
            HomeDataHolder.openUrl(getActivity(), jumpValue);
        }
    }

    @Override
    protected void initData() {
        pageName = getArguments().getString("page_name");
        pageId = getArguments().getString("page_id");
        // The default of 1 applies only when page_index is missing, because newInstance always
        // puts it.
        pageIndex = getArguments().getInt("page_index", 1);
        pageFromStat = getArguments().getString("page_from_stat", "");
        // In pageIndex + 1 + "", the addition happens before the string concatenation, so index 0
        // becomes "1" and index 2 becomes "3".
        pageStatInfo = EventReporter.joinPath(false, pageFromStat, pageIndex + 1 + "");
        // Any exception from the stat report is swallowed, so the list setup below still runs.
        try {
            EventReporter.report(getHostActivity().getApplicationContext(), "click", pageIndex + 1 + "", pageFromStat, "normal", null);
        } catch (Exception e) {

        }

        recyclerNewsArrival.setHasFixedSize(true);
        // Two vertical columns; the int[2] array in lazyLoad is sized to match this span count.
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerNewsArrival.setLayoutManager(layoutManager);
        recyclerNewsArrival.addItemDecoration(new HomePickSpaceItemDecoration(getActivity().getApplicationContext(), 8));

        // isPrepared must be true before lazyLoad, whose guard checks it. If the page is not yet
        // visible to the user, this call does nothing.
        isPrepared = true;
        lazyLoad();

        mSwipeToLoadLayout.setOnRefreshListener(this);
        bindNetSettingClick();
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.log("IndexTodayNewsArrivalFragment_onResume-isShowTop-isOtherBuyTimerStart-->" + isShowTop + "_" + isOtherBuyTimerStarted);
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.log("IndexTodayNewsArrivalFragment_onPause-isShowTop-isOtherBuyTimerStart-->" + isShowTop + "_" + isOtherBuyTimerStarted);
    }

    @Override
    public void onDestroy() {
        // Releases the presenter before the base class is torn down. The presenter is created in
        // createPresenter, so this needs that call to have happened.
        presenter.release();
        super.onDestroy();
    }

    @Override
    protected void onVisible() {
        super.onVisible();

        LogUtil.log("IndexTodayNewsArrivalFragment_onVisible-isShowTop-isOtherBuyTimerStart-->" + isShowTop + "_" + isOtherBuyTimerStarted);
        // activity is the inherited host reference; nothing is reported or recorded while it is
        // null.
        if (activity != null) {
            isShowTop = true;
            // pageId is still null when initData has not yet read the arguments, or when page_id
            // was stored as null. In that case the same fields are read here so the reports below
            // have values.
            if (pageId == null) {
                pageName = getArguments().getString("page_name");
                pageId = getArguments().getString("page_id");
                pageIndex = getArguments().getInt("page_index", 1);
                pageFromStat = getArguments().getString("page_from_stat", "");
                pageStatInfo = EventReporter.joinPath(false, pageFromStat, pageIndex + 1 + "");
            }
            // Reports the one-based index, as initData does, while recordPageShowDetail below
            // receives the zero-based pageIndex. For pageIndex 2, the report gets "3" and the
            // detail record gets "2".
            EventReporter.report(getHostActivity().getApplicationContext(), "click", pageIndex + 1 + "", pageFromStat, "normal", null);
            PageStatUtil.recordPage(getContext(), pageName);
            PageStatUtil.recordPageShowDetail(getContext(), pageIndex + "", "", pageName, pageId);
        }

    }

    @Override
    protected void onInvisible() {
        LogUtil.log("IndexTodayNewsArrivalFragment_onInvisible-isShowTop-isOtherBuyTimerStart-->" + isShowTop + "_" + isOtherBuyTimerStarted);
        super.onInvisible();
        isShowTop = false;
        if (isCurrentlyVisible && activity != null) {
        }

    }

    @Override
    protected void lazyLoad() {
        // Both inherited flags must be true. The call from initData passes only when the fragment
        // is already visible at that point.
        if (isVisibleToUser && isPrepared) {
            // Always requests page 1 first. Then, if no adapter has been set yet, it runs a full
            // refresh; otherwise it requests again from the last visible position.
            presenter.loadPage(1);
            isOtherBuyTimerStarted = true;
            isDataRequested = true;
            isShowTop = true;

            if (recyclerNewsArrival.getAdapter() == null) {
                presenter.refresh();
            } else {
                // continue from the item positions reported by the layout manager
                int[] lastItems = new int[2];
                // findLastVisibleItemPositions fills one entry per span, so with two spans index 1
                // is the last visible position in the second column. For example, entries {10, 11}
                // lead to loadPage(11).
                presenter.loadPage(layoutManager.findLastVisibleItemPositions(lastItems)[1]);
            }
        }
    }

    /**
     * This callback and the next three have no body; nothing in this class reacts to ViewPager
     * page events or AdapterView item clicks.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public Activity getHostActivity() {
        // Returns the inherited activity field, the same one onVisible checks for null.
        return activity;
    }

    @Override
    public LinearLayout getTabBar() {
        return tab_bar;
    }

    @Override
    public View getAllBacBanner() {
        // This getter and the other getters that call IndexHomeNewFragment statically return views
        // held by that fragment, so the presenter changes the parent screen's views, not this
        // page's layout.
        return IndexHomeNewFragment.getAllBacBanner();
    }

    @Override
    public View getAllBacNor() {
        return IndexHomeNewFragment.getAllBacNor();
    }

    @Override
    public View getPickFixationBase1() {
        return IndexHomeNewFragment.getPickFixationBase1();
    }

    @Override
    public View getPickFixationBase2() {
        return IndexHomeNewFragment.getPickFixationBase2();
    }

    @Override
    public View getPickBackground() {
        return vHomePickBac;
    }

    @Override
    public View getSwipeTarget() {
        // getSwipeTarget and getRecyclerView return the same RecyclerView.
        return recyclerNewsArrival;
    }

    @Override
    public View getSnapTopLine() {
        return IndexHomeNewFragment.getSnapTopLine();
    }

    @Override
    public View getSnapBottomLine() {
        return IndexHomeNewFragment.getSnapBottomLine();
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerNewsArrival;
    }

    @Override
    public SwipeToLoadLayout getSwipeToLoadLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public boolean isCategoryPopShow() {
        // Reads the static flag on every call, so it always reflects the parent fragment's current
        // value.
        return IndexHomeNewFragment.isCategoryPopShow;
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

    @Override
    public RelativeLayout getFindTitleLayout() {
        return relative_home_title_find;
    }

    @Override
    public TextView getFindTitleText() {
        return tv_home_title_find;
    }

    @Override
    public View getFindTitleLine() {
        return v_home_title_find;
    }

    @Override
    public RelativeLayout getPickedTitleLayout() {
        return relative_home_title_picked;
    }

    @Override
    public TextView getPickedTitleText() {
        return tv_home_title_picked;
    }

    @Override
    public View getPickedTitleLine() {
        return v_home_title_picked;
    }

    @Override
    public StaggeredGridLayoutManager getLayoutManager() {
        // Returns null until initData has created the layout manager.
        return layoutManager;
    }

    @Override
    public void onRefresh() {
        // The parent presenter is refreshed first. jumpValue is then cleared before
        // presenter.refresh() runs, so that refresh sees an empty value rather than a URL left by
        // onNewIntent.
        IndexHomeNewFragment.refreshPresenter();
        HomePickPresenter.jumpValue = "";
        presenter.refresh();
        // The host must be an IndexActivity; any other host makes this cast throw a
        // ClassCastException. After the cast, the host shows its index tab and scrolls to the top.
        IndexActivity activity = (IndexActivity) getActivity();
        activity.showIndexTab();
        activity.scrollToTop();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds through HomePickNewFragment$$ViewBinder once super.onCreateView has returned the
        // view, so that view must contain every required id.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs the binder's unbind after the base call, nulling every bound field, so no bound
        // view may be used after this point.
        ButterKnife.unbind(this);
    }
}
