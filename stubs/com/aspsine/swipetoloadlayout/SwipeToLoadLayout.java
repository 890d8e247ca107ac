// Stand-in for com.aspsine.swipetoloadlayout.SwipeToLoadLayout (pull to refresh), handing the work on to the support SwipeRefreshLayout.
package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/**
 * Pull to refresh around one scrolling child (the layouts' swipe_target). setOnRefreshListener takes
 * the library's OnRefreshListener, which is a SwipeRefreshLayout.OnRefreshListener; setRefreshing
 * shows or ends the spinner.
 */
public class SwipeToLoadLayout extends SwipeRefreshLayout {

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Turns pulling down to refresh on or off. */
    public void setRefreshEnabled(boolean enabled) {
        setEnabled(enabled);
    }
}
