/*
 * Starts the goods detail activity with the chosen goods bean attached as an intent extra, under
 * the key constant that GoodsDetailActivity itself exposes.
 */
package com.pelvalia.shoppingguide.util.navigation;

import android.app.Activity;
import android.content.Intent;

import com.pelvalia.shoppingguide.model.IntentGoodsDetailBean;
import com.pelvalia.shoppingguide.page.goods.GoodsDetailActivity;

/**
 * Opens the goods detail page.
 */
public class GoodsDetailNavigator {

    public static void toGoodsDetail(Activity activity, IntentGoodsDetailBean goods) {
        Intent intent = new Intent(activity, GoodsDetailActivity.class);
        intent.putExtra(GoodsDetailActivity.INTENT_GOODS, goods);
        // The caller passes an Activity as the context, so the start needs no
        // FLAG_ACTIVITY_NEW_TASK.
        activity.startActivity(intent);
    }
}
