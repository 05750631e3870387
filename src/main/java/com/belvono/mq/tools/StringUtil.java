package com.belvono.mq.tools;

public class StringUtil {

    /**
     * null or length 0.
     */
    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence s) {
        return !isEmpty(s);
    }

    /**
     * null, empty, or only whitespace.
     */
    public static boolean isEmptyTrim(String s) {
        return s == null || s.trim().length() == 0;
    }

    /**
     * null stays null.
     */
    public static String trim(String s) {
        return s == null ? null : s.trim();
    }
}
