// Stand-in for com.ethanhua.skeleton.SkeletonScreen: a shown skeleton placeholder that hide() takes away again.
package com.ethanhua.skeleton;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Takes the view out of its parent and puts the placeholder in its place, with the same layout
 * parameters; hide() swaps them back. A view with no parent is left as it is.
 */
public class SkeletonScreen {
    private final View view;
    private final int layoutRes;
    private final boolean shimmer;
    private final int duration;
    private final int color;
    private final int angle;
    private ViewGroup parent;
    private View placeholder;

    SkeletonScreen(View view, int layoutRes, boolean shimmer, int duration, int color, int angle) {
        this.view = view;
        this.layoutRes = layoutRes;
        this.shimmer = shimmer;
        this.duration = duration;
        this.color = color;
        this.angle = angle;
    }

    void show() {
        if (!(view.getParent() instanceof ViewGroup)) {
            return;
        }
        parent = (ViewGroup) view.getParent();
        int index = parent.indexOfChild(view);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        placeholder = LayoutInflater.from(view.getContext()).inflate(layoutRes, parent, false);
        if (shimmer) {
            ShimmerFrame frame = new ShimmerFrame(view.getContext(), color, angle, duration);
            frame.addView(placeholder);
            placeholder = frame;
        }
        parent.removeViewAt(index);
        parent.addView(placeholder, index, params);
    }

    public void hide() {
        if (placeholder == null || placeholder.getParent() != parent) {
            return;
        }
        int index = parent.indexOfChild(placeholder);
        parent.removeViewAt(index);
        parent.addView(view, index, placeholder.getLayoutParams());
        placeholder = null;
    }

    /** Draws a light band over its child, sweeping across once per duration while attached. */
    private static class ShimmerFrame extends FrameLayout {
        private final Paint paint = new Paint();
        private final Matrix matrix = new Matrix();
        private final ValueAnimator animator = ValueAnimator.ofFloat(-0.5f, 1.5f);
        private final int color;
        private final int angle;
        private float progress;

        ShimmerFrame(Context context, int color, int angle, int duration) {
            super(context);
            this.color = color;
            this.angle = angle;
            animator.setDuration(duration);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    progress = (Float) animation.getAnimatedValue();
                    invalidate();
                }
            });
        }

        @Override
        protected void onAttachedToWindow() {
            super.onAttachedToWindow();
            animator.start();
        }

        @Override
        protected void onDetachedFromWindow() {
            animator.cancel();
            super.onDetachedFromWindow();
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            super.dispatchDraw(canvas);
            float width = getWidth();
            float x = progress * width;
            LinearGradient band = new LinearGradient(x - width / 4, 0, x + width / 4, 0,
                    new int[]{Color.TRANSPARENT, color, Color.TRANSPARENT}, null, Shader.TileMode.CLAMP);
            matrix.setRotate(angle, x, getHeight() / 2f);
            band.setLocalMatrix(matrix);
            paint.setShader(band);
            canvas.drawRect(0, 0, width, getHeight(), paint);
        }
    }
}
