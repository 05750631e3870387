/*
 * Income entry with only the implicit no-argument constructor; the wheel shows name and reports
 * id.
 */
package com.belvono.app.module.basic.bean;

public class IncomeDictionary extends BaseDictionary {

    @Override
    public String getWheelString() {
        return name;
    }

    @Override
    public String getWheelItemId() {
        return id;
    }
}
