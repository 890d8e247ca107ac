/*
 * Drives IndexActivity under Robolectric through its bottom tab bar. Each tab click must leave its
 * page as the only shown child page, with a matching user-visible hint. The back key must close
 * the home category grid before it finishes the activity. Destroying the activity while every
 * tab's page is loading must leave nothing for RxJava's global error handler. Each test builds a
 * fresh activity with setup(), and idles the main looper after clicks so that queued fragment
 * transactions run before the asserts.
 */
package com.pelvalia.shoppingguide.page.index.aindex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dataoke.shoppingguide.app625544.R;
import com.pelvalia.shoppingguide.ApiTestBase;
import com.pelvalia.shoppingguide.page.index.home.IndexHomeNewFragment;
import com.pelvalia.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.pelvalia.shoppingguide.util.common.LoginChecker;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;

public class IndexActivityTest extends ApiTestBase {

    @Test
    public void eachTabShowsItsPageAloneHomeFirst() {
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        ViewGroup bar = activity.findViewById(R.id.linear_index_tab_bar);
        assertEquals("首页", ((TextView) bar.getChildAt(0)).getText().toString());
        // The loop starts at the last tab, so the very first click already moves away from the tab
        // shown at start and every pass tests a real switch; with three tabs the clicks go 2, 1,
        // 0.
        for (int i = bar.getChildCount() - 1; i >= 0; i--) {    // from the last tab, so each click switches
            bar.getChildAt(i).performClick();
            // Idling runs the fragment transaction the click queued; without it the hidden states
            // would still be the previous tab's.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(i, activity.getCurrentIndex());
            int shown = 0;
            for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
                if (!(page instanceof BaseChildFragment)) {
                    continue;    // a page's own pages, such as the category page's level-2 pages
                }
                // A page's hidden state and its user-visible hint must agree, so a page never
                // believes it is seen while hidden, or the reverse.
                assertEquals(!page.isHidden(), page.getUserVisibleHint());    // shown and told so, or hidden and told so
                shown += page.isHidden() ? 0 : 1;
            }
            // Exactly one top-level page is shown after each click.
            assertEquals(1, shown);
        }
        // The first fragment the manager holds is the home page, matching the first tab's label
        // checked above.
        assertTrue(activity.getSupportFragmentManager().getFragments().get(0) instanceof IndexHomeNewFragment);
    }

    @Test
    public void backClosesTheHomeCategoryGridFirstThenLeaves() {
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        activity.findViewById(R.id.linear_index_home_category_pick_open).performClick();
        assertTrue(IndexHomeNewFragment.isCategoryPopShow);
        // The first back only dismisses the grid and clears the static flag; the activity stays.
        pressBack(activity);
        assertFalse(IndexHomeNewFragment.isCategoryPopShow);
        assertFalse(activity.isFinishing());
        // The idle lets the grid's dismissal finish, so the second back reaches the activity
        // itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));    // the dismiss animation ends
        pressBack(activity);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void closingTheAppWhileItsPagesLoadFailsNoAnswer() throws Exception {
        // The list is a CopyOnWriteArrayList because the handler may be called on RxJava's
        // background threads while the test thread reads it.
        final List<Throwable> failed = new CopyOnWriteArrayList<>();    // what no page's own handler took
        RxJavaPlugins.setErrorHandler(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) {
                failed.add(e);
            }
        });
        // Logging in makes the favourites tab start a real load like the others.
        LoginChecker.logIn(RuntimeEnvironment.getApplication());    // the favourites load too
        try {
            ActivityController<IndexActivity> controller = Robolectric.buildActivity(IndexActivity.class).setup();
            ViewGroup bar = controller.get().findViewById(R.id.linear_index_tab_bar);
            for (int i = 1; i < bar.getChildCount(); i++) {
                bar.getChildAt(i).performClick();    // each page starts its load
            }
            // Destroying runs while the loads are still in flight, so their answers arrive after
            // the pages are gone.
            controller.pause().stop().destroy();
            // The sleep lets the background requests end on their own threads; idling then
            // delivers whatever they posted to the main thread.
            Thread.sleep(1500);
            shadowOf(Looper.getMainLooper()).idle();
            // Comparing the string form with "[]" puts any caught errors into the failure message.
            assertEquals("[]", failed.toString());
        } finally {
            // Clearing the handler in finally keeps it from catching errors in later tests.
            RxJavaPlugins.setErrorHandler(null);
        }
    }

    private static void pressBack(IndexActivity activity) {
        // Sends a full press, a down event followed by an up event, as a hardware key would.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }
}
