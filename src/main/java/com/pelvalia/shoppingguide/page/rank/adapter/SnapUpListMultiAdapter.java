/*
 * Binds the ranking list. An item of type 1 fills up to three top slots, and any other item fills
 * one numbered row. Both kinds bind through bindGoods, which needs the rank, title, price and
 * picture views inside each slot or row. Only filled views register for child clicks.
 */
package com.pelvalia.shoppingguide.page.rank.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dataoke.shoppingguide.app625544.R;
import com.dtk.lib_base.entity.goods.NormGoodsBean;
import com.dtk.lib_view.imageview.ImageLoadUtil;
import com.pelvalia.shoppingguide.model.SnapUpListMultiItemPhp;

import java.util.List;

/**
 * The sales ranking's rows: type 1 the top-three header (relative_rank_1_base to _3_base), type 2
 * one row per later goods (linear_snap_up_item_base). Taps on those views go to the
 * OnItemChildClickListener.
 */
public class SnapUpListMultiAdapter extends BaseQuickAdapter<SnapUpListMultiItemPhp> {
    /**
     * The order sets the rank: slot 0 shows rank 1, slot 2 shows rank 3.
     */
    private static final int[] TOP_IDS = {R.id.relative_rank_1_base, R.id.relative_rank_2_base, R.id.relative_rank_3_base};

    /**
     * @param pageId the category the ranking belongs to
     */
    public SnapUpListMultiAdapter(List<SnapUpListMultiItemPhp> data, int pageId) {
        super(data);
        addItemType(1, R.layout.item_snap_up_top);
        addItemType(2, R.layout.item_snap_up_list);
    }

    @Override
    protected int getDefItemViewType(int position) {
        // Each item's own type picks its layout from the two registered above.
        return getData().get(position).getItemType();
    }

    @Override
    protected void convert(BaseViewHolder helper, SnapUpListMultiItemPhp item) {
        if (item.getItemType() == 1) {
            List<NormGoodsBean> top = item.getRankTopSnap().getData();
            for (int i = 0; i < TOP_IDS.length; i++) {
                View block = helper.getView(TOP_IDS[i]);
                // a place without goods stays empty and takes no taps
                block.setVisibility(i < top.size() ? View.VISIBLE : View.INVISIBLE);
                if (i < top.size()) {
                    bindGoods(block, top.get(i), block.getContext().getString(R.string.rank_top_label, i + 1));
                    helper.addOnClickListener(TOP_IDS[i]);
                }
            }
        } else {
            // row 1 holds the 4th goods
            bindGoods(helper.getView(R.id.linear_snap_up_item_base), item.getRankListSnap(), String.valueOf(getData().indexOf(item) + 3));
            helper.addOnClickListener(R.id.linear_snap_up_item_base);
        }
    }

    /**
     * Fills a slot or row through its child ids: the price goes through the goods_price format
     * string and the picture gets 4dp corners.
     */
    private static void bindGoods(View view, NormGoodsBean goods, String rank) {
        ((TextView) view.findViewById(R.id.tv_rank_goods_rank)).setText(rank);
        ((TextView) view.findViewById(R.id.tv_rank_goods_title)).setText(goods.getTitle());
        ((TextView) view.findViewById(R.id.tv_rank_goods_price)).setText(view.getContext().getString(R.string.goods_price, goods.getPrice()));
        ImageLoadUtil.loadWithRadius(goods.getImage(), (ImageView) view.findViewById(R.id.img_rank_goods_pic), 4f);
    }
}
