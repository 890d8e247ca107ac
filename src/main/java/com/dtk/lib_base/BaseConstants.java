package com.dtk.lib_base;

/**
 * Keys shared by pages and their arguments.
 */
public class BaseConstants {
    /** The argument that carries a page's bean. */
    public static final String KEY_BEAN = "key_bean";
}
