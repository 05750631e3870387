package com.belvono.app.widget.wheelview.adapter;

import android.content.Context;

public class NumericStringWheelAdapter extends NumericWheelAdapter {
    String mFirstItemString="";
    
    /**
     * Constructor
     * @param context the current context
     * @param minValue the wheel min value
     * @param maxValue the wheel max value
     * @param firstString the String at the first position
     * @param format the format string
     */
    public NumericStringWheelAdapter(Context context, int minValue,
            int maxValue, String format,String firstString) {
        super(context, minValue, maxValue, format);
        this.mFirstItemString=firstString;
    }
    

    @Override
    public CharSequence getItemText(int index) {
        return index==0?mFirstItemString:super.getItemText(index-1);
    }


    @Override
    public int getItemsCount() {
        return super.getItemsCount()+1;
    }



}
