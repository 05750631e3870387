/*
 * Lists the three bottom tabs of the main screen. Each tab pairs a position index, a title string,
 * an icon drawable and the fragment class that is shown for it.
 */
package com.belvono.app.module.basic;

import com.belvono.app.R;
import com.belvono.app.module.cose.ConversationFragment;
import com.belvono.app.module.home.HomeFragment;
import com.belvono.app.module.person.PersonFragment;

/**
 * 主界面Tab
 */
public enum MainTab {
	HOME(0, R.string.home_page, R.drawable.main_tab_home, HomeFragment.class),
	MESSAGE(1, R.string.message, R.drawable.main_tab_message, ConversationFragment.class),
	ME(2, R.string.mine, R.drawable.main_tab_person, PersonFragment.class);

	public int index;
	public int resIcon;
	public int tabName;
	public Class clazz;

	/**
	 * The parameter order is title string before icon. This matches the order in which the
	 * constants above pass their resources.
	 */
	MainTab(int index, int tabName, int resIcon, Class clzz) {
		this.index = index;
		this.tabName = tabName;
		this.resIcon = resIcon;
		this.clazz = clzz;
	}
}
