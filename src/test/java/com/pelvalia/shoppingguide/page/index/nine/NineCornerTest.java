/*
 * Drives the 9.9 tab of IndexActivity and the two gather goods-list activities against the stub
 * API, using showTab, page, activity and waitUntil from the base class. breakApi makes requests
 * fail by pointing the base URL at a freed loopback port. mendApi restores the stub URL; tests
 * call it mid-test, and it also runs after each test. A handler on the test thread turns an
 * uncaught exception into a test failure. Rather than settling the looper, the tests poll
 * conditions with waitUntil.
 */
package com.pelvalia.shoppingguide.page.index.nine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app625544.R;
import com.dtk.lib_base.entity.IntentDataBean;
import com.pelvalia.shoppingguide.network.RetrofitClient;
import com.pelvalia.shoppingguide.page.index.IndexPageTestBase;
import com.pelvalia.shoppingguide.page.index.aindex.IndexActivity;
import com.pelvalia.shoppingguide.ui.activity.base.BaseActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.Callable;

public class NineCornerTest extends IndexPageTestBase {

    /** Points the app at a loopback port where nothing answers. */
    static void breakApi() throws Exception {
        // Port 0 lets the system pick a free port; closing the socket at once leaves it unbound,
        // so connections there are refused.
        ServerSocket socket = new ServerSocket(0);
        socket.close();
        System.setProperty(RetrofitClient.BASE_URL_PROPERTY, "http://127.0.0.1:" + socket.getLocalPort() + "/");
    }

    /** An exception that would end the app ends the test. */
    @Before
    public void failOnCrash() {
        // Only the current thread's handler is set. An uncaught exception there is rethrown as an
        // AssertionError that carries the cause.
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> {
            throw new AssertionError("the app ended", e);
        });
    }

    @After
    public void mendApi() {
        // Also called directly by tests after breakApi, before they reload.
        System.setProperty(RetrofitClient.BASE_URL_PROPERTY, stubBaseUrl);
        Thread.currentThread().setUncaughtExceptionHandler(null);
    }

    private ActivityController<IndexActivity> controller;
    private IndexNineNewFragment page;

    /** IndexActivity with its 9.9 tab chosen. */
    private void chooseNineTab() {
        // setup creates, starts and resumes the activity; the tab is then chosen by its label, and
        // the shown page is cast to the 9.9 fragment.
        controller = Robolectric.buildActivity(IndexActivity.class).setup();
        activity = controller.get();
        showTab("9块9");
        page = (IndexNineNewFragment) page();
    }

    private void waitForTabs() throws Exception {
        // The tabs exist once the view pager has an adapter.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return page.getViewPager().getAdapter() != null;
            }
        });
    }

    private NineNewListFragment shownList() {
        // The fragment of the selected tab, taken from the pager adapter at the current index.
        return (NineNewListFragment) ((FragmentPagerAdapter) page.getViewPager().getAdapter())
                .getItem(page.getViewPager().getCurrentItem());
    }

    private static void waitForCount(final RecyclerView list, final int count) throws Exception {
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                // Equality rather than at least, so the wait ends only at exactly the expected
                // count.
                return list.getAdapter().getItemCount() == count;
            }
        });
    }

    @Test
    public void ninePageLoadsNavigationAndTabsAndAPushSelectsATab() throws Exception {
        chooseNineTab();
        waitForTabs();
        assertEquals(View.GONE, page.getLoadingLayout().getVisibility());
        assertEquals(2, page.getNavigationRecycler().getAdapter().getItemCount());
        ViewGroup tabs = (ViewGroup) page.getTabLayout().getChildAt(0);
        assertEquals(3, tabs.getChildCount());
        assertEquals("美妆", ((TextView) tabs.getChildAt(2)).getText().toString());

        IntentDataBean bean = new IntentDataBean();
        // A push URL carrying tab_id=3 selects index 2, the third tab, during newIntent itself.
        bean.setUrl("https://shop.example/nine?tab_id=3");
        controller.newIntent(new Intent().putExtra("INTENT_FROM_TYPE", "push").putExtra("intentBean", bean));
        assertEquals(2, page.getViewPager().getCurrentItem());
    }

    @Test
    public void aPushBeforeTheTabsLoadShowsItsTabAndTheTabLeftAtOnceLoadsWhenShownAgain() throws Exception {
        chooseNineTab();
        IntentDataBean bean = new IntentDataBean();
        bean.setUrl("https://shop.example/nine?tab_id=3");
        // The push arrives before the tabs, so the choice must be kept until they load. Tab 0,
        // left without being loaded, must still load its four items when shown.
        controller.newIntent(new Intent().putExtra("INTENT_FROM_TYPE", "push").putExtra("intentBean", bean));
        waitForTabs();
        assertEquals(2, page.getViewPager().getCurrentItem());
        page.getViewPager().setCurrentItem(0);
        waitForCount(shownList().getRecyclerView(), 4);
    }

    @Test
    public void theBackKeyIsLetThroughByTheNinePage() {
        chooseNineTab();
        // Both down and up are sent; the 9.9 page lets back through, so the activity finishes.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void ninePageShowsTheErrorLayoutAndReloads() throws Exception {
        // Broken before the tab is chosen, so the page's first load fails.
        breakApi();
        chooseNineTab();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return page.getErrorReloadLayout().getVisibility() == View.VISIBLE;
            }
        });
        mendApi();
        page.getErrorReloadButton().performClick();
        // Reload shows the loading layout at once, before any answer.
        assertEquals(View.VISIBLE, page.getLoadingLayout().getVisibility());
        waitForTabs();
        assertEquals(View.GONE, page.getErrorReloadLayout().getVisibility());
    }

    @Test
    public void refreshIsEnabledOnlyWithTheAppBarExpandedAndReloads() throws Exception {
        chooseNineTab();
        waitForTabs();
        RecyclerView list = shownList().getRecyclerView();
        waitForCount(list, 4);
        // Reaching the end loads page 2, which takes the list from four rows to six.
        list.scrollBy(0, 10000);
        waitForCount(list, 6);
        // Collapsing the app bar without animation disables the swipe layout and expanding it
        // re-enables it; both changes are awaited.
        page.getAppBarLayout().setExpanded(false, false);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return !page.getSwipeLayout().isEnabled();
            }
        });
        page.getAppBarLayout().setExpanded(true, false);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return page.getSwipeLayout().isEnabled();
            }
        });
        // As a pull would, refreshing is set first; onRefresh reloads the shown tab and ends
        // refreshing.
        page.getSwipeLayout().setRefreshing(true);
        page.onRefresh();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return !page.getSwipeLayout().isRefreshing();
            }
        });
        // the shown tab is back at its first page
        waitForCount(list, 4);
    }

    @Test
    public void aNavigationEntryOpensItsGoodsList() throws Exception {
        chooseNineTab();
        waitForTabs();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                // The wait is for laid-out children, because getChildAt needs them before a click.
                return page.getNavigationRecycler().getChildCount() == 2;
            }
        });
        // The first entry opens NineGatherGoodsListActivity with its title and tag as extras.
        page.getNavigationRecycler().getChildAt(0).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(NineGatherGoodsListActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("爆款", started.getStringExtra("intent_title"));
        assertEquals("hot", started.getStringExtra("intent_tag"));
    }

    @Test
    public void aTabListLoadsItsNextPageAtTheEndUntilTheLastOneWithTheFloatButton() throws Exception {
        chooseNineTab();
        waitForTabs();
        RecyclerView list = shownList().getRecyclerView();
        waitForCount(list, 4);
        list.scrollBy(0, 10000);
        waitForCount(list, 6);
        // the last page is shown: reaching the end again loads nothing more
        list.scrollBy(0, 10000);
        Thread.sleep(500);  // time for an answer, were a request made
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertEquals(6, list.getAdapter().getItemCount());
        // After the list has been scrolled, the float button layout is visible.
        assertEquals(View.VISIBLE, IndexNineNewFragment.getFloatBtnLayout().getVisibility());
    }

    @Test
    public void aTabShowsTheErrorLayoutWithReloadAndTheEmptyLayout() throws Exception {
        chooseNineTab();
        waitForTabs();
        // Broken after the tabs load, so only the second tab's list fails.
        breakApi();
        page.getViewPager().setCurrentItem(1);
        final NineNewListFragment second = shownList();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return second.getErrorLayout().getVisibility() == View.VISIBLE;
            }
        });
        mendApi();
        second.getErrorReloadButton().performClick();
        // After the reload the second tab has one item and its scroll layout is gone; the third
        // tab gets the empty layout while its scroll layout stays visible.
        waitForCount(second.getRecyclerView(), 1);
        assertEquals(View.GONE, second.getScrollLayout().getVisibility());

        page.getViewPager().setCurrentItem(2);
        final View empty = shownList().getView().findViewById(R.id.relative_empty_base);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return empty.getVisibility() == View.VISIBLE;
            }
        });
        assertEquals(View.VISIBLE, shownList().getScrollLayout().getVisibility());
    }

    /** A goods-list activity, on a screen low enough that its first page does not reach the list's end. */
    private static BaseActivity startGoodsList(Class<? extends BaseActivity> type) {
        // The qualifier applies to activities built after this call and stays for the rest of the
        // test.
        RuntimeEnvironment.setQualifiers("h320dp");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type)
                .putExtra("intent_title", "爆款").putExtra("intent_tag", "hot");
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void bothGoodsListActivitiesShowTheirTagsGoodsPageRefreshAndGoBack() throws Exception {
        // The casts below require both classes to be a NineGatherView and an OnRefreshListener;
        // each class runs the same steps.
        for (Class<? extends BaseActivity> type : Arrays.asList(NineGatherGoodsListActivity.class,
                NineGatherSnapGoodsListActivity.class)) {
            BaseActivity activity = startGoodsList(type);
            NineGatherView view = (NineGatherView) activity;
            assertEquals("爆款", ((TextView) activity.findViewById(R.id.tv_goods_list_title)).getText().toString());
            RecyclerView list = view.getRecyclerGoodsList();
            waitForCount(list, 4);
            assertEquals(View.GONE, view.getLoadingLayout().getVisibility());
            // Page 2 adds one row, four to five; the refresh brings the list back to page 1's
            // four.
            list.scrollBy(0, 10000);
            waitForCount(list, 5);

            final SwipeToLoadLayout swipe = view.getSwipeLayout();
            swipe.setRefreshing(true);
            ((OnRefreshListener) activity).onRefresh();
            waitUntil(new Callable<Boolean>() {
                public Boolean call() {
                    return !swipe.isRefreshing();
                }
            });
            assertEquals(4, list.getAdapter().getItemCount());

            // The back button finishes the activity.
            activity.findViewById(R.id.linear_left_back).performClick();
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void aGoodsListActivityShowsTheErrorLayoutAndReloads() throws Exception {
        breakApi();
        // The snap variant alone covers the error path.
        final NineGatherView view = (NineGatherView) startGoodsList(NineGatherSnapGoodsListActivity.class);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return view.getErrorReloadLayout().getVisibility() == View.VISIBLE;
            }
        });
        mendApi();
        view.getErrorReloadButton().performClick();
        // Reload shows the loading layout at once; the list then fills with page 1.
        assertEquals(View.VISIBLE, view.getLoadingLayout().getVisibility());
        waitForCount(view.getRecyclerGoodsList(), 4);
        assertEquals(View.GONE, view.getErrorReloadLayout().getVisibility());
    }
}
