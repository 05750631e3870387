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
}
