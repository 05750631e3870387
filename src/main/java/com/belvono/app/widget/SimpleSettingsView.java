/*
 * Settings row with a label, optional divider lines and a right-hand part that is either a text
 * with an optional arrow or a check box. The constructor reads styled attributes, inflates
 * layout_settings_item into itself, binds the children with Butter Knife and applies the
 * attributes in bindView. The public setters and getters act on the bound children directly, so
 * they rely on the constructor having finished.
 */
package com.belvono.app.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvono.app.R;

public class SimpleSettingsView extends RelativeLayout {

    /**
     * Values of the view-type attribute; any other value hides both the right text and the check
     * box.
     */
    public static final int ARROW_TYPE = 0;
    public static final int SWITCH_TYPE = 1;

    @BindView(R.id.tv_settings_label)
    TextView mTvSettingsLabel;

    @BindView(R.id.tv_settings_right)
    TextView mTvSettingsRight;

    @BindView(R.id.st_settings)
    CheckBox mStSettings;

    @BindView(R.id.line1)
    View mLine1;

    @BindView(R.id.line2)
    View mLine2;

    private CharSequence hint, text;
    private boolean checked;
    private CharSequence label;
    private ColorStateList labelTextColor;

    private boolean showTopLine;
    private boolean showBottomLine;
    private boolean showArrow;
    private int settingViewType;

    private Drawable mDrawable;
    private Drawable bottomLineDrawable;

    public SimpleSettingsView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SimpleSettingsView);
        this.hint = typedArray.getText(2);
        this.text = typedArray.getText(1);
        this.checked = typedArray.getBoolean(0, false);
        this.label = typedArray.getText(4);
        this.labelTextColor = typedArray.getColorStateList(5);
        this.showTopLine = typedArray.getBoolean(8, false);
        this.showBottomLine = typedArray.getBoolean(7, false);
        // The arrow is shown unless turned off, while the lines and the check state default to
        // off.
        this.showArrow = typedArray.getBoolean(6, true);
        this.settingViewType = typedArray.getInt(9, 0);
        this.bottomLineDrawable = typedArray.getDrawable(3);

        typedArray.recycle();

        inflate(context, R.layout.layout_settings_item, this);
        ButterKnife.bind(this);
        bindView();
    }

    private void bindView() {
        if (hint != null) {
            mTvSettingsRight.setHint(hint);
        }

        if (text != null) {
            mTvSettingsRight.setText(text);
        }

        // Applied before any listener can be set through setOnCheckChangeListener, so the initial
        // state raises no callback.
        mStSettings.setChecked(checked);

        if (label != null) {
            mTvSettingsLabel.setText(label);
        }
        if (labelTextColor != null) {
            mTvSettingsLabel.setTextColor(labelTextColor);
        }

        mLine1.setVisibility(showTopLine ? VISIBLE : GONE);
        mLine2.setVisibility(showBottomLine ? VISIBLE : GONE);

        mTvSettingsRight.setVisibility(settingViewType == ARROW_TYPE ? VISIBLE : GONE);
        mStSettings.setVisibility(settingViewType == SWITCH_TYPE ? VISIBLE : GONE);

        // Index 2 is the right-hand compound drawable, which is the arrow the layout gives the
        // right text, if it gives one.
        mDrawable = mTvSettingsRight.getCompoundDrawables()[2];
        // Without the arrow all four compound drawables are cleared; with it, the right one is set
        // again with its intrinsic bounds, but only for ARROW_TYPE.
        if (!showArrow) {
            mTvSettingsRight.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else if (mDrawable != null && settingViewType == ARROW_TYPE) {
            mTvSettingsRight.setCompoundDrawablesWithIntrinsicBounds(null, null, mDrawable, null);
        }

        if (bottomLineDrawable != null) {
            mLine2.setBackgroundDrawable(bottomLineDrawable);
        }
    }

    public void setChecked(boolean checked) {
        // CompoundButton calls a listener set through setOnCheckChangeListener when this call
        // changes the state.
        mStSettings.setChecked(checked);
    }

    public boolean isChecked() {
        return mStSettings.isChecked();
    }

    public void setOnCheckChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        mStSettings.setOnCheckedChangeListener(listener);
    }

    public void setText(String text) {
        if (mTvSettingsRight != null) {
            mTvSettingsRight.setText(text);
        }
    }

    public void setLabel(String text) {
        mTvSettingsLabel.setText(text);
    }

    /**
     * Reads the text on screen rather than the text attribute, so it reflects any later setText.
     */
    public String getText() {
        return mTvSettingsRight.getText().toString();
    }
}
