/*
 * Fills the nine-yuan navigation grid. setNavigations copies the entries into the adapter's own
 * list and redraws every row. Each bound row loads the icon with rounded corners and shows the
 * title. A click opens NineGatherGoodsListActivity with the entry's title and tag as the extras
 * intent_title and intent_tag. NineGatherPresenter reads intent_tag back as the filter for its
 * goods request.
 */
package com.pelvalia.shoppingguide.page.index.nine.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dataoke.shoppingguide.app625544.R;
import com.dtk.lib_view.imageview.ImageLoadUtil;
import com.pelvalia.shoppingguide.page.index.nine.NineGatherGoodsListActivity;
import com.pelvalia.shoppingguide.page.index.nine.bean.NineNewNavigationBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 九块九 - 顶部导航入口 (图标和标题), 点击打开该入口的商品列表页
 */
public class NineNavigationAdapter extends RecyclerView.Adapter<NineNavigationAdapter.NavigationHolder> {
    /**
     * The adapter's own copy, so later changes to the caller's list don't reach the rows until
     * setNavigations runs again.
     */
    private final List<NineNewNavigationBean> navigations = new ArrayList<>();

    public void setNavigations(List<NineNewNavigationBean> newNavigations) {
        // The argument must not be null: addAll would throw after the old entries were already
        // cleared.
        navigations.clear();
        navigations.addAll(newNavigations);
        notifyDataSetChanged();
    }

    @Override
    public NavigationHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NavigationHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_nine_new_navigation, parent, false));
    }

    @Override
    public void onBindViewHolder(NavigationHolder holder, int position) {
        // Final so the click listener captures this row's entry; binding again replaces the
        // listener, so a recycled row opens its new entry.
        final NineNewNavigationBean bean = navigations.get(position);
        ImageLoadUtil.loadWithRadius(bean.getPic(), holder.icon, 8f);
        holder.title.setText(bean.getTitle());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = v.getContext();
                Intent intent = new Intent(context, NineGatherGoodsListActivity.class);
                intent.putExtra("intent_title", bean.getTitle());
                intent.putExtra("intent_tag", bean.getTag());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return navigations.size();
    }

    /**
     * Finds the icon and title once for each inflated row, so binding doesn't search the view tree
     * again.
     */
    static class NavigationHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView title;

        NavigationHolder(View item) {
            super(item);
            icon = item.findViewById(R.id.img_nine_navigation_icon);
            title = item.findViewById(R.id.tv_nine_navigation_title);
        }
    }
}
