package com.pelvalia.shoppingguide.util.stat.event.report;

import android.content.Context;

import com.pelvalia.shoppingguide.util.log.LogUtil;

/**
 * Click events and their routes. This is the plain stand-in for the analytics service: each
 * event is written to the log.
 */
public class EventReporter {
    private static final String ROUTE_SEPARATOR = "/";

    /** Reports an event: its action ("click"), value, sub-module (the page), type ("normal") and extra. */
    public static void report(Context context, String action, String value, String subModule, String type,
                              String extra) {
        LogUtil.info("event action=" + action + " value=" + value + " module=" + subModule + " type=" + type
                + " extra=" + extra);
    }

    /**
     * The route of an event: the route it came from, then this part. A route that starts here
     * (isStart), or comes from nowhere, is the part alone.
     */
    public static String joinPath(boolean isStart, String from, String part) {
        if (isStart || from == null || from.isEmpty()) {
            return part;
        }
        return from + ROUTE_SEPARATOR + part;
    }
}
