/*
 * Drives the sales-ranking screen against the stub API server. Each test starts SnapUpActivity
 * with a "from" extra and waits for the first tab's request, then checks the tabs, the list rows,
 * the empty and error states, and the goods-detail intents that taps send. fragment() finds the
 * shown page by its ViewPager tag, and the private settle() polls that page. Both follow
 * pager.getCurrentItem(), so a test switches tabs first and then settles. One test points the base
 * URL at a closed port, so start() sets it back to the stub server before each test.
 */
package com.pelvalia.shoppingguide.page.rank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dataoke.shoppingguide.app625544.R;
import com.pelvalia.shoppingguide.ApiTestBase;
import com.pelvalia.shoppingguide.model.IntentGoodsDetailBean;
import com.pelvalia.shoppingguide.network.RetrofitClient;
import com.pelvalia.shoppingguide.page.goods.GoodsDetailActivity;
import com.pelvalia.shoppingguide.page.rank.adapter.SnapUpListMultiAdapter;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.net.ServerSocket;
import java.util.List;

/** The sales ranking, started from SnapUpActivity's intent against the stub API server. */
public class SnapUpActivityTest extends ApiTestBase {
    private SnapUpActivity activity;
    private ViewPager pager;

    @Before
    public void start() throws Exception {
        // Resets the base URL so each test runs against the stub server, whatever an earlier test
        // left in the property.
        System.setProperty(RetrofitClient.BASE_URL_PROPERTY, stubBaseUrl);
        // This extra becomes the first part of every route checked below, as in "首页/疯抢榜栏目页/...".
        Intent intent = new Intent().putExtra(SnapUpActivity.INTENT_FROM_STAT, "首页");
        activity = Robolectric.buildActivity(SnapUpActivity.class, intent).setup().get();
        pager = activity.findViewById(R.id.viewpager_snap_up);
        // Returns once the first tab's request has come back.
        settle();
    }

    @Test
    public void categoriesBecomeTabsAndScrollingReportsExposure() throws Exception {
        TabLayout tabs = activity.findViewById(R.id.tab_snap_up);
        assertEquals(3, tabs.getTabCount());
        assertEquals("美妆", tabs.getTabAt(1).getText().toString());
        // Scrolling is what produces exposure records; each record is '|'-separated and starts
        // with the route, then the fields pinned here as 1 and 食品.
        list().scrollBy(0, 300);
        assertFalse(activity.getExposureRecords().isEmpty());
        assertTrue(activity.getExposureRecords().get(0).startsWith("首页/疯抢榜栏目页|1|食品|"));
        // 11 rows of goods, then the end text: exposure stops at the last goods row
        list().scrollBy(0, 5000);
        // The header plus ten rows make 11 data items at positions 0 to 10, so the last record
        // ends "|10/11"; the end-text footer at position 11 is not recorded.
        List<String> records = activity.getExposureRecords();
        assertTrue(records.get(records.size() - 1), records.get(records.size() - 1).endsWith("|10/11"));
    }

    @Test
    public void rankingShowsTopThreeInTheHeaderThenARowEach_orTheEmptyState() throws Exception {
        SnapUpListMultiAdapter adapter = (SnapUpListMultiAdapter) list().getAdapter();
        // 13 goods by sales: 1 header + 10 rows, then the end text
        assertEquals(11, adapter.getData().size());
        assertEquals("手撕面包 1kg", adapter.getData().get(0).getRankTopSnap().getData().get(0).getTitle());
        assertEquals("燕麦片 1kg", adapter.getData().get(1).getRankListSnap().getTitle());
        // Position 11 is the footer added after the 11 data items; idling runs the layout pass
        // that binds it.
        list().scrollToPosition(11);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("没有更多宝贝了", ((TextView) list().findViewHolderForAdapterPosition(11).itemView).getText());

        // The stub server answers this tab with no goods.
        pager.setCurrentItem(2);
        // the skeleton stands in the status view's place while the request runs
        assertNull(fragment().loadStatusView.getParent());
        // Waits until the status view is back in place of the skeleton.
        settle();
        assertEquals(View.VISIBLE, fragment().loadStatusView.findViewById(R.id.tv_load_status_empty).getVisibility());
        assertEquals(View.GONE, fragment().swipeToLoadLayout.getVisibility());
    }

    @Test
    public void failureShowsTheErrorState_retryAsksAgain_upToThreeGoodsGiveOnlyTheHeader() throws Exception {
        // Binding port 0 takes a free port; closing it leaves a port nothing listens on, so
        // requests to it fail to connect.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        System.setProperty(RetrofitClient.BASE_URL_PROPERTY, "http://127.0.0.1:" + closed.getLocalPort() + "/");
        // The URL is changed before switching tabs, so only this tab's request fails; the first
        // tab had already loaded.
        pager.setCurrentItem(1);
        settle();
        View error = fragment().loadStatusView.findViewById(R.id.linear_load_status_error);
        assertEquals(View.VISIBLE, error.getVisibility());

        // Restored before the retry so the second request reaches the stub server.
        System.setProperty(RetrofitClient.BASE_URL_PROPERTY, stubBaseUrl);
        error.findViewById(R.id.btn_load_status_retry).performClick();
        settle();
        assertEquals(View.GONE, error.getVisibility());
        SnapUpListMultiAdapter adapter = (SnapUpListMultiAdapter) list().getAdapter();
        // This tab has two goods, fewer than the three header places, so all of them go into the
        // header and no row follows it.
        assertEquals(1, adapter.getData().size());
        assertEquals(2, adapter.getData().get(0).getRankTopSnap().getData().size());
        View header = list().findViewHolderForAdapterPosition(0).itemView;
        // The unused third place is INVISIBLE rather than GONE, so the header keeps its layout.
        assertEquals(View.INVISIBLE, header.findViewById(R.id.relative_rank_3_base).getVisibility());
    }

    @Test
    public void tapsOpenTheGoodsOfThatRank() throws Exception {
        // row 1 is rank 4
        list().findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        IntentGoodsDetailBean goods = (IntentGoodsDetailBean) opened.getSerializableExtra(GoodsDetailActivity.INTENT_GOODS);
        assertEquals("r105", goods.getId());
        // The route is the from extra, the page and the tab's name, joined by "/".
        assertEquals("首页/疯抢榜栏目页/疯抢榜分类1", goods.getEventRoute());

        // A tap on the header's rank-2 place opens that goods item.
        list().findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.relative_rank_2_base).performClick();
        Intent second = shadowOf(activity).getNextStartedActivity();
        goods = (IntentGoodsDetailBean) second.getSerializableExtra(GoodsDetailActivity.INTENT_GOODS);
        assertEquals("r104", goods.getId());
        assertTrue(goods.getImage().endsWith("/img/rank_104.png"));

        // Opening the detail page with the received intent shows that the intent carries enough to
        // fill the page.
        GoodsDetailActivity detail = Robolectric.buildActivity(GoodsDetailActivity.class, second).setup().get();
        assertEquals("红枣 500g", ((TextView) detail.findViewById(R.id.tv_goods_detail_name)).getText().toString());
        ImageView picture = detail.findViewById(R.id.img_goods_detail_pic);
        // The picture loads asynchronously, so this polls for up to 500 × 20 ms, about 10 s.
        for (int i = 0; i < 500 && picture.getDrawable() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(picture.getDrawable());
    }

    private SnapUpListFragment fragment() {
        // FragmentPagerAdapter tags each page "android:switcher:<pager id>:<position>", so this
        // finds the fragment of the current tab.
        return (SnapUpListFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpager_snap_up + ":" + pager.getCurrentItem());
    }

    private RecyclerView list() {
        return fragment().recyclerGoodsList;
    }

    /** Idles the main looper until the shown tab's request has come back (its skeleton is gone). */
    private void settle() throws InterruptedException {
        // Up to 500 rounds of 20 ms, about 10 s, before failing.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // The fragment is null until the pager creates it. The status view has no parent while
            // the skeleton stands in its place.
            if (fragment() != null && fragment().loadStatusView.getParent() != null) {
                return;
            }
            Thread.sleep(20);
        }
        fail("no answer from the stub server");
    }
}
