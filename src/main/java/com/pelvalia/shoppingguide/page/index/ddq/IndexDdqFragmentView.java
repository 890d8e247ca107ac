/*
 * Contract between IndexDdqNewFragment, which implements it, and its presenter, which is built
 * with that fragment. It gives the presenter the host activity, a child fragment manager, and the
 * tab background, indicator, pager, loading and error views it fills and shows or hides.
 */
package com.pelvalia.shoppingguide.page.index.ddq;

import android.app.Activity;
import android.support.v4.app.FragmentManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.pelvalia.shoppingguide.ui.widget.HackyViewPager;
import com.pelvalia.shoppingguide.ui.widget.recycler.RecyclerIndicatorView;

public interface IndexDdqFragmentView {
    Activity getHostActivity();

    /**
     * Implemented with getChildFragmentManager, so any fragment added through it is nested inside
     * the implementing fragment.
     */
    FragmentManager getChildManager();

    RelativeLayout getRelativeTabBac();

    RecyclerIndicatorView getRecIndicator();

    HackyViewPager getViewpager();

    LinearLayout getLinearLoading();

    LinearLayout getLinearErrorReload();

    Button getBtnErrorReload();
}
