/*
 * Supplies wheel item text from a list of beans, showing each one through its getWheelString
 * value, with the count and the text lookup both reading the same list.
 */
package com.belvono.app.widget.wheelview.adapter;

import android.content.Context;

import com.belvono.app.widget.dialog.BaseStringBean;

import java.util.List;

public class StringArrayWheelAdapter<T extends BaseStringBean> extends AbstractWheelTextAdapter {
	List<T>    dataSet;
	
	public StringArrayWheelAdapter(Context context, List<T> dataSet) {
		super(context);
		this.dataSet=dataSet;
	}
	
    @Override
    public CharSequence getItemText(int index) {
       // An index outside 0 to size minus 1 returns null instead of throwing.
       if(index>=0 && index<dataSet.size()){
           T item = dataSet.get(index);
           return item.getWheelString();
       }
       return null;
    }

    @Override
    public int getItemsCount() {
    	// A null list counts as zero items.
    	return  dataSet == null ? 0 :dataSet.size();
    }
}
