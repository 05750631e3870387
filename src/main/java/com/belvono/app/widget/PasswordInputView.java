/*
 * EditText that hides its own text and instead draws six boxes in a rounded frame, with a dot for
 * each typed digit. The constructor limits input to six numeric characters and makes the text,
 * hint, cursor and background invisible. A text watcher redraws on each change and passes the text
 * to InputCompleteListener when it has six characters; onMeasure sizes the height from the width
 * and onDraw reads the text length to place the dots.
 */
package com.belvono.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.EditText;

/**
 * 支付密码输入框：画出一排密码格，每输入一位显示一个圆点，输满后回调 InputCompleteListener
 */
public class PasswordInputView extends EditText {

    private static final int PASSWORD_LENGTH = 6;

    private final Paint mBorderPaint;
    private final Paint mDotPaint;
    private final RectF mRect = new RectF();
    private final float mRadius;
    private final float mDotRadius;
    private InputCompleteListener mCompleteListener;

    public interface InputCompleteListener {
        void onComplete(String password);
    }

    public PasswordInputView(Context context) {
        this(context, null);
    }

    public PasswordInputView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public PasswordInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        mRadius = 4 * density;
        mDotRadius = 5 * density;

        mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(Math.max(1, density));
        mBorderPaint.setColor(0xFFCCCCCC);

        mDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mDotPaint.setStyle(Paint.Style.FILL);
        mDotPaint.setColor(0xFF333333);

        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // setFilters replaces any filters set from XML; the length filter keeps the text at six
        // characters or fewer, which the completion check and the dot loop rely on.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(PASSWORD_LENGTH)});
        setCursorVisible(false);
        setLongClickable(false);
        setBackgroundColor(Color.TRANSPARENT);
        // The typed digits stay invisible; only the dots drawn in onDraw show how many there are.
        setTextColor(Color.TRANSPARENT);
        setHintTextColor(Color.TRANSPARENT);

        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                invalidate();
                // Fires on every change that leaves six characters, not only on the keystroke that
                // reaches six.
                if (s.length() == PASSWORD_LENGTH && mCompleteListener != null) {
                    mCompleteListener.onComplete(s.toString());
                }
            }
        });
    }

    public void setCompleteListener(InputCompleteListener listener) {
        mCompleteListener = listener;
    }

    /**
     * 清空已输入的密码
     */
    public void clear() {
        // Emptying the text triggers the watcher, which redraws with no dots.
        setText("");
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Without a fixed height, each box is square.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int width = getMeasuredWidth();
            // Inner width over six plus vertical padding, at least 40 dp: a 360 px width with no
            // padding gives 60 px, one square box high.
            int height = (width - getPaddingLeft() - getPaddingRight()) / PASSWORD_LENGTH + getPaddingTop() + getPaddingBottom();
            int minHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
            setMeasuredDimension(width, Math.max(height, minHeight));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Edges are inset by half the stroke width so the outer stroke is not cut off at the view
        // bounds.
        float half = mBorderPaint.getStrokeWidth() / 2;
        float left = getPaddingLeft() + half;
        float top = getPaddingTop() + half;
        float right = getWidth() - getPaddingRight() - half;
        float bottom = getHeight() - getPaddingBottom() - half;
        mRect.set(left, top, right, bottom);
        canvas.drawRoundRect(mRect, mRadius, mRadius, mBorderPaint);

        float boxWidth = (right - left) / PASSWORD_LENGTH;
        // Five vertical lines split the frame into six equal boxes.
        for (int i = 1; i < PASSWORD_LENGTH; i++) {
            float x = left + boxWidth * i;
            canvas.drawLine(x, top, x, bottom, mBorderPaint);
        }

        int length = getText() == null ? 0 : getText().length();
        float cy = (top + bottom) / 2;
        for (int i = 0; i < length && i < PASSWORD_LENGTH; i++) {
            // Dot i sits in the middle of box i; with boxWidth 50 and left 1, the first dot is at
            // x 26.
            float cx = left + boxWidth * i + boxWidth / 2;
            canvas.drawCircle(cx, cy, mDotRadius, mDotPaint);
        }
    }
}
