/*
 * Shows a home-page tab screen: it inflates its layout, sets up a tab strip, pull-to-refresh and
 * floating-button views, and hands data loading to IndexNinePresenter, which reaches the views
 * through the IndexNineView getters. initData relies on rootView and appBarLayout set in initView,
 * so initView has to run first. initData then marks the fragment prepared and calls lazyLoad,
 * which requests data only while the fragment is visible and prepared and the pager has no
 * adapter. The presenter, the swipe, coordinator and app bar layouts, and the floating-button
 * views are static, so all instances share them and the newest initView or initData overwrites
 * them.
 */
package com.pelvalia.shoppingguide.page.index.nine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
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
import com.dataoke.shoppingguide.app625544.R;
import com.pelvalia.shoppingguide.page.index.nine.presenter.IndexNinePresenter;
import com.pelvalia.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.pelvalia.shoppingguide.ui.widget.HackyViewPager;
import com.pelvalia.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.pelvalia.shoppingguide.util.display.DisplayUtil;
import com.pelvalia.shoppingguide.util.log.LogUtil;
import com.pelvalia.shoppingguide.util.net.NetSettingUtil;
import com.pelvalia.shoppingguide.util.stat.PageStatUtil;
import com.dtk.lib_base.entity.IntentDataBean;

/**
 * 首页 - 九块九
 */
public class IndexNineNewFragment extends BaseChildFragment implements View.OnClickListener, OnRefreshListener,
        IndexNineView {

    @Bind(R.id.recycler_nine_new_top_navigation)
    RecyclerView recyclerNineNewNavigation;
    @Bind(R.id.tab)
    FrameLayout indicatorBase;
    @Bind(R.id.viewpager)
    HackyViewPager viewpager;
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    //error
    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;

    private LinearLayout topBaseLayout;
    /**
     * Public and static, so outside code reads the layout of whichever instance ran initView last;
     * it stays null until then.
     */
    public static SwipeToLoadLayout swipeLayout;
    private CustomTabLayout tabLayout;
    /**
     * Created in initPresenter and used by lazyLoad, onNewIntent and onRefresh; being static, a
     * later instance replaces it for all of them.
     */
    private static IndexNinePresenter presenter;
    /**
     * Last vertical offset reported by the app bar: 0 when fully expanded, negative once it has
     * scrolled up.
     */
    public static int appBarOffset = 0;
    public static CoordinatorLayout coordinatorLayout;
    public static AppBarLayout appBarLayout;
    private static RelativeLayout floatBtnLayout;
    private static LinearLayout floatBtnNumLayout;
    private static LinearLayout floatBtnToTopLayout;

    private static TextView floatBtnNumCurrent;
    private static TextView floatBtnNumTotal;

    private String jumpUrl = "";
    /**
     * Set and cleared within a single onNewIntent call, so it reads false between calls.
     */
    private boolean hasPendingJump = false;

    /**
     * The tag is stored under the "tag" argument key for the base fragment to read.
     */
    public static IndexNineNewFragment newInstance(String tag) {
        Bundle bundle = new Bundle();
        bundle.putString("tag", tag);
        IndexNineNewFragment fragment = new IndexNineNewFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Returns false only for KEYCODE_BACK and true for every other key code.
     */
    public static boolean isNotBackKey(int keyCode, KeyEvent evt) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: {
                return false;
            }
            default:
                return true;
        }
    }

    /**
     * These static getters return null until initData has looked up the floating-button views.
     */
    public static LinearLayout getFloatBtnNumLayout() {
        return floatBtnNumLayout;
    }

    public static RelativeLayout getFloatBtnLayout() {
        return floatBtnLayout;
    }

    public static LinearLayout getFloatBtnToTopLayout() {
        return floatBtnToTopLayout;
    }

    public void setNetErrorClick() {
        tvNetErrorGoNetSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NetSettingUtil.openNetSetting(getActivity());
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        PageStatUtil.recordPage(getContext(), "");
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (isShowing) {
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_index_nine_new, container, false);
        topBaseLayout = rootView.findViewById(R.id.index_nine_top_base);
        // Top padding equals the status bar height, so the top area starts below the status bar.
        int top = DisplayUtil.getStatusBarHeight();
        topBaseLayout.setPadding(0, top, 0, 0);
        swipeLayout = rootView.findViewById(R.id.swipeToLoadLayout);
        coordinatorLayout = rootView.findViewById(R.id.coordinatorLayout);
        appBarLayout = rootView.findViewById(R.id.app_bar_layout);
    }

    @Override
    protected void initData() {
        // The indicator layout is inflated without attaching and then added as a child, so
        // tabLayout has to be found inside indicatorBase afterwards.
        indicatorBase.addView(LayoutInflater.from(getActivity())
                .inflate(R.layout.layout_indicator_tab_nine_new, indicatorBase, false));

        tabLayout = indicatorBase.findViewById(R.id.custom_smart_text_tab);

        tabLayout.setTabTextSize(14.0F, 14.0F);
        tabLayout.setScrollOffset(5);

        swipeLayout.setOnRefreshListener(this);
        // Refresh starts disabled; the offset listener below turns it on only while the app bar is
        // expanded.
        swipeLayout.setRefreshEnabled(false);

        floatBtnLayout = rootView.findViewById(R.id.relative_float_btn);
        floatBtnNumLayout = rootView.findViewById(R.id.linear_float_btn_num);
        floatBtnToTopLayout = rootView.findViewById(R.id.linear_float_btn_to_top);

        floatBtnNumCurrent = rootView.findViewById(R.id.tv_float_btn_num_current);
        floatBtnNumTotal = rootView.findViewById(R.id.tv_float_btn_num_total);

        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // For example, an offset of 0 enables refresh, while -120 after scrolling up
                // disables it until the bar returns to 0.
                appBarOffset = verticalOffset;

                // pull-to-refresh only while the app bar is fully expanded
                if (appBarOffset >= 0) {
                    swipeLayout.setRefreshEnabled(true);
                } else {
                    swipeLayout.setRefreshEnabled(false);
                }
            }
        });

        // Must be set before lazyLoad, whose check needs isPrepared to be true.
        isPrepared = true;

        lazyLoad();
        setNetErrorClick();

    }


    @Override
    public void initPresenter() {
        presenter = new IndexNinePresenter(this);
    }

    /**
     * Acts only when both the INTENT_FROM_TYPE extra and the intentBean extra are present; the
     * bean's URL is kept in jumpUrl and passed to the presenter straight away.
     */
    @Override
    public void onNewIntent(Intent intent) {
        LogUtil.log("IndexNineNewFragment---onNewIntent--push--intent-->" + intent);
        String intentFromType = intent.getStringExtra("INTENT_FROM_TYPE");
        IntentDataBean intentBean = (IntentDataBean) intent.getSerializableExtra("intentBean");
        LogUtil.log("IndexNineNewFragment--onNewIntent-push-intent_from_type-->" + intentFromType);
        if (intentFromType != null) {
            if (intentBean != null) {
                this.jumpUrl = intentBean.getUrl();
                hasPendingJump = true;
                LogUtil.log("IndexNineNewFragment--onNewIntent-push-jumpPage-->" + jumpUrl);
                if (hasPendingJump) {
                    presenter.handleJump(this.jumpUrl);
                    hasPendingJump = false;
                }
            }
        }
    }

    @Override
    protected void lazyLoad() {
        // request only once the views are ready and no pages are loaded yet
        if (isVisibleToUser && isPrepared) {
            try {
                // An adapter on the pager means data is already loaded, so later visibility
                // changes don't request again; any exception thrown here is caught and dropped.
                if (viewpager.getAdapter() == null) {
                    // This is the same 70002 value the goods list activity sends on its first
                    // load; that activity's refresh sends 70001.
                    presenter.requestData(70002);
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }

    @Override
    public android.support.v4.app.FragmentManager getPageFragmentManager() {
        // The child manager keeps the pager's pages nested in this fragment.
        return getChildFragmentManager();
    }

    @Override
    public RecyclerView getNavigationRecycler() {
        return recyclerNineNewNavigation;
    }

    @Override
    public AppBarLayout getAppBarLayout() {
        return appBarLayout;
    }


    @Override
    public FrameLayout getIndicatorBase() {
        return indicatorBase;
    }

    @Override
    public SwipeToLoadLayout getSwipeLayout() {
        return swipeLayout;
    }

    @Override
    public CustomTabLayout getTabLayout() {
        return tabLayout;
    }

    @Override
    public LinearLayout getLoadingLayout() {
        return linearLoading;
    }

    @Override
    public ViewPager getViewPager() {
        return viewpager;
    }

    @Override
    public LinearLayout getErrorReloadLayout() {
        return linearErrorReload;
    }

    @Override
    public Button getErrorReloadButton() {
        return btnErrorReload;
    }

    /**
     * Called by swipeLayout, which only allows a refresh while the app bar offset is 0 or more.
     */
    @Override
    public void onRefresh() {
        presenter.refreshData();
    }
}
