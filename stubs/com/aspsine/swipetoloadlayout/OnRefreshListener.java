// Stand-in for com.aspsine.swipetoloadlayout.OnRefreshListener: told when the user pulls a SwipeToLoadLayout to refresh.
package com.aspsine.swipetoloadlayout;

import android.support.v4.widget.SwipeRefreshLayout;

public interface OnRefreshListener extends SwipeRefreshLayout.OnRefreshListener {
    @Override
    void onRefresh();
}
