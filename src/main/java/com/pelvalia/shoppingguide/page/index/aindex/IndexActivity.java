/*
 * Runs the main screen: onCreate builds one bottom-bar tab per index page through addTab and then
 * shows the first. Three parallel lists (pages, key handlers and tab views) share one index per
 * tab, and currentIndex names the shown page or is -1 before the first showTab. showTab swaps
 * pages in one fragment transaction, moves the visibility hint and recolours the bar. onKeyDown
 * and onNewIntent pass the back key and new intents to the page at currentIndex.
 */
package com.pelvalia.shoppingguide.page.index.aindex;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dataoke.shoppingguide.app625544.R;
import com.pelvalia.shoppingguide.page.index.category.IndexCategoryPro2Fg;
import com.pelvalia.shoppingguide.page.index.ddq.IndexDdqNewFragment;
import com.pelvalia.shoppingguide.page.index.favorite.IndexCollectFragment;
import com.pelvalia.shoppingguide.page.index.home.IndexHomeNewFragment;
import com.pelvalia.shoppingguide.page.index.nine.IndexNineNewFragment;
import com.pelvalia.shoppingguide.page.index.personal.IndexPersonalCenterFragment;
import com.pelvalia.shoppingguide.ui.fragment.base.BaseChildFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's start: the index pages in a bottom tab bar, the home page first. Choosing a tab shows
 * its page and tells the pages which one is shown; the back key first asks the shown page.
 */
public class IndexActivity extends AppCompatActivity {

    /** A page's static key method: true keeps the key in the page, false lets the activity go on. */
    public interface KeyHandler {
        /**
         * Called only for the back key while a page is shown; returning true consumes it.
         */
        boolean keepKey(int keyCode, KeyEvent event);
    }

    private final List<BaseChildFragment> pages = new ArrayList<>();
    private final List<KeyHandler> keyHandlers = new ArrayList<>();
    private final List<TextView> tabViews = new ArrayList<>();
    private LinearLayout tabBar;
    /**
     * It is -1 until showTab(0) in onCreate, so that first call is never skipped as a repeat.
     */
    private int currentIndex = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_index);
        tabBar = findViewById(R.id.linear_index_tab_bar);
        // Each page's issue adds its tab here, in the bar's order.
        addTab("首页", IndexHomeNewFragment.newInstance("index_home"), IndexHomeNewFragment::handleBackKey);
        addTab("9块9", IndexNineNewFragment.newInstance("nine"), IndexNineNewFragment::isNotBackKey);
        addTab("咚咚抢", IndexDdqNewFragment.newInstance("咚咚抢"), IndexDdqNewFragment::shouldHandleKey);
        addTab("分类", IndexCategoryPro2Fg.newInstance(), IndexCategoryPro2Fg::isNotBackKey);
        // No handler: on this tab the back key always goes straight to the activity.
        addTab("收藏", IndexCollectFragment.newInstance("collect"), null);
        addTab("我的", IndexPersonalCenterFragment.createWithTag("personal"), IndexPersonalCenterFragment::isNotBackKey);
        showTab(0);
    }

    private void addTab(String title, BaseChildFragment page, KeyHandler keyHandler) {
        // Taken before the add, so tab and page share the index: the fourth call gets 3 and its
        // click shows pages.get(3).
        final int index = pages.size();
        pages.add(page);
        keyHandlers.add(keyHandler);
        TextView tab = new TextView(this);
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        // Width 0 with weight 1 splits the bar evenly, so six tabs each take a sixth.
        tab.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTab(index);
            }
        });
        tabViews.add(tab);
        tabBar.addView(tab);
    }

    public void showTab(int index) {
        // Out-of-range indexes and the already shown tab are ignored, so tapping the current tab
        // does nothing.
        if (index < 0 || index >= pages.size() || index == currentIndex) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < pages.size(); i++) {
            BaseChildFragment page = pages.get(i);
            if (i == index) {
                // Pages are added on first show only and are later just hidden and shown, so each
                // keeps its view and state.
                if (!page.isAdded()) {
                    transaction.add(R.id.frame_index_content, page);
                }
                transaction.show(page);
            } else if (page.isAdded()) {
                transaction.hide(page);
            }
        }
        // Committed at once, so the pages are attached before the visibility hints below are set.
        transaction.commitNow();
        if (currentIndex >= 0) {
            pages.get(currentIndex).setUserVisibleHint(false);
        }
        currentIndex = index;
        pages.get(index).setUserVisibleHint(true);
        for (int i = 0; i < tabViews.size(); i++) {
            tabViews.get(i).setTextColor(getResources().getColor(i == index ? R.color.index_tab_selected : R.color.index_tab_normal));
        }
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public void showIndexTab() {
        tabBar.setVisibility(View.VISIBLE);
    }

    /** Scrolls the shown page's lists back to their tops. */
    public void scrollToTop() {
        scrollToTop(pages.get(currentIndex).getView());
    }

    /**
     * Walks the view tree depth-first; a RecyclerView is scrolled to position 0 and its children
     * are not searched.
     */
    private static void scrollToTop(View view) {
        if (view instanceof RecyclerView) {
            ((RecyclerView) view).scrollToPosition(0);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                scrollToTop(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && currentIndex >= 0) {
            KeyHandler handler = keyHandlers.get(currentIndex);
            // A null handler or a false answer falls through to the default handling.
            if (handler != null && handler.keepKey(keyCode, event)) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (currentIndex >= 0) {
            // Only the shown page receives the new intent.
            pages.get(currentIndex).onNewIntent(intent);
        }
    }
}
