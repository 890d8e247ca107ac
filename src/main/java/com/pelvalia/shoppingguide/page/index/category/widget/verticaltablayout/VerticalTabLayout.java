/*
 * Lays out tabs from a TabAdapter in a vertical LinearLayout inside this ScrollView. setTabAdapter
 * rebuilds the strip and selects position 0. A click on a tab, or a direct call, goes through
 * setTabSelected, which checks that tab alone, scrolls to centre it and reports to every listener.
 * selectedPosition lets it tell a new selection from a repeat.
 */
package com.pelvalia.shoppingguide.page.index.category.widget.verticaltablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * A scrolling column of tabs made by a TabAdapter, one checked at a time. Choosing a tab checks
 * it, scrolls it into the middle and tells the listeners.
 */
public class VerticalTabLayout extends ScrollView {

    public interface OnTabSelectedListener {
        void onTabSelected(CheckableTabItemView tabItem, int position);

        void onTabReselected(CheckableTabItemView tabItem, int position);
    }

    /** Makes the tab views. */
    public interface TabAdapter {
        int getCount();

        CheckableTabItemView getTabView(int position);
    }

    /**
     * The ScrollView's single child; all tabs live in it.
     */
    private final LinearLayout tabStrip;
    private final List<OnTabSelectedListener> listeners = new ArrayList<>();
    private int tabHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int selectedPosition = -1;

    public VerticalTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        tabStrip = new LinearLayout(context);
        tabStrip.setOrientation(LinearLayout.VERTICAL);
        addView(tabStrip, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        listeners.add(listener);
    }

    /** The height of the tabs that the next setTabAdapter adds, in px. */
    public void setTabHeight(int tabHeight) {
        this.tabHeight = tabHeight;
    }

    /** Replaces the tabs with the adapter's, and selects the first. */
    public void setTabAdapter(TabAdapter adapter) {
        tabStrip.removeAllViews();
        // Reset so that the setTabSelected(0) below reports a selection, not a reselection, even
        // if the old tab 0 was selected.
        selectedPosition = -1;
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            CheckableTabItemView tab = adapter.getTabView(i);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setTabSelected(position);
                }
            });
            tabStrip.addView(tab, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, tabHeight));
        }
        // With no tabs this does nothing, as position 0 is out of range.
        setTabSelected(0);
    }

    public void setTabSelected(int position) {
        // Positions outside the tabs are ignored without telling the listeners.
        if (position < 0 || position >= tabStrip.getChildCount()) {
            return;
        }
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            ((CheckableTabItemView) tabStrip.getChildAt(i)).setChecked(i == position);
        }
        CheckableTabItemView tab = (CheckableTabItemView) tabStrip.getChildAt(position);
        // Scrolls so the tab's middle meets the view's middle, never above 0: a tab at top 600,
        // 100 high, in a 500-high view gives 600 - 200 = 400; one at top 50 gives -150, so 0.
        smoothScrollTo(0, Math.max(0, tab.getTop() - (getHeight() - tab.getHeight()) / 2));
        // Compared before selectedPosition is updated, so a second tap on the same tab calls
        // onTabReselected.
        boolean reselected = position == selectedPosition;
        selectedPosition = position;
        for (OnTabSelectedListener listener : listeners) {
            if (reselected) {
                listener.onTabReselected(tab, position);
            } else {
                listener.onTabSelected(tab, position);
            }
        }
    }
}
