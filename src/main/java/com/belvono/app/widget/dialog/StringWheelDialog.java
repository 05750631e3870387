/*
 * Wheel dialog backed by a single list of BaseDictionary entries. getFirstAdapter supplies a
 * StringArrayWheelAdapter built from the list, and getFirstItem returns the list entry at the
 * selected index.
 */
package com.belvono.app.widget.dialog;

import android.content.Context;

import com.belvono.app.module.basic.bean.BaseDictionary;
import com.belvono.app.widget.wheelview.adapter.AbstractWheelTextAdapter;
import com.belvono.app.widget.wheelview.adapter.StringArrayWheelAdapter;

import java.util.List;

public class StringWheelDialog<T extends BaseDictionary>  extends BaseWheelDialog{
    private List<T> dataSet;

    private final StringArrayWheelAdapter<T> mStringAdapter;

    public StringWheelDialog(Context context, String title, List<T> dataSet) {
        super(context, 1, title);
        this.dataSet = dataSet;
        mStringAdapter =new StringArrayWheelAdapter<>(context, this.dataSet);
    }



    @Override
    public AbstractWheelTextAdapter getFirstAdapter() {
        return mStringAdapter;
    }

    @Override
    BaseStringBean getFirstItem(int mFirstIndex) {
        // An index outside the list throws IndexOutOfBoundsException.
        return dataSet.get(mFirstIndex);
    }

    @Override
    BaseStringBean getSecondItem(int mFirstIndex, int mSecondIndex) {
        // There is no second selection: it returns null, and getSecondAdapter is left to the base
        // class.
        return null;
    }
}
