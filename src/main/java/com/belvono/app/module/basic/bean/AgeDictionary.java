/*
 * Age dictionary entry whose wheel text is its name and whose wheel item id is its id.
 */
package com.belvono.app.module.basic.bean;

public class AgeDictionary extends BaseDictionary {
	public AgeDictionary(String id, String name) {
		super(id, name);
	}

	@Override
	public String getWheelString() {
		return name;
	}

	@Override
	public String getWheelItemId() {
		return id;
	}
}
