/*
 * Text view that, when selected, draws a gold bar lineHeight pixels tall along its bottom edge, as
 * wide as the text. The height comes from attribute index 0 and otherwise falls back to 4dp.
 */
package com.belvono.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;

import com.belvono.app.App;
import com.belvono.app.R;
import com.belvono.mq.tools.UIUtil;

/**
 * 选中的TextView底部添加一条线；
 */
public class LineTextView extends android.support.v7.widget.AppCompatTextView {

  /**
   * Converted from 4dp once, when the class first loads, using the context returned by App.get().
   */
  public final static int DEFAULT_LINE_HEIGHT = UIUtil.dp2px(App.get(), 4f);

  private int lineHeight;

  public LineTextView(Context context) {
    super(context);
    lineHeight = DEFAULT_LINE_HEIGHT;
  }

  public LineTextView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.LineTextView);
    lineHeight = ta.getDimensionPixelSize(0, DEFAULT_LINE_HEIGHT);
    ta.recycle();
  }

  public LineTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.LineTextView);
    lineHeight = ta.getDimensionPixelSize(0, DEFAULT_LINE_HEIGHT);
    ta.recycle();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    if (getText() != null && isSelected()) {
      int oldColor = getPaint().getColor();
      // The bar width equals the measured width of the full text, so text 120 px wide gives a 120
      // px bar.
      float txtWidth = getPaint().measureText(String.valueOf(getText()));
      getPaint().setColor(ContextCompat.getColor(getContext(), R.color.colorGold));
      int gravity = getGravity();
      int left = 0;
      // Only a gravity that is exactly CENTER or CENTER_HORIZONTAL centres the bar; a view 300 px
      // wide with 120 px of text puts it at x = 90, and any other gravity leaves it at 0.
      if ((gravity == Gravity.CENTER) || (gravity == Gravity.CENTER_HORIZONTAL)) {
        left = (int) ((getMeasuredWidth() - txtWidth) / 2);
      }
      canvas.drawRect(left, (getMeasuredHeight() - lineHeight), (txtWidth + left), getMeasuredHeight(), getPaint());
      // The TextView's own paint is borrowed for the bar, so its color is restored for later text
      // drawing.
      getPaint().setColor(oldColor);
    }
  }
}
