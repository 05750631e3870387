/*
 * Row widget with a label, a right-hand status icon and optional top and bottom divider lines. The
 * constructor reads its styled attributes into fields, inflates layout_auth_item into itself,
 * binds the child views with Butter Knife and applies the fields in bindView. setAuth can later
 * switch the icon between a green point and a chevron.
 */
package com.belvono.app.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvono.app.R;

public class SimpleAuthView extends RelativeLayout {

    @BindView(R.id.tv_auth_label)
    TextView mTvAuthLabel;

    @BindView(R.id.iv_auth_right)
    ImageView mIvAuthAuthRight;

    @BindView(R.id.line1)
    View mLine1;

    @BindView(R.id.line2)
    View mLine2;

    private CharSequence label;
    private ColorStateList labelTextColor;

    private boolean showTopLine;
    private boolean showBottomLine;

    private Drawable bottomLineDrawable;
    private Drawable leftDrawable;
    private boolean auth;

    public SimpleAuthView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Attributes are read by index, and the text, color list and drawables stay null when
        // unset, which bindView treats as keeping whatever the layout defines.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SimpleAuthView);
        this.label = typedArray.getText(1);
        this.labelTextColor = typedArray.getColorStateList(2);
        this.showTopLine = typedArray.getBoolean(4, false);
        this.showBottomLine = typedArray.getBoolean(3, false);
        this.bottomLineDrawable = typedArray.getDrawable(0);
        this.leftDrawable = typedArray.getDrawable(6);
        this.auth = typedArray.getBoolean(5, false);

        typedArray.recycle();

        inflate(context, R.layout.layout_auth_item, this);
        // Must follow inflate, because binding looks the children up inside this view, and must
        // come before bindView, which uses them.
        ButterKnife.bind(this);
        bindView();
    }

    private void bindView() {
        if (label != null) {
            mTvAuthLabel.setText(label);
        }
        if (labelTextColor != null) {
            mTvAuthLabel.setTextColor(labelTextColor);
        }
        if (leftDrawable != null) {
            mTvAuthLabel.setCompoundDrawablesWithIntrinsicBounds(leftDrawable, null, null, null);
        }
        mLine1.setVisibility(showTopLine ? VISIBLE : GONE);
        mLine2.setVisibility(showBottomLine ? VISIBLE : GONE);
        if (bottomLineDrawable != null) {
            mLine2.setBackgroundDrawable(bottomLineDrawable);
        }

        // Routed through setAuth so the first icon follows the same rule as later changes.
        setAuth(auth);
    }

    public void setAuth(boolean auth) {
        this.auth = auth;

        if (this.auth) {
            mIvAuthAuthRight.setImageResource(R.drawable.auth_green_point);
        } else {
            mIvAuthAuthRight.setImageResource(R.mipmap.chevron);
        }
    }

    /**
     * Returns the last flag stored by the constructor or setAuth, not anything read back from the
     * icon.
     */
    public boolean isAuth() {
        return auth;
    }
}
