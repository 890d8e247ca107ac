/*
 * Outer fragment holding a tab indicator over a pager of list pages. initView inflates the layout
 * and stores the float-button, coordinator and app-bar views in static fields, where
 * IndexDdqNewListFragment reads them. initData records every app-bar offset change in appBarOffset
 * and then calls lazyLoad. lazyLoad asks the presenter for the round list only when the fragment
 * is visible and prepared and the pager has no adapter yet. Because those fields are static, only
 * the most recently inflated instance's views are reachable, and onDestroyView sets them to null.
 */
package com.pelvalia.shoppingguide.page.index.ddq;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app625544.R;
import com.pelvalia.shoppingguide.page.index.ddq.presenter.IndexDdqFragmentPresenter;
import com.pelvalia.shoppingguide.page.index.ddq.presenter.IndexDdqFragmentPresenterImpl;
import com.pelvalia.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.pelvalia.shoppingguide.ui.widget.HackyViewPager;
import com.pelvalia.shoppingguide.ui.widget.recycler.RecyclerIndicatorView;
import com.pelvalia.shoppingguide.util.log.LogUtil;
import com.pelvalia.shoppingguide.util.stat.PageStatUtil;

public class IndexDdqNewFragment extends BaseChildFragment implements IndexDdqFragmentView {

    @Bind(R.id.relative_tab_bac)
    RelativeLayout relativeTabBac;
    @Bind(R.id.recycler_indicator)
    RecyclerIndicatorView recIndicator;
    @Bind(R.id.viewpager)
    HackyViewPager viewpager;
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;

    /**
     * Created in initPresenter and used by lazyLoad; if it were still null there, the
     * NullPointerException would be caught and only logged.
     */
    private IndexDdqFragmentPresenter presenter;

    //浮动按钮
    private static RelativeLayout relativeFloatBtn;
    /**
     * Static and shared by every instance: each initView overwrites them, and onDestroyView sets
     * them to null, so readers must expect null.
     */
    private static LinearLayout linearFloatBtnNum;
    private static TextView tvFloatBtnNumCurrent, tvFloatBtnNumTotal;
    private static LinearLayout linearFloatBtnToTop;

    public IndexDdqNewFragment() {
    }

    /**
     * These static getters back IndexDdqNewListFragment's float-button, coordinator and app-bar
     * methods.
     */
    public static LinearLayout getLinearFloatBtnNum() {
        return linearFloatBtnNum;
    }

    public static RelativeLayout getRelativeFloatBtn() {
        return relativeFloatBtn;
    }

    public static LinearLayout getLinearFloatBtnToTop() {
        return linearFloatBtnToTop;
    }

    public static CoordinatorLayout getCoordinatorLayout() {
        return coordinatorLayout;
    }

    public static AppBarLayout getAppBarLayout() {
        return appBarLayout;
    }

    public static IndexDdqNewFragment newInstance(String title) {
        Bundle args = new Bundle();
        // The title is stored in the arguments under the key "tag".
        args.putString("tag", title);
        IndexDdqNewFragment fragment = new IndexDdqNewFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container; the float-button, coordinator and app-bar
        // views are then looked up by id instead of through @Bind fields.
        rootView = inflater.inflate(R.layout.fragment_index_ddq_new, container, false);
        relativeFloatBtn = rootView.findViewById(R.id.relative_float_btn);
        linearFloatBtnNum = rootView.findViewById(R.id.linear_float_btn_num);
        linearFloatBtnToTop = rootView.findViewById(R.id.linear_float_btn_to_top);
        tvFloatBtnNumCurrent = rootView.findViewById(R.id.tv_float_btn_num_current);
        tvFloatBtnNumTotal = rootView.findViewById(R.id.tv_float_btn_num_total);
        coordinatorLayout = rootView.findViewById(R.id.coordinatorLayout);
        appBarLayout = rootView.findViewById(R.id.app_bar_layout);
    }

    // last vertical offset reported by the app bar
    public static int appBarOffset = 0;
    /**
     * Public and static so list pages can expand the app bar directly from their touch handling.
     */
    public static CoordinatorLayout coordinatorLayout;
    public static AppBarLayout appBarLayout;

    @Override
    protected void initData() {
        // AppBarLayout reports 0 when fully expanded and a negative offset as it collapses; list
        // pages treat appBarOffset < 0 as a partly collapsed bar.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                appBarOffset = verticalOffset;
            }
        });
        // Setting isPrepared before lazyLoad lets the first load run now if the fragment is
        // already visible; if not, lazyLoad does nothing.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    public void initPresenter() {
        presenter = new IndexDdqFragmentPresenterImpl(this);
    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // The page is recorded with an empty name.
        PageStatUtil.recordPage(getContext(), "");
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (isShowing) {

        }
    }

    @Override
    protected void lazyLoad() {
        // Both flags are required. The adapter check then keeps the round list from being reloaded
        // each time the fragment becomes visible once the pager has an adapter.
        if (isVisibleToUser && isPrepared) {
            try {
                if (viewpager != null) {
                    if (viewpager.getAdapter() == null) {
                        presenter.loadRoundList();
                    }
                }
            } catch (Exception e) {
                // Any exception from loading is only logged, not rethrown.
                LogUtil.error("IndexFragments-error-->" + e.toString());
            }
        }
    }

    /**
     * True for every key except back; for example, KEYCODE_BACK gives false and KEYCODE_MENU gives
     * true.
     */
    public static boolean shouldHandleKey(int keyCode, KeyEvent event) {
        return keyCode != KeyEvent.KEYCODE_BACK;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields and then the static views; appBarOffset is not reset and keeps
        // its last value.
        ButterKnife.unbind(this);
        relativeFloatBtn = null;
        linearFloatBtnNum = null;
        tvFloatBtnNumCurrent = tvFloatBtnNumTotal = null;
        linearFloatBtnToTop = null;
        coordinatorLayout = null;
        appBarLayout = null;
    }

    @Override
    public Activity getHostActivity() {
        // The activity field comes from the base class.
        return activity;
    }

    @Override
    public android.support.v4.app.FragmentManager getChildManager() {
        return getChildFragmentManager();
    }

    @Override
    public LinearLayout getLinearLoading() {
        return linearLoading;
    }

    @Override
    public RelativeLayout getRelativeTabBac() {
        return relativeTabBac;
    }

    @Override
    public RecyclerIndicatorView getRecIndicator() {
        return recIndicator;
    }

    @Override
    public HackyViewPager getViewpager() {
        return viewpager;
    }

    @Override
    public LinearLayout getLinearErrorReload() {
        return linearErrorReload;
    }

    @Override
    public Button getBtnErrorReload() {
        return btnErrorReload;
    }

}
