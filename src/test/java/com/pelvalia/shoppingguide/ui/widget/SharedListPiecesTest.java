/*
 * Checks two shared list widgets under Robolectric without a network. One test attaches
 * FloatButtonHelper to a RecyclerView showing 30 goods. The other ties CustomTabLayout to a
 * three-page ViewPager. Both build their views in code on a plain Activity and idle the main
 * looper so layout has run before the views are measured or clicked.
 */
package com.pelvalia.shoppingguide.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dataoke.shoppingguide.app625544.R;
import com.google.gson.Gson;
import com.dtk.lib_base.entity.goods.NormGoodsBean;
import com.pelvalia.shoppingguide.ui.adapter.GoodsListAdapter;
import com.pelvalia.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.pelvalia.shoppingguide.util.recycler.FloatButtonHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SharedListPiecesTest {
    /**
     * JUnit makes a new instance for each test method, so each test gets its own activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void floatButtonHiddenAtTopCountsWhileScrollingArrowWhenStillAndArrowGoesToTop() {
        List<NormGoodsBean> goods = new ArrayList<>();
        for (int i = 0; i < 30; i++) {
            // Only the title is set; 30 rows are enough to scroll well past one screen.
            goods.add(new Gson().fromJson("{title:'goods " + i + "'}", NormGoodsBean.class));
        }
        FrameLayout root = new FrameLayout(activity);
        RecyclerView list = new RecyclerView(activity);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        list.setLayoutManager(layoutManager);
        list.setAdapter(new GoodsListAdapter(goods));
        root.addView(list);
        View button = LayoutInflater.from(activity).inflate(R.layout.layout_float_btn, root, false);
        root.addView(button);
        activity.setContentView(root);
        FloatButtonHelper.attach(list, button);
        // Runs the first layout pass, so the list has a height to scroll by.
        idle();
        View num = button.findViewById(R.id.linear_float_btn_num);
        View toTop = button.findViewById(R.id.linear_float_btn_to_top);
        // At the top of the list the button is hidden.
        assertEquals(View.GONE, button.getVisibility());

        // scrollBy moves at once and leaves the list idle, so the button shows the arrow, not the
        // count.
        list.scrollBy(0, list.getHeight() * 3);
        assertEquals(View.VISIBLE, button.getVisibility());
        assertEquals(View.VISIBLE, toTop.getVisibility());
        assertEquals(View.GONE, num.getVisibility());

        // A smooth scroll keeps the list moving, and while it moves the button shows the count
        // instead.
        list.smoothScrollBy(0, 100);
        assertEquals(View.VISIBLE, num.getVisibility());
        assertEquals(View.GONE, toTop.getVisibility());
        // The count is the last visible position plus one; for example, rows 0 to 9 visible show
        // "10" of "30".
        assertEquals(String.valueOf(layoutManager.findLastVisibleItemPosition() + 1),
                ((TextView) button.findViewById(R.id.tv_float_btn_num_current)).getText().toString());
        assertEquals("30", ((TextView) button.findViewById(R.id.tv_float_btn_num_total)).getText().toString());
        // Two seconds of looper time let the smooth scroll finish, and the arrow comes back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.VISIBLE, toTop.getVisibility());
        assertEquals(View.GONE, num.getVisibility());

        // The arrow scrolls back to the first item; after idling, the list is at the top and the
        // button is hidden again.
        toTop.performClick();
        idle();
        assertEquals(0, layoutManager.findFirstVisibleItemPosition());
        assertEquals(View.GONE, button.getVisibility());
    }

    @Test
    public void tabFollowsThePageAndAClickedTabShowsItsPage() {
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        CustomTabLayout tabLayout = new CustomTabLayout(activity, null);
        ViewPager pager = new ViewPager(activity);
        // A minimal adapter whose three pages are plain empty views.
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 3;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = new View(container.getContext());
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // -1 is MATCH_PARENT; the heights are in pixels.
        root.addView(tabLayout, new LinearLayout.LayoutParams(-1, 100));
        root.addView(pager, new LinearLayout.LayoutParams(-1, 300));
        activity.setContentView(root);
        // One title for each page, in page order.
        tabLayout.setViewPager(pager, Arrays.asList("精选", "女装", "美食"));
        idle();
        // The tab views are the children of the layout's first child.
        ViewGroup tabs = (ViewGroup) tabLayout.getChildAt(0);
        assertTrue(tabs.getChildAt(0).isSelected());

        // Changing the page moves the selection to that page's tab.
        pager.setCurrentItem(2);
        assertTrue(tabs.getChildAt(2).isSelected());
        assertFalse(tabs.getChildAt(0).isSelected());

        // Clicking a tab changes the page and moves the selection.
        tabs.getChildAt(1).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertTrue(tabs.getChildAt(1).isSelected());
        assertFalse(tabs.getChildAt(2).isSelected());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
