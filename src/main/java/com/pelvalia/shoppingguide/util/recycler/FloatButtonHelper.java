package com.pelvalia.shoppingguide.util.recycler;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dataoke.shoppingguide.app625544.R;

/**
 * The float button the goods lists share (layout_float_btn.xml, root relative_float_btn): hidden
 * while the list is within its first screen; further down it shows the current position over the
 * total while the list scrolls, and the back-to-top arrow while it is still. The arrow scrolls the
 * list to the top.
 */
public class FloatButtonHelper extends RecyclerView.OnScrollListener implements View.OnClickListener {
    private final RecyclerView list;
    private final View button;
    private final View numLayout;
    private final TextView numCurrent;
    private final TextView numTotal;
    private final View toTopLayout;

    private FloatButtonHelper(RecyclerView list, View button) {
        this.list = list;
        this.button = button;
        numLayout = button.findViewById(R.id.linear_float_btn_num);
        numCurrent = button.findViewById(R.id.tv_float_btn_num_current);
        numTotal = button.findViewById(R.id.tv_float_btn_num_total);
        toTopLayout = button.findViewById(R.id.linear_float_btn_to_top);
    }

    /** Drives the float button (the relative_float_btn view) from the list's scrolling. */
    public static void attach(RecyclerView list, View floatButton) {
        FloatButtonHelper helper = new FloatButtonHelper(list, floatButton);
        list.addOnScrollListener(helper);
        list.setTag(R.id.relative_float_btn, helper);
        helper.update();
    }

    /** The list's page is shown: the float button follows this list (a list not attached yet: nothing). */
    public static void follow(RecyclerView list) {
        Object helper = list.getTag(R.id.relative_float_btn);
        if (helper instanceof FloatButtonHelper) {
            ((FloatButtonHelper) helper).update();
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        update();
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        update();
    }

    @Override
    public void onClick(View v) {
        list.stopScroll();
        list.scrollToPosition(0);
        button.setVisibility(View.GONE);
    }

    private void update() {
        if (list.computeVerticalScrollOffset() <= list.getHeight()) {
            button.setVisibility(View.GONE);
            return;
        }
        int last = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            last = Math.max(last, list.getChildAdapterPosition(list.getChildAt(i)));
        }
        numCurrent.setText(String.valueOf(last + 1));
        numTotal.setText(String.valueOf(list.getAdapter().getItemCount()));
        boolean still = list.getScrollState() == RecyclerView.SCROLL_STATE_IDLE;
        numLayout.setVisibility(still ? View.GONE : View.VISIBLE);
        toTopLayout.setVisibility(still ? View.VISIBLE : View.GONE);
        // lists in the tabs of one page share its button: the arrow serves the list scrolled or shown last
        toTopLayout.setOnClickListener(this);
        button.setVisibility(View.VISIBLE);
    }
}
