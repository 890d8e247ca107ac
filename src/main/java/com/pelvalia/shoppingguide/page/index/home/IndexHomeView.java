/*
 * Views the home page hands to HomeDataHolder: the recommend text, signed and unsigned bases
 * toggled by the signed flag, and the message dot for unread messages. It also gives the pager
 * with its tabs and column grid, the error layout with its reload button, and the float ad parts.
 */
package com.pelvalia.shoppingguide.page.index.home;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dtk.lib_view.imageview.SuperDraweeView;
import com.pelvalia.shoppingguide.ui.widget.HackyViewPager;
import com.pelvalia.shoppingguide.ui.widget.MyGridView;
import com.pelvalia.shoppingguide.ui.widget.tablayout.CustomTabLayout;

/**
 * APP首页: HomeDataHolder填充的视图
 */
public interface IndexHomeView {
    TextView getSearchRecommendView();

    RelativeLayout getSignBase();

    LinearLayout getNotSignBase();

    LinearLayout getSignedBase();

    View getPlaceholderView();

    View getMsgPoint();

    LinearLayout getStrategyContainer();

    LinearLayout getStrategyBtn();

    Activity getHostActivity();

    /**
     * Its child fragment manager holds the pager's pages.
     */
    Fragment getFragment();

    HackyViewPager getViewPager();

    CustomTabLayout getTabLayout();

    MyGridView getCategoryGrid();

    LinearLayout getNetErrorLayout();

    LinearLayout getFloatBase();

    LinearLayout getFloatClose();

    SuperDraweeView getFloatImage();
}
