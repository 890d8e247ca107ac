/*
 * Builds the sales ranking page. On creation it asks its presenter for the categories, and when
 * they arrive it makes one pager page and one tab per category. Each page is a SnapUpListFragment
 * given the category's id, name and position and the incoming route. A load error shows the retry
 * view, and a tap on it requests the categories again. The exposure getters read the category
 * under the pager's current page, while exposureRecords is a single list kept for the activity's
 * life.
 */
package com.pelvalia.shoppingguide.page.rank;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.dataoke.shoppingguide.app625544.R;
import com.dtk.lib_base.entity.SnapUpCategoryEntityPhp;
import com.dtk.lib_view.loadstatusview.LoadStatusView;
import com.pelvalia.shoppingguide.page.rank.contract.SnapUpCategoryContract;
import com.pelvalia.shoppingguide.page.rank.presenter.SnapUpCategoryPresenter;
import com.pelvalia.shoppingguide.ui.activity.base.BaseFgActivity;
import com.pelvalia.shoppingguide.util.stat.event.report.EventReporter;

import java.util.ArrayList;
import java.util.List;

/**
 * The sales ranking (疯抢榜): one tab per category, each a SnapUpListFragment. Holds the exposure
 * figures its tabs report with.
 */
public class SnapUpActivity extends BaseFgActivity implements SnapUpCategoryContract.CategoryView {
    /** The event route that led here. */
    public static final String INTENT_FROM_STAT = "intent_from_stat";

    /**
     * The same list instance goes to every caller, so whatever callers add stays here for the
     * activity's life.
     */
    private final List<String> exposureRecords = new ArrayList<>();
    /**
     * Starts empty, so the exposure id and name getters throw until categories are shown, since
     * they index this list by the current page.
     */
    private List<SnapUpCategoryEntityPhp> categories = new ArrayList<>();
    private String fromStat;
    private String exposureRoute;
    private ViewPager viewPager;
    private LoadStatusView loadStatusView;
    private SnapUpCategoryPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_snap_up);
        viewPager = findViewById(R.id.viewpager_snap_up);
        loadStatusView = findViewById(R.id.load_status_view_snap_up);
        ((TabLayout) findViewById(R.id.tab_snap_up)).setupWithViewPager(viewPager);
        fromStat = getIntent().getStringExtra(INTENT_FROM_STAT);
        // Built once from the incoming route and the page name, then returned unchanged by
        // getExposureRoute.
        exposureRoute = EventReporter.joinPath(false, fromStat, getString(R.string.snap_up_page_name));
        presenter = new SnapUpCategoryPresenter();
        // Attached before the first request so the callbacks find this page; onDestroy detaches
        // it.
        presenter.attachView(this);
        loadStatusView.setRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.requestCategories(getApplicationContext());
            }
        });
        presenter.requestCategories(getApplicationContext());
    }

    @Override
    protected void onDestroy() {
        // Detaching before super lets the presenter's null checks drop any response that arrives
        // after the page has gone.
        presenter.detachView();
        super.onDestroy();
    }

    @Override
    public void showCategories(List<SnapUpCategoryEntityPhp> snapUpCategoryList) {
        // Stored in the field so the adapter and the exposure getters read the same list.
        categories = snapUpCategoryList;
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                SnapUpCategoryEntityPhp category = categories.get(position);
                // Each page receives the incoming route exactly as this activity got it.
                return SnapUpListFragment.newInstance(category.getId(), category.getName(), position, fromStat);
            }

            @Override
            public int getCount() {
                return categories.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return categories.get(position).getName();
            }
        });
    }

    @Override
    public void showLoading(String msg) {
        // Called when a request starts; it switches the status view to its content.
        loadStatusView.showContent();
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void onError(Throwable e) {
        // Shows the error view, whose retry tap requests the categories again.
        loadStatusView.showError();
    }

    /** The shown category's id. */
    public String getExposurePageId() {
        // Appending "" turns whatever getId returns into a string; an id of 7 gives "7".
        return categories.get(viewPager.getCurrentItem()).getId() + "";
    }

    /** The shown category's name. */
    public String getExposurePageName() {
        return categories.get(viewPager.getCurrentItem()).getName();
    }

    public String getExposureModuleName() {
        // The same page name string goes into exposureRoute.
        return getString(R.string.snap_up_page_name);
    }

    public String getExposureRoute() {
        return exposureRoute;
    }

    /** The exposures reported so far. */
    public List<String> getExposureRecords() {
        return exposureRecords;
    }
}
