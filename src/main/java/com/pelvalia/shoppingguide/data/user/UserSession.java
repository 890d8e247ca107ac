package com.pelvalia.shoppingguide.data.user;

/**
 * The login state ("1" logged in, "0" not) that the home page's user parts (sign-in, message dot)
 * were last loaded for; "-1" when none is shown.
 */
public class UserSession {
    private static String value = "-1";

    public static String getValue() {
        return value;
    }

    public static void setValue(String newValue) {
        value = newValue;
    }
}
