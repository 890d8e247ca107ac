/*
 * Hosts a list page whose data loading and widget updates are delegated to a FavoritePresenter.
 * The fragment inflates and binds its layout, and initPresenter creates the presenter. initData
 * then hooks up pull-to-refresh, calls presenter.init and loads with code 70002. Later, each time
 * the page becomes visible while isShowing holds, and on each pull-to-refresh, it reloads with
 * code 70001. The presenter reaches the widgets only through the FavoriteView getters, which
 * return the bound views, and the login screen opens at most once, on the first visible check
 * while logged out.
 */
package com.pelvalia.shoppingguide.page.index.favorite;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app625544.R;
import com.pelvalia.shoppingguide.page.favorite.FavoriteView;
import com.pelvalia.shoppingguide.page.favorite.presenter.FavoritePresenter;
import com.pelvalia.shoppingguide.page.favorite.presenter.FavoritePresenterImpl;
import com.pelvalia.shoppingguide.page.personal.login.UserLoginActivity;
import com.pelvalia.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.pelvalia.shoppingguide.util.display.DisplayUtil;
import com.pelvalia.shoppingguide.util.log.LogUtil;
import com.pelvalia.shoppingguide.util.common.LoginChecker;
import com.pelvalia.shoppingguide.util.stat.PageStatUtil;

/**
 * This instance serves as the refresh listener and as the FavoriteView, so both the refresh layout
 * and the presenter call back into it.
 */
public class IndexCollectFragment extends BaseChildFragment implements View.OnClickListener,
        OnRefreshListener, FavoriteView {

    /**
     * initView replaces this with a new CompositeDisposable each time it inflates a layout.
     */
    protected io.reactivex.disposables.CompositeDisposable requests;

    /**
     * initPresenter builds this with the fragment as its view. initData, onVisible and onRefresh
     * all call it, so initPresenter must run before any of them or they throw a
     * NullPointerException.
     */
    private FavoritePresenter presenter;

    /**
     * 基本
     */
    @Bind(R.id.tv_goods_list_title)
    TextView tvGoodsListTitle;

    /**
     * 收藏
     */
    @Bind(R.id.linear_left_back)
    LinearLayout linearLeftBack;

    @Bind(R.id.linear_collect_manage)
    LinearLayout linear_collect_manage;
    @Bind(R.id.tv_collect_manage)
    TextView tv_collect_manage;

    @Bind(R.id.linear_invalid_base)
    LinearLayout linear_invalid_base;
    @Bind(R.id.linear_invalid_cbx)
    LinearLayout linear_invalid_cbx;
    @Bind(R.id.checkbox_collect_invalid)
    CheckBox checkbox_collect_invalid;
    @Bind(R.id.tv_collect_invalid_remind)
    TextView tv_collect_invalid_remind;
    @Bind(R.id.tv_collect_invalid_bracket1)
    TextView tv_collect_invalid_bracket1;
    @Bind(R.id.tv_collect_invalid_num)
    TextView tv_collect_invalid_num;
    @Bind(R.id.tv_collect_invalid_bracket2)
    TextView tv_collect_invalid_bracket2;

    @Bind(R.id.linear_all_base)
    LinearLayout linear_all_base;
    @Bind(R.id.linear_all_cbx)
    LinearLayout linear_all_cbx;
    @Bind(R.id.checkbox_collect_all)
    CheckBox checkbox_collect_all;
    @Bind(R.id.tv_collect_all_remind)
    TextView tv_collect_all_remind;
    @Bind(R.id.tv_collect_all_bracket1)
    TextView tv_collect_all_bracket1;
    @Bind(R.id.tv_collect_all_num)
    TextView tv_collect_all_num;
    @Bind(R.id.tv_collect_all_bracket2)
    TextView tv_collect_all_bracket2;
    @Bind(R.id.linear_collect_delete)
    LinearLayout linear_collect_delete;

    /**
     * 商品列表
     */
    @Bind(R.id.swipe_target)
    RecyclerView recyclerGoodsList;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;

    /**
     * 悬浮按钮
     */
    @Bind(R.id.relative_float_btn)
    RelativeLayout relativeFloatBtn;
    @Bind(R.id.linear_float_btn_num)
    LinearLayout linearFloatBtnNum;
    @Bind(R.id.tv_float_btn_num_current)
    TextView tvFloatBtnNumCurrent;
    @Bind(R.id.tv_float_btn_num_total)
    TextView tvFloatBtnNumTotal;
    @Bind(R.id.linear_float_btn_to_top)
    LinearLayout linearFloatBtnToTop;



    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;

    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    @Bind(R.id.custom_dialog_progress_message)
    TextView tvLoadingMessage;

    @Bind(R.id.linear_not_login)
    LinearLayout linear_not_login;
    @Bind(R.id.btn_to_login)
    TextView btn_to_login;

    /**
     * initData replaces this with an empty string before showing it, so the title bar starts
     * blank.
     */
    private String title = "Title";

    /**
     * The tag goes into the argument Bundle, which Android keeps and restores with the fragment,
     * rather than into a field that a recreated instance would lose.
     */
    public static IndexCollectFragment newInstance(String tag) {
        Bundle args = new Bundle();
        args.putString("tag", tag);
        IndexCollectFragment fragment = new IndexCollectFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is a base-class field. Inflating with attachToRoot set to false leaves adding
        // the view to container to the fragment machinery.
        rootView = inflater.inflate(R.layout.fragment_index_collect, container, false);
        requests = new io.reactivex.disposables.CompositeDisposable();

        // Pads the top bar by the status bar height so its content starts below the status bar.
        // For example, a height of 72 gives 72 px of top padding, while left, right and bottom are
        // forced to 0, overriding any padding from the layout.
        topBase = rootView.findViewById(R.id.index_collect_top_base);
        int statusBarHeight = DisplayUtil.getStatusBarHeight();
        topBase.setPadding(0, statusBarHeight, 0, 0);
    }
    private LinearLayout topBase;
    @Override
    protected void initData() {
        // Marks the view as prepared, which lazyLoad needs together with isVisibleToUser.
        isPrepared = true;
        // From here on, a pull gesture on the list calls onRefresh.
        mSwipeToLoadLayout.setOnRefreshListener(this);

        title = "";
        tvGoodsListTitle.setText(title);

        // presenter.init runs before the first loadData. The first load uses code 70002, while
        // later reloads in onVisible and onRefresh use 70001.
        presenter.init();
        presenter.loadData(70002);
        lazyLoad();

    }

    @Override
    public void initPresenter() {
        presenter = new FavoritePresenterImpl(this);
    }

    @Override
    public void onNewIntent(Intent data) {

    }


    /**
     * Reloads and checks login on every visibility change while isShowing is true, so returning to
     * this page always refetches with code 70001.
     */
    @Override
    protected void onVisible() {
        super.onVisible();
        if (isShowing) {
            presenter.loadData(70001);

            LogUtil.info("IndexPersonalFragment-onVisible->");

            // This runs after loadData has been issued, so the load starts even when the login
            // screen is about to open.
            checkLogin();
            PageStatUtil.recordPage(getAppContext(), "");

        }

    }

    /**
     * Set on the first checkLogin call whatever the login state, so the check happens at most once
     * per fragment instance.
     */
    private boolean isFirstLoadLogin = false;

    // 未登录时首次显示只跳转一次登录页
    private void checkLogin() {
        // Example: a first call while logged out starts UserLoginActivity and sets the flag, and a
        // later call does nothing even if the user left the login screen without signing in. A
        // first call while logged in only sets the flag, so logging out later never triggers the
        // redirect from here.
        if (!isFirstLoadLogin) {
            if (!LoginChecker.isLoggedIn(getAppContext())) {
                Intent toLogin = new Intent(getActivity(), UserLoginActivity.class);
                getActivity().startActivity(toLogin);
                isFirstLoadLogin = true;
            } else {
                isFirstLoadLogin = true;
            }
        }
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (isShowing) {
            LogUtil.info("IndexPersonalFragment-onInvisible->");
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        if (isShowing) {
        }
        LogUtil.info("IndexPersonalFragment-onResume->");
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.info("IndexPersonalFragment-onPause->");
    }


    @Override
    protected void lazyLoad() {
        // The body runs only when both isVisibleToUser and isPrepared hold. initData sets
        // isPrepared just before its own call here.
        if (isVisibleToUser && isPrepared) {
            try {

                isVisibleToUser = true;


            } catch (Exception e) {
                // An exception in the body is logged and swallowed, so lazyLoad does not throw to
                // its callers.
                LogUtil.error("IndexFragments-error-->" + e.toString());
            }
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding runs on the view returned by super.onCreateView, so the @Bind fields are filled
        // only after that call returns.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls every @Bind field, so from here until the next onCreateView the
        // FavoriteView getters return null to the presenter.
        ButterKnife.unbind(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }


    @Override
    public Activity getCurrentActivity() {
        // Returns null while the fragment is not attached to an activity.
        return getActivity();
    }


//    从 FavoriteView 继承而来的控件获取方法
    @Override
    public LinearLayout getLinearCollectManage() {
        // These getters hand the presenter the bound views themselves, so any change it makes
        // shows on screen. Each returns null before binding and after onDestroyView.
        return linear_collect_manage;
    }

    @Override
    public TextView getTvCollectManage() {
        return tv_collect_manage;
    }

    @Override
    public LinearLayout getLinearInvalidBase() {
        return linear_invalid_base;
    }

    @Override
    public LinearLayout getLinearInvalidCbx() {
        return linear_invalid_cbx;
    }

    @Override
    public CheckBox getCheckboxCollectInvalid() {
        return checkbox_collect_invalid;
    }

    @Override
    public TextView getTvCollectInvalidRemind() {
        return tv_collect_invalid_remind;
    }

    @Override
    public TextView getTvCollectInvalidBracket1() {
        return tv_collect_invalid_bracket1;
    }

    @Override
    public TextView getTvCollectInvalidNum() {
        return tv_collect_invalid_num;
    }

    @Override
    public TextView getTvCollectInvalidBracket2() {
        return tv_collect_invalid_bracket2;
    }

    @Override
    public LinearLayout getLinearAllBase() {
        return linear_all_base;
    }

    @Override
    public LinearLayout getLinearAllCbx() {
        return linear_all_cbx;
    }

    @Override
    public CheckBox getCheckboxCollectAll() {
        return checkbox_collect_all;
    }

    @Override
    public TextView getTvCollectAllRemind() {
        return tv_collect_all_remind;
    }

    @Override
    public TextView getTvCollectAllBracket1() {
        return tv_collect_all_bracket1;
    }

    @Override
    public TextView getTvCollectAllNum() {
        return tv_collect_all_num;
    }

    @Override
    public TextView getTvCollectAllBracket2() {
        return tv_collect_all_bracket2;
    }

    @Override
    public LinearLayout getLinearCollectDelete() {
        return linear_collect_delete;
    }

    @Override
    public RecyclerView getRecyclerGoodsList() {
        return recyclerGoodsList;
    }

    @Override
    public SwipeToLoadLayout getSwipeToLoadLayout() {
        return mSwipeToLoadLayout;
    }

    /**
     * The presenter also gets the error, loading and not-logged-in panels. The floating-button
     * views, tvNetErrorGoNetSetting and btn_to_login have no getter here.
     */
    @Override
    public LinearLayout getLinearErrorReload() {
        return linearErrorReload;
    }

    @Override
    public Button getBtnErrorReload() {
        return btnErrorReload;
    }

    @Override
    public LinearLayout getLinearLoading() {
        return linearLoading;
    }

    @Override
    public TextView getTvLoadingMessage() {
        return tvLoadingMessage;
    }

    @Override
    public LinearLayout getLinearNotLogin() {
        return linear_not_login;
    }

    @Override
    public void onRefresh() {
        // A pull-to-refresh reissues the same 70001 load that onVisible uses.
        presenter.loadData(70001);

    }

}
