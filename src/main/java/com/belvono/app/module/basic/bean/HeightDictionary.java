/*
 * Height entry that reports its name as both wheel text and wheel item id, ignoring id.
 */
package com.belvono.app.module.basic.bean;

public class HeightDictionary extends BaseDictionary {
	public HeightDictionary(String id, String name) {
		super(id, name);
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
