package com.pelvalia.shoppingguide.util.recycler;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Space around the items of a goods list. The kind says which list it decorates:
 * 10016 (half-price rounds) and 10018 (flash-sale rounds) are vertical lists, spaced below each
 * item; 10024 (home category goods) is a grid, spaced between its columns and below each row.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private static final int KIND_GRID = 10024;

    private final int kind;
    private final int space;

    public SpaceItemDecoration(Context context, int kind, int spaceDp) {
        this.kind = kind;
        this.space = (int) (spaceDp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (kind == KIND_GRID) {
            GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) view.getLayoutParams();
            int columns = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
            int column = params.getSpanIndex();
            // every column ends up the same width: the gaps between columns are split between them
            outRect.left = column * space / columns;
            outRect.right = space - (column + 1) * space / columns;
        }
        outRect.bottom = space;
    }
}
