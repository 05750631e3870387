/*
 * Checks by pattern alone whether text is shaped like a simple mobile number.
 */
package com.belvono.mq.tools;

import java.util.regex.Pattern;

public class RegexUtil {

    /**
     * 简单手机号: 11 digits starting with 1.
     */
    private static final Pattern MOBILE_SIMPLE = Pattern.compile("^1\\d{10}$");

    public static boolean isMobileSimple(CharSequence input) {
        // matches() requires the whole input to fit, so "12345678901" passes while a ten-digit
        // number or one with a leading "+" fails.
        return input != null && MOBILE_SIMPLE.matcher(input).matches();
    }
}
