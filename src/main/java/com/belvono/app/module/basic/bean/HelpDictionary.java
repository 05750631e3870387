/*
 * Help dictionary entry: the no-argument constructor leaves id and name null, and the wheel uses
 * name and id.
 */
package com.belvono.app.module.basic.bean;

public class HelpDictionary extends BaseDictionary {
	public HelpDictionary() {
	}

	public HelpDictionary(String id, String name) {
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
