package com.belvono.app.widget.wheelview;

public interface OnWheelClickedListener {
	/**
	 *
	 * @param wheel  wheelview   object
	 * @param itemIndex item index
	 */
	public void onItemClicked(WheelView  wheel,int itemIndex);
}
