/*
 * Getter contract through which a host screen exposes its tab layout, its view pager, itself as a
 * BaseFgActivity, and the top area's left and right containers, action button and container, to
 * code that holds only this interface.
 */
package com.pelvalia.shoppingguide.page.halffare;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.pelvalia.shoppingguide.ui.activity.base.BaseFgActivity;
import com.pelvalia.shoppingguide.ui.widget.HackyViewPager;
import com.pelvalia.shoppingguide.ui.widget.tablayout.CustomTabLayout;

public interface HalfFareHostView {

    CustomTabLayout getTabLayout();

    HackyViewPager getViewPager();

    BaseFgActivity getBaseActivity();

    LinearLayout getLeftContainer();

    LinearLayout getRightContainer();

    Button getActionButton();

    RelativeLayout getTopContainer();
}
