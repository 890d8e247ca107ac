/*
 * Drives the half-price rounds activity under Robolectric against the stub server, using helpers
 * inherited from RoundsTestBase. It checks that the activity opens on the round on sale with a tab
 * per round, fetching only what that round needs. It also covers paging and refreshing the goods,
 * the error layout and its reload, the empty view, and the shared header following the shown
 * round.
 */
package com.pelvalia.shoppingguide.page.halffare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dataoke.shoppingguide.app625544.R;
import com.pelvalia.shoppingguide.page.index.ddq.RoundsTestBase;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class HalfFarePageTest extends RoundsTestBase {
    private HalfFareNewActivity activity;

    /**
     * The activity starts with an explicit intent, and settle runs before any assertion, as it
     * does after every action below that loads.
     */
    private void open() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HalfFareNewActivity.class);
        activity = Robolectric.buildActivity(HalfFareNewActivity.class, intent).setup().get();
        settle();
    }

    /**
     * Finds a round's list fragment by its page_index argument rather than by its position in the
     * fragment manager; a missing index fails the test at once.
     */
    private HalfFareNewGoodsListFragment round(int index) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.getArguments().getInt("page_index") == index) {
                return (HalfFareNewGoodsListFragment) fragment;
            }
        }
        throw new AssertionError("no page for round " + index);
    }

    @Test
    public void opensOnTheRoundOnSaleWithATabEachItsGoodsPagedAndBackCloses() throws Exception {
        open();
        ViewGroup tabs = tabs();
        assertEquals(3, tabs.getChildCount());
        assertEquals("20:00 抢购中", ((TextView) tabs.getChildAt(1)).getText().toString());
        assertTrue(tabs.getChildAt(1).isSelected());
        assertEquals(1, activity.getViewPager().getCurrentItem());
        // the rounds, then the shown round's first page only
        assertEquals(Arrays.asList("half/rounds", "half/goods"), apiCalls);
        assertEquals("20:00场", HalfFareNewActivity.getHeaderTitle().getText().toString());
        assertEquals("本场已开抢", HalfFareNewActivity.getHeaderSubtitle().getText().toString());
        // laid out for their texts, so shown
        assertTrue(HalfFareNewActivity.getHeaderTitle().getWidth() > 0);
        assertTrue(HalfFareNewActivity.getHeaderSubtitle().getWidth() > 0);

        HalfFareNewGoodsListFragment list = round(1);
        RecyclerView goods = list.getRecyclerView();
        // The first page holds 6 goods. Scrolling far past the end loads the next page, for 7 in
        // total, and a refresh drops back to the first page's 6.
        assertEquals(6, goods.getAdapter().getItemCount());
        assertEquals(View.GONE, list.getSkeletonRoot().getVisibility());
        goods.scrollBy(0, 100000);
        settle();
        assertEquals(7, goods.getAdapter().getItemCount());
        list.onRefresh();
        settle();
        assertEquals(6, goods.getAdapter().getItemCount());

        activity.getLeftContainer().performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void errorLayoutReloadsUnderTheSkeletonAndAnEmptyRoundShowsTheEmptyView() throws Exception {
        open();
        TextView subtitle = HalfFareNewActivity.getHeaderSubtitle();
        // The width is saved so the test can see it grow for an upcoming round's longer subtitle
        // and return to the same value back on the round on sale.
        int startedWidth = subtitle.getWidth();
        // With the server down, opening round 2 shows the error layout instead of the skeleton.
        serverUp(false);
        tabs().getChildAt(2).performClick();
        settle();
        HalfFareNewGoodsListFragment list = round(2);
        assertEquals(View.VISIBLE, list.getNetErrorLayout().getVisibility());
        assertEquals(View.GONE, list.getSkeletonRoot().getVisibility());

        serverUp(true);
        // The reload click shows the skeleton synchronously; settle then lets the reply replace it
        // with the empty view.
        list.getErrorReloadButton().performClick();
        assertEquals(View.VISIBLE, list.getSkeletonRoot().getVisibility());
        settle();
        assertEquals(View.GONE, list.getSkeletonRoot().getVisibility());
        assertEquals(View.GONE, list.getNetErrorLayout().getVisibility());
        assertEquals(View.VISIBLE, list.getEmptyView().getVisibility());
        assertEquals("本场即将开抢", subtitle.getText().toString());
        assertTrue(subtitle.getWidth() > startedWidth);

        // back on the round on sale, the shared header tells that round again
        tabs().getChildAt(1).performClick();
        settle();
        assertEquals("20:00场", HalfFareNewActivity.getHeaderTitle().getText().toString());
        assertEquals("本场已开抢", subtitle.getText().toString());
        assertEquals(startedWidth, subtitle.getWidth());
    }

    /**
     * The tab layout's first child is the strip holding one view per tab, which is why indexes
     * into it select rounds.
     */
    private ViewGroup tabs() {
        return (ViewGroup) activity.getTabLayout().getChildAt(0);
    }
}
