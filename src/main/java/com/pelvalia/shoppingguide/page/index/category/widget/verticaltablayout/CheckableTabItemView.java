/*
 * Abstract base for tab item views that are FrameLayouts and must also implement Checkable, so
 * each subclass supplies its own checked-state handling.
 */
package com.pelvalia.shoppingguide.page.index.category.widget.verticaltablayout;

import android.content.Context;
import android.widget.Checkable;
import android.widget.FrameLayout;

public abstract class CheckableTabItemView extends FrameLayout implements Checkable {

    public CheckableTabItemView(Context context) {
        super(context);
    }
}
