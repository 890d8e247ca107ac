package com.pelvalia.shoppingguide.ui.widget.tablayout;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dataoke.shoppingguide.app625544.R;

import java.util.List;

/**
 * A row of tab titles bound to a ViewPager: the selected tab follows the shown page (and is
 * scrolled into view), and a click on a tab shows its page.
 */
public class CustomTabLayout extends HorizontalScrollView {
    private final LinearLayout tabs;
    private ViewPager viewPager;
    private float selectedTextSize = 16f;
    private float normalTextSize = 14f;
    private int scrollOffset;
    private int selectedTextColor = R.color.tab_text_selected;

    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            selectTab(position);
        }
    };

    public CustomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        tabs = new LinearLayout(context);
        addView(tabs, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    /** One tab for each title; tab i shows page i. */
    public void setViewPager(ViewPager pager, List<String> titles) {
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pageListener);
        }
        viewPager = pager;
        tabs.removeAllViews();
        int padding = getResources().getDimensionPixelSize(R.dimen.tab_padding_horizontal);
        for (int i = 0; i < titles.size(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(titles.get(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, 0, padding, 0);
            final int page = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(page);
                }
            });
            tabs.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        pager.addOnPageChangeListener(pageListener);
        selectTab(pager.getCurrentItem());
    }

    /** Title sizes in sp, of the selected tab and of the others. */
    public void setTabTextSize(float selectedSp, float normalSp) {
        selectedTextSize = selectedSp;
        normalTextSize = normalSp;
        if (viewPager != null) {
            selectTab(viewPager.getCurrentItem());
        }
    }

    /** The selected title's colour resource (the home bar's is white on red). */
    public void setSelectedTextColor(int colorRes) {
        selectedTextColor = colorRes;
    }

    /** Where the selected tab is scrolled to: its left edge plus this many pixels. */
    public void setScrollOffset(int offset) {
        scrollOffset = offset;
    }

    private void selectTab(int position) {
        for (int i = 0; i < tabs.getChildCount(); i++) {
            TextView tab = (TextView) tabs.getChildAt(i);
            boolean selected = i == position;
            tab.setSelected(selected);
            tab.setTextColor(ContextCompat.getColor(getContext(),
                    selected ? selectedTextColor : R.color.tab_text_normal));
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, selected ? selectedTextSize : normalTextSize);
            if (selected) {
                smoothScrollTo(tab.getLeft() + scrollOffset, 0);
            }
        }
    }
}
