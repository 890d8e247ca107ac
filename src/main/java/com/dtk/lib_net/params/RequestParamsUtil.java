package com.dtk.lib_net.params;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds a request's parameters from the caller's entries.
 */
public class RequestParamsUtil {

    public static Map<String, String> buildParams(Map<String, String> params, Context context) {
        return new HashMap<>(params);
    }
}
