/*
 * Shows one snap-up ranking list inside SnapUpActivity. It reads page id, name, index and source
 * from its arguments and builds stat routes from them. It asks SnapUpListPresenter for the list
 * once the view is prepared, visible and still empty. showSnapUpList turns the goods into one
 * top-three block followed by one row per remaining item and gives them to SnapUpListMultiAdapter.
 * showLoading, hideLoading and onError move between the skeleton, content and error states. Row
 * clicks open goods detail, and scrolling feeds exposure statistics to SnapUpStatTracker using
 * values from the host activity.
 */
package com.pelvalia.shoppingguide.page.rank;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dataoke.shoppingguide.app625544.R;
import com.pelvalia.shoppingguide.model.IntentGoodsDetailBean;
import com.pelvalia.shoppingguide.model.SnapUpListMultiItemPhp;
import com.pelvalia.shoppingguide.page.rank.contract.SnapUpListContract;
import com.pelvalia.shoppingguide.page.rank.adapter.SnapUpListMultiAdapter;
import com.pelvalia.shoppingguide.page.rank.presenter.SnapUpListPresenter;
import com.pelvalia.shoppingguide.ui.widget.recycler.BetterRecyclerView;
import com.pelvalia.shoppingguide.util.SnapUpStatTracker;
import com.pelvalia.shoppingguide.util.navigation.GoodsDetailNavigator;
import com.pelvalia.shoppingguide.util.stat.event.data.ClickEventData;
import com.pelvalia.shoppingguide.util.stat.event.report.EventReporter;
import com.dtk.lib_base.entity.SnapUpListItemEntityPhp;
import com.dtk.lib_base.entity.goods.NormGoodsBean;
import com.dtk.lib_base.mvp.BaseMvpLazyFragment;
import com.dtk.lib_base.mvp.BasePresenter;
import com.dtk.lib_view.loadstatusview.LoadStatusView;

import java.util.ArrayList;
import java.util.List;

public class SnapUpListFragment extends BaseMvpLazyFragment implements SnapUpListContract.SnapUpListView {
    /**
     * Set in both onAttach(...) overrides and cleared in onDetach(). Every request path checks it for null, so
     * nothing is requested once it is cleared.
     */
    private SnapUpActivity hostActivity;
    //数据相关
    private String fromStat;
    private String pageName;
    private int pageId;
    /**
     * Read with a default of 1; the category title shows pageIndex + 1.
     */
    private int pageIndex;
    private String categoryTitle;
    private String eventRoute;

    @Bind(R.id.load_status_view)
    LoadStatusView loadStatusView;
    @Bind(R.id.swipe_target)
    BetterRecyclerView recyclerGoodsList;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    //数据相关
    private List<SnapUpListMultiItemPhp> items = new ArrayList<>();
    //适配器
    private SnapUpListMultiAdapter snapUpAdapter;
    //loading
    private com.ethanhua.skeleton.SkeletonScreen skeletonScreen;
    /**
     * Number of adapter items built by the last showSnapUpList call, reset to 0 at its start;
     * trackExposure compares it with its threshold.
     */
    private int itemCount = 0;


    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * @param fromStat   来源于哪个页面
     */
    public static SnapUpListFragment newInstance(int pageId, String pageName, int pageIndex, String fromStat) {
        Bundle args = new Bundle();
        args.putInt("page_id", pageId);
        args.putString("page_name", pageName);
        args.putInt("page_index", pageIndex);
        args.putSerializable("page_from_stat", fromStat);
        SnapUpListFragment fragment = new SnapUpListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host is not a SnapUpActivity.
        hostActivity = (SnapUpActivity) context;
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        hostActivity = (SnapUpActivity) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        hostActivity = null;
    }

    protected SnapUpListPresenter newPresenter() {
        return new SnapUpListPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_snap_up_list;
    }

    @Override
    protected void initView(View view) {
        // A missing page_id becomes -1, and it is still sent to the presenter as the string "-1".
        pageId = getArguments().getInt("page_id", -1);
        pageName = getArguments().getString("page_name");
        pageIndex = getArguments().getInt("page_index", 1);
        fromStat = EventReporter.joinPath(false, getArguments().getString("page_from_stat", ""), "疯抢榜栏目页");

        // With pageIndex 0 the title ends in 1, so category titles count from 1.
        categoryTitle = "疯抢榜分类" + (pageIndex + 1);
        eventRoute = EventReporter.joinPath(false, fromStat, categoryTitle);

        // Pull-to-refresh is off. The list is requested only by lazyLoad and the two retry
        // listeners.
        swipeToLoadLayout.setRefreshEnabled(false);
        loadStatusView.setRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != hostActivity) {
                    ((SnapUpListPresenter) getPresenter()).requestSnapUpList(hostActivity.getApplicationContext(), pageId + "");
                }
            }
        });
        recyclerGoodsList.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext(),
                LinearLayoutManager.VERTICAL, false));
        snapUpAdapter = new SnapUpListMultiAdapter(items, pageId);
        snapUpAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.linear_snap_up_item_base:
                        // The top-three block sits at adapter position 0, so list rows start at
                        // position 1 and pass rank 3 + position, e.g. 4 for the first row. The
                        // three top slots pass ranks 1 to 3 with goods 0 to 2 of that block.
                        openGoodsDetail(3 + position, snapUpAdapter.getData().get(position).getRankListSnap());
                        break;
                    case R.id.relative_rank_1_base:
                        openGoodsDetail(1, snapUpAdapter.getData().get(position).getRankTopSnap().getData().get(0));
                        break;
                    case R.id.relative_rank_2_base:
                        openGoodsDetail(2, snapUpAdapter.getData().get(position).getRankTopSnap().getData().get(1));
                        break;
                    case R.id.relative_rank_3_base:
                        openGoodsDetail(3, snapUpAdapter.getData().get(position).getRankTopSnap().getData().get(2));
                        break;
                    default:
                        break;
                }
            }
        });
        // The adapter's own retry requests the same page again, guarded like the status-view
        // retry.
        snapUpAdapter.setOnRetryListener(() -> {
            if (null != hostActivity) {
                ((SnapUpListPresenter) getPresenter()).requestSnapUpList(hostActivity.getApplicationContext(), pageId + "");
            }

        });
        // The listener does nothing. showSnapUpList calls loadMoreEnd right after setting data, so
        // the footer shows the end-of-list text.
        snapUpAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
            }
        }, recyclerGoodsList);
        recyclerGoodsList.setAdapter(snapUpAdapter);
        recyclerGoodsList.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Takes the last visible position, so exposure advances as the list scrolls down.
                // The cast relies on the LinearLayoutManager set above.
                int visiblePosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                trackExposure(visiblePosition, 10);
            }
        });
        // Marks the view as ready so lazyLoad's check can pass. The call here starts the first
        // request if the fragment is already visible.
        isPrepared = true;
        lazyLoad();
    }

    private void trackExposure(int position, int exposureCount) {
        try {
            // 判断列表长度
            if (itemCount > exposureCount) {
                SnapUpStatTracker.recordExposure(position, itemCount + "", exposureCount, hostActivity.getExposurePageId(), hostActivity.getExposurePageName(), hostActivity.getExposureModuleName(), hostActivity.getExposureRoute(), recyclerGoodsList);
                SnapUpStatTracker.reportExposure(0, hostActivity.getExposureRecords(), hostActivity.getExposureRoute());
            }
        } catch (Exception e) {

        }
    }

    @Override
    protected void lazyLoad() {
        // Requests only when visible, prepared by initView and with nothing loaded. An empty
        // result leaves items empty, so a later call requests again.
        if (isVisible &&
                isPrepared &&
                (items == null || items.size() == 0)) {
            if (null != hostActivity) {
                ((SnapUpListPresenter) getPresenter()).requestSnapUpList(hostActivity.getApplicationContext(), pageId + "");
            }
        }
    }

    /**
     * Copies id, image, title and eventRoute into the detail bean, then navigates from the host
     * activity.
     */
    private void openGoodsDetail(int rank, NormGoodsBean bean) {
        IntentGoodsDetailBean intentGoodsDetailBean = new IntentGoodsDetailBean();
        intentGoodsDetailBean.setId(bean.getId());
        intentGoodsDetailBean.setImage(bean.getImage());
        intentGoodsDetailBean.setGoodsName(bean.getTitle());
        ClickEventData clickEventData = new ClickEventData();
        clickEventData.setValue("");
        clickEventData.setEventRoute(eventRoute);
        intentGoodsDetailBean.setEventRoute(eventRoute);
        GoodsDetailNavigator.toGoodsDetail(getActivity(), intentGoodsDetailBean);
    }

    @Override
    public void showSnapUpList(SnapUpListItemEntityPhp data) {
        // Starts from a fresh list on every call, so new data replaces old rows rather than
        // appending. itemCount is reset, so exposure stops until rows exist.
        items = new ArrayList<>();
        itemCount = 0;
        if (null != data) {
            // New entity copying banner, deadline and server time; its data is later set to the
            // top-ranked goods only.
            SnapUpListItemEntityPhp itemEntity = new SnapUpListItemEntityPhp();
            itemEntity.setBanner(data.getBanner());
            itemEntity.setDeadline(data.getDeadline());
            itemEntity.setServer_time(data.getServer_time());
            List<NormGoodsBean> listGoods = data.getData();
            if (null != listGoods && listGoods.size() > 0) {
                List<NormGoodsBean> topRank = new ArrayList<>();
                int total = listGoods.size();
                // With 5 goods, one type-1 item holds goods 0 to 2 and two type-2 items hold goods
                // 3 and 4, so itemCount becomes 3.
                if (total > 3) {
                    SnapUpListMultiItemPhp snapUpListMultiItemPhp = new SnapUpListMultiItemPhp(1);
                    for (int i = 0; i < 3; i++) {
                        topRank.add(listGoods.get(i));
                    }
                    itemEntity.setData(topRank);
                    snapUpListMultiItemPhp.setRankTopSnap(itemEntity);
                    items.add(snapUpListMultiItemPhp);
                    for (int j = 3; j < total; j++) {
                        SnapUpListMultiItemPhp snapUpListMultiItemPhp1 = new SnapUpListMultiItemPhp(2);
                        snapUpListMultiItemPhp1.setRankListSnap(listGoods.get(j));
                        items.add(snapUpListMultiItemPhp1);
                    }
                    snapUpAdapter.setNewData(items);
                    snapUpAdapter.loadMoreEnd("没有更多宝贝了");
                    itemCount = items.size();
                } else {
                    // One to three goods all go into the single type-1 item, so itemCount becomes
                    // 1.
                    SnapUpListMultiItemPhp snapUpListMultiItemPhp = new SnapUpListMultiItemPhp(1);
                    for (NormGoodsBean goods : listGoods) {
                        topRank.add(goods);
                    }
                    itemEntity.setData(topRank);
                    snapUpListMultiItemPhp.setRankTopSnap(itemEntity);
                    items.add(snapUpListMultiItemPhp);
                    snapUpAdapter.setNewData(items);
                    snapUpAdapter.loadMoreEnd("没有更多宝贝了");
                    itemCount = items.size();
                }
            } else {
                // A null or empty goods list shows the empty state without calling setNewData, so
                // the adapter keeps the list it already had.
                loadStatusView.showEmpty();
            }
        } else {
            loadStatusView.showEmpty();
        }
    }

    @Override
    public void showLoading(String msg) {
        // Switches the status view to content first so the skeleton bound to it appears instead of
        // an earlier empty or error state.
        loadStatusView.showContent();
        skeletonScreen = com.ethanhua.skeleton.Skeleton.bind(loadStatusView)
                .load(R.layout.view_layout_skeleton_snap_up)
                .shimmer(false)
                .show();
    }

    @Override
    public void hideLoading() {
        // Does nothing until showLoading has created a skeleton.
        if (null != skeletonScreen) {
            loadStatusView.showContent();
            skeletonScreen.hide();
        }
    }

    @Override
    public void onError(Throwable e) {
        // Hides the skeleton before showing the error state, whose retry listener from initView
        // requests the page again.
        super.onError(e);
        hideLoading();
        loadStatusView.showError();
    }
}
