/*
 * Hosts the half-price rounds screen: onCreate inflates the layout, keeps its views in fields and
 * then starts a HalfFarePresenter loading the rounds. The presenter gets the activity as its
 * HalfFareHostView, whose getters hand out the tab layout, pager, side containers, action button
 * and top container. The header views are kept in static fields with static getters, so code that
 * holds no reference to the activity can still reach the header of the screen created last.
 */
package com.pelvalia.shoppingguide.page.halffare;

import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dataoke.shoppingguide.app625544.R;
import com.pelvalia.shoppingguide.page.mrbj.presenter.HalfFarePresenter;
import com.pelvalia.shoppingguide.ui.activity.base.BaseFgActivity;
import com.pelvalia.shoppingguide.ui.widget.HackyViewPager;
import com.pelvalia.shoppingguide.ui.widget.tablayout.CustomTabLayout;

/**
 * 每日半价: the half-price rounds as tabs, one HalfFareNewGoodsListFragment each. Its header views
 * are static: the round lists write the shown round into them.
 */
public class HalfFareNewActivity extends BaseFgActivity implements HalfFareHostView {

    /**
     * Static, so every instance shares these: each onCreate overwrites them with its own views,
     * and they stay null until the first onCreate has run.
     */
    private static RelativeLayout headerRelativeLayout;
    private static LinearLayout headerLinearLayout;
    private static TextView headerTitle;
    private static TextView headerSubtitle;
    private static LinearLayout tabContainer;

    private CustomTabLayout tabLayout;
    private HackyViewPager viewPager;
    private LinearLayout leftContainer;
    private LinearLayout rightContainer;
    private Button actionButton;
    private RelativeLayout topContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_half_fare_new);
        headerRelativeLayout = findViewById(R.id.relative_half_fare_header);
        headerLinearLayout = findViewById(R.id.linear_half_fare_header);
        headerTitle = findViewById(R.id.tv_half_fare_header_title);
        headerSubtitle = findViewById(R.id.tv_half_fare_header_subtitle);
        tabContainer = findViewById(R.id.linear_half_fare_tab_container);
        tabLayout = findViewById(R.id.tab_half_fare);
        viewPager = findViewById(R.id.viewpager_half_fare);
        leftContainer = findViewById(R.id.linear_left_back);
        rightContainer = findViewById(R.id.linear_right);
        actionButton = findViewById(R.id.btn_half_fare_action);
        topContainer = findViewById(R.id.relative_half_fare_top);
        // Runs after every field is set, so any getter reached while the rounds load already
        // returns a found view.
        new HalfFarePresenter(this).loadRounds();
    }

    /**
     * Returns the view of the most recently created instance, or null before any onCreate.
     */
    public static RelativeLayout getHeaderRelativeLayout() {
        return headerRelativeLayout;
    }

    public static LinearLayout getHeaderLinearLayout() {
        return headerLinearLayout;
    }

    public static TextView getHeaderTitle() {
        return headerTitle;
    }

    public static TextView getHeaderSubtitle() {
        return headerSubtitle;
    }

    public static LinearLayout getTabContainer() {
        return tabContainer;
    }

    @Override
    public CustomTabLayout getTabLayout() {
        return tabLayout;
    }

    @Override
    public HackyViewPager getViewPager() {
        return viewPager;
    }

    /**
     * The activity itself, typed as the base class the host interface asks for.
     */
    @Override
    public BaseFgActivity getBaseActivity() {
        return this;
    }

    @Override
    public LinearLayout getLeftContainer() {
        return leftContainer;
    }

    @Override
    public LinearLayout getRightContainer() {
        return rightContainer;
    }

    @Override
    public Button getActionButton() {
        return actionButton;
    }

    @Override
    public RelativeLayout getTopContainer() {
        return topContainer;
    }
}
