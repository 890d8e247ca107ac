package com.pelvalia.shoppingguide.util.statusbar;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.pelvalia.shoppingguide.util.display.DisplayUtil;

/**
 * Lets a page's title bar reach up under a transparent status bar.
 */
public class StatusBarUtil {

    /**
     * Makes the status bar transparent and the page draw under it, then grows the title bar by the
     * status bar's height so its content stays below it. darkIcons: dark status-bar icons, for a
     * light title bar. Before Android 5 the status bar cannot be made transparent: nothing changes.
     */
    public static void adjustTitleBar(Activity activity, View titleBar, boolean darkIcons) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (darkIcons && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        window.getDecorView().setSystemUiVisibility(flags);

        int statusBarHeight = DisplayUtil.getStatusBarHeight();
        ViewGroup.LayoutParams params = titleBar.getLayoutParams();
        if (params != null && params.height > 0) {
            params.height += statusBarHeight;
            titleBar.setLayoutParams(params);
        }
        titleBar.setPadding(titleBar.getPaddingLeft(), titleBar.getPaddingTop() + statusBarHeight,
                titleBar.getPaddingRight(), titleBar.getPaddingBottom());
    }
}
