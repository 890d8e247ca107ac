package com.pelvalia.shoppingguide.model;

import java.io.Serializable;
import java.util.List;

/**
 * A sale round (flash-sale or half-price): its key, the time shown and its state.
 */
public class RushBuyRoundBean implements Serializable {

    public static final int STATUS_ON_SALE = 1;

    private String round;       // the round's key, sent with its goods request
    private String round_show;  // the time shown, e.g. "10:00"
    private int status;         // 0: ended, 1: on sale, 2: coming

    public String getRound() {
        return round;
    }

    public String getRound_show() {
        return round_show;
    }

    public int getStatus() {
        return status;
    }

    /** The round on sale now, where a rounds page opens; the first one when none is. */
    public static int indexOfOnSale(List<RushBuyRoundBean> rounds) {
        for (int i = 0; i < rounds.size(); i++) {
            if (rounds.get(i).status == STATUS_ON_SALE) {
                return i;
            }
        }
        return 0;
    }
}
