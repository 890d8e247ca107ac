/*
 * Exercises the category tab's page (IndexCategoryPro2Fg) inside IndexActivity against a stub API.
 * The level-1 categories load once into a vertical tab strip and a pager kept in step, and the
 * column weights depend on whether a category has a picture. Network failures show an error
 * layout, which both the reload button and a pull refresh clear. The search box takes its word
 * from the home data's hot words. Failures come from pointing RetrofitClient's base URL property
 * at a loopback port just closed. restore() puts the stub URL back and empties the shared static
 * hot-word list after every test.
 */
package com.pelvalia.shoppingguide.page.index.category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dataoke.shoppingguide.app625544.R;
import com.google.gson.Gson;
import com.pelvalia.shoppingguide.model.db.Goods_Search_Hot_New;
import com.pelvalia.shoppingguide.network.RetrofitClient;
import com.pelvalia.shoppingguide.page.index.IndexPageTestBase;
import com.pelvalia.shoppingguide.page.index.category.bean.CategoryLevel1;
import com.pelvalia.shoppingguide.page.index.category.widget.verticaltablayout.CheckableTabItemView;
import com.pelvalia.shoppingguide.page.index.home.presenter.HomeDataHolder;
import com.pelvalia.shoppingguide.page.search.SearchActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;

public class IndexCategoryPro2FgTest extends IndexPageTestBase {

    @After
    public void restore() {
        HomeDataHolder.hotSearchList.clear();
        System.setProperty(RetrofitClient.BASE_URL_PROPERTY, stubBaseUrl);
    }

    private void openCategoryTab() {
        openCategoryTab("[]");
    }

    /** Sets the hot words (as the home data would) and leaves the tab and comes back, as IndexActivity tells it. */
    private void openCategoryTab(String hotWords) {
        startIndex();
        showTab("分类");
        // The list is cleared before adding, so it holds only the given words, whatever an earlier
        // load put there.
        HomeDataHolder.hotSearchList.clear();
        HomeDataHolder.hotSearchList.addAll(Arrays.asList(new Gson().fromJson(hotWords, Goods_Search_Hot_New[].class)));
        // Turning the hint off and then on makes the page read the new hot words, as on a return
        // to the tab.
        page().setUserVisibleHint(false);
        page().setUserVisibleHint(true);
    }

    private ViewGroup tabs() {
        return (ViewGroup) ((IndexCategoryPro2Fg) page()).tabLayout.getChildAt(0);// also while the skeleton stands in
    }

    private void waitForTabs() throws Exception {
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                // The stub answers with three level-1 categories, so three tabs mean the answer
                // has been bound.
                return tabs().getChildCount() == 3;
            }
        });
    }

    private void waitForError() throws Exception {
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return view(R.id.linear_net_error_reload).getVisibility() == View.VISIBLE;
            }
        });
    }

    private String tabNames() {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < tabs().getChildCount(); i++) {
            CheckableTabItemView tab = (CheckableTabItemView) tabs().getChildAt(i);
            // A checked tab gets an asterisk after its name, so one string shows both order and
            // selection, for example "女装* 美食 数码".
            names.append(((TextView) tab.findViewById(R.id.tv_category_level1_name)).getText()).append(tab.isChecked() ? "* " : " ");
        }
        return names.toString().trim();
    }

    @Test
    public void loadsCategoriesIntoTabsAndPages() throws Exception {
        openCategoryTab();
        assertNull(view(R.id.linear_category_base));// the skeleton stands in while the request runs
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                ArrayList<View> found = new ArrayList<>();
                ((IndexCategoryPro2Fg) page()).viewPager.findViewsWithText(found, "T恤", View.FIND_VIEWS_WITH_TEXT);
                // Waits until the T恤 level-2 item exists and its picture is set, so the asserts
                // below see the answer fully bound.
                return !found.isEmpty() && ((ImageView) ((View) found.get(0).getParent()).findViewById(R.id.img_category_level2_pic)).getDrawable() != null;
            }
        });
        assertEquals("女装* 美食 数码", tabNames());
        assertEquals(3, ((ViewPager) view(R.id.vertical_viewpager_category_level1)).getAdapter().getCount());
        assertEquals(View.VISIBLE, view(R.id.linear_category_base).getVisibility());
        // loaded once, with the views bound
        int calls = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("shoppingguide")) {
            // Counts the page's call log lines; one line means the request ran once, although
            // opening the tab set the hint more than once.
            calls += item.msg.startsWith("IndexCategoryProFragment--call") ? 1 : 0;
            // Any error line from the index pages fails the test and shows its message.
            assertFalse(item.msg, item.msg.startsWith("IndexFragments-error"));
        }
        assertEquals(1, calls);
    }

    @Test
    public void anAnswerAfterThePageIsClosedIsDropped() throws Exception {
        openCategoryTab();    // the request is under way
        // The page is destroyed while its request is under way; the sleep and idle then let the
        // answer arrive.
        controller.pause().stop().destroy();
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("shoppingguide")) {
            // No log line from the page means it did not handle the late answer.
            assertFalse(item.msg, item.msg.startsWith("IndexCategoryProFragment"));
        }
    }

    @Test
    public void tabsAndPagesMoveTogether() throws Exception {
        openCategoryTab();
        waitForTabs();
        ViewPager pager = view(R.id.vertical_viewpager_category_level1);
        // A tab click moves the pager, and setting the pager moves the check mark, so the two stay
        // in step both ways.
        tabs().getChildAt(2).performClick();
        assertEquals(2, pager.getCurrentItem());
        assertEquals("女装 美食 数码*", tabNames());
        pager.setCurrentItem(1);
        assertEquals("女装 美食* 数码", tabNames());
    }

    @Test
    public void columnsSplitByPictures() throws Exception {
        openCategoryTab();
        waitForTabs();
        // the stub's 女装 has a picture
        assertEquals(0.3f, ((LinearLayout.LayoutParams) view(R.id.tab_layout_category_level1).getLayoutParams()).weight, 0f);
        assertEquals(0.7f, ((LinearLayout.LayoutParams) view(R.id.vertical_viewpager_category_level1).getLayoutParams()).weight, 0f);
        ((IndexCategoryPro2Fg) page()).bindCategories(Arrays.asList(new Gson().fromJson("[{name:'甲',image:''},{name:'乙'}]", CategoryLevel1[].class)));
        assertEquals(0.25f, ((LinearLayout.LayoutParams) view(R.id.tab_layout_category_level1).getLayoutParams()).weight, 0f);
        assertEquals(0.75f, ((LinearLayout.LayoutParams) view(R.id.vertical_viewpager_category_level1).getLayoutParams()).weight, 0f);
    }

    @Test
    public void failureShowsErrorThenButtonAndPullLoadAgain() throws Exception {
        // Binding port 0 gets a free port from the system; closing it at once leaves a port that
        // refuses connections, so requests fail fast.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        System.setProperty(RetrofitClient.BASE_URL_PROPERTY, "http://127.0.0.1:" + closed.getLocalPort() + "/");
        openCategoryTab();
        waitForError();

        // Back on the stub, the reload button must hide the error and show the skeleton until the
        // tabs arrive.
        System.setProperty(RetrofitClient.BASE_URL_PROPERTY, stubBaseUrl);
        view(R.id.btn_net_error_reload).performClick();
        // the skeleton has taken the content's place
        assertNull(view(R.id.linear_category_base));
        assertEquals(View.GONE, view(R.id.linear_net_error_reload).getVisibility());
        waitForTabs();
        assertEquals(View.VISIBLE, view(R.id.linear_category_base).getVisibility());

        System.setProperty(RetrofitClient.BASE_URL_PROPERTY, "http://127.0.0.1:" + closed.getLocalPort() + "/");
        // a pull to refresh, as SwipeRefreshLayout tells its listener
        SwipeRefreshLayout swipe = view(R.id.swipeToLoadLayout);
        // SwipeRefreshLayout offers no getter for its listener, so reflection reads the private
        // field and calls onRefresh, as a finished pull would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        // A refresh also swaps the content for the skeleton, and against the closed port it ends
        // in the error layout.
        assertNull(view(R.id.linear_category_base));
        waitForError();
    }

    @Test
    public void searchBoxShowsLastRecommendedWordAndOpensSearch() throws Exception {
        openCategoryTab("[{name:'连衣裙',assign:1},{name:'耳机',assign:0},{name:'零食',assign:1}]");
        // The words with assign 1 are 连衣裙 and 零食, and the box shows the last of them, 零食.
        assertEquals("零食", ((TextView) view(R.id.tv_search_keyword)).getText().toString());
        view(R.id.linear_title_search_bac).performClick();
        // Robolectric records the intent instead of starting SearchActivity, so the test can check
        // its keyword extra.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("零食", intent.getStringExtra(SearchActivity.INTENT_KEYWORD));
    }

    @Test
    public void searchBoxReadsSearchWithoutRecommendedWord() {
        openCategoryTab("[{name:'耳机',assign:0}]");
        // With no word whose assign is 1, the box falls back to 搜索.
        assertEquals("搜索", ((TextView) view(R.id.tv_search_keyword)).getText().toString());
    }
}
