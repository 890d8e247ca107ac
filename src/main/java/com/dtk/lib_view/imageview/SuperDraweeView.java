package com.dtk.lib_view.imageview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The app's picture view; ImageLoadUtil loads picture URLs into it.
 */
public class SuperDraweeView extends ImageView {

    public SuperDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
