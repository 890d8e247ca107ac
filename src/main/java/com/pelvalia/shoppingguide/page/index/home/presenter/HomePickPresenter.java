/*
 * Drives the home pick list. The constructor finds the error layout beside the pick background and
 * binds the retry button and the two title tabs. The first refresh sets up the shared loader list
 * and adds a listener for the pinned divider lines; every refresh reloads page 1. The current kind
 * goes into each request through putParams. switchKind restyles the titles, scrolls to the top and
 * refreshes.
 */
package com.pelvalia.shoppingguide.page.index.home.presenter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dataoke.shoppingguide.app625544.R;
import com.pelvalia.shoppingguide.page.index.home.HomePickView;

import java.util.Map;

/**
 * 首页精选: 两列瀑布流的精选商品(或发现商品), 分页, 下拉刷新, 发现/精选标题切换
 */
public class HomePickPresenter extends HomeGoodsLoader {
    /** 推送交给精选页的网址; 下拉刷新时清空 */
    public static String jumpValue = "";
    private static final String KIND_PICKED = "picked";
    private static final String KIND_FIND = "find";

    private final HomePickView view;
    /**
     * Looked up through the pick background's parent; the loader shows it when page 1 fails.
     */
    private final View errorLayout;
    /**
     * Sent as the kind parameter of every page; starts as picked.
     */
    private String kind = KIND_PICKED;

    public HomePickPresenter(HomePickView view) {
        this.view = view;
        errorLayout = ((View) view.getPickBackground().getParent()).findViewById(R.id.linear_net_error_reload);
        errorLayout.findViewById(R.id.btn_net_error_reload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refresh();
            }
        });
        view.getFindTitleLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchKind(KIND_FIND);
            }
        });
        view.getPickedTitleLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchKind(KIND_PICKED);
            }
        });
    }

    @Override
    void putParams(Map<String, String> params) {
        params.put("kind", kind);
    }

    /** @param position 列表位置, 在顶部时为1 */
    public void loadPage(int position) {
        view.getDragFloatView().setVisibility(View.VISIBLE);    // 浮动广告: 无广告或已关闭时其内容仍隐藏
        showPosition(view.getFloatNumCurrent(), view.getFloatNumTotal(), position);
    }

    /** 重新加载第1页 */
    public void refresh() {
        // A null adapter means setupList has not run, so both listeners are added only on the
        // first refresh and later refreshes don't stack them.
        if (adapter == null) {
            setupList(view.getRecyclerView(), view.getFloatBtn(), view.getSwipeToLoadLayout(), errorLayout);
            view.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (!view.isCategoryPopShow()) {    // 列表离开顶部时显示首页钉住分隔线, 分类弹窗展开时不变
                        // canScrollVertically(-1) is true once content lies above the top edge, so
                        // the lines show whenever the list has left its top.
                        int lines = recyclerView.canScrollVertically(-1) ? View.VISIBLE : View.GONE;
                        view.getSnapTopLine().setVisibility(lines);
                        view.getSnapBottomLine().setVisibility(lines);
                    }
                }
            });
        }
        reload();
    }

    private void switchKind(String newKind) {
        // Tapping the tab already shown does nothing, so no reload starts.
        if (newKind.equals(kind)) {
            return;
        }
        kind = newKind;
        boolean find = KIND_FIND.equals(kind);
        view.getFindTitleText().setTextColor(view.getFindTitleText().getResources().getColor(find ? R.color.color_white : R.color.color_white_70));
        view.getPickedTitleText().setTextColor(view.getFindTitleText().getResources().getColor(find ? R.color.color_white_70 : R.color.color_white));
        view.getFindTitleLine().setVisibility(find ? View.VISIBLE : View.INVISIBLE);
        view.getPickedTitleLine().setVisibility(find ? View.INVISIBLE : View.VISIBLE);
        // The new kind's first page then shows from its top rather than at the old scroll offset.
        view.getRecyclerView().scrollToPosition(0);
        refresh();
    }

    /**
     * After dispose, any request added later is disposed at once, so calling refresh afterwards
     * loads nothing.
     */
    public void release() {
        requests.dispose();
    }
}
