/*
 * Binds a list of goods to RecyclerView rows, choosing a stacked grid cell or a list row from the
 * parent's layout manager. The adapter keeps its own list, so later changes to a caller's list are
 * not seen until setGoods or addGoods passes them in. setGoods replaces everything, while addGoods
 * appends and announces only the new range. Each bind loads the picture with rounded corners and
 * formats the price, original price and coupon through string resources.
 */
package com.pelvalia.shoppingguide.ui.adapter;

import android.graphics.Paint;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dataoke.shoppingguide.app625544.R;
import com.dtk.lib_base.entity.goods.NormGoodsBean;
import com.dtk.lib_view.imageview.ImageLoadUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The goods lists' rows (item_goods_list.xml, item_goods_grid.xml in a grid): picture, title, coupon, price and original price.
 * A presenter sets the first page of goods and adds the next ones.
 */
public class GoodsListAdapter extends RecyclerView.Adapter<GoodsListAdapter.GoodsHolder> {
    private static final float PICTURE_RADIUS_DP = 4f;

    private final List<NormGoodsBean> goods = new ArrayList<>();

    public GoodsListAdapter(List<? extends NormGoodsBean> goods) {
        // Copies the elements into the adapter's own list rather than keeping the caller's list.
        this.goods.addAll(goods);
    }

    /** Shows these goods instead (a refresh, or page 1). */
    public void setGoods(List<? extends NormGoodsBean> newGoods) {
        goods.clear();
        goods.addAll(newGoods);
        // The whole list changed, so every row is rebound.
        notifyDataSetChanged();
    }

    /** Adds the next page of goods after the shown ones. */
    public void addGoods(List<? extends NormGoodsBean> moreGoods) {
        int start = goods.size();
        goods.addAll(moreGoods);
        // Only the appended range is announced. For example, with 20 goods shown and 10 added,
        // positions 20 to 29 are inserted and the first 20 rows are not rebound.
        notifyItemRangeInserted(start, moreGoods.size());
    }

    @Override
    public GoodsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // a grid's narrow cells stack the picture over the text
        RecyclerView.LayoutManager layoutManager = ((RecyclerView) parent).getLayoutManager();
        // The cast requires the parent to be the RecyclerView itself, and both grid managers get
        // the narrow cell layout.
        boolean grid = layoutManager instanceof GridLayoutManager || layoutManager instanceof StaggeredGridLayoutManager;
        int layout = grid ? R.layout.item_goods_grid : R.layout.item_goods_list;
        return new GoodsHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(GoodsHolder holder, int position) {
        NormGoodsBean bean = goods.get(position);
        View row = holder.itemView;
        ImageLoadUtil.loadWithRadius(bean.getImage(), holder.picture, PICTURE_RADIUS_DP);
        holder.title.setText(bean.getTitle());
        holder.price.setText(row.getContext().getString(R.string.goods_price, bean.getPrice()));
        holder.originalPrice.setText(row.getContext().getString(R.string.goods_original_price, bean.getOriginalPrice()));
        boolean hasCoupon = !TextUtils.isEmpty(bean.getCouponPrice());
        // An empty or null coupon price hides the coupon label with GONE, so it takes no space in
        // the row.
        holder.coupon.setVisibility(hasCoupon ? View.VISIBLE : View.GONE);
        holder.coupon.setText(row.getContext().getString(R.string.goods_coupon, bean.getCouponPrice()));
    }

    @Override
    public int getItemCount() {
        return goods.size();
    }

    public static class GoodsHolder extends RecyclerView.ViewHolder {
        final ImageView picture;
        final TextView title;
        final TextView coupon;
        final TextView price;
        final TextView originalPrice;

        GoodsHolder(View row) {
            super(row);
            picture = row.findViewById(R.id.img_goods_pic);
            title = row.findViewById(R.id.tv_goods_title);
            coupon = row.findViewById(R.id.tv_goods_coupon);
            price = row.findViewById(R.id.tv_goods_price);
            originalPrice = row.findViewById(R.id.tv_goods_original_price);
            // The strike-through is set once per holder, since every row bound to this holder
            // shows an original price.
            originalPrice.setPaintFlags(originalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }
}
