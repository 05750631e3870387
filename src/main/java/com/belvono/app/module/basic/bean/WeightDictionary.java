/*
 * Weight entry that reports its name as both wheel text and wheel item id, ignoring id.
 */
package com.belvono.app.module.basic.bean;

public class WeightDictionary extends BaseDictionary {
	public WeightDictionary(String id, String name) {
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
