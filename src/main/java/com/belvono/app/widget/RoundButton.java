/*
 * Button whose background is a RoundDrawable built from styled attributes. The three constructors
 * chain to the last one, which reads fill, pressed fill, stroke and pressed stroke colors plus a
 * stroke width by index from the RoundButton styleable and installs the drawable.
 * setBackgroundDrawable then refuses any other non-null drawable.
 */
package com.belvono.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Button;

import com.belvono.app.R;

/**
 * 可配置的按钮，适用于设置圆角按钮的颜色、描边颜色及描边宽度
 *
 */
public class RoundButton extends Button {

    public RoundButton(Context context) {
        this(context, null);
    }

    public RoundButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Missing attributes fall back to the defaults below, and the pressed fill default depends
        // on stroke width: a width of 0 gives rgb(206,165,110), while any stroke makes it
        // transparent.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundButton);
        /*Width of the stroke*/
        int strokeWidth = typedArray.getDimensionPixelSize(4, 0);
        // 赋值下方第三个参数的值
        int strokeNormalColor = typedArray.getColor(2, Color.rgb(232, 194, 142));
        // 赋值下方第四个参数的值
        int strokePressedColor = typedArray.getColor(3, Color.rgb(206, 165, 110));

        // 赋值下方第一个参数的值
        int btnBackgroundNormalColor = typedArray.getColor(0, Color.rgb(232, 194, 142));
        // 赋值下方第二个参数的值, 有描边且不设置时默认为透明
        int btnBackgroundPressedColor = typedArray.getColor(1, strokeWidth == 0 ? Color.rgb(206, 165, 110) : Color.TRANSPARENT);
        // Recycled only after every read, because the array may not be used once it is returned.
        typedArray.recycle();

        /**给button的background属性赋值RoundDrawable RoundDrawable的参数1.按钮的背景色(没按下时)，2.按钮的按下时背景色，3.boder的颜色，4.按下时boder的颜色，5.boder的厚度*/
        setBackgroundDrawable(new RoundDrawable(btnBackgroundNormalColor, btnBackgroundPressedColor, strokeNormalColor, strokePressedColor, strokeWidth));
    }

    @Override
    public void setBackgroundDrawable(Drawable background) {
        // null is let through so the background can still be cleared.
        if (background != null && !(background instanceof RoundDrawable)) {
            throw new IllegalArgumentException("请使用RoundDrawable");
        }
        super.setBackgroundDrawable(background);
    }
}
