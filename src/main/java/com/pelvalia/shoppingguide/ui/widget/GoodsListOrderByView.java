/*
 * Builds a horizontal bar of equal-width text items, one for each entry of ORDERS, each titled by
 * TITLES at the same index. The selected order is kept in one field. select recolours every item,
 * and a click on an item that is not already selected selects it and then passes its order to the
 * listener.
 */
package com.pelvalia.shoppingguide.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dataoke.shoppingguide.app625544.R;

/**
 * The sort bar over a goods list: 综合, 销量, 价格. A tap selects a sort and tells the listener.
 */
public class GoodsListOrderByView extends LinearLayout {

    public interface OnOrderChangeListener {
        void onOrderChanged(String order);
    }

    /** The sorts the API knows, in the order of the titles. */
    private static final String[] ORDERS = {"default", "sales", "price"};
    private static final String[] TITLES = {"综合", "销量", "价格"};

    /**
     * Starts at the first order, which the constructor colours as selected.
     */
    private String order = ORDERS[0];
    private OnOrderChangeListener listener;

    public GoodsListOrderByView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < ORDERS.length; i++) {
            final String itemOrder = ORDERS[i];
            TextView item = new TextView(context);
            item.setText(TITLES[i]);
            item.setGravity(Gravity.CENTER);
            // Zero width with weight 1 splits the bar's width evenly among the items.
            item.setLayoutParams(new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A tap on the already-selected item changes nothing and does not notify the
                    // listener.
                    if (!itemOrder.equals(order)) {
                        select(itemOrder);
                        if (listener != null) {
                            listener.onOrderChanged(order);
                        }
                    }
                }
            });
            addView(item);
        }
        select(order);
    }

    private void select(String newOrder) {
        order = newOrder;
        // Child i is taken to be the item for ORDERS[i], matching the order in which they were
        // added.
        for (int i = 0; i < ORDERS.length; i++) {
            ((TextView) getChildAt(i)).setTextColor(getResources().getColor(
                    ORDERS[i].equals(order) ? R.color.home_text_selected : R.color.home_text_normal));
        }
    }

    public String getOrder() {
        return order;
    }

    public void setOnOrderChangeListener(OnOrderChangeListener listener) {
        this.listener = listener;
    }
}
