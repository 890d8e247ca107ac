package com.pelvalia.shoppingguide.page.index.personal;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvalia.shoppingguide.ui.widget.MyGridView;
import com.dtk.lib_view.imageview.SuperDraweeView;

public interface PersonalCenterView {
    /**
     * Activity 获取
     */
    Activity getCurrentActivity();

    /**
     * Fragment 获取
     */
    Fragment getFragment();

    /**
     * 用户头像
     */
    ImageView getUserLogo();

    /** 登录/注册 文字显示 */
    TextView getLoginRegisterText();

    /** 签到功能 base layout */
    RelativeLayout getSignBase();

    /** 签到功能 签到引导文字 */
    TextView getSignRemindText();

    /** 签到功能 签到Layout */
    LinearLayout getSignInLayout();

    /** 签到功能 未签到可领取Layout */
    LinearLayout getNotSignRemindLayout();

    /** 签到功能 未签到可领取 文字引导 */
    TextView getNotSignRemindText();

    /** 积分查看 整体Layout */
    LinearLayout getPointInfoLayout();

    /** 积分查看 积分规则Layout */
    LinearLayout getPointRulesLayout();

    /** 积分查看 积分数字显示 */
    TextView getPointNumText();

    /** 积分查看 积分提现Layout */
    LinearLayout getPointWithdrawLayout();

    /** 积分查看 积分商城Layout */
    LinearLayout getPointStoreLayout();

    /** 积分查看 上月预估 积分显示 */
    TextView getEstimateLastMonthText();

    /** 积分查看 本月预估 积分显示 */
    TextView getEstimateThisMonthText();

    /** 我的商品状态 整体Layout */
    LinearLayout getGoodsStatusLayout();

    /** 我的商品状态 我的订单 */
    LinearLayout getMyOrderLayout();

    /** 我的商品状态 我的收藏 */
    LinearLayout getCollectLayout();

    /** 我的商品状态 我的足迹 */
    LinearLayout getFootprintLayout();

    /** 配置活动图片 base layout */
    LinearLayout getConfigActBase();

    /** 配置活动图片 */
    SuperDraweeView getConfigActImage();

    /** 骨架屏 */
    LinearLayout getSkeletonRoot();

    /** 淘客工具 base */
    LinearLayout getTkToolsBase();

    /** 淘客工具 grid */
    MyGridView getTkToolsGrid();

    /** 活动专区 base */
    LinearLayout getActivityBase();

    /** 活动专区 grid */
    MyGridView getActivityGrid();

    /** 工具 base */
    LinearLayout getToolsBase();

    /** 工具专区 grid */
    MyGridView getToolsGrid();

}
