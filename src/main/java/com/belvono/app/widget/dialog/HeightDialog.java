/*
 * Single-wheel height picker over the given entries. It starts at position 20, and OK returns the
 * entry at the settled position.
 */
package com.belvono.app.widget.dialog;

import android.content.Context;

import com.belvono.app.module.basic.bean.HeightDictionary;
import com.belvono.app.widget.wheelview.adapter.AbstractWheelTextAdapter;
import com.belvono.app.widget.wheelview.adapter.StringArrayWheelAdapter;

import java.util.List;

public class HeightDialog extends BaseWheelDialog {
	private List<HeightDictionary> dataSet;
	StringArrayWheelAdapter<HeightDictionary> mHeightAdapter;

	public HeightDialog(Context context, List<HeightDictionary> dataSet) {
		super(context, 1, "身高(cm)");
		this.dataSet = dataSet;
		mHeightAdapter = new StringArrayWheelAdapter<HeightDictionary>(mContext, dataSet);
		// Preset before show, so initView opens the wheel at the 21st entry.
		mFirstIndex = 20;
	}

	@Override
	public AbstractWheelTextAdapter getFirstAdapter() {
		return mHeightAdapter;
	}

	@Override
	BaseStringBean getFirstItem(int firstIndex) {
		return dataSet.get(firstIndex);
	}

	@Override
	BaseStringBean getSecondItem(int firstIndex, int secondIndex) {
		return null;
	}
}
