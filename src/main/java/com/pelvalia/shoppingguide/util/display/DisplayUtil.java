package com.pelvalia.shoppingguide.util.display;

import android.content.res.Resources;

/**
 * Screen sizes from the system's resources (no context needed).
 */
public class DisplayUtil {
    /** Height of the title bar below the status bar. */
    private static final double TITLE_BAR_DP = 44.0;

    public static int dp2px(double dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5);
    }

    public static int getStatusBarHeight() {
        Resources res = Resources.getSystem();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    /** The status bar and the title bar under it. */
    public static int getTopBarHeight() {
        return getStatusBarHeight() + dp2px(TITLE_BAR_DP);
    }
}
