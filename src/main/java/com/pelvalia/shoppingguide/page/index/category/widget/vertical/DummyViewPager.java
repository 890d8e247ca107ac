package com.pelvalia.shoppingguide.page.index.category.widget.vertical;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

/**
 * A ViewPager whose pages lie one under the other: each page is drawn moved from its place in the
 * row to its place in the column, and the touch axes are swapped, so an upward drag turns to the
 * next page. A list on the shown page scrolls before the pager turns, and a pull to refresh
 * around the pager waits until neither can go further up.
 */
public class DummyViewPager extends ViewPager {

    public DummyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPageTransformer(true, new PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                page.setTranslationX(-position * page.getWidth());
                page.setTranslationY(position * page.getHeight());
            }
        });
    }

    private MotionEvent swapXY(MotionEvent event) {
        float width = getWidth();
        float height = getHeight();
        event.setLocation(event.getY() / height * width, event.getX() / width * height);
        return event;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean intercepted = super.onInterceptTouchEvent(swapXY(event));
        swapXY(event);// the pages get the event as it came
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(swapXY(event));
    }

    /** dx is a vertical move here: asks the shown page whether something on it scrolls that way. */
    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        for (int i = 0; i < getChildCount(); i++) {
            View page = getChildAt(i);
            if (page.getLeft() <= getScrollX() && getScrollX() < page.getRight() && scrollsVertically(page, -dx)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean canScrollVertically(int direction) {
        boolean pageThatWay = direction < 0 ? getCurrentItem() > 0 : getAdapter() != null && getCurrentItem() < getAdapter().getCount() - 1;
        return pageThatWay || canScroll(this, false, -direction, 0, 0);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        for (ViewParent parent = getParent(); parent != null; parent = parent.getParent()) {
            if (parent instanceof SwipeRefreshLayout) {
                ((SwipeRefreshLayout) parent).setOnChildScrollUpCallback(new SwipeRefreshLayout.OnChildScrollUpCallback() {
                    @Override
                    public boolean canChildScrollUp(SwipeRefreshLayout layout, View child) {
                        return canScrollVertically(-1);
                    }
                });
            }
        }
    }

    private static boolean scrollsVertically(View view, int direction) {
        if (view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (group.getChildAt(i).getVisibility() == VISIBLE && scrollsVertically(group.getChildAt(i), direction)) {
                    return true;
                }
            }
        }
        return false;
    }
}
