/*
 * Input filter that caps text by weighted length: chars below 128 count 1 and all others 2,
 * against the limit given to the constructor.
 */
package com.belvono.app.utils;

import android.text.InputFilter;
import android.text.Spanned;

public class NameLengthFilter implements InputFilter {

    int MAX_EN;

    public NameLengthFilter(int mAX_EN) {
        MAX_EN = mAX_EN;
    }

    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend)
    {
        int dindex = 0;
        int count = 0;
        // Weighs the existing text outside the replaced span; if it is already over the limit, the
        // insertion is rejected.
        while (count <= MAX_EN && dindex < dest.length())
        {
            char c = dest.charAt(dindex++);
            if (dindex - 1 >= dstart && dindex - 1 < dend)
            {
                continue;
            }
            if (c < 128)
            {
                count = count + 1;
            } else
            {
                count = count + 2;
            }
        }

        if (count > MAX_EN)
        {
            return "";
        }

        int sindex = start;
        while (count <= MAX_EN && sindex < end)
        {
            char c = source.charAt(sindex++);
            if (c < 128)
            {
                count = count + 1;
            } else
            {
                count = count + 2;
            }
        }

        // The last char pushed the total over the limit, so it is dropped; e.g. limit 10, "abcdef"
        // plus "中文字" reaches 12 and keeps "中文".
        if (count > MAX_EN)
        {
            sindex--;
        }

        return source.subSequence(start, sindex);
    }
}
