/*
 * Three-wheel birth date picker: years, months 01 to 12, and a day list rebuilt for each chosen
 * year and month. Each selection is returned as a DateDictionary built from the shown text.
 */
package com.belvono.app.widget.dialog;

import android.app.Activity;

import com.belvono.app.module.basic.bean.DateDictionary;
import com.belvono.app.widget.wheelview.adapter.AbstractWheelTextAdapter;
import com.belvono.app.widget.wheelview.adapter.NumericWheelAdapter;

import java.util.Calendar;

public class DateWheelDialog extends BaseWheelDialog {

	NumericWheelAdapter mYearAdapter, mDayAdapter;
	NumericWheelAdapter mMonthAdapter;

	public DateWheelDialog(Activity context, int role) {
		super(context, 3, "选择出生日期");
		Calendar calendar = Calendar.getInstance();
		int curYear = calendar.get(Calendar.YEAR);
		// 初始化数据适配器
		mYearAdapter = new NumericWheelAdapter(mContext, curYear - 100, curYear - 16, null);
		mMonthAdapter = new NumericWheelAdapter(mContext, 1, 12, "%02d");

		// Index 79 starts at 21 years ago (curYear-100+79), and index 69 starts at 31 years ago.
		if (role == 1) {
			mFirstIndex = 79;
		} else {
			mFirstIndex = 69;
		}
	}

	// 获取第一个滚轮的适配器
	@Override
	public AbstractWheelTextAdapter getFirstAdapter() {
		return mYearAdapter;
	}

	// 获取第二个滚轮的适配器
	@Override
	public AbstractWheelTextAdapter getSecondAdapter(int firstIndex) {
		return mMonthAdapter;
	}

	@Override
	protected AbstractWheelTextAdapter getThirdAdapter(int mFirstIndex, int mSecondIndex) {
		// The year and month are parsed back from their shown text, e.g. month "02" becomes 2. The
		// day count then sets the length of the new day list.
		mDayAdapter = new NumericWheelAdapter(mContext, 1, getMonthDays(
				Integer.parseInt(mYearAdapter.getItemText(mFirstIndex).toString()),
				Integer.parseInt(mMonthAdapter.getItemText(mSecondIndex).toString())), "%02d");
		return mDayAdapter;
	}

	@Override
	BaseStringBean getFirstItem(int firstIndex) {
		return new DateDictionary("" + mYearAdapter.getItemText(firstIndex));
	}

	@Override
	BaseStringBean getSecondItem(int firstIndex, int secondIndex) {
		return new DateDictionary("" + mMonthAdapter.getItemText(secondIndex));
	}

	@Override
	public BaseStringBean getThirdItem(int mFirstIndex, int mSecondIndex, int mThirdIndex) {
		// mDayAdapter is built by getThirdAdapter, which initView already calls before the OK
		// button can be pressed.
		return new DateDictionary("" + mDayAdapter.getItemText(mThirdIndex));
	}

	/**
	 * 计算月份得天数
	 */
	public static int getMonthDays(int year, int month) {
		// A month outside 1 to 12 wraps into the next or previous year, e.g. month 13 of year Y is
		// read as month 1 of Y+1.
		if (month > 12) {
			month = 1;
			year += 1;
		} else if (month < 1) {
			month = 12;
			year -= 1;
		}
		int[] arr = { 31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31 };
		int days;

		// Gregorian leap rule: a year divisible by 4 is a leap year, except one divisible by 100
		// but not by 400.
		if (year % 4 == 0 && year % 100 != 0 || year % 400 == 0) {
			arr[1] = 29; // 闰年2月29天
		}

		try {
			days = arr[month - 1];
		} catch (Exception e) {
			days = 0;
			e.getStackTrace();
		}

		return days;
	}
}
