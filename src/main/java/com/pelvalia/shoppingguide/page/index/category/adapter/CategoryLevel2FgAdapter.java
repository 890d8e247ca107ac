package com.pelvalia.shoppingguide.page.index.category.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.pelvalia.shoppingguide.page.index.category.CategoryLevel2Fragment;
import com.pelvalia.shoppingguide.page.index.category.bean.CategoryLevel1;
import com.pelvalia.shoppingguide.page.index.category.widget.vertical.DummyViewPager;

import java.util.List;

/**
 * One page per level-1 category, showing its level-2 categories. A new list replaces every page.
 */
public class CategoryLevel2FgAdapter extends FragmentStatePagerAdapter {

    private List<CategoryLevel1> categoryList;

    /** The pager and the page name are not read: the pages show the categories only. */
    public CategoryLevel2FgAdapter(FragmentManager fm, List<CategoryLevel1> categoryList, DummyViewPager viewPager, String pageName) {
        super(fm);
        this.categoryList = categoryList;
    }

    public void setCategoryList(List<CategoryLevel1> categoryList) {
        this.categoryList = categoryList;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return CategoryLevel2Fragment.newInstance(categoryList.get(position));
    }

    @Override
    public int getCount() {
        return categoryList.size();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
