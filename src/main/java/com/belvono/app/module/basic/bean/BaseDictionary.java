/*
 * Common fields shared by every dictionary entry, on top of the wheel methods that subclasses
 * override from BaseStringBean. The two-argument constructor sets only id and name, so every other
 * field keeps its default, such as null or 0, until set.
 */
package com.belvono.app.module.basic.bean;

import com.belvono.app.widget.dialog.BaseStringBean;

public abstract class BaseDictionary extends BaseStringBean {
	public String id;
	public String name;

	public String description;
	public int displayOrder;
	public String others;
	public String parentId;
	public int state;
	public String type;
	public int activeState;
	public int level;
	public int isOnline;// 是否上架

	public BaseDictionary() {
	}

	public BaseDictionary(String id, String name) {
		this.id = id;
		this.name = name;
	}
}
