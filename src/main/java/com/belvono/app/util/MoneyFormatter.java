package com.belvono.app.util;

import com.belvono.app.utils.MoneyUtil;

/**
 * Amounts as the server sends them (fen) shown in yuan; hands on to MoneyUtil.
 */
public class MoneyFormatter {

    /**
     * "3900" gives "39.00".
     */
    public static String format(String fen) {
        return MoneyUtil.getMoneyYuan(Integer.parseInt(fen));
    }

    public static String format(int fen) {
        return MoneyUtil.getMoneyYuan(fen);
    }

    /**
     * Yuan as typed ("12") to fen (1200).
     */
    public static int parse(String yuan) {
        return MoneyUtil.getMoneyCent(yuan);
    }

    /**
     * Fen ("1200") to whole yuan (12).
     */
    public static int toInteger(String fen) {
        return Integer.parseInt(fen) / 100;
    }
}
