/*
 * Runs IndexActivity under Robolectric against the stub API and checks the home tab. The checks
 * cover the top bar filled from home data, the error layout and its reload, column tabs and pages
 * with the category popup grid, navigation from search, sign-in and messages, pushed intents,
 * paging and refresh on the pick page, reload and sort on a category page, the float button and
 * ad, and the web column. setUp routes RxJava's io scheduler onto a fixed pool so that settle can
 * tell when background requests have finished, by alternating main-looper idling with real sleeps.
 * The base URL is a system property, so useApi must run before the step that loads. Shared state
 * is read through the fragment's static fields viewPager, floatBase and isCategoryPopShow.
 */
package com.pelvalia.shoppingguide.page.index.home;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static com.pelvalia.shoppingguide.page.index.home.IndexHomeNewFragment.floatBase;
import static com.pelvalia.shoppingguide.page.index.home.IndexHomeNewFragment.isCategoryPopShow;
import static com.pelvalia.shoppingguide.page.index.home.IndexHomeNewFragment.viewPager;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebViewClient;
import android.widget.GridView;
import android.widget.TextView;

import com.dataoke.shoppingguide.app625544.R;
import com.dtk.lib_base.entity.IntentDataBean;
import com.pelvalia.shoppingguide.ApiTestBase;
import com.pelvalia.shoppingguide.network.RetrofitClient;
import com.pelvalia.shoppingguide.page.index.aindex.IndexActivity;
import com.pelvalia.shoppingguide.page.index.home.presenter.HomeDataHolder;
import com.pelvalia.shoppingguide.page.personal.login.UserLoginActivity;
import com.pelvalia.shoppingguide.page.personal.msg.MessageActivity;
import com.pelvalia.shoppingguide.page.point.SignInActivity;
import com.pelvalia.shoppingguide.page.search.SearchActivity;
import com.pelvalia.shoppingguide.util.common.LoginChecker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

import io.reactivex.Scheduler;
import io.reactivex.functions.Function;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/** The home tab of IndexActivity against the stub API server (its "home" data). */
public class IndexHomeNewFragmentTest extends ApiTestBase {
    /**
     * Used to make loads fail so the error layouts appear; tests switch back with
     * useApi(stubBaseUrl) before reloading.
     */
    private static final String DEAD_URL = "http://127.0.0.1:1/";    // nothing listens there
    /**
     * A fixed pool of four threads that replaces RxJava's io scheduler; as a ThreadPoolExecutor it
     * exposes getActiveCount and getQueue, which settle polls. It is static, so every test in the
     * class shares it.
     */
    private static final ThreadPoolExecutor IO = (ThreadPoolExecutor) Executors.newFixedThreadPool(4);
    private ActivityController<IndexActivity> controller;
    private IndexHomeNewFragment home;

    @Before
    public void setUp() {
        // From here on, every Schedulers.io() use runs on IO, so pending requests are visible to
        // settle.
        RxJavaPlugins.setIoSchedulerHandler(new Function<Scheduler, Scheduler>() {
            @Override
            public Scheduler apply(Scheduler scheduler) {
                return Schedulers.from(IO);
            }
        });
        // Each test starts on the stub server; tests that need failures switch to DEAD_URL
        // themselves.
        useApi(stubBaseUrl);
    }

    @After
    public void tearDown() {
        // A null handler restores the default io scheduler for later test classes.
        RxJavaPlugins.setIoSchedulerHandler(null);
    }

    private static void useApi(String url) {
        // Tests change this between steps, for example before a reload click, and expect the next
        // requests to use the new URL.
        System.setProperty(RetrofitClient.BASE_URL_PROPERTY, url);
    }

    /** Runs the main looper and its frames until no request is under way. */
    private static void settle() throws InterruptedException {
        // Each round advances the main looper by 20 ms of fake time and then sleeps 20 ms of real
        // time so pool threads can run. It stops only when the pool has no running or queued task
        // and the main looper has nothing due. Being a do-while, it idles the looper at least once
        // even with no work.
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        } while (IO.getActiveCount() > 0 || !IO.getQueue().isEmpty() || !shadowOf(Looper.getMainLooper()).isIdle());
    }

    /**
     * Order matters: login must be set before setup so the first load sees it. The home fragment
     * is the first one in the activity's manager. settle waits for the initial home data, and a
     * non-zero page then switches the pager without animation and waits for that page's own loads.
     */
    private void start(boolean loggedIn, int page) throws InterruptedException {
        if (loggedIn) {
            LoginChecker.logIn(RuntimeEnvironment.getApplication());
        }
        controller = Robolectric.buildActivity(IndexActivity.class).setup();
        home = (IndexHomeNewFragment) controller.get().getSupportFragmentManager().getFragments().get(0);
        settle();
        if (page > 0) {
            viewPager.setCurrentItem(page, false);
            settle();
        }
    }

    /**
     * Unchecked generic cast: a wrong type at the call site fails with ClassCastException at the
     * assignment.
     */
    private static <T> T page(int index) {
        return (T) ((FragmentPagerAdapter) viewPager.getAdapter()).getItem(index);
    }

    /**
     * Pops the next started intent. Explicit intents yield their class name and the others yield
     * their data URI, so one assertion form covers both activity starts and opened image URLs. It
     * throws if nothing was started.
     */
    private String nextStarted() {
        Intent intent = shadowOf(controller.get()).getNextStartedActivity();
        return intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getDataString();
    }

    @Test
    public void homeDataFillsTheTopAndTheFloatAdCloses() throws Exception {
        start(true, 0);
        assertEquals("防晒霜", home.tv_index_home_search_recommend.getText().toString());
        assertEquals(3, HomeDataHolder.hotSearchList.size());
        // Logged in, the message dot and the signed-in block show; searchSignInAndMessagesOpen
        // checks the guest's opposite state.
        assertEquals(VISIBLE, home.v_index_home_msg_point.getVisibility());
        assertEquals(VISIBLE, home.linear_index_home_sign_base.getVisibility());
        assertEquals(GONE, home.linear_index_home_not_sign_base.getVisibility());
        assertEquals(VISIBLE, floatBase.getVisibility());
        // Closing the float ad takes effect at once, so no settle is needed before the check.
        home.linearFloatClose.performClick();
        assertEquals(GONE, floatBase.getVisibility());
    }

    @Test
    public void failedLoadShowsErrorLayoutThatReloads() throws Exception {
        // Set before start so the very first home load fails.
        useApi(DEAD_URL);
        start(false, 0);
        assertEquals(VISIBLE, home.linearErrorReload.getVisibility());
        home.tvNetErrorGoNetSetting.performClick();
        // The network-settings button fires a system settings action; checking only the prefix
        // accepts any android.settings screen.
        assertTrue(shadowOf(controller.get()).getNextStartedActivity().getAction().startsWith("android.settings."));
        controller.newIntent(push(13, stubBaseUrl + "img/push13.png"));    // the pick page is there before any data
        assertEquals(stubBaseUrl + "img/push13.png", nextStarted());
        // The stub must be restored before the retry, which then has to fill the pager with four
        // columns and set the search hint.
        useApi(stubBaseUrl);
        home.btnErrorReload.performClick();
        settle();
        assertEquals(GONE, home.linearErrorReload.getVisibility());
        assertEquals(4, viewPager.getAdapter().getCount());
        assertEquals("防晒霜", home.tv_index_home_search_recommend.getText().toString());
    }

    @Test
    public void columnsMakeTabsAndPagesAndTheGridSelects() throws Exception {
        start(false, 0);
        assertEquals(4, viewPager.getAdapter().getCount());
        // The stub's columns give the pick page first, two category pages, and a web column last.
        assertTrue(page(0) instanceof HomePickNewFragment && page(3) instanceof HomeWebColumnFragment);
        assertTrue(page(1) instanceof HomeCategoryNewFragment && page(2) instanceof HomeCategoryNewFragment);
        // The custom tab's first child holds one view per tab, so its count matches the four
        // pages.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) home.frame_index_home_tab_base.findViewById(R.id.index_home_custom_tab)).getChildAt(0);
        assertEquals(4, tabs.getChildCount());
        assertEquals(Color.WHITE, ((TextView) tabs.getChildAt(0)).getCurrentTextColor());    // on the red bar

        GridView grid = home.getView().findViewById(R.id.index_home_grid_pop_category);
        // Opening the popup shows its base and starts an animation on the grid.
        home.linear_index_home_category_pick_open.performClick();
        assertEquals(VISIBLE, home.getView().findViewById(R.id.index_home_category_pop_base).getVisibility());
        assertNotNull(grid.getAnimation());
        assertEquals(4, grid.getAdapter().getCount());
        // Clicking grid position 2 selects page 2, recolours tab 2 and closes the popup, which
        // isCategoryPopShow reflects.
        grid.performItemClick(null, 2, 2);
        assertEquals(2, viewPager.getCurrentItem());
        assertEquals(Color.WHITE, ((TextView) tabs.getChildAt(2)).getCurrentTextColor());
        assertFalse(isCategoryPopShow);

        home.linear_index_home_category_pick_open.performClick();
        home.getView().findViewById(R.id.index_home_v_pop_close).performClick();    // a tap outside
        assertFalse(isCategoryPopShow);
        // The fixed pick entry beside the tabs returns the pager to page 0.
        home.linear_index_home_pick_fixation_base.performClick();
        assertEquals(0, viewPager.getCurrentItem());
    }

    @Test
    public void searchSignInAndMessagesOpen() throws Exception {
        start(false, 0);
        assertEquals(GONE, home.v_index_home_msg_point.getVisibility());
        assertEquals(VISIBLE, home.linear_index_home_not_sign_base.getVisibility());
        home.linear_index_home_search_base.performClick();
        Intent search = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        // The search hint is handed to SearchActivity as its keyword extra.
        assertEquals("防晒霜", search.getStringExtra(SearchActivity.INTENT_KEYWORD));
        // As a guest, sign-in and messages both go to the login page; after LoginChecker.logIn the
        // same views open their own pages, so login is checked at click time and not when the page
        // loads.
        home.relative_index_home_sign_base.performClick();
        assertEquals(UserLoginActivity.class.getName(), nextStarted());
        home.linear_index_home_msg_base.performClick();
        assertEquals(UserLoginActivity.class.getName(), nextStarted());
        LoginChecker.logIn(controller.get());
        home.relative_index_home_sign_base.performClick();
        assertEquals(SignInActivity.class.getName(), nextStarted());
        home.linear_index_home_msg_base.performClick();
        assertEquals(MessageActivity.class.getName(), nextStarted());
    }

    /**
     * Builds the intent the activity treats as a push: the INTENT_FROM_TYPE marker plus an
     * IntentDataBean carrying a type and a url. The tests show that type 6 opens the url, and that
     * type 13 also returns the pager to page 0.
     */
    private static Intent push(int type, String url) {
        IntentDataBean bean = new IntentDataBean();
        bean.setType(type);
        bean.setUrl(url);
        return new Intent().putExtra("INTENT_FROM_TYPE", "push").putExtra("intentBean", bean);
    }

    @Test
    public void pushedIntents() throws Exception {
        // Starting on page 2 makes the type-13 switch back to page 0 observable.
        start(false, 2);
        controller.newIntent(push(6, stubBaseUrl + "img/push6.png"));
        assertEquals(stubBaseUrl + "img/push6.png", nextStarted());
        controller.newIntent(push(13, stubBaseUrl + "img/push13.png"));
        assertEquals(0, viewPager.getCurrentItem());
        assertEquals(stubBaseUrl + "img/push13.png", nextStarted());
    }

    /**
     * Three large scrolls, each followed by settle, so the load-more request started by reaching
     * the end finishes before the next scroll.
     */
    private static void scrollToEnd(RecyclerView list) throws InterruptedException {
        for (int i = 0; i < 3; i++) {
            list.scrollBy(0, 100000);
            settle();
        }
    }

    /**
     * getChildAt(0) is the first laid-out row, which is position 0 only after scrolling to the top
     * and settling.
     */
    private static String firstTitle(RecyclerView list) throws InterruptedException {
        list.scrollToPosition(0);
        settle();
        return ((TextView) list.getChildAt(0).findViewById(R.id.tv_goods_title)).getText().toString();
    }

    /** The pages of picked goods asked for (the log). */
    private static String pickRequests() {
        // Keeps the page number of each picked-goods request from the log, concatenated in log
        // order; requests for pages 1 then 2 give "12".
        StringBuilder pages = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg.startsWith("HomeGoodsLoader-loadGoodsPage-->") && item.msg.contains("kind=picked")) {
                // The greedy leading .* lets the last page= in a message supply the number.
                pages.append(item.msg.replaceAll(".*page=(\\d+).*", "$1"));
            }
        }
        return pages.toString();
    }

    @Test
    public void pickPagePagesToTheLastRefreshesAndSwitches() throws Exception {
        start(false, 0);
        HomePickNewFragment pick = page(0);
        RecyclerView list = pick.recyclerNewsArrival;
        scrollToEnd(list);
        // Six rows after paging to the end, loaded by two requests, pages 1 and 2.
        assertEquals(6, list.getAdapter().getItemCount());
        assertEquals("12", pickRequests());
        pick.onRefresh();
        settle();
        // A refresh asks for page 1 again, so the log gains a third entry; startsWith tolerates
        // any later requests.
        assertTrue(pickRequests().startsWith("121"));
        // The find title switches the pick list to another feed, which has two items and a
        // different first title.
        pick.relative_home_title_find.performClick();
        settle();
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("防晒衣", firstTitle(list));
    }

    @Test
    public void eachPickPageRefreshesItsOwnListAfterTheActivityIsRecreated() throws Exception {
        start(false, 0);
        controller.recreate();    // IndexActivity then holds the restored home page and a new one
        settle();
        int picks = 0;
        for (Fragment page : controller.get().getSupportFragmentManager().getFragments()) {
            // Each home page holds its pick fragment as its first child. The refresh must end the
            // refreshing state on the fragment it was called on.
            HomePickNewFragment pick = (HomePickNewFragment) page.getChildFragmentManager().getFragments().get(0);
            pick.mSwipeToLoadLayout.setRefreshing(true);    // as a pull does
            pick.onRefresh();
            settle();
            assertFalse(pick.mSwipeToLoadLayout.isRefreshing());
            picks++;
        }
        // Both the restored home page and the new one were checked.
        assertEquals(2, picks);
    }

    @Test
    public void categoryPageReloadsPagesAndSorts() throws Exception {
        start(false, 0);
        // Breaking the API after the home data is in makes only the category page's first load
        // fail.
        useApi(DEAD_URL);
        viewPager.setCurrentItem(1, false);
        settle();
        HomeCategoryNewFragment category = page(1);
        assertEquals(VISIBLE, category.linearErrorReload.getVisibility());
        useApi(stubBaseUrl);
        category.btnErrorReload.performClick();
        settle();
        assertEquals(GONE, category.linearErrorReload.getVisibility());
        RecyclerView list = category.recyclerGoodsList;
        scrollToEnd(list);
        // Five goods once every page is in; the default order and the price order put different
        // goods first.
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals("碎花连衣裙", firstTitle(list));
        category.orderView.getChildAt(2).performClick();    // 价格
        settle();
        assertEquals("纯棉T恤", firstTitle(list));
    }

    private static void show(int page) throws InterruptedException {
        viewPager.setCurrentItem(page, false);
        settle();
    }

    @Test
    public void floatButtonAndAdFollowTheShownPage() throws Exception {
        // Starts on page 1, a category page, so the category list is the one shown.
        start(false, 1);
        View button = home.getView().findViewById(R.id.relative_float_btn);
        RecyclerView category = ((HomeCategoryNewFragment) page(1)).recyclerGoodsList;
        RecyclerView pick = ((HomePickNewFragment) page(0)).recyclerNewsArrival;
        // Scrolling the shown category list down shows the button; switching to the pick list,
        // still at its top, hides it.
        scrollToEnd(category);
        assertEquals(VISIBLE, button.getVisibility());
        show(0);    // the pick list is at its top
        assertEquals(GONE, button.getVisibility());
        scrollToEnd(pick);
        show(1);
        assertEquals(VISIBLE, button.getVisibility());
        // To-top scrolls only the shown category list; the pick list keeps its offset.
        button.findViewById(R.id.linear_float_btn_to_top).performClick();
        settle();
        assertEquals(0, category.computeVerticalScrollOffset());
        assertTrue(pick.computeVerticalScrollOffset() > 0);

        show(3);    // the web column hides the ad; the goods pages show it again
        assertEquals(GONE, IndexHomeNewFragment.getDragFloatView().getVisibility());
        show(0);
        assertTrue(floatBase.isShown());
        // Once closed, the ad stays hidden through later page switches, including to the web
        // column and back.
        home.linearFloatClose.performClick();
        show(3);
        show(1);
        assertFalse(floatBase.isShown());
    }

    @Test
    public void webColumnLoadsAndRetries() throws Exception {
        // Starts on the web column, page 3.
        start(false, 3);
        HomeWebColumnFragment web = page(3);
        ShadowWebView shadowWeb = shadowOf(web.webviewColumn);
        String url = stubBaseUrl + "img/home_web_column.png";
        // The web view is given this URL and the loading layout shows until the client reports the
        // page finished.
        assertEquals(url, shadowWeb.getLastLoadedUrl());
        assertEquals(VISIBLE, web.linearLoading.getVisibility());
        WebViewClient client = shadowWeb.getWebViewClient();
        // The callbacks are called directly because the shadow web view does not load pages
        // itself.
        client.onPageFinished(web.webviewColumn, url);
        assertEquals(GONE, web.linearLoading.getVisibility());

        web.onRefresh();
        assertEquals(VISIBLE, web.linearLoading.getVisibility());
        // An error reported before onPageFinished makes the finish show the error layout instead;
        // the reload button then hides it and shows loading at once.
        client.onReceivedError(web.webviewColumn, WebViewClient.ERROR_CONNECT, "refused", url);
        client.onPageFinished(web.webviewColumn, url);
        assertEquals(VISIBLE, web.linearErrorReload.getVisibility());
        web.btnErrorReload.performClick();
        assertEquals(GONE, web.linearErrorReload.getVisibility());
        assertEquals(VISIBLE, web.linearLoading.getVisibility());
    }
}
