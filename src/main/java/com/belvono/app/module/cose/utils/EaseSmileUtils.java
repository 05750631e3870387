package com.belvono.app.module.cose.utils;

import android.content.Context;
import android.text.Spannable;

/**
 * Chat text as a Spannable. The chat sends no emoji images, so the text is taken as it is.
 */
public class EaseSmileUtils {

    private static final Spannable.Factory spannableFactory = Spannable.Factory.getInstance();

    public static Spannable getSmiledText(Context context, CharSequence text) {
        return spannableFactory.newSpannable(text);
    }
}
