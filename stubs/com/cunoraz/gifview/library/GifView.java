// Stand-in for com.cunoraz.gifview.library.GifView (an animated GIF view): shows the given drawable, still.
package com.cunoraz.gifview.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GifView extends ImageView {

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the drawable resource. */
    public void setGifResource(int resId) {
        setImageResource(resId);
    }
}
