/*
 * Builds one pager page of the category screen: newInstance stores a level-1 category in the
 * fragment's arguments, and onCreateView reads it back and shows its level-2 categories in a
 * three-column grid. Level2Adapter binds each CategoryLevel2 to a Holder, setting its name and
 * loading its picture with no corner radius.
 */
package com.pelvalia.shoppingguide.page.index.category;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dataoke.shoppingguide.app625544.R;
import com.dtk.lib_view.imageview.ImageLoadUtil;
import com.dtk.lib_view.imageview.SuperDraweeView;
import com.pelvalia.shoppingguide.page.index.category.bean.CategoryLevel1;
import com.pelvalia.shoppingguide.page.index.category.bean.CategoryLevel2;

import java.util.List;

/**
 * A page of the category pager: the level-2 categories of one level-1 category, three a row,
 * each its picture over its name.
 */
public class CategoryLevel2Fragment extends Fragment {

    private static final String ARG_CATEGORY = "category_level1";

    /**
     * Putting the category in the arguments rather than in a field lets the framework hand it back
     * when it recreates the fragment.
     */
    public static CategoryLevel2Fragment newInstance(CategoryLevel1 category) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_CATEGORY, category);
        CategoryLevel2Fragment fragment = new CategoryLevel2Fragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout's root is the RecyclerView itself; attachToRoot is false because the fragment
        // manager attaches the returned view.
        RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_category_level2, container, false);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        CategoryLevel1 category = (CategoryLevel1) getArguments().getSerializable(ARG_CATEGORY);
        recyclerView.setAdapter(new Level2Adapter(category.getSubcategories()));
        return recyclerView;
    }

    /**
     * Holds the given list as it is; a null list shows an empty grid.
     */
    static class Level2Adapter extends RecyclerView.Adapter<Level2Adapter.Holder> {
        private final List<CategoryLevel2> list;

        Level2Adapter(List<CategoryLevel2> list) {
            this.list = list;
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category_level2, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            CategoryLevel2 category = list.get(position);
            holder.tvName.setText(category.getName());
            ImageLoadUtil.loadWithRadius(category.getImage(), holder.picture, 0.0F);
        }

        @Override
        public int getItemCount() {
            // Null counts as no items, so onBindViewHolder is never asked for a position in a null
            // list.
            return list == null ? 0 : list.size();
        }

        /**
         * Looks up its two views once, when the row is created, so binding only has to set them.
         */
        static class Holder extends RecyclerView.ViewHolder {
            final SuperDraweeView picture;
            final TextView tvName;

            Holder(View itemView) {
                super(itemView);
                picture = itemView.findViewById(R.id.img_category_level2_pic);
                tvName = itemView.findViewById(R.id.tv_category_level2_name);
            }
        }
    }
}
