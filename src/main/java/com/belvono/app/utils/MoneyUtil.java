package com.belvono.app.utils;

import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.widget.EditText;

import com.belvono.app.core.Constant;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Amounts travel in fen (cents, int) and are shown in yuan. Conversions go through BigDecimal so
 * float inputs such as 0.29 give 29 fen, not 28.
 */
public class MoneyUtil {

    /**
     * What a price field may hold while typing: no leading zero before a digit and at most two
     * decimals. "", "." and "0." are allowed as intermediate states.
     */
    private static final Pattern PRICE_PATTERN = Pattern.compile("^(0|[1-9]\\d*)?(\\.\\d{0,2})?$");

    /**
     * 分转元, two decimals, e.g. 1234 gives "12.34" and 100 gives "1.00".
     */
    public static String getMoneyYuan(int fen) {
        return String.format(Locale.US, "%.2f", fen / Constant.YUAN_UNIT);
    }

    public static float getMoneyYuanFloat(int fen) {
        return new BigDecimal(fen).divide(new BigDecimal(Constant.FEN_UNIT)).floatValue();
    }

    /**
     * 元转分, rounded half up to whole fen.
     */
    public static int getMoneyCent(float yuan) {
        return getMoneyCent(String.valueOf(yuan));
    }

    /**
     * 元转分 from the typed text; throws NumberFormatException when it is not a number.
     */
    public static int getMoneyCent(String yuan) {
        return new BigDecimal(yuan.trim()).multiply(new BigDecimal(Constant.FEN_UNIT))
                .setScale(0, RoundingMode.HALF_UP).intValue();
    }

    /**
     * a - b without float error, e.g. 0.3 - 0.1 gives 0.2.
     */
    public static float minusFloat(float a, float b) {
        return new BigDecimal(String.valueOf(a)).subtract(new BigDecimal(String.valueOf(b))).floatValue();
    }

    /**
     * a - b as a decimal string, e.g. (1, 0.006) gives "0.994".
     */
    public static String minusFloatString(float a, float b) {
        return new BigDecimal(String.valueOf(a)).subtract(new BigDecimal(String.valueOf(b))).toPlainString();
    }

    /**
     * Makes the field a decimal number field that refuses input breaking the price format. Filters
     * already on the field are kept.
     */
    public static void setPriceFormat(EditText editText) {
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        InputFilter priceFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String result = dest.subSequence(0, dstart).toString()
                        + source.subSequence(start, end)
                        + dest.subSequence(dend, dest.length());
                if (PRICE_PATTERN.matcher(result).matches()) {
                    return null;
                }
                // Refused: keep what was there.
                return dest.subSequence(dstart, dend);
            }
        };
        InputFilter[] filters = editText.getFilters();
        InputFilter[] newFilters = new InputFilter[filters.length + 1];
        System.arraycopy(filters, 0, newFilters, 0, filters.length);
        newFilters[filters.length] = priceFilter;
        editText.setFilters(newFilters);
    }
}
