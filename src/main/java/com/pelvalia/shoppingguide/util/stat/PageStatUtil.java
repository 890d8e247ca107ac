package com.pelvalia.shoppingguide.util.stat;

import android.content.Context;

import com.pelvalia.shoppingguide.util.log.LogUtil;

/**
 * Page statistics. This is the plain stand-in for the analytics service: each page view is
 * written to the log.
 */
public class PageStatUtil {

    /** A page was shown. */
    public static void recordPage(Context context, String pageName) {
        LogUtil.info("page_show name=" + pageName);
    }

    /** A page (a tab of a list, a round ...) was shown, with its index, module, name and id. */
    public static void recordPageShowDetail(Context context, String pageIndex, String module, String pageName,
                                            String pageId) {
        LogUtil.info("page_show index=" + pageIndex + " module=" + module + " name=" + pageName + " id=" + pageId);
    }
}
