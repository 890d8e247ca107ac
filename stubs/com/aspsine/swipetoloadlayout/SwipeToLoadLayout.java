// Stand-in for com.aspsine.swipetoloadlayout.SwipeToLoadLayout (pull to refresh), handing the work on to the support SwipeRefreshLayout.
package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Pull to refresh around one scrolling child (the layouts' swipe_target). setOnRefreshListener takes
 * the library's OnRefreshListener, which is a SwipeRefreshLayout.OnRefreshListener; setRefreshing
 * shows or ends the spinner. The OnTouchListener set on it is handed each touch event that reaches the
 * layout first, also those of a drag that its child scrolls by.
 */
public class SwipeToLoadLayout extends SwipeRefreshLayout {
    private OnTouchListener touchListener;
    private boolean refreshEnabled = true;  // as last asked
    private boolean offForDrag;             // turned off by the touch listener: off until the finger lifts

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Turns pulling down to refresh on or off. */
    public void setRefreshEnabled(boolean enabled) {
        refreshEnabled = enabled;
        setEnabled(enabled && !offForDrag);
    }

    @Override
    public void setOnTouchListener(OnTouchListener listener) {
        touchListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        boolean on = isEnabled();
        boolean handled = touchListener != null && touchListener.onTouch(this, event);
        offForDrag |= on && !isEnabled();
        handled = handled || super.dispatchTouchEvent(event);
        int action = event.getActionMasked();
        if (offForDrag && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
            offForDrag = false;
            setEnabled(refreshEnabled);
        }
        return handled;
    }

    /** A drag that the child scrolls by pulls the spinner only while pulling is on. */
    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        if (isEnabled()) {
            super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
        } else {
            dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, null);
        }
    }
}
