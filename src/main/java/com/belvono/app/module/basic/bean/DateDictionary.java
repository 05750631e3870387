/*
 * Date dictionary entry that reports its name as both wheel text and wheel item id.
 */
package com.belvono.app.module.basic.bean;

public class DateDictionary extends BaseDictionary {
	public DateDictionary(String id, String name) {
		super(id, name);
	}

	/**
	 * Leaves id null; both wheel methods read only name, so selection still works.
	 */
	public DateDictionary(String name) {
		this.name = name;
	}

	@Override
	public String getWheelString() {
		return name;
	}

	@Override
	public String getWheelItemId() {
		return name;
	}
}
