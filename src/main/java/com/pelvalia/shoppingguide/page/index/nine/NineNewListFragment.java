/*
 * Shows the goods list for one tab, built from a NineNewTabBean, its index and a stats path passed
 * in the fragment arguments. Once the view is inflated the arguments are read. initData then marks
 * the fragment prepared, and lazyLoad starts the first load only when the fragment is both visible
 * and prepared and the list has no adapter. A NineNewPresenter fills the list through the
 * NineNewListView accessors. The floating-button views are not owned here but fetched from
 * IndexNineNewFragment, so every tab shares one set. Each time the fragment becomes visible it
 * records page and tab statistics.
 */
package com.pelvalia.shoppingguide.page.index.nine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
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
import com.pelvalia.shoppingguide.page.index.nine.presenter.NineNewPresenter;
import com.pelvalia.shoppingguide.page.index.nine.presenter.NineNewPresenterApi;
import com.pelvalia.shoppingguide.page.index.nine.bean.NineNewTabBean;
import com.pelvalia.shoppingguide.ui.fragment.base.BaseFragment;
import com.pelvalia.shoppingguide.ui.widget.recycler.BetterRecyclerView;
import com.pelvalia.shoppingguide.util.net.NetSettingUtil;
import com.pelvalia.shoppingguide.util.stat.PageStatUtil;
import com.pelvalia.shoppingguide.util.stat.event.report.EventReporter;

public class NineNewListFragment extends BaseFragment implements com.bigkoo.convenientbanner.listener.OnItemClickListener,
        NineNewListView {

    @Bind(R.id.swipe_target)
    BetterRecyclerView recyclerGoodsList;

    @Bind(R.id.scroll_load_status_base)
    NestedScrollView scrollLoadStatusBase;

    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;

    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;

    @Bind(R.id.relative_empty_base)
    RelativeLayout relativeEmptyBase;

    private int tabId;

    private int index;

    private String title;

    private String statFrom;

    private NineNewTabBean tabBean = new NineNewTabBean();

    private NineNewPresenterApi presenter;

    /**
     * The index is stored with putSerializable and read back with getInt. This works because an
     * autoboxed Integer is what getInt expects. The stats path is read with getString the same
     * way.
     */
    public static NineNewListFragment newInstance(NineNewTabBean tab, int index, String statFrom) {
        Bundle args = new Bundle();
        args.putSerializable("page_obj", tab);
        args.putSerializable("page_index", index);
        args.putSerializable("page_from_stat", statFrom);

        NineNewListFragment fragment = new NineNewListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * 刷新数据
     */
    public void requestData() {
        // Builds a separate NineNewPresenter bound to this fragment, not the presenter field, and
        // loads with code 70001.
        new NineNewPresenter(this).loadData(70001);
    }

    public void initListeners() {
        // 跳转到网络设置界面
        tvNetErrorGoNetSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NetSettingUtil.openNetSetting(getActivity());
            }
        });
    }

    @Override
    protected void inflateContentView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_index_nine_new_list, container, false);

        tabBean = (NineNewTabBean) getArguments().getSerializable("page_obj");
        title = tabBean.getTitle();
        tabId = tabBean.getId();
        index = getArguments().getInt("page_index");
        // The stats path gets the tab's 1-based position appended, so index 0 is passed as "1".
        statFrom = EventReporter.joinPath(false, getArguments().getString("page_from_stat"), (index + 1) + "");
    }

    /**
     * isPrepared must be set before lazyLoad runs, because lazyLoad loads nothing until both this
     * flag and isVisibleToUser are true.
     */
    @Override
    protected void initData() {
        isPrepared = true;
        lazyLoad();
        initListeners();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Binding runs on the view the base class returns, so every bound field is set before
        // onCreateView hands the view back.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Static, so one value is shared by every instance. It is 0 after any instance resumes and 1
     * after any pauses, whichever happened last.
     */
    public static int resumeState = 0;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinds after the base teardown. The bound fields are null from here on, so no later
        // callback may touch them before the view is rebuilt.
        ButterKnife.unbind(this);
    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onResume() {
        super.onResume();
        resumeState = 0;
    }


    @Override
    public void onPause() {
        super.onPause();
        resumeState = 1;
    }

    /**
     * If visibility arrives before inflateContentView has read the arguments (title still null),
     * the same fields are read here first, so the stats below never use an unset tab. The page
     * detail gets the 1-based position, for example "2" for index 1, and the tab id as text.
     */
    @Override
    protected void onVisible() {
        super.onVisible();
        if (isCurrentlyVisible) {
            if (title == null) {
                tabBean = (NineNewTabBean) getArguments().getSerializable("page_obj");
                title = tabBean.getTitle();
                tabId = tabBean.getId();
                index = getArguments().getInt("page_index");
                statFrom = EventReporter.joinPath(false, getArguments().getString("page_from_stat"), (index + 1) + "");
            }
            // 页面及tab统计
            PageStatUtil.recordPage(getContext(), title + "");
            PageStatUtil.recordPageShowDetail(getContext(), (index + 1) + "", "", title, tabId + "");
        }
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (isCurrentlyVisible) {}
    }

    /**
     * setPageState(1) runs on every visible-and-prepared pass. The recycler setup and the 70004
     * load run only while the list has no adapter and the host activity is set, so returning to a
     * tab already loaded does not reload it.
     */
    @Override
    protected void lazyLoad() {
        if (isVisibleToUser && isPrepared) {
            presenter.setPageState(1);
            // 加载基本数据
            if (recyclerGoodsList.getAdapter() == null && activity != null) {
                presenter.initRecycler();
                presenter.loadData(70004);
            }
        }
    }

    @Override
    public void onItemClick(int position) {
    }

    /**
     * This is the presenter that lazyLoad uses. requestData builds its own instead.
     */
    @Override
    public void createPresenter() {
        presenter = new NineNewPresenter(this);
    }

    /**
     * Returns the base class's activity field, which lazyLoad also checks for null before the
     * first load.
     */
    @Override
    public Activity getHostActivity() {
        return activity;
    }

    @Override
    public BetterRecyclerView getRecyclerView() {
        return this.recyclerGoodsList;
    }

    @Override
    public NineNewTabBean getTabBean() {
        return this.tabBean;
    }

    @Override
    public String getStatFrom() {
        return this.statFrom;
    }

    /**
     * The three floating-button accessors all delegate to static accessors of
     * IndexNineNewFragment, so the presenter drives a control shared by every tab rather than one
     * held by this fragment.
     */
    @Override
    public RelativeLayout getFloatBtnLayout() {
        return IndexNineNewFragment.getFloatBtnLayout();
    }

    @Override
    public LinearLayout getFloatBtnNumLayout() {
        return IndexNineNewFragment.getFloatBtnNumLayout();
    }

    @Override
    public LinearLayout getFloatBtnToTopLayout() {
        return IndexNineNewFragment.getFloatBtnToTopLayout();
    }

    @Override
    public NestedScrollView getScrollLayout() {
        return this.scrollLoadStatusBase;
    }

    @Override
    public LinearLayout getErrorLayout() {
        return this.linearErrorReload;
    }

    @Override
    public LinearLayout getLoadingLayout() {
        return this.linearLoading;
    }

    @Override
    public Button getErrorReloadButton() {
        return this.btnErrorReload;
    }
}
