/*
 * Shows the goods passed in the starting intent: reads the IntentGoodsDetailBean stored under
 * INTENT_GOODS, puts its name in the text view and loads its image.
 */
package com.pelvalia.shoppingguide.page.goods;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.TextView;

import com.dataoke.shoppingguide.app625544.R;
import com.dtk.lib_view.imageview.ImageLoadUtil;
import com.pelvalia.shoppingguide.model.IntentGoodsDetailBean;

/**
 * The goods detail page: a plain screen showing the picture and name of the goods it was opened
 * with.
 */
public class GoodsDetailActivity extends AppCompatActivity {
    /**
     * Extra key under which the starting intent must carry the goods, as a Serializable.
     */
    public static final String INTENT_GOODS = "intent_goods_detail";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_detail);
        IntentGoodsDetailBean goods = (IntentGoodsDetailBean) getIntent().getSerializableExtra(INTENT_GOODS);
        ((TextView) findViewById(R.id.tv_goods_detail_name)).setText(goods.getGoodsName());
        // A radius of 0 keeps the picture's corners square.
        ImageLoadUtil.loadWithRadius(goods.getImage(), (ImageView) findViewById(R.id.img_goods_detail_pic), 0f);
    }
}
