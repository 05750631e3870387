/*
 * Draws the recording progress bar. The width of the view stands for mMaxDuration, and each
 * segment of the attached MediaObject is drawn as a bar proportional to its duration, followed by
 * a gap. A thin marker is drawn at the minimum recording time. Every setter calls invalidate, so
 * the bar is redrawn from the shared MediaObject each frame.
 */
package com.belvono.app.widget.video.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.belvono.app.R;
import com.belvono.app.widget.video.model.MediaObject;

/**
 * 录制进度条: 按最长录制时间画出各分段已录的长度，并在最短录制时间处画一条标记。
 */
public class ProgressView extends View {

    private final Paint mBackgroundPaint = new Paint();
    private final Paint mProgressPaint = new Paint();
    private final Paint mMinTimePaint = new Paint();

    /** 分段之间的间隔和标记宽度 */
    private int mDividerWidth;

    private MediaObject mMediaObject;
    private int mMaxDuration = 10 * 1000;
    private int mMinTime;

    public ProgressView(Context context) {
        super(context);
        init();
    }

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mBackgroundPaint.setColor(0x33FFFFFF);
        mProgressPaint.setColor(ContextCompat.getColor(getContext(), R.color.colorAccent));
        mMinTimePaint.setColor(ContextCompat.getColor(getContext(), R.color.colorMainWhiteText));
        // 2dp in pixels, but at least 1 px so the gaps and the marker stay visible on low-density
        // screens.
        mDividerWidth = Math.max(1, (int) (2 * getResources().getDisplayMetrics().density));
    }

    public void setData(MediaObject mediaObject) {
        mMediaObject = mediaObject;
        invalidate();
    }

    public void setMaxDuration(int maxDuration) {
        mMaxDuration = maxDuration;
        invalidate();
    }

    public void setMinTime(int minTime) {
        mMinTime = minTime;
        invalidate();
    }

    /** 清除这次录制的进度 */
    public void clearProgress(MediaObject mediaObject) {
        // Only detaches a recording that is still attached, so clearing an old recording does not
        // wipe a newer one.
        if (mMediaObject == mediaObject) {
            mMediaObject = null;
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        final int width = getWidth();
        final int height = getHeight();
        canvas.drawRect(0, 0, width, height, mBackgroundPaint);
        // A zero or negative maximum would mean dividing by zero below, so only the background is
        // drawn.
        if (mMaxDuration <= 0) {
            return;
        }

        int left = 0;
        if (mMediaObject != null) {
            for (MediaObject.MediaPart part : mMediaObject.getMedaParts()) {
                // The math is done in long so duration * width cannot overflow int. With width
                // 1000 px and max 10000 ms, a 2500 ms segment spans 250 px.
                int right = left + (int) ((long) part.getDuration() * width / mMaxDuration);
                right = Math.min(right, width);
                canvas.drawRect(left, 0, right, height, mProgressPaint);
                // The next segment starts one divider width to the right, and drawing stops once a
                // segment reaches the right edge.
                left = right + mDividerWidth;
                if (left >= width) {
                    break;
                }
            }
        }

        if (mMinTime > 0 && mMinTime < mMaxDuration) {
            // With minTime 4000, max 10000 and width 1000, the marker sits at x = 400.
            int x = (int) ((long) mMinTime * width / mMaxDuration);
            canvas.drawRect(x, 0, x + mDividerWidth, height, mMinTimePaint);
        }
    }
}
