/*
 * Industry picker that passes the given list to StringWheelDialog. With isScope, once the parent
 * constructor has run, it inserts a 不限 entry with id "0" at position 0 of the caller's list.
 */
package com.belvono.app.widget.dialog;

import android.content.Context;

import com.belvono.app.module.basic.bean.IndustryDictionary;

import java.util.List;

public class IndustryWheelDialog extends StringWheelDialog<IndustryDictionary> {

    public IndustryWheelDialog(Context context, List<IndustryDictionary> list, boolean isScope) {
        super(context, "选择所在行业", list);
        if (isScope) {
            list.add(0, new IndustryDictionary("0", "不限"));
        }
    }
}
