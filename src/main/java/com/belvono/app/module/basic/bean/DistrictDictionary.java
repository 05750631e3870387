/*
 * Two-level district tree in which each district keeps its city entries in children. Both levels
 * show their name on the wheel and report their id.
 */
package com.belvono.app.module.basic.bean;

import java.util.List;

public class DistrictDictionary extends BaseDictionary {

    /**
     * No constructor here sets this list, so it stays null until it is assigned.
     */
    public List<CityDictionary> children;

    @Override
    public String getWheelString() {
        return name;
    }

    @Override
    public String getWheelItemId() {
        return id;
    }

    public static class CityDictionary extends BaseDictionary {
        @Override
        public String getWheelString() {
            return name;
        }

        @Override
        public String getWheelItemId() {
            return id;
        }
    }
}
