/*
 * Checks the 咚咚抢 flash-sale tab (IndexDdqNewFragment) of IndexActivity against the stub server: a
 * strip of rounds over a pager of goods lists, one list per round. openTab builds the activity,
 * clicks the tab by its label and settles; round() finds a round's list fragment by its page_index
 * argument. RoundsTestBase supplies three helpers: settle(), which waits until no RxJava work is
 * left; the apiCalls log of routes called; and serverUp, which switches the base URL. Drags go
 * through the activity's dispatchTouchEvent one frame at a time, so the app bar and
 * pull-to-refresh see real gestures.
 */
package com.pelvalia.shoppingguide.page.index.ddq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dataoke.shoppingguide.app625544.R;
import com.pelvalia.shoppingguide.page.index.aindex.IndexActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class DdqPageTest extends RoundsTestBase {

    /**
     * Kept so a test can drive the activity to destroy after openTab.
     */
    private ActivityController<IndexActivity> controller;

    /** IndexActivity with the 咚咚抢 tab chosen, its rounds loaded. */
    private IndexDdqNewFragment openTab() throws Exception {
        controller = Robolectric.buildActivity(IndexActivity.class).setup();
        IndexActivity activity = controller.get();
        ViewGroup bar = (ViewGroup) activity.findViewById(R.id.linear_index_tab_bar);
        for (int i = 0; i < bar.getChildCount(); i++) {
            // The tab is matched by its label, not its position, so its place in the bar does not
            // matter.
            if ("咚咚抢".equals(((TextView) bar.getChildAt(i)).getText().toString())) {
                bar.getChildAt(i).performClick();
            }
        }
        // Settling lets the rounds request and the first goods request finish before the page is
        // looked up.
        settle();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof IndexDdqNewFragment) {
                return (IndexDdqNewFragment) fragment;
            }
        }
        throw new AssertionError("no flash-sale page");
    }

    private IndexDdqNewListFragment round(IndexDdqNewFragment page, int index) {
        for (Fragment fragment : page.getChildFragmentManager().getFragments()) {
            // A round's list is found by the page_index argument it was created with, not by its
            // order in the manager.
            if (fragment.getArguments().getInt("page_index") == index) {
                return (IndexDdqNewListFragment) fragment;
            }
        }
        throw new AssertionError("no page for round " + index);
    }

    private List<String> ddqCalls() {
        List<String> calls = new ArrayList<>();
        for (String route : apiCalls) {
            // Only routes under ddq/ are kept, so calls made by other pages while the activity
            // starts do not change the list.
            if (route.startsWith("ddq/")) {
                calls.add(route);
            }
        }
        return calls;
    }

    private String texts(View item) {
        return ((TextView) item.findViewById(R.id.tv_round_time)).getText() + " "
                + ((TextView) item.findViewById(R.id.tv_round_state)).getText();
    }

    @Test
    public void tabShowsTheRoundsOpensOnTheOneOnSaleAndKeepsStripAndPagerInStep() throws Exception {
        IndexDdqNewFragment page = openTab();
        RecyclerView strip = page.getRecIndicator();
        // The stub gives four rounds, and the pager opens on round 1, the one whose state reads
        // 抢购中.
        assertEquals(4, strip.getAdapter().getItemCount());
        assertEquals("08:00 已开抢", texts(strip.getChildAt(0)));
        assertEquals("10:00 抢购中", texts(strip.getChildAt(1)));
        assertEquals(1, page.getViewpager().getCurrentItem());
        assertTrue(strip.getChildAt(1).isSelected());
        assertEquals(View.GONE, page.getLinearLoading().getVisibility());
        // one call for the rounds, one for the shown round's first page, though set-up asks twice
        assertEquals(Arrays.asList("ddq/rounds", "ddq/goods"), ddqCalls());
        // Round 1's first page holds six goods.
        assertEquals(6, round(page, 1).getRecyclerGoodsList().getAdapter().getItemCount());

        // A strip click moves the pager; moving the pager back to 0 must then move the selection,
        // which is checked after settle.
        strip.getChildAt(3).performClick();
        assertEquals(3, page.getViewpager().getCurrentItem());
        page.getViewpager().setCurrentItem(0);
        settle();
        assertTrue(strip.getChildAt(0).isSelected());
        assertFalse(strip.getChildAt(3).isSelected());
    }

    @Test
    public void roundListPagesOnStopsAfterItsLastPageAndRefreshes() throws Exception {
        IndexDdqNewListFragment list = round(openTab(), 1);
        RecyclerView goods = list.getRecyclerGoodsList();
        // Scrolling far past the end asks for the next page: 6 + 2 = 8 items.
        goods.scrollBy(0, 100000);
        settle();
        assertEquals(8, goods.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, list.getRelativeFloatBtn().getVisibility());
        // The count taken here lets the second scroll to the end prove that no further ddq call
        // follows the last page.
        int calls = ddqCalls().size();
        goods.scrollBy(0, -300);
        goods.scrollBy(0, 100000);
        settle();
        assertEquals(calls, ddqCalls().size());

        goods.scrollToPosition(0);

        // A refresh reloads only the first page, back to 6 items, and stops the spinner.
        list.onRefresh();
        settle();
        assertEquals(6, goods.getAdapter().getItemCount());
        assertFalse(list.getSwipeToLoadLayout().isRefreshing());
    }

    @Test
    public void theFloatButtonFollowsTheRoundShown() throws Exception {
        IndexDdqNewFragment page = openTab();
        RecyclerView strip = page.getRecIndicator();
        strip.getChildAt(2).performClick();     // the round without goods, at its top
        settle();
        // The float button belongs to the round shown: it is visible after round 1 scrolls down,
        // gone on round 2 at its top, and back when round 1 returns.
        strip.getChildAt(1).performClick();
        settle();
        IndexDdqNewListFragment list = round(page, 1);
        list.getRecyclerGoodsList().scrollBy(0, 100000);
        settle();
        View button = list.getRelativeFloatBtn();
        assertEquals(View.VISIBLE, button.getVisibility());
        strip.getChildAt(2).performClick();
        settle();
        assertEquals(View.GONE, button.getVisibility());
        strip.getChildAt(1).performClick();
        settle();
        assertEquals(View.VISIBLE, button.getVisibility());
    }

    /** Drags the round's list down by 300 px through the window, a move a frame. */
    private void pull(IndexDdqNewListFragment list) throws Exception {
        drag(list, 50, 30, 10);
    }

    /** Drags from y px below the list's top by step px a frame, the given number of moves. */
    private void drag(IndexDdqNewListFragment list, int y, int step, int moves) throws Exception {
        int[] at = new int[2];
        list.getRecyclerGoodsList().getLocationInWindow(at);
        long down = SystemClock.uptimeMillis();
        // There are moves + 2 events: a down at i 0, moves for i 1 to moves, and an up at moves +
        // 1. Math.min keeps the up at the last move's y. With pull's 50, 30 and 10, the finger
        // goes from y 50 to 350, which is 300 px.
        for (int i = 0; i <= moves + 1; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == moves + 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            list.getActivity().dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action,
                    at[0] + 50, at[1] + y + Math.min(i, moves) * step, 0));
            // 16 ms between events is one frame, so timing-based touch handling sees a steady
            // drag.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        settle();
    }

    @Test
    public void aPullWithTheStripCollapsedOnlyExpandsItAndTheNextPullRefreshes() throws Exception {
        IndexDdqNewListFragment list = round(openTab(), 1);
        list.getAppBarLayout().setExpanded(false, false);
        settle();
        // A collapsed bar leaves a negative value in the page's static appBarOffset.
        assertTrue(IndexDdqNewFragment.appBarOffset < 0);
        // The first pull is spent expanding the bar to offset 0 and starts no refresh.
        pull(list);
        assertEquals(0, IndexDdqNewFragment.appBarOffset);
        assertFalse(list.getSwipeToLoadLayout().isRefreshing());
        pull(list);
        assertTrue(list.getSwipeToLoadLayout().isRefreshing());
    }

    @Test
    public void aTapBelowWhereTheLastDragEndedLeavesTheStripCollapsed() throws Exception {
        IndexDdqNewListFragment list = round(openTab(), 1);
        // The drag starts at 200 and goes up 15 px a move for 10 moves, ending at 200 − 150 = 50.
        drag(list, 200, -15, 10);    // ends 50 px below the list's top
        list.getAppBarLayout().setExpanded(false, false);
        settle();
        // A step of 0 with one move gives a down, a move and an up, all at y 200, below where the
        // last drag ended. The bar must stay collapsed, so this tap is not read as a pull from y
        // 50.
        drag(list, 200, 0, 1);    // a tap, lower down
        assertTrue(IndexDdqNewFragment.appBarOffset < 0);
    }

    @Test
    public void aClosedPageLeavesNoViewInTheFieldsItsRoundsRead() throws Exception {
        openTab();
        controller.pause().stop().destroy();
        // After destroy, the static view fields the rounds read must be null.
        assertNull(IndexDdqNewFragment.getAppBarLayout());
        assertNull(IndexDdqNewFragment.getRelativeFloatBtn());
    }

    @Test
    public void aRoundWithoutGoodsShowsTheEmptyItem() throws Exception {
        IndexDdqNewFragment page = openTab();
        page.getViewpager().setCurrentItem(2);
        settle();
        RecyclerView goods = round(page, 2).getRecyclerGoodsList();
        // Round 2 has no goods, so its adapter holds a single item, the empty view.
        assertEquals(1, goods.getAdapter().getItemCount());
        assertNotNull(goods.getChildAt(0).findViewById(R.id.frame_empty_base));
    }

    @Test
    public void errorLayoutsReloadTheRoundsAndARoundsGoods() throws Exception {
        // With the server down the rounds request fails: the error layout shows and the loading
        // layout is hidden.
        serverUp(false);
        IndexDdqNewFragment page = openTab();
        assertEquals(View.VISIBLE, page.getLinearErrorReload().getVisibility());
        assertEquals(View.GONE, page.getLinearLoading().getVisibility());
        serverUp(true);
        page.getBtnErrorReload().performClick();
        // The reload shows the loading layout at once, before any answer comes.
        assertEquals(View.VISIBLE, page.getLinearLoading().getVisibility());
        settle();
        assertEquals(View.GONE, page.getLinearErrorReload().getVisibility());

        serverUp(false);
        // Round 3 is first opened while the server is down, so its own list shows the error; its
        // reload then fills the list, with one item in the adapter.
        page.getViewpager().setCurrentItem(3);
        settle();
        IndexDdqNewListFragment list = round(page, 3);
        assertEquals(View.VISIBLE, list.getLinearErrorReload().getVisibility());
        serverUp(true);
        list.getBtnErrorReload().performClick();
        settle();
        assertEquals(View.GONE, list.getLinearErrorReload().getVisibility());
        assertEquals(1, list.getRecyclerGoodsList().getAdapter().getItemCount());
    }
}
