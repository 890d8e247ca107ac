package com.pelvalia.shoppingguide.util.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Whether a user is logged in. The sign-in (UserLoginActivity) records the login here.
 */
public class LoginChecker {

    private static final String PREFS = "user_login";
    private static final String KEY_LOGGED_IN = "logged_in";
    private static final String KEY_TOKEN = "token";
    /** The user the one-tap sign-in logs in (a user of the stub API server's data). */
    private static final String STAND_IN_USER_TOKEN = "u1001";

    public static boolean isLoggedIn(Context context) {
        return prefs(context).getBoolean(KEY_LOGGED_IN, false);
    }

    /** Records that a user has logged in. */
    public static void logIn(Context context) {
        logIn(context, STAND_IN_USER_TOKEN);
    }

    /** Records that the user with this token has logged in. */
    public static void logIn(Context context, String token) {
        prefs(context).edit().putBoolean(KEY_LOGGED_IN, true).putString(KEY_TOKEN, token).apply();
    }

    /** The logged-in user's token, which the API's user routes answer for. */
    public static String getToken(Context context) {
        return prefs(context).getString(KEY_TOKEN, "");
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
