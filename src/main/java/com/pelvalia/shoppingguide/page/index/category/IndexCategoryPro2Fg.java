/*
 * Shows a two-level category screen: a vertical tab column of top-level categories beside a
 * vertical pager whose pages come from CategoryLevel2FgAdapter, under a search bar whose hint
 * comes from the hot-search list. initView inflates the layout and marks the fragment prepared,
 * and initData wires the listeners. Once the fragment is visible, lazyLoad fills the hint and,
 * while the pager has no adapter, calls loadCategories. That method installs an empty pager
 * adapter, shows a skeleton and fetches the list off the main thread. On success the tabs and
 * pages are filled from the same list, and on failure an error panel offers a reload.
 */
package com.pelvalia.shoppingguide.page.index.category;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app625544.R;
import com.pelvalia.shoppingguide.model.db.Goods_Search_Hot_New;
import com.pelvalia.shoppingguide.network.RetrofitClient;
import com.pelvalia.shoppingguide.page.index.category.adapter.CategoryLevel1TabAdapter;
import com.pelvalia.shoppingguide.page.index.category.adapter.CategoryLevel2FgAdapter;
import com.pelvalia.shoppingguide.page.index.category.bean.CategoryLevel1;
import com.pelvalia.shoppingguide.page.index.category.bean.ResponseCategoryProNew;
import com.pelvalia.shoppingguide.page.index.category.widget.vertical.DummyViewPager;
import com.pelvalia.shoppingguide.page.index.category.widget.verticaltablayout.CheckableTabItemView;
import com.pelvalia.shoppingguide.page.index.category.widget.verticaltablayout.VerticalTabLayout;
import com.pelvalia.shoppingguide.page.index.home.presenter.HomeDataHolder;
import com.pelvalia.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.pelvalia.shoppingguide.util.display.DisplayUtil;
import com.pelvalia.shoppingguide.util.log.LogUtil;
import com.pelvalia.shoppingguide.util.net.NetSettingUtil;
import com.pelvalia.shoppingguide.util.intent.SearchNavigator;
import com.pelvalia.shoppingguide.util.stat.PageStatUtil;
import com.pelvalia.shoppingguide.util.stat.event.data.ClickEventData;
import com.pelvalia.shoppingguide.util.stat.event.report.EventReporter;
import com.dtk.lib_net.params.RequestParamsUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * OnRefreshListener is implemented so the swipe layout's inner listener can forward to onRefresh,
 * which reloads the categories.
 */
public class IndexCategoryPro2Fg extends BaseChildFragment implements View.OnClickListener, com.aspsine.swipetoloadlayout.OnRefreshListener {

    /**
     * topBase is not bound by ButterKnife; initView finds it and pads it down by the status bar
     * height.
     */
    LinearLayout topBase;
    @Bind(R.id.linear_title_search_bac)
    LinearLayout linearSearchKeywordBac;
    @Bind(R.id.tv_search_keyword)
    TextView tvSearch;

    @Bind(R.id.linear_category_base)
    LinearLayout linearCategoryBase;
    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;

    /**
     * Null until the first showSkeleton, and hideSkeleton accepts that null.
     */
    private com.ethanhua.skeleton.SkeletonScreen skeletonScreen;// 骨架屏

    /**
     * Each initView call replaces them with this instance's new views and activity.
     */
    VerticalTabLayout tabLayout;
    DummyViewPager viewPager;
    FragmentActivity activity;

    /**
     * loadCategories replaces this on every call, and refreshLevel2Adapter fills whichever
     * instance is current.
     */
    CategoryLevel2FgAdapter level2Adapter;

    /**
     * Holds each category subscription. onDestroyView clears it rather than disposing it, so it
     * can still take new requests if the view is created again.
     */
    private final CompositeDisposable requests = new CompositeDisposable();

    /**
     * Attaches an empty argument Bundle; the screen's data comes from the network request and
     * HomeDataHolder instead.
     */
    public static IndexCategoryPro2Fg newInstance() {
        Bundle args = new Bundle();
        IndexCategoryPro2Fg fragment = new IndexCategoryPro2Fg();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is the base class's field, and initData later calls findViewById on it, so
        // initView has to run first.
        rootView = inflater.inflate(R.layout.fragment_index_category_pro2, container, false);


        topBase = rootView.findViewById(R.id.index_category_top_base);
        // The top padding equals the status bar height; for example, a 72px bar gives 72px of
        // padding, which keeps the search bar below it.
        int barHeight = DisplayUtil.getStatusBarHeight();
        topBase.setPadding(0, barHeight, 0, 0);

        tabLayout = rootView.findViewById(R.id.tab_layout_category_level1);
        viewPager = rootView.findViewById(R.id.vertical_viewpager_category_level1);
        // OVER_SCROLL_ALWAYS lets the pager show its over-scroll effect even when its content
        // cannot scroll.
        viewPager.setOverScrollMode(View.OVER_SCROLL_ALWAYS);

        // The click handlers and adapters below use this cached activity.
        activity = getActivity();

        // lazyLoad only acts when isVisibleToUser and isPrepared are both true, so this flag must be
        // set before the base's call, made once the views are bound.
        isPrepared = true;
    }

    @Override
    protected void initData() {
        //热搜点击后会传参搜索词标签，用于搜索来源统计
        linearSearchKeywordBac.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The report and keywordSource use the same event values, so the search page gets
                // the path built from subModule and value.
                ClickEventData clickEventData = new ClickEventData();
                clickEventData.setAction("click");
                clickEventData.setValue("超级分类搜索");
                clickEventData.setSubModule("超级分类");
                clickEventData.setType("normal");
                EventReporter.report(activity.getApplicationContext(), clickEventData.getAction(), clickEventData.getValue(), clickEventData.getSubModule(), clickEventData.getType(), clickEventData.getExtra());
                //搜索来源统计
                String keywordSource = EventReporter.joinPath(false, clickEventData.getSubModule(), clickEventData.getValue());

                // Passes hotSearchItem as loadHotSearchKeyword last set it, which may be the empty
                // placeholder when no list entry has assign equal to 1.
                SearchNavigator.startSearch(activity, "intent_search_from_normal_start", keywordSource, hotSearchItem);
            }
        });

        // Relies on initView having already assigned tabLayout and viewPager.
        bindTabListeners();

        setNetSettingListener();
        // The swipe layout is looked up in rootView here rather than held in a bound field.
        final SwipeToLoadLayout swipeLayout = rootView.findViewById(R.id.swipeToLoadLayout);
        swipeLayout.setOnRefreshListener(new com.aspsine.swipetoloadlayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The skeleton shows the reload, so the spinner goes at once.
                swipeLayout.setRefreshing(false);
                IndexCategoryPro2Fg.this.onRefresh();
            }
        });
    }

    @Override
    public void refreshData() {
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    /**
     * This is the item whose name becomes the search hint and which is handed to the search page;
     * it stays null until loadHotSearchKeyword runs.
     */
    Goods_Search_Hot_New hotSearchItem;

    private void loadHotSearchKeyword() {
        // Skips the update when the bound view is gone, for example after onDestroyView has nulled
        // tvSearch.
        if (tvSearch != null) {

            List<Goods_Search_Hot_New> hotSearchList = HomeDataHolder.hotSearchList;
            LogUtil.info("IndexCategoryPro2Fg-hotSearchList-->" + hotSearchList.size());

            // Starts from an empty item so getName below always has an object to read. The loop
            // keeps the last entry with assign equal to 1, so if two entries are flagged, the
            // later one wins.
            hotSearchItem = new Goods_Search_Hot_New();
            for (Goods_Search_Hot_New item : hotSearchList) {
                if (item.getAssign() == 1) {
                    hotSearchItem = item;
                }
            }

            String showName = hotSearchItem.getName();
            // A null or empty name falls back to the fixed hint text.
            if (!TextUtils.isEmpty(showName)) {
                tvSearch.setText(showName);
            } else {
                tvSearch.setText("搜索");
            }
        }
    }


    /**
     * tab 点击、滑动viewpager 与 tab 滚动联动
     */
    private void bindTabListeners() {

        // Tapping a tab moves the pager, and the pager's onPageSelected then marks the same index
        // as the selected tab.
        tabLayout.addOnTabSelectedListener(new VerticalTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(CheckableTabItemView tabItem, int position) {
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselected(CheckableTabItemView tabItem, int position) {

            }
        });

        // 监听条目滚动
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // A swipe selects the matching tab, which keeps the tab column and the pager on
                // one index.
                tabLayout.setTabSelected(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    /**
     * Each call starts over: a new empty adapter, the skeleton shown, the error panel hidden, and
     * then one request added to requests.
     */
    private void loadCategories() {

        showSkeleton();
        // The category area stays hidden until a response arrives; INVISIBLE, unlike GONE, keeps
        // its space in the layout.
        linearCategoryBase.setVisibility(View.INVISIBLE);

        List<CategoryLevel1> categoryLevel1List = new ArrayList<>();
        // Setting a non-null adapter makes lazyLoad's null-adapter check false from then on, so
        // later visibility changes do not fetch again.
        level2Adapter = new CategoryLevel2FgAdapter(activity.getSupportFragmentManager(), categoryLevel1List, viewPager, "超级分类");
        viewPager.setAdapter(level2Adapter);
        // Leaves an 80dp gap between vertical pages, painted by the white drawable below; dp2px
        // converts it to pixels, for example 240px at 3x density.
        viewPager.setPageMargin(DisplayUtil.dp2px(80.0));
        viewPager.setPageMarginDrawable(new ColorDrawable(activity.getResources().getColor(R.color.color_white)));// 页面间隔设为白色

        linearErrorReload.setVisibility(View.GONE);

        Map<String, String> dataMap = new HashMap<>();
        dataMap.put("r", "list/cates");
        // The request runs on the io scheduler, and both callbacks run on the main thread because
        // they touch views. The disposable is kept in requests so that onDestroyView can drop it.
        requests.add(RetrofitClient.getApiService("http://api.shopping.example/").getCategoryList(RequestParamsUtil.buildParams(dataMap, getActivity())).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Consumer<ResponseCategoryProNew>() {
                    @Override
                    public void accept(ResponseCategoryProNew responseCategoryProNew) {
                        LogUtil.info("IndexCategoryProFragment--call---->" + responseCategoryProNew.getStatus());

                        if (responseCategoryProNew != null) {

                            // The same list feeds both the tab adapter and the pager adapter, so
                            // tab i and page i refer to the same category.
                            List<CategoryLevel1> categoryLevel1List = responseCategoryProNew.getData();

                            hideSkeleton();
                            linearCategoryBase.setVisibility(View.VISIBLE);

                            bindCategories(categoryLevel1List);

                            refreshLevel2Adapter(categoryLevel1List);

                        } else {
                            // A null response takes the same error path as a network failure.
                            showErrorReload();
                        }
                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // The empty adapter stays set after a failure, so lazyLoad will not retry.
                        // Only the reload button or onRefresh calls loadCategories again.
                        showErrorReload();
                        LogUtil.info("IndexCategoryProFragment_call---HTTP_ERROR->异常");
                        LogUtil.error("IndexCategoryProFragment_call---HTTP_ERROR->" + throwable.toString());
                        throwable.printStackTrace();
                    }
                }));
    }

    /**
     * The guard makes this a no-op once unbind has nulled the views. Each call sets a new click
     * listener, which replaces the previous one.
     */
    private void showErrorReload() {
        if (linearErrorReload != null) {
            hideSkeleton();
            linearErrorReload.setVisibility(View.VISIBLE);
            btnErrorReload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadCategories();
                }
            });
        }
    }

    /**
     * 显示加载骨架屏
     */
    private void showSkeleton() {
        // The previous skeleton is hidden first, before a new one replaces the reference, so
        // repeated loads do not leave an older overlay showing.
        hideSkeleton();

        // Shows a shimmering placeholder of the tab-category layout over linearCategoryBase, with
        // a 1000 ms sweep at a 30 degree angle.
        skeletonScreen = com.ethanhua.skeleton.Skeleton.bind(linearCategoryBase)
                .load(R.layout.view_layout_skeleton_tab_category)
                .shimmer(true)
                .duration(1000)
                .color(R.color.skeleton_shimmer_color)
                .angle(30)
                .show();
    }

    /**
     * 隐藏骨架屏
     */
    private void hideSkeleton() {
        if (skeletonScreen != null) {
            skeletonScreen.hide();
        }
    }

    /**
     * Returns true for any key code except back; the event argument is not read.
     */
    public static boolean isNotBackKey(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    protected void lazyLoad() {
        // The hot-search hint refreshes on every qualifying call, but categories load only while
        // the pager has no adapter.
        if (isVisibleToUser && isPrepared) {
            loadHotSearchKeyword();
            // Exceptions thrown while starting the load are logged and not rethrown.
            try {
                if (viewPager.getAdapter() == null) {
                    loadCategories();
                }
            } catch (Exception e) {
                LogUtil.error("IndexFragments-error-->" + e.toString());
            }
        }
    }

    /**
     * Chooses the tab column width from the data. If any category has a non-empty image, the split
     * is 0.3 to 0.7; otherwise it is 0.25 to 0.75, and the zero widths let the weights decide. An
     * empty list finds no image, so the narrow split applies.
     */
    public void bindCategories(List<CategoryLevel1> categoryLevel1List) {

        //有分类图片时加宽左侧 tab 栏
        boolean isShowImage = false;
        for (CategoryLevel1 cat : categoryLevel1List) {
            if (!TextUtils.isEmpty(cat.getImage())) {
                isShowImage = true;
                break;
            }
        }
        if (isShowImage) {
            tabLayout.setLayoutParams(new LinearLayout.LayoutParams(
                    0, ViewGroup.LayoutParams.MATCH_PARENT, 0.3f));

            viewPager.setLayoutParams(new LinearLayout.LayoutParams(
                    0, ViewGroup.LayoutParams.MATCH_PARENT, 0.7f));
        } else {
            tabLayout.setLayoutParams(new LinearLayout.LayoutParams(
                    0, ViewGroup.LayoutParams.MATCH_PARENT, 0.25f));

            viewPager.setLayoutParams(new LinearLayout.LayoutParams(
                    0, ViewGroup.LayoutParams.MATCH_PARENT, 0.75f));
        }
        // Every tab is 45dp tall, whichever width split was chosen.
        tabLayout.setTabHeight(DisplayUtil.dp2px(45.0));

        CategoryLevel1TabAdapter categoryAdapter = new CategoryLevel1TabAdapter(activity, categoryLevel1List);
        tabLayout.setTabAdapter(categoryAdapter);
    }

    public void refreshLevel2Adapter(List<CategoryLevel1> categoryLevel1List) {
        // Does nothing if loadCategories has not yet created an adapter; otherwise the current
        // adapter receives the list.
        if (level2Adapter != null) {
            level2Adapter.setCategoryList(categoryLevel1List);
        }
    }

    public void setNetSettingListener() {
        tvNetErrorGoNetSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses getActivity at click time rather than the cached activity field.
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
        // Drops the category request, so its answer never reaches the unbound views.
        requests.clear();
        // Nulls the @Bind fields through the generated binder. The other view fields and topBase
        // keep their references until the next initView.
        ButterKnife.unbind(this);
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Records a page view each time the fragment becomes visible, under the same module name
        // the search click event uses.
        PageStatUtil.recordPage(getContext(), "超级分类");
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
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    @Override
    public void onRefresh() {
        // Reached from the swipe gesture through initData's listener, this starts a full reload
        // including the skeleton.
        loadCategories();
    }

}
