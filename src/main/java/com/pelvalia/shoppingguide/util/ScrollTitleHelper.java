/*
 * Fades a view in as a page scrolls: alpha is y divided by FADE_DISTANCE_DP in pixels, capped at
 * 1.
 */
package com.pelvalia.shoppingguide.util;

import android.content.Context;
import android.view.View;

/**
 * 标题栏随页面滚动渐显: 滚动到 FADE_DISTANCE_DP 时完全显示
 */
public class ScrollTitleHelper {

    private static final float FADE_DISTANCE_DP = 120f;

    public static void updateViewOnScroll(Context context, int y, int oldy, View view) {
        float distance = FADE_DISTANCE_DP * context.getResources().getDisplayMetrics().density;
        if (y >= distance && oldy >= distance) {
            // 已完全显示
            return;
        }
        // For example, density 2 gives 240 px, and y 120 gives alpha 0.5.
        view.setAlpha(Math.min(1f, Math.max(0, y) / distance));
    }
}
