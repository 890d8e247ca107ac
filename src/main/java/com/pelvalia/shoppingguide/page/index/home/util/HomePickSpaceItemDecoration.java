/*
 * Sets gaps in a two-column staggered grid: a full space on each outer edge, half a space on each
 * column's inner edge so the two halves make a full gap, and a full space under every item.
 */
package com.pelvalia.shoppingguide.page.index.home.util;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

/**
 * 首页精选两列瀑布流的间距: 列间与行间各留spaceDp
 */
public class HomePickSpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public HomePickSpaceItemDecoration(Context context, int spaceDp) {
        // Converts dp to pixels, rounded to nearest: 5 dp at density 2.75 gives 13.75 + 0.5 =
        // 14.25, so 14.
        space = (int) (spaceDp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The cast needs a StaggeredGridLayoutManager; span 0 is the left column. With space 14
        // the left item gets 14 and 7, the right item gets 7 and 14.
        int column = ((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
        outRect.left = column == 0 ? space : space / 2;
        outRect.right = column == 0 ? space / 2 : space;
        outRect.bottom = space;
    }
}
