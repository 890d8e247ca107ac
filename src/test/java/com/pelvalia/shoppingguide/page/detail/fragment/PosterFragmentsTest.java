/*
 * Hosts each poster fragment in a bare FragmentActivity and checks what it shows for goods parsed
 * from a JSON literal. The checks cover picture count and square sizing, coupon text and
 * visibility, the struck-through original price, the price prefix, the channel tag, the validity
 * text and the title span. Pictures come from the stub server, so the tests poll until the image
 * views hold drawables. A last test drives the QR code and tip visibility through the poster's own
 * methods.
 */
package com.pelvalia.shoppingguide.page.detail.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Paint;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.Spanned;
import android.text.style.LeadingMarginSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dataoke.shoppingguide.app625544.R;
import com.google.gson.Gson;
import com.pelvalia.shoppingguide.ApiTestBase;
import com.pelvalia.shoppingguide.page.detail.bean.GoodsShareBean;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

/**
 * The posters as the README's example hosts them: a FragmentActivity adding the poster.
 */
public class PosterFragmentsTest extends ApiTestBase {

    /**
     * Builds the goods with Gson from a lenient JSON literal, with the end time given in seconds
     * at noon of a fixed day in the device time zone. The coupon price decides whether the coupon
     * row shows. isTmall picks the channel tag: 1 gives the Tmall tag and 0 the Taobao one, as the
     * assertions below show.
     */
    private static GoodsShareBean goods(String couponPrice, int isTmall) {
        Calendar end = Calendar.getInstance();
        end.set(2027, Calendar.MARCH, 9, 12, 0, 0);
        return new Gson().fromJson("{title:'保温杯', price:'29.9', original_price:'39.90', quan_price:'" + couponPrice
                + "', goods_price_text:'券后', goods_price_type:'到手价', is_tmall:" + isTmall
                + ", goods_end_time:" + end.getTimeInMillis() / 1000 + "}", GoodsShareBean.class);
    }

    /**
     * Builds stub-server URLs goods1.png through goodsN.png; count sets how many pictures a poster
     * is given.
     */
    private ArrayList<String> pictures(int count) {
        ArrayList<String> urls = new ArrayList<>();
        for (int i = 1; i <= count; i++) {
            urls.add(stubBaseUrl + "img/goods" + i + ".png");
        }
        return urls;
    }

    private View host(Fragment poster) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow adds the poster synchronously, so its view already exists when getView is
        // read.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, poster).commitNow();
        return poster.getView();
    }

    /**
     * Polls up to 500 times, each time idling the main looper then sleeping 10 ms, until every
     * listed image view has a drawable. On timeout it returns silently and leaves the failure to
     * the assertions.
     */
    private static void waitForPictures(View root, int... ids) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean all = true;
            for (int id : ids) {
                all &= ((ImageView) root.findViewById(id)).getDrawable() != null;
            }
            if (all) {
                return;
            }
            Thread.sleep(10);
        }
    }

    private static TextView text(View root, int id) {
        return (TextView) root.findViewById(id);
    }

    @Test
    public void posterOneShowsItsPictureAndCouponGoods() throws Exception {
        // A coupon price of 10.00 shows as 10元券, and the original price 39.90 as ¥39.9, so
        // trailing zeros are dropped from both.
        View root = host(PosterOneFragment.newInstance(goods("10.00", 1), pictures(1), true));
        waitForPictures(root, R.id.poster_pic_1);

        View pic = root.findViewById(R.id.poster_pic_1);
        assertNotNull(((ImageView) pic).getDrawable());
        assertEquals(pic.getLayoutParams().width, pic.getLayoutParams().height);
        assertEquals(View.VISIBLE, root.findViewById(R.id.layout_coupon).getVisibility());
        assertEquals("10元券", text(root, R.id.tv_coupon).getText().toString());
        assertEquals("¥39.9", text(root, R.id.tv_price_origin).getText().toString());
        assertTrue((text(root, R.id.tv_price_origin).getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertEquals("券后¥", text(root, R.id.tv_price_pre).getText().toString());
        assertEquals(R.drawable.view_ic_tmall_tag_long, shadowOf(((ImageView) root.findViewById(R.id.img_goods_channel)).getDrawable()).getCreatedFromResId());
        assertEquals("3月9日前有效", text(root, R.id.tv_limit_date).getText().toString());
        Spanned title = (Spanned) text(root, R.id.tv_goods_name).getText();
        assertEquals(1, title.getSpans(0, title.length(), LeadingMarginSpan.Standard.class).length);
    }

    @Test
    public void posterThreeShowsThreePicturesAndGoodsWithoutCoupon() throws Exception {
        // A coupon price of 0 counts as no coupon. The coupon row turns INVISIBLE but keeps its
        // space, the prefix switches to the goods_price_type text, and the plain price 29.9 is
        // shown.
        View root = host(PosterThreeFragment.newInstance(goods("0", 0), pictures(3), false));
        waitForPictures(root, R.id.poster_pic_1, R.id.poster_pic_2, R.id.poster_pic_3);

        assertNotNull(((ImageView) root.findViewById(R.id.poster_pic_3)).getDrawable());
        View small = root.findViewById(R.id.poster_pic_2);
        assertEquals(small.getLayoutParams().width, small.getLayoutParams().height);
        assertEquals(View.INVISIBLE, root.findViewById(R.id.layout_coupon).getVisibility());
        assertEquals("到手价¥", text(root, R.id.tv_price_pre).getText().toString());
        assertEquals("29.9", text(root, R.id.tv_price).getText().toString());
        assertEquals(R.drawable.view_ic_taobao_tag_long, shadowOf(((ImageView) root.findViewById(R.id.img_goods_channel)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void posterFourShowsFourPicturesButTooFewUrlsLoadNone() throws Exception {
        View root = host(PosterFourFragment.newInstance(goods("5", 1), pictures(4), true));
        waitForPictures(root, R.id.poster_pic_1, R.id.poster_pic_2, R.id.poster_pic_3, R.id.poster_pic_4);
        assertNotNull(((ImageView) root.findViewById(R.id.poster_pic_4)).getDrawable());
        assertEquals("5元券", text(root, R.id.tv_coupon).getText().toString());

        // Given three URLs, a four-picture poster loads none of them, not even the first. The 300
        // ms sleep and idle give any load time to land before the check.
        View few = host(PosterFourFragment.newInstance(goods("5", 1), pictures(3), true));
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(((ImageView) few.findViewById(R.id.poster_pic_1)).getDrawable());
    }

    @Test
    public void qrCodeVisibilityRules() {
        // A single empty URL gives the poster a picture list without a real address; the QR image
        // and the tip both start INVISIBLE.
        PosterOneFragment poster = PosterOneFragment.newInstance(goods("0", 0), new ArrayList<>(Arrays.asList("")), false);
        View root = host(poster);
        ImageView qr = (ImageView) root.findViewById(R.id.img_qr_share);
        assertEquals(View.INVISIBLE, qr.getVisibility());
        assertEquals(View.INVISIBLE, root.findViewById(R.id.tv_tip1).getVisibility());

        // A link loads a drawable into the QR view but leaves the view INVISIBLE. The next call,
        // with an empty link, is what makes the view VISIBLE.
        poster.loadQrCode("http://127.0.0.1/share?id=1", false);
        assertEquals(View.INVISIBLE, qr.getVisibility());
        assertNotNull(qr.getDrawable());
        poster.loadQrCode("", false);
        assertEquals(View.VISIBLE, qr.getVisibility());

        poster.showErrorQr();
        assertEquals(R.drawable.view_error_qr, shadowOf(qr.getDrawable()).getCreatedFromResId());
        poster.setTipVisible(true);
        assertEquals(View.VISIBLE, root.findViewById(R.id.tv_tip1).getVisibility());
    }
}
