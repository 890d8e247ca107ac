/*
 * One pager page showing the goods list for a single RushBuyRoundBean round. newInstance stores
 * the round and page index, and inflateContentView reads them back. initData configures the list,
 * calls lazyLoad, and only then wires pull-to-refresh and a touch listener. On a downward drag
 * while the parent fragment's app bar is partly collapsed, that listener expands the bar and
 * disables refresh. The presenter does the loading, called with 70004 for the first load and 70001
 * for a pull-to-refresh. The views it needs come through IndexDdqListView, some borrowed from
 * IndexDdqNewFragment's static fields.
 */
package com.pelvalia.shoppingguide.page.index.ddq;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.dataoke.shoppingguide.app625544.R;
import com.pelvalia.shoppingguide.model.RushBuyRoundBean;
import com.pelvalia.shoppingguide.page.index.ddq.presenter.IndexDdqListPresenter;
import com.pelvalia.shoppingguide.page.index.ddq.presenter.IndexDdqListPresenterImpl;
import com.pelvalia.shoppingguide.ui.fragment.base.BaseFragment;
import com.pelvalia.shoppingguide.ui.widget.recycler.BetterRecyclerView;
import com.pelvalia.shoppingguide.util.log.LogUtil;
import com.pelvalia.shoppingguide.util.recycler.SpaceItemDecoration;
import com.pelvalia.shoppingguide.util.stat.PageStatUtil;

public class IndexDdqNewListFragment extends BaseFragment implements OnRefreshListener, OnItemClickListener, IndexDdqListView {
    @Bind(R.id.swipe_target)
    BetterRecyclerView recyclerGoodsList;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @Bind(R.id.relative_empty_base)
    RelativeLayout relativeEmptyBase;
    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;

    /**
     * Created in createPresenter; lazyLoad and onRefresh dereference it without a null check.
     */
    private IndexDdqListPresenter presenter;
    private LinearLayoutManager layoutManager;

    /**
     * Replaced from the arguments in inflateContentView; onVisible reads them again if it has
     * become null.
     */
    private RushBuyRoundBean roundBean = new RushBuyRoundBean();
    private String roundShow;
    /**
     * Zero-based as stored; onVisible reports it plus one, so index 0 is recorded as "1".
     */
    private int pageIndex;

    /**
     * Set to 0 in onResume and 1 in onPause; being static it is shared by every instance and
     * reflects whichever page was last resumed or paused.
     */
    public static int pageVisibleState = 0;

    public IndexDdqNewListFragment() {
    }

    public static IndexDdqNewListFragment newInstance(RushBuyRoundBean roundBean, int pageIndex) {
        Bundle args = new Bundle();
        args.putSerializable("page_obj", roundBean);
        // The index is boxed to an Integer here; getInt in inflateContentView still reads it
        // because the stored value is an Integer.
        args.putSerializable("page_index", pageIndex);
        IndexDdqNewListFragment fragment = new IndexDdqNewListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The @Bind fields stay null until this call, so code that touches them must run after
        // onCreateView.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        pageVisibleState = 0;
    }

    @Override
    public void onPause() {
        super.onPause();
        pageVisibleState = 1;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    protected void inflateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_index_ddq_new_list, container, false);
        // Requires arguments holding a non-null "page_obj"; a fragment created without newInstance
        // would throw here.
        roundBean = (RushBuyRoundBean) getArguments().getSerializable("page_obj");
        roundShow = roundBean.getRound_show();
        pageIndex = getArguments().getInt("page_index");
    }

    @Override
    protected void initData() {
        recyclerGoodsList.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        recyclerGoodsList.setLayoutManager(layoutManager);
        recyclerGoodsList.addItemDecoration(new SpaceItemDecoration(getActivity().getApplicationContext(), 10018, 15));
        isPrepared = true;
        lazyLoad();//先加载数据！，再设置上拉监听
        mSwipeToLoadLayout.setOnRefreshListener(this);
        // Raw screen coordinates are tracked so each move is measured against the previous event.
        // When the finger moves down and the parent's app bar is partly collapsed, the drag
        // expands the bar and refresh is blocked; once the offset is back to 0, refresh is allowed
        // again. For example, moving from y=400 to y=412 gives offsetY=12, and with appBarOffset
        // at -80 the bar expands and refresh stays off. Returning false leaves the event to the
        // swipe layout's normal handling.
        mSwipeToLoadLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int rawX = (int) event.getRawX();
                int rawY = (int) event.getRawY();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        lastRawX = rawX;
                        lastRawY = rawY;
                        break;
                    }
                    case MotionEvent.ACTION_MOVE: {
                        // Raw coordinates are relative to the screen, so they are not shifted when
                        // the layout moves under the finger.
                        final int offsetX = rawX - lastRawX;
                        final int offsetY = rawY - lastRawY;

                        //记录触摸点坐标
                        lastRawX = rawX;
                        lastRawY = rawY;


                        if (offsetY > 0) {
                            if (IndexDdqNewFragment.appBarOffset < 0) {
                                // Relies on the parent fragment's static app bar being set, which
                                // holds only between its initView and onDestroyView.
                                IndexDdqNewFragment.appBarLayout.setExpanded(true, true);
                                mSwipeToLoadLayout.setRefreshEnabled(false);
                            } else {
                                mSwipeToLoadLayout.setRefreshEnabled(true);
                            }

                        }
                        LogUtil.log("IndexDdqNewListFragment--mSwipeToLoadLayout-offsetY-->" + offsetY);

                        break;

                    }
                    case MotionEvent.ACTION_UP:
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Updated on every down and move event, so offsets are per-event deltas, not totals since the
     * touch began.
     */
    int lastRawX = 0, lastRawY = 0;

    @Override
    protected void onVisible() {
        super.onVisible();
        //页面显示埋点统计
        if (isCurrentlyVisible) {
            // Restores the round and index from the arguments if roundBean was cleared; this also
            // needs a non-null "page_obj".
            if (roundBean == null) {
                roundBean = (RushBuyRoundBean) getArguments().getSerializable("page_obj");
                roundShow = roundBean.getRound_show();
                pageIndex = getArguments().getInt("page_index");
            }

            // String concatenation turns a null round_show into the text "null" in these records.
            PageStatUtil.recordPage(getContext(), "" + roundShow);
            PageStatUtil.recordPageShowDetail(getContext(), "" + (pageIndex + 1) + "",
                    "", roundShow, "" + roundShow);
        }
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (isCurrentlyVisible) {
            if(this.roundBean.getRound_show() != null) {

            }
        }
    }

    @Override
    protected void lazyLoad() {
        if (isVisibleToUser && isPrepared) {
            // Position 1 is set first and is kept for a first load; if an adapter already exists,
            // it is replaced by the last visible item, for example 6 when items 0 to 6 are on
            // screen, or -1 when none is laid out.
            presenter.setCurrentPosition(1);
            if (recyclerGoodsList.getAdapter() == null) {
                // A first load is skipped if the fragment has no activity.
                if (activity != null) {
                    presenter.prepareGoodsList();
                    presenter.loadGoodsList(70004);
                }
            } else {
                presenter.setCurrentPosition(layoutManager.findLastVisibleItemPosition());
            }
        }
    }

    @Override
    public void createPresenter() {
        presenter = new IndexDdqListPresenterImpl(this);
    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onItemClick(int position) {

    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }

    @Override
    public BetterRecyclerView getRecyclerGoodsList() {
        return recyclerGoodsList;
    }

    @Override
    public RushBuyRoundBean getRoundBean() {
        return roundBean;
    }

    @Override
    public String getRoundTitle() {
        // Title, subtitle and tip always return null here.
        return null;
    }

    @Override
    public String getRoundSubtitle() {
        return null;
    }

    @Override
    public String getRoundTip() {
        return null;
    }

    @Override
    public SwipeToLoadLayout getSwipeToLoadLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public LinearLayoutManager getLayoutManager() {
        return layoutManager;
    }

    @Override
    public RelativeLayout getRelativeEmptyBase() {
        return relativeEmptyBase;
    }

    @Override
    public RelativeLayout getRelativeFloatBtn() {
        // Borrowed from the parent fragment's static fields, so these return null when no parent
        // view exists.
        return IndexDdqNewFragment.getRelativeFloatBtn();
    }

    @Override
    public LinearLayout getLinearFloatBtnNum() {
        return IndexDdqNewFragment.getLinearFloatBtnNum();
    }

    @Override
    public LinearLayout getLinearFloatBtnToTop() {
        return IndexDdqNewFragment.getLinearFloatBtnToTop();
    }

    @Override
    public LinearLayout getLinearErrorReload() {
        return linearErrorReload;
    }

    @Override
    public LinearLayout getLinearLoading() {
        return linearLoading;
    }

    @Override
    public Button getBtnErrorReload() {
        return btnErrorReload;
    }

    @Override
    public CoordinatorLayout getCoordinatorLayout() {
        return IndexDdqNewFragment.getCoordinatorLayout();
    }

    @Override
    public AppBarLayout getAppBarLayout() {
        return IndexDdqNewFragment.getAppBarLayout();
    }

    @Override
    public void onRefresh() {
        // Each pull-to-refresh asks the presenter to reload with 70001.
        presenter.loadGoodsList(70001);
    }
}
