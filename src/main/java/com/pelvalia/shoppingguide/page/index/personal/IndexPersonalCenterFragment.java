/*
 * Shows the personal center tab page and lets a presenter fill it in. initView inflates the layout
 * and sizes the two top background views to the top bar height. onCreateView binds the annotated
 * fields through ButterKnife. initData then wires the settings click, calls presenter.init(),
 * installs the scroll listener and marks the page prepared. The presenter reaches every bound
 * widget only through the PersonalCenterView getters, which return the fields directly. Each time
 * the page becomes visible while isShowing is set, the presenter is refreshed and asked to load
 * data; onDestroyView unbinds, nulling those fields until the next view is created.
 */
package com.pelvalia.shoppingguide.page.index.personal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app625544.R;
import com.pelvalia.shoppingguide.page.index.personal.presenter.PersonalCenterPresenter;
import com.pelvalia.shoppingguide.page.index.personal.presenter.PersonalCenterPresenterImpl;
import com.pelvalia.shoppingguide.page.personal.setting.UserSettingNewActivity;
import com.pelvalia.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.pelvalia.shoppingguide.ui.widget.MyGridView;
import com.pelvalia.shoppingguide.ui.widget.NotifyingScrollView;
import com.pelvalia.shoppingguide.util.display.DisplayUtil;
import com.pelvalia.shoppingguide.util.ScrollTitleHelper;
import com.pelvalia.shoppingguide.util.stat.PageStatUtil;
import com.dtk.lib_view.imageview.SuperDraweeView;

/**
 * Description :首页 我的 页面
 * PackageName :com.pelvalia.shoppingguide.page.index.personal
 */
public class IndexPersonalCenterFragment extends BaseChildFragment
        implements View.OnClickListener, PersonalCenterView {
    /** 整体布局滚动Base */
    @Bind(R.id.scroll_personal)
    NotifyingScrollView scrollPersonal;
    /** 标题栏layout */
    @Bind(R.id.linear_personal_title_base)
    LinearLayout linear_personal_title_base;
    /** 设置 Base */
    @Bind(R.id.linear_personal_to_setting)
    LinearLayout linear_personal_to_setting;
    /** 用户头像 */
    @Bind(R.id.img_personal_user_logo)
    ImageView img_personal_user_logo;
    /** 登录/注册 文字显示 */
    @Bind(R.id.tv_personal_login_register)
    TextView tv_personal_login_register;
    /** 签到功能 base layout */
    @Bind(R.id.relative_sign_base)
    RelativeLayout relative_sign_base;
    /** 签到功能 签到Layout */
    @Bind(R.id.linear_personal_sign_in)
    LinearLayout linear_personal_sign_in;
    /** 签到功能 签到引导文字 */
    @Bind(R.id.tv_sign_remind)
    TextView tv_sign_remind;
    /** 签到功能 未签到可领取Layout */
    @Bind(R.id.linear_not_sign_remind)
    LinearLayout linear_not_sign_remind;
    /** 签到功能 未签到可领取 文字引导 */
    @Bind(R.id.tv_not_sign_remind)
    TextView tv_not_sign_remind;
    /** 积分查看 整体Layout */
    @Bind(R.id.linear_personal_point_info)
    LinearLayout linear_personal_point_info;
    /** 积分查看 积分规则Layout */
    @Bind(R.id.linear_personal_module_point_info_rules)
    LinearLayout linear_personal_module_point_info_rules;
    /** 积分查看 积分数字显示 */
    @Bind(R.id.tv_personal_module_point_info_num)
    TextView tv_personal_module_point_info_num;
    /** 积分查看 积分提现Layout */
    @Bind(R.id.linear_personal_module_point_info_withdraw)
    LinearLayout linear_personal_module_point_info_withdraw;
    /** 积分查看 积分商城Layout */
    @Bind(R.id.linear_personal_module_point_info_store)
    LinearLayout linear_personal_module_point_info_store;
    /** 积分查看 本月预估 积分显示 */
    @Bind(R.id.tv_personal_module_point_info_estimate_this_month)
    TextView tv_personal_module_point_info_estimate_this_month;
    /** 积分查看 上月预估 积分显示 */
    @Bind(R.id.tv_personal_module_point_info_estimate_last_month)
    TextView tv_personal_module_point_info_estimate_last_month;
    /** 我的商品状态 整体Layout */
    @Bind(R.id.linear_personal_goods_status)
    LinearLayout linear_personal_goods_status;
    /** 我的商品状态 我的订单 */
    @Bind(R.id.linear_to_my_order)
    LinearLayout linear_to_my_order;
    /** 我的商品状态 我的收藏 */
    @Bind(R.id.linear_to_collect)
    LinearLayout linear_to_collect;
    /** 我的商品状态 我的足迹 */
    @Bind(R.id.linear_to_footprint)
    LinearLayout linear_to_footprint;
    /** 配置活动图片 base layout */
    @Bind(R.id.linear_personal_center_config_act_base)
    LinearLayout linear_personal_center_config_act_base;
    /** 配置活动图片 */
    @Bind(R.id.img_personal_center_config_act)
    SuperDraweeView img_personal_center_config_act;
    /** 骨架屏 根节点 */
    @Bind(R.id.skeleton_root)
    LinearLayout skeleton_root;
    /** 淘客工具 base */
    @Bind(R.id.linear_personal_center_tk_tools_base)
    LinearLayout linear_personal_center_tk_tools_base;
    /** 淘客工具 grid */
    @Bind(R.id.grid_personal_center_tk_tools)
    MyGridView grid_personal_center_tk_tools;
    /** 活动专区 base */
    @Bind(R.id.linear_personal_center_activity_base)
    LinearLayout linear_personal_center_activity_base;
    /** 活动专区 grid */
    @Bind(R.id.grid_personal_center_activity)
    MyGridView grid_personal_center_activity;
    /** 工具 base */
    @Bind(R.id.linear_personal_center_tools_base)
    LinearLayout linear_personal_center_tools_base;
    /** 工具 grid */
    @Bind(R.id.grid_personal_center_tools)
    MyGridView grid_personal_center_tools;
    /**
     * Created in initPresenter. initData calls init on it without a null check, so initPresenter
     * must run before initData. onVisible does check for null before use.
     */
    private PersonalCenterPresenter presenter;
    /**
     * Looked up by id in initView rather than bound by annotation. Both get the top bar height,
     * and topBase also follows scrolling.
     */
    View topBase, topBaseSecond;

    /**
     * 屏蔽 返回键
     */
    public static boolean isNotBackKey(int keyCode, KeyEvent event) {
        // Returns false only for KEYCODE_BACK and true for every other key; for example,
        // KEYCODE_MENU gives true. The event argument is not read.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return true;
    }

    /**
     * Stores tag under the key "tag" in the arguments bundle. Fragment arguments are restored when
     * the system re-creates the fragment, unlike a constructor parameter.
     */
    public static IndexPersonalCenterFragment createWithTag(String tag) {
        Bundle bundle = new Bundle();
        bundle.putString("tag", tag);
        IndexPersonalCenterFragment fragment = new IndexPersonalCenterFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 创建FragmentView布局
     */
    @Override
    protected void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false, so container only supplies layout params. The result is kept in
        // the base class's rootView, which the findViewById calls below search.
        rootView = inflater.inflate(R.layout.fragment_index_personal_center, container, false);
        // The height from DisplayUtil is applied to both top background views before any scroll
        // event can arrive.
        int height = DisplayUtil.getTopBarHeight();
        topBase = rootView.findViewById(R.id.index_personal_top_base);
        topBaseSecond = rootView.findViewById(R.id.index_personal_top_base1);
        setTopBaseHeight(height);
    }

    /**
     * 初始化控件
     */
    @Override
    protected void initData() {
        // The fragment itself is the listener, and onClick dispatches by view id. Only the
        // settings entry is registered here.
        linear_personal_to_setting.setOnClickListener(this);
        // Needs presenter already created by initPresenter and the views already bound, since the
        // presenter reads them through the getters.
        presenter.init();
        // 滚动监听
        initScrollListener();
        // 标志位，标志已经初始化完成
        isPrepared = true;
        // Called after isPrepared is set, so lazyLoad's check can pass right away if the page is
        // already visible to the user.
        lazyLoad();
    }

    private void setTopBaseHeight(int height) {
        // Both views get width MATCH_PARENT and the given height. The height assignment replaces
        // the constructor's MATCH_PARENT; for example, a height of 72 gives each view height 72
        // while it fills the parent's width. The same LayoutParams object is set on both views.
        RelativeLayout.LayoutParams relativeParams =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT);
        relativeParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        relativeParams.height = height;
        topBase.setLayoutParams(relativeParams);
        topBaseSecond.setLayoutParams(relativeParams);
    }

    /**
     * 滚动监听
     */
    private void initScrollListener() {
        // On each scroll change, the new and previous vertical offsets go to ScrollTitleHelper
        // twice: once for the top background and once for the title bar, so both update from the
        // same y and oldy. The horizontal offsets x and oldx are ignored.
        scrollPersonal.setOnScrollChangedListener(new NotifyingScrollView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(ScrollView scrollView, int x, int y, int oldx, int oldy) {
                ScrollTitleHelper.updateViewOnScroll(getContext(), y, oldy, topBase);
                ScrollTitleHelper.updateViewOnScroll(getContext(), y, oldy, linear_personal_title_base);
            }
        });
    }

    /**
     * 初始化presenter
     */
    @Override
    public void initPresenter() {
        // Passes this fragment as the PersonalCenterView, which gives the presenter access to the
        // getters below.
        presenter = new PersonalCenterPresenterImpl(this);
    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Acts only while isShowing is set. presenter may still be null if visibility arrives
        // before initPresenter, hence the check. On each such visit refresh runs before loadData,
        // and the page is recorded with an empty name.
        if (isShowing) {
            if (presenter != null) {
                presenter.refresh();
                presenter.loadData();
            }
            PageStatUtil.recordPage(getContext(), "");

        }
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (isShowing) {

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isShowing) {

        }
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    /**
     * 初始化完成且可加载时执行加载
     */
    @Override
    protected void lazyLoad() {
        // The body runs only when the page is both visible to the user and marked prepared by
        // initData.
        if (isVisibleToUser && isPrepared) {
            try {
                isVisibleToUser = true;
            } catch (Exception e) {
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // super.onCreateView supplies the root view. Binding must come after it, because
        // ButterKnife searches that view for every annotated id and throws if any is missing.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // 解除视图绑定
        ButterKnife.unbind(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id. A click from any id other than the settings entry
        // does nothing.
        switch (v.getId()) {
            case R.id.linear_personal_to_setting:
                openSetting();
                break;
        }
    }

    /**
     * 打开 设置页面
     */
    private void openSetting() {
        // getActivity() is used both as the Intent's context and to start it, so the fragment must
        // still be attached when the click arrives.
        Intent intent = new Intent(getActivity(), UserSettingNewActivity.class);
        getActivity().startActivity(intent);
    }

    @Override
    public Activity getCurrentActivity() {
        // Returns the base class's activity field, not the result of getActivity().
        return activity;
    }

    @Override
    public Fragment getFragment() {
        return this;
    }

    /**
     * These getters hand the bound fields to the presenter unchanged. Each returns null once
     * onDestroyView has unbound the views, so callers must fetch views again after the view is
     * re-created instead of holding old ones.
     */
    @Override
    public ImageView getUserLogo() {
        return img_personal_user_logo;
    }

    @Override
    public TextView getLoginRegisterText() {
        return tv_personal_login_register;
    }

    @Override
    public RelativeLayout getSignBase() {
        return relative_sign_base;
    }

    @Override
    public TextView getSignRemindText() {
        return tv_sign_remind;
    }

    @Override
    public LinearLayout getSignInLayout() {
        return linear_personal_sign_in;
    }

    @Override
    public LinearLayout getNotSignRemindLayout() {
        return linear_not_sign_remind;
    }

    @Override
    public TextView getNotSignRemindText() {
        return tv_not_sign_remind;
    }

    @Override
    public LinearLayout getPointInfoLayout() {
        return linear_personal_point_info;
    }

    @Override
    public LinearLayout getPointRulesLayout() {
        return linear_personal_module_point_info_rules;
    }

    @Override
    public TextView getPointNumText() {
        return tv_personal_module_point_info_num;
    }

    @Override
    public LinearLayout getPointWithdrawLayout() {
        return linear_personal_module_point_info_withdraw;
    }

    @Override
    public LinearLayout getPointStoreLayout() {
        return linear_personal_module_point_info_store;
    }

    @Override
    public TextView getEstimateLastMonthText() {
        return tv_personal_module_point_info_estimate_last_month;
    }

    @Override
    public TextView getEstimateThisMonthText() {
        return tv_personal_module_point_info_estimate_this_month;
    }

    @Override
    public LinearLayout getGoodsStatusLayout() {
        return linear_personal_goods_status;
    }

    @Override
    public LinearLayout getMyOrderLayout() {
        return linear_to_my_order;
    }

    @Override
    public LinearLayout getCollectLayout() {
        return linear_to_collect;
    }

    @Override
    public LinearLayout getFootprintLayout() {
        return linear_to_footprint;
    }

    @Override
    public LinearLayout getConfigActBase() {
        return linear_personal_center_config_act_base;
    }

    @Override
    public SuperDraweeView getConfigActImage() {
        return img_personal_center_config_act;
    }

    @Override
    public LinearLayout getSkeletonRoot() {
        return skeleton_root;
    }

    @Override
    public LinearLayout getTkToolsBase() {
        return linear_personal_center_tk_tools_base;
    }

    @Override
    public MyGridView getTkToolsGrid() {
        // Returns the grid for the tk tools section. The activity and tools sections below follow
        // the same base-plus-grid pattern.
        return grid_personal_center_tk_tools;
    }

    @Override
    public LinearLayout getActivityBase() {
        return linear_personal_center_activity_base;
    }

    @Override
    public MyGridView getActivityGrid() {
        return grid_personal_center_activity;
    }

    @Override
    public LinearLayout getToolsBase() {
        return linear_personal_center_tools_base;
    }

    @Override
    public MyGridView getToolsGrid() {
        return grid_personal_center_tools;
    }

}
