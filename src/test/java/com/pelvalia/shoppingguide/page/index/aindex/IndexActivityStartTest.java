package com.pelvalia.shoppingguide.page.index.aindex;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.dataoke.shoppingguide.app625544.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IndexActivityStartTest {

    @Test
    public void startsWithItsTabBar() {
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.linear_index_tab_bar).getVisibility());
    }
}
