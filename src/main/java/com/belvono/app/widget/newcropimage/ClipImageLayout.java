/*
 * Shows a bitmap that the user can pinch-zoom and drag under a fixed square crop frame, and
 * returns the pixels inside that frame. The layout stacks two full-size children: the zoomable
 * image view at the bottom, and on top a border view that paints the dimmed mask and the white
 * square. Both children get the same horizontal padding in pixels, and each computes the frame
 * side as view width minus twice that padding, so the painted frame and the cropped area line up.
 * clip() renders the image view into a bitmap and cuts the square out of it.
 */
package com.belvono.app.widget.newcropimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * 头像裁剪：可缩放、拖动的图片上盖一个正方形裁剪框，clip() 取出框内的图像
 */
public class ClipImageLayout extends RelativeLayout {

    private final ClipZoomImageView mZoomImageView;
    private final ClipImageBorderView mClipImageView;

    /**
     * 裁剪框距左右两边的距离
     */
    private int mHorizontalPadding = 20;

    public ClipImageLayout(Context context) {
        this(context, null);
    }

    public ClipImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The padding starts as 20 dp and is converted to pixels here. At density 3.0 it becomes
        // 60 px, so a 1080 px wide view gets a 960 px square frame.
        mHorizontalPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, mHorizontalPadding,
                getResources().getDisplayMetrics());

        mZoomImageView = new ClipZoomImageView(context);
        mClipImageView = new ClipImageBorderView(context);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // The image view is added first so the border view, added next, draws above it. Both fill
        // the parent, so they have the same width and height when each works out the frame.
        addView(mZoomImageView, lp);
        addView(mClipImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // These two values must match. Otherwise the painted frame would differ from the area that
        // checkBorder() keeps covered and that clip() cuts out.
        mZoomImageView.setHorizontalPadding(mHorizontalPadding);
        mClipImageView.setHorizontalPadding(mHorizontalPadding);
        setBackgroundColor(Color.BLACK);
    }

    public void setImageView(Bitmap bitmap) {
        mZoomImageView.setImageBitmap(bitmap);
    }

    /**
     * 裁剪框内的图像
     */
    public Bitmap clip() {
        // The result is in on-screen pixels, not at the source bitmap's resolution.
        return mZoomImageView.clip();
    }

    /**
     * 画出半透明遮罩和中间的正方形白框
     */
    static class ClipImageBorderView extends View {
        private int mHorizontalPadding;
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final int mBorderWidth;

        ClipImageBorderView(Context context) {
            super(context);
            mBorderWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
        }

        void setHorizontalPadding(int horizontalPadding) {
            mHorizontalPadding = horizontalPadding;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            int width = getWidth();
            int height = getHeight();
            // Example: width 1080, padding 60 and height 1500 give frame 960 and verticalPadding
            // 270. If the view is shorter than it is wide minus padding, verticalPadding goes
            // negative.
            int frame = width - 2 * mHorizontalPadding;
            int verticalPadding = (height - frame) / 2;

            // Four mask strips are drawn: the left and right ones at full height, then top and
            // bottom ones between them. This leaves only the frame square undimmed.
            mPaint.setColor(0xAA000000);
            mPaint.setStyle(Paint.Style.FILL);
            canvas.drawRect(0, 0, mHorizontalPadding, height, mPaint);
            canvas.drawRect(width - mHorizontalPadding, 0, width, height, mPaint);
            canvas.drawRect(mHorizontalPadding, 0, width - mHorizontalPadding, verticalPadding, mPaint);
            canvas.drawRect(mHorizontalPadding, height - verticalPadding, width - mHorizontalPadding, height, mPaint);

            // The same Paint is reused for the mask and the border, so color, style and stroke are
            // set again on every draw before each use.
            mPaint.setColor(Color.WHITE);
            mPaint.setStrokeWidth(mBorderWidth);
            mPaint.setStyle(Paint.Style.STROKE);
            canvas.drawRect(mHorizontalPadding, verticalPadding, width - mHorizontalPadding, height - verticalPadding, mPaint);
        }
    }

    /**
     * 用 Matrix 缩放和平移的图片；图片始终盖满裁剪框
     */
    static class ClipZoomImageView extends ImageView implements ScaleGestureDetector.OnScaleGestureListener,
            View.OnTouchListener {

        /**
         * The upper zoom limit is a multiple of mInitScale, not of the bitmap's own size.
         */
        private static final float MAX_SCALE_TIMES = 4.0f;

        /**
         * This matrix alone holds the image's placement. Every change to it is followed by
         * setImageMatrix so the view redraws with it.
         */
        private final Matrix mScaleMatrix = new Matrix();
        /**
         * Scratch buffer for reading matrix values, reused on each getScale call.
         */
        private final float[] mMatrixValues = new float[9];
        private final ScaleGestureDetector mScaleGestureDetector;
        /**
         * The scale at which the image just covers the frame. onScale never lets the user zoom out
         * below it.
         */
        private float mInitScale = 1.0f;
        private boolean mInitialized;
        private int mHorizontalPadding;
        /**
         * Derived in initIfReady and read by checkBorder as the frame's top and bottom inset.
         */
        private int mVerticalPadding;

        private float mLastX;
        private float mLastY;
        /**
         * Finger count seen on the previous event. It is reset to 0 on UP or CANCEL, so the next
         * gesture always re-anchors.
         */
        private int mLastPointerCount;

        ClipZoomImageView(Context context) {
            super(context);
            // MATRIX scale type is needed for setImageMatrix to control how the drawable is drawn.
            setScaleType(ScaleType.MATRIX);
            mScaleGestureDetector = new ScaleGestureDetector(context, this);
            setOnTouchListener(this);
        }

        void setHorizontalPadding(int horizontalPadding) {
            mHorizontalPadding = horizontalPadding;
        }

        @Override
        public void setImageBitmap(Bitmap bm) {
            super.setImageBitmap(bm);
            // A new bitmap invalidates the old fit. The fit reruns now if the view already has a
            // size, otherwise on the next layout.
            mInitialized = false;
            requestLayout();
            initIfReady();
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            super.onLayout(changed, left, top, right, bottom);
            // A layout change re-fits the image, which discards the user's zoom and pan.
            if (changed) {
                mInitialized = false;
            }
            initIfReady();
        }

        /**
         * 缩放到刚好盖满裁剪框并居中
         */
        private void initIfReady() {
            Drawable d = getDrawable();
            int width = getWidth();
            int height = getHeight();
            // Waits until there is both a drawable and a non-zero size. mInitialized stops later
            // layout passes from resetting the user's zoom.
            if (mInitialized || d == null || width <= 0 || height <= 0) {
                return;
            }
            int dw = d.getIntrinsicWidth();
            int dh = d.getIntrinsicHeight();
            if (dw <= 0 || dh <= 0) {
                return;
            }
            int frame = width - 2 * mHorizontalPadding;
            mVerticalPadding = (height - frame) / 2;
            // The larger ratio is used so the shorter side fills the frame. A 400×300 bitmap with
            // a 960 frame gives max(2.4, 3.2) = 3.2, which makes it 1280×960.
            mInitScale = Math.max(frame * 1.0f / dw, frame * 1.0f / dh);

            mScaleMatrix.reset();
            // The unscaled image is centered first and then scaled about the view center, so it
            // stays centered after scaling.
            mScaleMatrix.postTranslate((width - dw) / 2f, (height - dh) / 2f);
            mScaleMatrix.postScale(mInitScale, mInitScale, width / 2f, height / 2f);
            setImageMatrix(mScaleMatrix);
            mInitialized = true;
        }

        private float getScale() {
            mScaleMatrix.getValues(mMatrixValues);
            // Only the x scale is read; postScale is always called with equal x and y factors, so
            // it stands for both.
            return mMatrixValues[Matrix.MSCALE_X];
        }

        /**
         * Returns the drawable's current on-screen bounds, or an empty rect when there is no
         * drawable.
         */
        private RectF getMatrixRectF() {
            RectF rect = new RectF();
            Drawable d = getDrawable();
            if (d != null) {
                rect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                mScaleMatrix.mapRect(rect);
            }
            return rect;
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            if (getDrawable() == null) {
                return true;
            }
            float scale = getScale();
            float scaleFactor = detector.getScaleFactor();
            float maxScale = mInitScale * MAX_SCALE_TIMES;
            // Scaling only runs when there is room in the pinch direction. The factor is clamped
            // so the result lands exactly on a limit: with init 1.0 (max 4.0), scale 3.0 and
            // factor 1.5, the factor becomes 4.0/3.0.
            if ((scale < maxScale && scaleFactor > 1.0f) || (scale > mInitScale && scaleFactor < 1.0f)) {
                if (scale * scaleFactor < mInitScale) {
                    scaleFactor = mInitScale / scale;
                }
                if (scale * scaleFactor > maxScale) {
                    scaleFactor = maxScale / scale;
                }
                mScaleMatrix.postScale(scaleFactor, scaleFactor, detector.getFocusX(), detector.getFocusY());
                // Zooming out about a focus point can pull an image edge inside the frame, so the
                // border is corrected before the matrix is shown.
                checkBorder();
                setImageMatrix(mScaleMatrix);
            }
            return true;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            // Returning true makes the detector go on to deliver onScale calls.
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Each event goes to the scale detector first. The drag below still runs during a
            // pinch, using the centroid of all fingers.
            mScaleGestureDetector.onTouchEvent(event);

            float x = 0;
            float y = 0;
            // The drag position is the average of all pointer coordinates.
            int pointerCount = event.getPointerCount();
            for (int i = 0; i < pointerCount; i++) {
                x += event.getX(i);
                y += event.getY(i);
            }
            x = x / pointerCount;
            y = y / pointerCount;

            // A change in finger count restarts the drag from the new centre point.
            if (pointerCount != mLastPointerCount) {
                mLastX = x;
                mLastY = y;
            }
            mLastPointerCount = pointerCount;

            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    if (getDrawable() != null) {
                        // Moves the image by how far the centroid moved since the last event.
                        mScaleMatrix.postTranslate(x - mLastX, y - mLastY);
                        checkBorder();
                        setImageMatrix(mScaleMatrix);
                    }
                    // The anchor is updated even without a drawable, so a later drag doesn't jump.
                    mLastX = x;
                    mLastY = y;
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    mLastPointerCount = 0;
                    break;
            }
            // Consumes every touch event, so the detector sees the whole gesture.
            return true;
        }

        /**
         * 平移回去，使图片边缘不进入裁剪框
         */
        private void checkBorder() {
            // Because the image is never smaller than the frame, it can't be inside the frame on
            // both sides of one axis at once. The else-if therefore picks the one edge to pull
            // back. Example: left at 100 with padding 60 gives deltaX −40.
            RectF rect = getMatrixRectF();
            int width = getWidth();
            int height = getHeight();
            float deltaX = 0;
            float deltaY = 0;
            if (rect.left > mHorizontalPadding) {
                deltaX = mHorizontalPadding - rect.left;
            } else if (rect.right < width - mHorizontalPadding) {
                deltaX = width - mHorizontalPadding - rect.right;
            }
            if (rect.top > mVerticalPadding) {
                deltaY = mVerticalPadding - rect.top;
            } else if (rect.bottom < height - mVerticalPadding) {
                deltaY = height - mVerticalPadding - rect.bottom;
            }
            // Only the matrix is changed here; callers apply it with setImageMatrix.
            mScaleMatrix.postTranslate(deltaX, deltaY);
        }

        Bitmap clip() {
            // The size is kept at least 1, because createBitmap rejects a zero size before layout.
            int width = Math.max(1, getWidth());
            int height = Math.max(1, getHeight());
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // Draws the view with its current matrix, so the crop matches what the user sees under
            // the frame.
            draw(canvas);
            int frame = width - 2 * mHorizontalPadding;
            int top = (height - frame) / 2;
            // If no square frame fits, the whole rendered view is returned uncropped.
            if (frame <= 0 || top < 0) {
                return bitmap;
            }
            return Bitmap.createBitmap(bitmap, mHorizontalPadding, top, frame, frame);
        }
    }
}
