package com.dtk.lib_net.params;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds a request's parameters: the caller's entries plus the ones every request carries.
 */
public class RequestParamsUtil {

    public static Map<String, String> buildParams(Map<String, String> params, Context context) {
        Map<String, String> all = new HashMap<>(params);
        all.put("platform", "android");
        return all;
    }
}
