package com.dtk.lib_base.utinity;

import java.math.BigDecimal;

/**
 * Numbers read from the API's strings.
 */
public class NumberUtil {

    /** The number in text, or 0 when text is empty or no number. */
    public static double parseDouble(String text) {
        try {
            return Double.parseDouble(text.trim());
        } catch (NullPointerException | NumberFormatException e) {
            return 0;
        }
    }

    /** A price without trailing zeros ("10.50" -> "10.5", "5.00" -> "5"); text that is no number stays. */
    public static String formatPrice(String price) {
        try {
            return new BigDecimal(price.trim()).stripTrailingZeros().toPlainString();
        } catch (NullPointerException | NumberFormatException e) {
            return price;
        }
    }
}
