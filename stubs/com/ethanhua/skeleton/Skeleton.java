// Stand-in for com.ethanhua.skeleton.Skeleton: builds a loading placeholder (skeleton) shown in a view's place.
package com.ethanhua.skeleton;

import android.support.v4.content.ContextCompat;
import android.view.View;

import com.dataoke.shoppingguide.app625544.R;

/**
 * {@code Skeleton.bind(view).load(layout)...show()} puts the placeholder layout where the view is
 * and returns the shown {@link SkeletonScreen}, whose hide() puts the view back.
 */
public class Skeleton {
    private final View view;
    private int layoutRes;
    private boolean shimmer = true;
    private int duration = 1000;
    private int color;
    private int angle = 20;

    private Skeleton(View view) {
        this.view = view;
        this.color = ContextCompat.getColor(view.getContext(), R.color.skeleton_shimmer_color);
    }

    public static Skeleton bind(View view) {
        return new Skeleton(view);
    }

    /** The placeholder layout. */
    public Skeleton load(int layoutRes) {
        this.layoutRes = layoutRes;
        return this;
    }

    /** Whether a light band sweeps over the placeholder. */
    public Skeleton shimmer(boolean shimmer) {
        this.shimmer = shimmer;
        return this;
    }

    /** One sweep of the band, in ms. */
    public Skeleton duration(int duration) {
        this.duration = duration;
        return this;
    }

    /** The band's colour resource. */
    public Skeleton color(int colorRes) {
        this.color = ContextCompat.getColor(view.getContext(), colorRes);
        return this;
    }

    /** The band's slant, in degrees. */
    public Skeleton angle(int angle) {
        this.angle = angle;
        return this;
    }

    public SkeletonScreen show() {
        SkeletonScreen screen = new SkeletonScreen(view, layoutRes, shimmer, duration, color, angle);
        screen.show();
        return screen;
    }
}
