/*
 * A compound input row: an EditText with an optional right-side label, an underline and a clear
 * button, set up from XML attributes. The constructor inflates the layout, binds the child views
 * and reads the styled attributes, then calls initView, which needs both the bound views and the
 * read fields. Focus and text listeners show the clear button only while there is text, and
 * clicking the button empties the field. For password input a PasswordTextWatcher is attached, and
 * it is detached and reattached along with the window.
 */
package com.belvono.app.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvono.app.R;
import com.belvono.app.utils.PasswordTextWatcher;
import com.belvono.app.utils.SimpleTextWatcher;
import com.belvono.mq.tools.StringUtil;

public class LoginInputView extends RelativeLayout {
    @BindView(R.id.et_liv_content) EditText mEtLivContent;
    @BindView(R.id.liv_right_label) TextView mLivRightLabel;
    @BindView(R.id.liv_line) View mLivLine;
    @BindView(R.id.ib_clear) View mClearView;

    private boolean showLine;           //是否显示下划线 默认显示
    private @ColorInt int lineColor;    //下划线颜色 默认白色
    private int lineLeftMargin;         //输入框左边距
    private int lineRightMargin;
    private CharSequence rightLabel;    //右边标签文本
    private ColorStateList rightLabelColor; // 右边标签颜色
    private CharSequence text;          //输入框文本
    private final ColorStateList textColor;      //输入框文本颜色
    private int inputType;              //输入类型
    private PasswordTextWatcher mPasswordTextWatcher;

    private CharSequence hint;

    private Drawable src;
    private int maxlength;

    private ColorStateList hintTextColor;// hint颜色

    public LoginInputView(Context context) {
        this(context, null);
    }

    public LoginInputView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressWarnings("deprecation")
    public LoginInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.layout_login_input, this);
        ButterKnife.bind(this);
        // The getters use positional indices into R.styleable.LoginInputView, so they must follow
        // that array's order. Missing attributes fall back to the given defaults, for example -1
        // for maxlength, which means no length limit.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.LoginInputView);
        showLine = ta.getBoolean(10, true);
        lineColor = ta.getColor(7, Color.WHITE);
        // The current field, still 0, is passed as the default, so the margin stays 0 when the
        // attribute is absent.
        lineLeftMargin = ta.getDimensionPixelSize(11, lineLeftMargin);
        rightLabel = ta.getText(8);
        lineRightMargin = ta.getDimensionPixelSize(9, lineRightMargin);
        text = ta.getText(3);
        textColor = ta.getColorStateList(0);
        inputType = ta.getInt(6, 0);
        hint = ta.getText(4);
        hintTextColor = ta.getColorStateList(1);
        src = ta.getDrawable(2);
        maxlength = ta.getInt(5, -1);
        rightLabelColor = ta.getColorStateList(12);
        // Recycled before initView, which only uses the copied fields.
        ta.recycle();
        initView();
    }

    private void initView() {
        if (src != null) {
            mEtLivContent.setCompoundDrawablesWithIntrinsicBounds(src,null,null,null);
        }
        if (textColor != null) {
            mEtLivContent.setTextColor(textColor);
        }
        if (hintTextColor != null) {
            mEtLivContent.setHintTextColor(hintTextColor);
        } else {
            mEtLivContent.setHintTextColor(ColorStateList.valueOf(Color.rgb(0xdd, 0xdd, 0xdd)));
        }
        mEtLivContent.setText(text);
        if (hint != null) {
            mEtLivContent.setHint(hint);
        }
        // 0 means the attribute was not given, so the layout's own input type is kept.
        if (inputType != 0) {
            mEtLivContent.setInputType(inputType);
        }
        // Only the exact text-password combination gets the watcher; other password variations,
        // such as numeric passwords, do not.
        if (inputType == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
            mPasswordTextWatcher = new PasswordTextWatcher(mEtLivContent);
            mEtLivContent.addTextChangedListener(mPasswordTextWatcher);
        }
        // Filters are set on both paths, so any filters from the layout are replaced; a maxlength
        // of 0 allows no input at all.
        if (maxlength >= 0) {
            this.mEtLivContent.setFilters(new InputFilter[] {new InputFilter.LengthFilter(maxlength)});
        } else {
            this.mEtLivContent.setFilters(NO_FILTERS);
        }
        mLivRightLabel.setText(rightLabel);
        if (rightLabelColor != null) {
            mLivRightLabel.setTextColor(rightLabelColor);
        }
        // Color.WHITE, the default, equals -1 as an int, so with the default color this call is
        // skipped and the layout's own line background stays.
        if (lineColor != -1) {
            mLivLine.setBackgroundColor(lineColor);
        }
        mLivLine.setVisibility(showLine ? VISIBLE : GONE);

        // Both casts need the child's parent to be this RelativeLayout.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mEtLivContent.getLayoutParams();
        lp.leftMargin = lineLeftMargin;
        mEtLivContent.setLayoutParams(lp);

        RelativeLayout.LayoutParams rp = (RelativeLayout.LayoutParams) mLivRightLabel.getLayoutParams();
        rp.rightMargin = lineRightMargin;
        mLivRightLabel.setLayoutParams(rp);

        // When focus is gained the clear button appears only if there is text; losing focus always
        // hides it.
        mEtLivContent.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (StringUtil.isNotEmpty(mEtLivContent.getText()) && hasFocus) {
                    toggleScaleClearView(true);
                } else {
                    toggleScaleClearView(false);
                }
            }
        });

        // Unlike the focus listener, this shows the button for any non-empty text, whether or not
        // the field has focus.
        mEtLivContent.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s) {
                if (StringUtil.isEmpty(s)) {
                    toggleScaleClearView(false);
                } else {
                    toggleScaleClearView(true);
                }
            }
        });

        mClearView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptying the text fires the watcher above, which hides the button.
                mEtLivContent.setText("");
            }
        });
    }

    /**
     * Mirrors the clear button's last set visibility. It starts false, so a first call with false
     * changes nothing.
     */
    boolean clearViewVisible;

    public void toggleScaleClearView(boolean show) {
        if (clearViewVisible != show) {
            mClearView.setVisibility(show? View.VISIBLE : View.GONE);
            clearViewVisible = show;
        }
    }

    private OnRightLabelClickListener listener;

    /**
     * Bound by the view binding to the label's click listener; it does nothing until
     * setOnRightLabelClickListener has been called.
     */
    @OnClick(R.id.liv_right_label)
    public void onClick() {
        if (listener != null) {
            listener.onClick(mLivRightLabel);
        }
    }

    public void setRightLabel(CharSequence text) {
        rightLabel = text;
        mLivRightLabel.setText(rightLabel);
    }

    public void setRightLabelEnable(boolean enabled) {
        mLivRightLabel.setEnabled(enabled);
    }

    /**
     * getText reads the EditText rather than this field, so it returns later typing, not the
     * stored value.
     */
    public void setText(CharSequence text) {
        this.text = text;
        mEtLivContent.setText(this.text);
    }

    public CharSequence getText() {
        return mEtLivContent.getText();
    }

    public void setHint(CharSequence hint) {
        this.hint = hint;
        mEtLivContent.setHint(hint);
    }

    public void setOnRightLabelClickListener(OnRightLabelClickListener l) {
        this.listener = l;
    }

    /**
     * Puts the cursor after the last character; with empty text the cursor is left where it is.
     */
    public void setSelection() {
        if (!TextUtils.isEmpty(mEtLivContent.getText()) && mEtLivContent.getText().length() > 0) {
            mEtLivContent.setSelection(mEtLivContent.getText().length());
        }
    }

    public interface OnRightLabelClickListener {
        void onClick(View view);
    }




    /**
     * A shared empty array used to clear the filters when no maxlength is set.
     */
    private static final InputFilter[] NO_FILTERS = new InputFilter[0];

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Reattaching restores the password watcher; removing first keeps it from being added twice.
        if (mPasswordTextWatcher != null && mEtLivContent != null) {
            mEtLivContent.removeTextChangedListener(mPasswordTextWatcher);
            mEtLivContent.addTextChangedListener(mPasswordTextWatcher);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pairs with onAttachedToWindow, so the watcher receives no text changes while the view is
        // detached.
        if (mPasswordTextWatcher != null && mEtLivContent != null) {
            mEtLivContent.removeTextChangedListener(mPasswordTextWatcher);
        }
    }
}
