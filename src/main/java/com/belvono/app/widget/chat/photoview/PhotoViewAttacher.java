package com.belvono.app.widget.chat.photoview;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * Watches the touches of an ImageView and tells a single tap, with its position in the view, to
 * the OnViewTapListener. It takes no touch over, so the view's own click listener still runs.
 */
public class PhotoViewAttacher implements View.OnTouchListener {

    private final GestureDetector gestureDetector;
    private OnViewTapListener viewTapListener;

    public PhotoViewAttacher(final ImageView imageView) {
        gestureDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (viewTapListener != null) {
                    viewTapListener.onViewTap(imageView, e.getX(), e.getY());
                }
                return viewTapListener != null;
            }
        });
        imageView.setOnTouchListener(this);
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        viewTapListener = listener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        return viewTapListener != null && !v.isClickable() && !v.isLongClickable();
    }

    public interface OnViewTapListener {
        /**
         * @param x where the tap was, from the view's left
         * @param y where the tap was, from the view's top
         */
        void onViewTap(View view, float x, float y);
    }
}
