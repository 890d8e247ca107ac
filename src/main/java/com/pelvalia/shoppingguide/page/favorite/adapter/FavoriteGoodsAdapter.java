/*
 * Shows the favorite goods as rows of picture, title, price and an invalid tag. It shares the
 * goods list and the chosen set with the presenter by reference and never copies them. In manage
 * mode each row shows a checkbox, and a tap toggles that row in the chosen set, redraws and runs
 * the callback so the page can update its counts.
 */
package com.pelvalia.shoppingguide.page.favorite.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.dataoke.shoppingguide.app625544.R;
import com.dtk.lib_view.imageview.ImageLoadUtil;
import com.pelvalia.shoppingguide.page.favorite.bean.FavoriteGoodsBean;

import java.util.List;
import java.util.Set;

/**
 * 收藏商品列表; 管理模式下每行显示选择框, 点击一行选中或取消
 */
public class FavoriteGoodsAdapter extends RecyclerView.Adapter<FavoriteGoodsAdapter.Holder> {
    /**
     * The corner radius in dp for every corner of the row picture.
     */
    private static final float PICTURE_RADIUS_DP = 4f;

    private final List<FavoriteGoodsBean> goods;
    /**
     * Neither FavoriteGoodsBean nor NormGoodsBean overrides equals, so contains and remove here
     * match the very same objects that are in the goods list.
     */
    private final Set<FavoriteGoodsBean> chosen;
    private final Runnable onChoiceChanged;
    private boolean choosing;

    public FavoriteGoodsAdapter(List<FavoriteGoodsBean> goods, Set<FavoriteGoodsBean> chosen, Runnable onChoiceChanged) {
        this.goods = goods;
        this.chosen = chosen;
        this.onChoiceChanged = onChoiceChanged;
    }

    /**
     * Rebinds every row so the checkboxes and click listeners follow the new mode.
     */
    public void setChoosing(boolean choosing) {
        this.choosing = choosing;
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_favorite_goods, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final FavoriteGoodsBean bean = goods.get(position);
        ImageLoadUtil.loadWithRadius(bean.getImage(), holder.picture, PICTURE_RADIUS_DP);
        holder.title.setText(bean.getTitle());
        holder.price.setText(holder.itemView.getContext().getString(R.string.goods_price, bean.getPrice()));
        holder.invalid.setVisibility(bean.isInvalid() ? View.VISIBLE : View.GONE);
        holder.checkBox.setVisibility(choosing ? View.VISIBLE : View.GONE);
        holder.checkBox.setChecked(chosen.contains(bean));
        // Outside manage mode the listener is null, so a tap on a recycled row does nothing.
        holder.itemView.setOnClickListener(!choosing ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // remove returns false when the bean was not chosen, and then it is added, so one
                // tap both selects and unselects.
                if (!chosen.remove(bean)) {
                    chosen.add(bean);
                }
                // Every row is redrawn, not just this one, and the callback then refreshes the
                // select-all and invalid checkboxes.
                notifyDataSetChanged();
                onChoiceChanged.run();
            }
        });
    }

    @Override
    public int getItemCount() {
        return goods.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final CheckBox checkBox;
        final ImageView picture;
        final TextView title;
        final TextView price;
        final TextView invalid;

        Holder(View row) {
            super(row);
            checkBox = row.findViewById(R.id.cbx_favorite_goods);
            picture = row.findViewById(R.id.img_favorite_goods);
            title = row.findViewById(R.id.tv_favorite_goods_title);
            price = row.findViewById(R.id.tv_favorite_goods_price);
            invalid = row.findViewById(R.id.tv_favorite_goods_invalid);
        }
    }
}
