/*
 * Feeds VerticalTabLayout with one tab view per level-1 category. getTabView builds a fresh
 * CategoryTabItemView for the category at the position. That view inflates its layout into itself,
 * shows the name, and shows the picture only when the category has one. Checking a tab swaps the
 * text and background colours between the checked and normal resources.
 */
package com.pelvalia.shoppingguide.page.index.category.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dataoke.shoppingguide.app625544.R;
import com.dtk.lib_view.imageview.ImageLoadUtil;
import com.dtk.lib_view.imageview.SuperDraweeView;
import com.pelvalia.shoppingguide.page.index.category.bean.CategoryLevel1;
import com.pelvalia.shoppingguide.page.index.category.widget.verticaltablayout.CheckableTabItemView;
import com.pelvalia.shoppingguide.page.index.category.widget.verticaltablayout.VerticalTabLayout;

import java.util.List;

/**
 * One tab per level-1 category: its picture, when it has one, beside its name.
 */
public class CategoryLevel1TabAdapter implements VerticalTabLayout.TabAdapter {

    private final Context context;
    private final List<CategoryLevel1> categoryList;

    public CategoryLevel1TabAdapter(Context context, List<CategoryLevel1> categoryList) {
        this.context = context;
        this.categoryList = categoryList;
    }

    @Override
    public int getCount() {
        // The list must not be null; its size is the tab count.
        return categoryList.size();
    }

    @Override
    public CheckableTabItemView getTabView(int position) {
        // A new view on every call; VerticalTabLayout asks for each position once and adds the
        // views in position order.
        return new CategoryTabItemView(context, categoryList.get(position));
    }

    /** A checked tab reads red on white, the others grey on the column's grey. */
    static class CategoryTabItemView extends CheckableTabItemView {
        private final TextView tvName;
        private boolean checked;

        CategoryTabItemView(Context context, CategoryLevel1 category) {
            super(context);
            LayoutInflater.from(context).inflate(R.layout.item_category_level1_tab, this, true);
            tvName = findViewById(R.id.tv_category_level1_name);
            tvName.setText(category.getName());
            SuperDraweeView picture = findViewById(R.id.img_category_level1_pic);
            // TextUtils.isEmpty treats null like an empty string, so either one hides the picture
            // and frees its space with GONE.
            if (TextUtils.isEmpty(category.getImage())) {
                picture.setVisibility(View.GONE);
            } else {
                ImageLoadUtil.loadWithRadius(category.getImage(), picture, 0.0F);
            }
            // Gives a new tab the unchecked look before any selection.
            setChecked(false);
        }

        @Override
        public void setChecked(boolean checked) {
            this.checked = checked;
            tvName.setTextColor(getResources().getColor(checked ? R.color.category_tab_checked : R.color.category_tab_normal));
            // Keeps the flag for isChecked and toggle, then repaints text and background together.
            setBackgroundColor(getResources().getColor(checked ? R.color.category_tab_checked_bac : R.color.category_tab_normal_bac));
        }

        @Override
        public boolean isChecked() {
            return checked;
        }

        @Override
        public void toggle() {
            setChecked(!checked);
        }
    }
}
