/*
 * Two-level industry tree in which each industry keeps its job entries in children. Both the
 * industry and the nested job level show their name on the wheel and report their id. Each level
 * has an empty constructor and an id-and-name constructor.
 */
package com.belvono.app.module.basic.bean;

import java.util.List;

public class IndustryDictionary extends BaseDictionary {
	public IndustryDictionary() {
	}

	public IndustryDictionary(String id, String name) {
		super(id, name);
	}

	/**
	 * Neither constructor sets this list, so it is null until it is assigned.
	 */
	public List<JobDictionary> children;

	@Override
	public String getWheelString() {
		return name;
	}

	@Override
	public String getWheelItemId() {
		return id;
	}

	public static class JobDictionary extends BaseDictionary {
		public JobDictionary() {
		}

		@Override
		public String getWheelString() {
			return name;
		}

		@Override
		public String getWheelItemId() {
			return id;
		}

		public JobDictionary(String id, String name) {
			super(id, name);
		}
	}
}
