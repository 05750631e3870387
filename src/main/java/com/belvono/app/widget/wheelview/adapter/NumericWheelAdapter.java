/*
 * Maps wheel index i to the integer minValue + i and shows it either raw or through String.format
 * with the given format.
 */
package com.belvono.app.widget.wheelview.adapter;

import android.content.Context;

/**
 * 数字滚轮适配器：minValue 到 maxValue（含两端），format 为空时直接显示数字
 */
public class NumericWheelAdapter extends AbstractWheelTextAdapter {

    private int minValue;
    private int maxValue;
    private String format;

    public NumericWheelAdapter(Context context, int minValue, int maxValue, String format) {
        super(context);
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
    }

    @Override
    public CharSequence getItemText(int index) {
        if (index >= 0 && index < getItemsCount()) {
            // With minValue 1, maxValue 12 and format "%02d", index 0 gives "01" and index 11
            // gives "12".
            int value = minValue + index;
            return format != null ? String.format(format, value) : Integer.toString(value);
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        // Both ends are counted: 1 to 12 gives 12 items, and equal bounds give one.
        return maxValue - minValue + 1;
    }
}
