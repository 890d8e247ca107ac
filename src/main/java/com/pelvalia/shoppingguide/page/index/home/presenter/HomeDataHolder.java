/*
 * Fetches home/index one request at a time and spreads the result over the home page. initTabs
 * puts the pick page at index 0 and initCategory builds the column grid; both must have run before
 * the first good response, since showColumns uses their two adapters. Each good response updates
 * the search word, sign-in state, message dot and float ad, but appends column pages only while
 * the pick page is the only page. The titles and pages lists are shared by the pager, tabs and
 * grid.
 */
package com.pelvalia.shoppingguide.page.index.home.presenter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dataoke.shoppingguide.app625544.R;
import com.dtk.lib_base.entity.BaseResult;
import com.dtk.lib_net.params.RequestParamsUtil;
import com.dtk.lib_view.imageview.ImageLoadUtil;
import com.pelvalia.shoppingguide.data.user.UserSession;
import com.pelvalia.shoppingguide.model.db.Goods_Search_Hot_New;
import com.pelvalia.shoppingguide.network.RetrofitClient;
import com.pelvalia.shoppingguide.page.index.home.HomeCategoryNewFragment;
import com.pelvalia.shoppingguide.page.index.home.HomePickNewFragment;
import com.pelvalia.shoppingguide.page.index.home.HomeWebColumnFragment;
import com.pelvalia.shoppingguide.page.index.home.IndexHomeView;
import com.pelvalia.shoppingguide.page.index.home.bean.HomeIndexData;
import com.pelvalia.shoppingguide.ui.fragment.base.BaseFragment;
import com.pelvalia.shoppingguide.util.common.LoginChecker;
import com.pelvalia.shoppingguide.util.intent.SearchNavigator;
import com.pelvalia.shoppingguide.util.log.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Loads and keeps the home data: the search word, the sign-in and message state, the float ad,
 * and the home columns as the pages of the view pager, its tabs and the category grid.
 */
public class HomeDataHolder {
    /** The hot-search words of the last home data; the category page reads them too. */
    public static List<Goods_Search_Hot_New> hotSearchList = new ArrayList<>();
    /** The address written in the code; RetrofitClient takes the system property's instead. */
    static final String API_URL = "http://api.shopping.example/";
    /**
     * Stat source given to the pick and category pages and to the search page.
     */
    private static final String FROM_STAT = "index_home";

    private final IndexHomeView view;
    /**
     * Parallel to pages: titles.get(i) names page i, for the tabs and the grid alike.
     */
    private final List<String> titles = new ArrayList<>();
    /**
     * getItem returns these instances, which getPage and the visibility calls also use.
     */
    private final List<BaseFragment> pages = new ArrayList<>();
    private FragmentPagerAdapter pagerAdapter;
    private BaseAdapter categoryAdapter;
    private Goods_Search_Hot_New recommendItem;
    /**
     * The last home request; isLoading counts it as running until disposed, which RxJava's
     * Consumer-built subscriber does once the stream ends or fails.
     */
    private Disposable request;

    public HomeDataHolder(IndexHomeView view) {
        this.view = view;
        view.getNetErrorLayout().findViewById(R.id.btn_net_error_reload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadHomeData();
            }
        });
    }

    public void loadHomeData() {
        if (isLoading()) {
            return;
        }
        // Read before the request, so the session stores the state the data was loaded for.
        // Example: logged out when sent and logged in before the reply; the session keeps "0", so
        // the next refreshOnVisible sees "1" and reloads.
        final String login = loginState();
        Map<String, String> params = new HashMap<>();
        params.put("r", "home/index");
        params.put("user_login", login);
        request = RetrofitClient.getApiService(API_URL)
                .getHomeIndex(RequestParamsUtil.buildParams(params, view.getHostActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResult<HomeIndexData>>() {
                    @Override
                    public void accept(BaseResult<HomeIndexData> result) {
                        // A bad status or null data shows the error layout; the pages and data
                        // already shown stay.
                        if (result.getStatus() == 200 && result.getData() != null) {
                            showHomeData(result.getData(), login);
                        } else {
                            view.getNetErrorLayout().setVisibility(View.VISIBLE);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        LogUtil.error("HomeDataHolder-loadHomeData-->" + throwable);
                        view.getNetErrorLayout().setVisibility(View.VISIBLE);
                    }
                });
    }

    private void showHomeData(HomeIndexData data, String login) {
        view.getNetErrorLayout().setVisibility(View.GONE);
        UserSession.setValue(login);
        // A null word list becomes empty, so the loop below and other readers of hotSearchList
        // never meet null.
        hotSearchList = data.hotSearch != null ? data.hotSearch : new ArrayList<Goods_Search_Hot_New>();
        recommendItem = null;
        for (Goods_Search_Hot_New item : hotSearchList) {    // the last recommended word, as the category page picks it
            // Later matches overwrite earlier ones: with assign values 1, 0, 1 the third word is
            // used; with none, recommendItem stays null.
            if (item.getAssign() == 1) {
                recommendItem = item;
            }
        }
        view.getSearchRecommendView().setText(recommendItem == null ? null : recommendItem.getName());
        view.getSignedBase().setVisibility(data.signed ? View.VISIBLE : View.GONE);
        view.getNotSignBase().setVisibility(data.signed ? View.GONE : View.VISIBLE);
        view.getMsgPoint().setVisibility(data.unreadMsg > 0 ? View.VISIBLE : View.GONE);
        showFloatAd(data.floatAd);
        // One page means initTabs ran and no columns were added yet, so columns are built once and
        // later reloads leave them alone. A first response with no columns keeps the count at 1,
        // so the next response can still add them.
        if (pages.size() == 1) {
            showColumns(data.columns != null ? data.columns : new ArrayList<HomeIndexData.Column>());
        }
    }

    private void showFloatAd(final HomeIndexData.FloatAd ad) {
        if (ad == null || TextUtils.isEmpty(ad.image)) {
            view.getFloatBase().setVisibility(View.GONE);
            return;
        }
        view.getFloatBase().setVisibility(View.VISIBLE);
        ImageLoadUtil.loadWithRadius(ad.image, view.getFloatImage(), 0f);
        // Replaced on each load, so a tap opens the url of the ad shown now.
        view.getFloatImage().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openUrl(view.getHostActivity(), ad.url);
            }
        });
        view.getFloatClose().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing only hides the base; the next load that brings an ad with an image shows
                // it again.
                view.getFloatBase().setVisibility(View.GONE);
            }
        });
    }

    /** A page for each column, after the pick page. */
    private void showColumns(List<HomeIndexData.Column> columns) {
        for (HomeIndexData.Column column : columns) {
            // Taken before the add, so after the pick page at 0 the first column gets 1, the
            // second 2, and so on.
            int index = pages.size();
            titles.add(column.name);
            // Type 1 gets a category page with the column id; every other type gets a web page
            // with the column url.
            if (column.type == HomeIndexData.COLUMN_CATEGORY) {
                pages.add(HomeCategoryNewFragment.newInstance(column.name, column.id, index, FROM_STAT));
            } else {
                pages.add(HomeWebColumnFragment.newInstance(column.name, column.url, index));
            }
        }
        // The pager, tabs and grid are told only after all pages are added; the tab layout is
        // bound again with the full title list.
        pagerAdapter.notifyDataSetChanged();
        view.getTabLayout().setViewPager(view.getViewPager(), titles);
        categoryAdapter.notifyDataSetChanged();
    }

    /** The pick page is page 0 from the start, whatever the columns are. */
    public void initTabs() {
        titles.add(view.getHostActivity().getString(R.string.home_pick));
        pages.add(HomePickNewFragment.newInstance(titles.get(0), "0", 0, FROM_STAT));
        // Built on the host fragment's child fragment manager; getItem returns the held instance
        // for a position.
        pagerAdapter = new FragmentPagerAdapter(view.getFragment().getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages.get(position);
            }

            @Override
            public int getCount() {
                return pages.size();
            }
        };
        view.getViewPager().setAdapter(pagerAdapter);
    }

    /** The grid of all columns; the shown one is marked. */
    public void initCategory() {
        categoryAdapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public Object getItem(int position) {
                return titles.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView item = (TextView) (convertView != null ? convertView : LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_index_home_category_grid, parent, false));
                item.setText(titles.get(position));
                // The colour follows the pager's current item at drawing time, so the mark moves
                // only when the grid is redrawn, as loadCategoryGrid does.
                item.setTextColor(parent.getResources().getColor(position == view.getViewPager().getCurrentItem()
                        ? R.color.home_text_selected : R.color.home_text_normal));
                return item;
            }
        };
        view.getCategoryGrid().setAdapter(categoryAdapter);
    }

    /** Not signed until the home data says otherwise. */
    public void initSignIn() {
        view.getNotSignBase().setVisibility(View.VISIBLE);
        view.getSignedBase().setVisibility(View.GONE);
    }

    public void loadCategoryGrid() {
        // Redraws the grid so the titles and the marked column match the pager again; initCategory
        // must have run.
        categoryAdapter.notifyDataSetChanged();
    }

    /** Reloads when the user logged in or out since the shown data was loaded. */
    public void refreshOnVisible() {
        // Nothing happens while a request runs; otherwise a changed state, such as "0" stored and
        // "1" now, triggers a reload.
        if (!isLoading() && !UserSession.getValue().equals(loginState())) {
            loadHomeData();
        }
    }

    /** The shown column page is shown again with the home page. */
    public void startOnVisible() {
        setCurrentPageVisible(true);
    }

    public void stopOnInvisible() {
        setCurrentPageVisible(false);
    }

    private void setCurrentPageVisible(boolean visible) {
        int current = view.getViewPager().getCurrentItem();
        // A position past the list, or a fragment not yet added, is skipped, so the hint is never
        // set on a detached page.
        if (current < pages.size() && pages.get(current).isAdded()) {
            pages.get(current).setUserVisibleHint(visible);
        }
    }

    public static void openUrl(Activity activity, String url) {
        if (!TextUtils.isEmpty(url)) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }

    public BaseFragment getPage(int index) {
        // index must be below the page count: 0 is the pick page, and 1 up are the columns.
        return pages.get(index);
    }

    public void toSearch() {
        SearchNavigator.startSearch(view.getHostActivity(), "intent_search_from_normal_start", FROM_STAT, recommendItem);
    }

    private String loginState() {
        return LoginChecker.isLoggedIn(view.getHostActivity()) ? "1" : "0";
    }

    private boolean isLoading() {
        // Null before the first load; a finished or failed request counts as not loading.
        return request != null && !request.isDisposed();
    }
}
