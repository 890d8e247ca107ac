/*
 * Tests the favourites tab (IndexCollectFragment) of IndexActivity against the stub API for
 * different logged-in users. It covers the not-logged-in layout with its single automatic login
 * prompt, the list and its float button, and the error layout after a failed refresh. It also
 * covers manage mode, with its all and invalid check boxes and counts, and a delete whose result
 * is checked on the server. showFavorites logs the user in, opens the tab and waits for loading to
 * end. rows() lays the list out and turns it into a string of titles and check marks.
 */
package com.pelvalia.shoppingguide.page.index.favorite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dataoke.shoppingguide.app625544.R;
import com.dtk.lib_net.params.RequestParamsUtil;
import com.pelvalia.shoppingguide.network.RetrofitClient;
import com.pelvalia.shoppingguide.page.favorite.bean.FavoriteGoodsBean;
import com.pelvalia.shoppingguide.page.index.IndexPageTestBase;
import com.pelvalia.shoppingguide.page.personal.login.UserLoginActivity;
import com.pelvalia.shoppingguide.util.common.LoginChecker;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

public class IndexCollectFragmentTest extends IndexPageTestBase {

    private void showFavorites(String user) throws Exception {
        // A null user stays logged out, and the loading wait below is skipped for it as well.
        if (user != null) {
            LoginChecker.logIn(RuntimeEnvironment.getApplication(), user);
        }
        startIndex();
        showTab("收藏");
        if (user != null) {
            waitGone(view(R.id.linear_loading));
        }
    }

    private RecyclerView layOut(int height) {
        RecyclerView list = view(R.id.swipe_target);
        // The list is measured and laid out by hand to give the RecyclerView a size, so it binds
        // the rows that fit: 5000 px for all rows, 300 px to make it scrollable.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, height);
        return list;
    }

    /** Each row's title, and its box when the row shows one. */
    private String rows() {
        RecyclerView list = layOut(5000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            CheckBox box = (CheckBox) list.getChildAt(i).findViewById(R.id.cbx_favorite_goods);
            rows.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_favorite_goods_title)).getText()
                    + (box.getVisibility() == View.VISIBLE ? (box.isChecked() ? "+" : "-") : ""));
        }
        return rows.toString();
    }

    @Test
    public void notLoggedInShowsLoginLayoutAndOpensLoginOnlyOnceByItself() throws Exception {
        showFavorites(null);
        // started() yields the next started activity, so a null on the second call proves the
        // login screen opened just once by itself.
        assertEquals(UserLoginActivity.class.getName(), started());
        assertNull(started());
        assertEquals(View.VISIBLE, view(R.id.linear_not_login).getVisibility());
        view(R.id.btn_to_login).performClick();
        assertEquals(UserLoginActivity.class.getName(), started());
        // Leaving the tab and coming back must not open login again; only the button did.
        showTab("我的");
        showTab("收藏");
        assertNull(started());
    }

    @Test
    public void loggedInShowsTheUsersFavoritesAndTheFloatButtonOnScroll() throws Exception {
        showFavorites("u1001");
        assertEquals(View.GONE, view(R.id.linear_not_login).getVisibility());
        // u1001's stub list holds these eight goods, in this order.
        assertEquals("[纯棉短袖T恤, 蓝牙耳机, 坚果礼盒, 保温杯, 帆布鞋, 充电宝, 雨伞, 茶叶]", rows());
        assertEquals(View.GONE, view(R.id.relative_float_btn).getVisibility());
        // A 300 px tall list scrolled by 1000 px brings up the float button.
        layOut(300).scrollBy(0, 1000);
        assertEquals(View.VISIBLE, view(R.id.relative_float_btn).getVisibility());
    }

    @Test
    public void failedRefreshShowsErrorLayoutAndReloadShowsLoadingThenTheList() throws Exception {
        showFavorites("u1001");
        SwipeRefreshLayout swipe = view(R.id.swipeToLoadLayout);
        // Port 1 on loopback refuses connections, so the refresh fails; finally restores the stub
        // URL even if the wait fails.
        System.setProperty(RetrofitClient.BASE_URL_PROPERTY, "http://127.0.0.1:1/");
        try {
            // The spinner is set by hand, as a pull would set it, so the test can check that the
            // failure turns it off.
            swipe.setRefreshing(true);
            ((IndexCollectFragment) page()).onRefresh();
            waitUntil(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return view(R.id.linear_net_error_reload).getVisibility() == View.VISIBLE;
                }
            });
            assertFalse(swipe.isRefreshing());
        } finally {
            System.setProperty(RetrofitClient.BASE_URL_PROPERTY, stubBaseUrl);
        }
        view(R.id.btn_net_error_reload).performClick();
        // The reload shows loading at once; the stub then answers with the eight goods.
        assertEquals(View.VISIBLE, view(R.id.linear_loading).getVisibility());
        waitGone(view(R.id.linear_loading));
        assertEquals(View.GONE, view(R.id.linear_net_error_reload).getVisibility());
        assertEquals(8, ((RecyclerView) view(R.id.swipe_target)).getAdapter().getItemCount());
    }

    @Test
    public void manageChoosesAllOrInvalidGoodsWithTheirCounts() throws Exception {
        showFavorites("u1002");
        assertEquals("管理", text(R.id.tv_collect_manage));
        view(R.id.linear_collect_manage).performClick();
        assertEquals("完成", text(R.id.tv_collect_manage));
        assertEquals(View.VISIBLE, view(R.id.linear_collect_delete).getVisibility());
        // u1002 has 4 goods, 2 of them invalid.
        assertEquals("4 2", counts());
        assertEquals("[连衣裙-, 零食大礼包-, 数据线-, 牙刷-]", rows());
        // Choosing invalid checks the two invalid rows and its own box, but not the all box.
        view(R.id.linear_invalid_cbx).performClick();
        assertEquals("[连衣裙-, 零食大礼包+, 数据线-, 牙刷+] true false", rows() + boxes());
        // Choosing all checks every row and unchecks the invalid box; a second tap clears
        // everything.
        view(R.id.linear_all_cbx).performClick();
        assertEquals("[连衣裙+, 零食大礼包+, 数据线+, 牙刷+] false true", rows() + boxes());
        view(R.id.linear_all_cbx).performClick();
        assertEquals("[连衣裙-, 零食大礼包-, 数据线-, 牙刷-] false false", rows() + boxes());
        // Finishing hides the bottom bar and the rows' boxes.
        view(R.id.linear_collect_manage).performClick();
        assertEquals("管理", text(R.id.tv_collect_manage));
        assertEquals(View.GONE, view(R.id.linear_all_base).getVisibility());
        assertEquals("[连衣裙, 零食大礼包, 数据线, 牙刷]", rows());
    }

    /** The counts in brackets after 全选 and 失效. */
    private String counts() {
        return text(R.id.tv_collect_all_num) + " " + text(R.id.tv_collect_invalid_num);
    }

    private String boxes() {
        return " " + ((CheckBox) view(R.id.checkbox_collect_invalid)).isChecked()
                + " " + ((CheckBox) view(R.id.checkbox_collect_all)).isChecked();
    }

    @Test
    public void deleteRemovesExactlyTheChosenGoodsOnTheServerAndFromTheListAReloadFilled() throws Exception {
        showFavorites("u1003");
        view(R.id.linear_collect_manage).performClick();
        RecyclerView list = layOut(5000);
        // The first two rows are chosen in manage mode.
        list.getChildAt(0).performClick();
        list.getChildAt(1).performClick();
        // leave the tab and come back: the delete is tapped before the reload answers, and ends after it
        showTab("我的");
        showTab("收藏");
        // Half a second gives the reload's request time to start before the delete is tapped.
        Thread.sleep(500);
        view(R.id.linear_collect_delete).performClick();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The wait ends when one row is left of the three.
                return ((RecyclerView) view(R.id.swipe_target)).getAdapter().getItemCount() == 1;
            }
        });
        assertEquals("[水杯-]", rows());
        assertEquals("1 0", counts());
        Map<String, String> params = new HashMap<>();
        params.put("r", "favorite/list");
        params.put("token", "u1003");
        // The test asks the stub for u1003's list directly through the API service. One good left,
        // with id h3, shows that the server removed only the two chosen.
        List<FavoriteGoodsBean> left = RetrofitClient.getApiService(stubBaseUrl)
                .getFavoriteList(RequestParamsUtil.buildParams(params, activity)).blockingFirst().getData();
        assertEquals("1 h3", left.size() + " " + left.get(0).getId());
    }
}
