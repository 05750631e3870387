/*
 * Bottom-anchored dialog holding one to three linked wheel pickers; subclasses supply the data
 * through the adapter and item hooks. onCreate sets the layout, styles the window, and then
 * initView binds the wheels that mWheelNum asks for, starting them at the stored indexes. The
 * scroll listeners record a wheel's index once scrolling stops and rebuild the adapters of the
 * wheels that depend on it, resetting their indexes. The OK button turns the three stored indexes
 * into items via getFirstItem, getSecondItem and getThirdItem, passes them to the listener if one
 * is set, and dismisses the dialog.
 */
package com.belvono.app.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyboardShortcutGroup;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.belvono.app.R;
import com.belvono.app.widget.wheelview.OnWheelScrollListener;
import com.belvono.app.widget.wheelview.WheelView;
import com.belvono.app.widget.wheelview.adapter.AbstractWheelTextAdapter;
import com.belvono.mq.tools.UIUtil;

import java.util.List;

/**
 * 轮盘基础类
 */
public abstract class BaseWheelDialog extends Dialog implements View.OnClickListener {

	public static final int STYLE_ONE = 1;
	public static final int STYLE_TWO = 2;
	public static final int STYLE_THREE = 3;

	protected Context mContext;
	/**
	 * Number of wheels: 1 hides wheels two and three, 2 hides the third, and 3 shows all of them.
	 * It also decides which wheels the scroll listeners rebuild.
	 */
	protected int mWheelNum;
	protected OnWheelViewSelectListener mSelectListener;

	protected WheelView mWheelViewFirst;
	protected WheelView mWheelViewSecond;
	protected WheelView mWheelViewThird;
	protected View mBtnOk;
	/**
	 * Settled positions of the wheels. Subclasses may preset them in their constructor so initView
	 * starts the wheels there, and onClick reads all three.
	 */
	protected int mFirstIndex = 0;
	protected int mSecondIndex = 0;
	private int mThirdIndex = 0;
	protected String mTitleString;
	protected TextView mTitleTextView;

	protected AbstractWheelTextAdapter mSecondWheelAdapter;
	protected AbstractWheelTextAdapter mFirstWheelAdapter;

	public BaseWheelDialog(Context context, int wheelNum, String title) {
		super(context);
		mContext = context;
		mWheelNum = wheelNum;
		mTitleString = title;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android accepts window features only before content is added, so this must come before
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.wheelview_dialog);
		setupDialog();
		initView();
	}

	// 设置Dialog style
	public void setupDialog() {
		setCanceledOnTouchOutside(true);
		Window window = getWindow();
		window.setGravity(Gravity.BOTTOM);
		WindowManager.LayoutParams lp = window.getAttributes();
		// With gravity BOTTOM and the full screen width, the dialog sits across the bottom edge as
		// a sheet.
		lp.width = UIUtil.getScreenWidth(mContext);
		lp.windowAnimations = R.style.BottomSheetAnimation;
		window.setAttributes(lp);
		// No dimming and a transparent window background, so only the layout's own background
		// shows.
		window.setDimAmount(0f);
		window.setBackgroundDrawableResource(android.R.color.transparent);
	}

	public void setOnSelectListener(OnWheelViewSelectListener listener) {
		mSelectListener = listener;
	}

	// 初始化View并设置选项
	private void initView() {
		mWheelViewFirst = (WheelView) findViewById(R.id.wheel_1);
		mWheelViewSecond = (WheelView) findViewById(R.id.wheel_2);
		mWheelViewThird = (WheelView) findViewById(R.id.wheel_3);
		mTitleTextView = (TextView) findViewById(R.id.title);
		mTitleTextView.setText(mTitleString);
		mBtnOk = findViewById(R.id.ok);
		mBtnOk.setOnClickListener(this);
		mWheelViewFirst.setCyclic(false);
		mWheelViewFirst.addScrollingListener(mfirstScrollListener);
		mWheelViewFirst.setVisibleItems(5);
		mWheelViewFirst.setCurrentItem(mFirstIndex);
		mWheelViewFirst.setViewAdapter(getFirstAdapter());
		// Values above 3 behave like 2. Values below 1 leave wheels two and three as laid out,
		// with no adapters.
		if (mWheelNum == 1) {
			mWheelViewSecond.setVisibility(View.GONE);
			mWheelViewThird.setVisibility(View.GONE);
		} else if (mWheelNum >= 2) {
			mWheelViewThird.setVisibility(View.GONE);
			mWheelViewSecond.setCyclic(false);
			mWheelViewSecond.addScrollingListener(mSecondScrollListener);
			mWheelViewSecond.setVisibleItems(5);
			mWheelViewSecond.setCurrentItem(mSecondIndex);
			// The second list depends on the first wheel's stored position, so the two start out
			// consistent.
			mWheelViewSecond.setViewAdapter(getSecondAdapter(mFirstIndex));
			if (mWheelNum == 3) {
				mWheelViewThird.setVisibility(View.VISIBLE);
				mWheelViewThird.setCyclic(false);
				mWheelViewThird.addScrollingListener(mThirdScrollListener);
				mWheelViewThird.setVisibleItems(5);
				mWheelViewThird.setCurrentItem(mThirdIndex);
				// The third list is built from both earlier positions, e.g. the days for the
				// preset year and month.
				mWheelViewThird.setViewAdapter(getThirdAdapter(mFirstIndex, mSecondIndex));
			}
		}
	}

	/**
	 * Valid only after onCreate has run, since mWheelViewFirst is assigned in initView.
	 */
	public void setCurrentItemIndex(int i) {
		mFirstIndex = i;
		mWheelViewFirst.setCurrentItem(i);
	}

	public abstract AbstractWheelTextAdapter getFirstAdapter();

	/**
	 * Returns null unless a three-wheel subclass overrides it to build the list for the given
	 * first and second positions.
	 */
	protected AbstractWheelTextAdapter getThirdAdapter(int mFirstIndex, int mSecondIndex) {
		return null;
	}

	public AbstractWheelTextAdapter getSecondAdapter(int i) {
		return null;
	}

	/**
	 * 切换第一个滚轮后是否将第二个滚轮的 index 重置为 0
	 * 
	 * @return false 保留原 index
	 */
	public boolean isNeedRecycler() {
		return true;
	}

	/**
	 * 选择回调监听
	 */
	public interface OnWheelViewSelectListener {
		/**
		 * Later arguments are null for dialogs that do not override getThirdItem, or whose
		 * getSecondItem returns null.
		 */
		public void onSelected(BaseStringBean dictionaryFirst, BaseStringBean dictionarySecond,
				BaseStringBean dictionaryThird);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ok:
			// Without a listener, OK just closes the dialog.
			if (mSelectListener != null) {
				BaseStringBean dictionaryFirst = getFirstItem(mFirstIndex);
				BaseStringBean dictionarySecond = getSecondItem(mFirstIndex, mSecondIndex);
				BaseStringBean dictionaryThird = getThirdItem(mFirstIndex, mSecondIndex, mThirdIndex);
				mSelectListener.onSelected(dictionaryFirst, dictionarySecond, dictionaryThird);
			}
			dismiss();

			break;
		}
	}

	// 仅仅用于 在3帖条目中使用
	public BaseStringBean getThirdItem(int mFirstIndex, int mSecondIndex, int mThirdIndex) {
		return null;
	}

	abstract BaseStringBean getFirstItem(int firstIndex);

	abstract BaseStringBean getSecondItem(int firstIndex, int secondIndex);

	OnWheelScrollListener mSecondScrollListener = new OnWheelScrollListener() {
		@Override
		public void onScrollingStarted(WheelView wheel) {

		}

		@Override
		public void onScrollingFinished(WheelView wheel) {
			// The index is stored only when scrolling stops, so OK uses the last settled position
			// rather than one in mid-scroll.
			mSecondIndex = wheel.getCurrentItem();
			// 联动Month
			if (mWheelNum == 3) {
				mWheelViewThird.setViewAdapter(getThirdAdapter(mFirstIndex, mSecondIndex));
				mWheelViewThird.setCyclic(false);
				mWheelViewThird.addScrollingListener(mThirdScrollListener);
				// The rebuilt third list can be shorter than the old one, so its index goes back
				// to 0.
				mThirdIndex = 0;
				mWheelViewThird.setCurrentItem(mThirdIndex);
			}
		}
	};
	OnWheelScrollListener mThirdScrollListener = new OnWheelScrollListener() {
		@Override
		public void onScrollingStarted(WheelView wheel) {

		}

		@Override
		public void onScrollingFinished(WheelView wheel) {
			mThirdIndex = wheel.getCurrentItem();
		}
	};
	OnWheelScrollListener mfirstScrollListener = new OnWheelScrollListener() {
		@Override
		public void onScrollingStarted(WheelView wheel) {

		}

		@Override
		public void onScrollingFinished(WheelView wheel) {
			mFirstIndex = wheel.getCurrentItem();
			// This runs only for exactly two wheels. With three wheels the second wheel keeps its
			// adapter and index, and only the third is rebuilt below.
			if (mWheelNum == 2) {
				mWheelViewSecond.setViewAdapter(getSecondAdapter(mFirstIndex));
				mWheelViewSecond.setCyclic(false);
				mWheelViewSecond.addScrollingListener(mSecondScrollListener);
				// Subclasses returning false from isNeedRecycler keep the old second index across
				// changes of the first wheel.
				if (isNeedRecycler()) {
					mSecondIndex = 0;
				}
				mWheelViewSecond.setCurrentItem(mSecondIndex);
			}
			if (mWheelNum == 3) {
				// Rebuilt from the new first index and the current second index. The day wheel
				// then restarts at 0.
				mWheelViewThird.setViewAdapter(getThirdAdapter(mFirstIndex, mSecondIndex));
				mWheelViewThird.setCyclic(false);
				mWheelViewThird.addScrollingListener(mThirdScrollListener);
				mThirdIndex = 0;
				mWheelViewThird.setCurrentItem(mThirdIndex);
			}

		}
	};

	/**
	 * Empty override, so the dialog supplies no keyboard shortcut groups.
	 */
	@Override
	public void onProvideKeyboardShortcuts(List<KeyboardShortcutGroup> data, Menu menu, int deviceId) {

	}
}
