package com.pelvalia.shoppingguide.util.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Whether a user is logged in. The sign-in (UserLoginActivity) records the login here.
 */
public class LoginChecker {

    private static final String PREFS = "user_login";
    private static final String KEY_LOGGED_IN = "logged_in";

    public static boolean isLoggedIn(Context context) {
        return prefs(context).getBoolean(KEY_LOGGED_IN, false);
    }

    /** Records that a user has logged in. */
    public static void logIn(Context context) {
        prefs(context).edit().putBoolean(KEY_LOGGED_IN, true).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
