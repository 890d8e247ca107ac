package com.dtk.lib_view.loadstatusview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.dataoke.shoppingguide.app625544.R;

/**
 * Wraps a page's content (its children from the layout) and shows either that content, an empty
 * state or an error state with a retry button.
 */
public class LoadStatusView extends FrameLayout {
    private final View emptyView;
    private final View errorView;

    public LoadStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_load_status, this, true);
        emptyView = findViewById(R.id.tv_load_status_empty);
        errorView = findViewById(R.id.linear_load_status_error);
    }

    public void showContent() {
        show(null);
    }

    public void showEmpty() {
        show(emptyView);
    }

    public void showError() {
        show(errorView);
    }

    public void setRetryClickListener(OnClickListener listener) {
        findViewById(R.id.btn_load_status_retry).setOnClickListener(listener);
    }

    /** Shows the given state view, or the content children when it is null, and hides the rest. */
    private void show(View stateView) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            boolean isState = child == emptyView || child == errorView;
            child.setVisibility((stateView == null ? !isState : child == stateView) ? VISIBLE : GONE);
        }
    }
}
