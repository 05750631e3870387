/*
 * Abstract item type that the wheel dialogs hand back to their selection listener.
 */
package com.belvono.app.widget.dialog;

/**
 * 对WheelView的条目Bean,必须实现的方法,或者修改现在的逻辑
 */
public abstract class BaseStringBean {
    public abstract String getWheelString();

    public abstract String getWheelItemId();
}
