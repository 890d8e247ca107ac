package com.pelvalia.shoppingguide.util;

import android.support.v7.widget.RecyclerView;

import com.pelvalia.shoppingguide.util.log.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Exposure statistics of the sales ranking: which rows were shown. The plain stand-in for the
 * analytics service: reports go to the log.
 */
public class SnapUpStatTracker {
    private static final List<String> pending = new ArrayList<>();

    /**
     * Records each row of the window of exposureCount rows ending at lastPosition that is on
     * screen and below total (the rows after it, such as the end text, are no goods), as
     * "route|pageId|pageName|moduleName|position/total".
     */
    public static void recordExposure(int lastPosition, String total, int exposureCount, String pageId, String pageName,
                                      String moduleName, String route, RecyclerView recyclerView) {
        for (int i = Math.max(0, lastPosition - exposureCount + 1); i <= lastPosition && i < Integer.parseInt(total); i++) {
            String record = route + "|" + pageId + "|" + pageName + "|" + moduleName + "|" + i + "/" + total;
            if (recyclerView.findViewHolderForAdapterPosition(i) != null && !pending.contains(record)) {
                pending.add(record);
            }
        }
    }

    /**
     * Once more than minCount records of route wait, reports those not in reported yet and adds
     * them there.
     */
    public static void reportExposure(int minCount, List<String> reported, String route) {
        List<String> waiting = new ArrayList<>();
        for (String record : pending) {
            if (record.startsWith(route + "|")) {
                waiting.add(record);
            }
        }
        if (waiting.size() <= minCount) {
            return;
        }
        for (String record : waiting) {
            if (!reported.contains(record)) {
                LogUtil.info("exposure " + record);
                reported.add(record);
            }
        }
        pending.removeAll(waiting);
    }
}
