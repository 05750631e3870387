/*
 * A labeled selection row: a fixed label on the left and a selected value on the right, which
 * shows a right-hand drawable only while no value is set. The constructor inflates the layout,
 * binds the two TextViews and reads text, hint, drawableRight and label from XML. initView then
 * applies them and ends with setText, so the drawable rule already holds at start.
 */
package com.belvono.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvono.app.R;

/**
 * @说明：普通筛选样式的View
 */
public class NormalSelectStyleView extends RelativeLayout {

    @BindView(R.id.tv_filter_label) TextView mTvFilterLabel;
    @BindView(R.id.tv_filter_select) TextView mTvFilterSelect;

    private CharSequence label, text,  hint;
    private Drawable drawableRight;

    /**
     * Attributes are read by position in this array, so the order here must match the switch cases
     * in parseAttributes.
     */
    private int[] styleable = {
        android.R.attr.text,
        android.R.attr.hint,
        android.R.attr.drawableRight,
        R.attr.label
    };

    public NormalSelectStyleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.layout_select_normal_style, this);
        ButterKnife.bind(this);
        parseAttributes(context, attrs);
        initView();
    }

    private void parseAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, styleable);
        // The TypedArray has one slot per entry in styleable, so the loop visits all four indices;
        // absent attributes read back as null.
        int count = typedArray.length();
        for (int i = 0; i < count; i++) {
            switch (i) {
                case 0:
                    text = typedArray.getText(i);
                    break;

                case 1:
                    hint = typedArray.getText(i);
                    break;

                case 2:
                    drawableRight = typedArray.getDrawable(i);

                case 3:
                    label = typedArray.getText(i);
                    break;
            }
        }
        typedArray.recycle();
    }

    private void initView() {
        if (label != null) {
            mTvFilterLabel.setText(label);
        }
        if (hint != null) {
            mTvFilterSelect.setHint(hint);
        }
        setText(text);
    }

    /**
     * Non-empty text removes the right drawable; null or "" clears the text and puts drawableRight
     * back, when one was given.
     */
    public void setText(CharSequence text) {
        mTvFilterSelect.setText(text);
        if (text == null || "".equals(text)) {
            if (drawableRight != null) {
                mTvFilterSelect.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableRight, null);
            }
        } else {
            mTvFilterSelect.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    /**
     * Updates only the view; the label field keeps the XML value.
     */
    public void setLabel(CharSequence label) {
        mTvFilterLabel.setText(label);
    }

    /**
     * Returns the view's text, so an empty value reads back as empty text rather than null.
     */
    public CharSequence getText() {
        return mTvFilterSelect.getText();
    }



}
