/*
 * Shows a record button between "again" and "save" buttons, and forwards all their input to one
 * OperationListener. The constructor inflates the layout, binds the three views, hides the side
 * buttons and converts the slide distance to pixels. animateRecorderScale shrinks the record
 * button while recording. animateToState swaps between the initial layout (record button only) and
 * the finished layout, where the record button fades and the side buttons slide out and appear.
 */
package com.belvono.app.widget;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvono.app.R;
import com.belvono.mq.tools.UIUtil;

public class VideoOperationView extends FrameLayout {

    @BindView(R.id.againView)
    TextView mAgainView;
    @BindView(R.id.recorderView)
    TextView mRecorderView;
    @BindView(R.id.saveView)
    TextView mSaveView;

    /**
     * The 150 set here holds only until the constructor replaces it with 150 dp in pixels. It is
     * the horizontal offset of both side buttons in state 1.
     */
    private int translationDistance = 150;
    /**
     * May be null: recorder touches then return false and button clicks do nothing.
     */
    public OperationListener listener;

    public VideoOperationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.layout_video_operation, this);
        // Binding must follow inflate, because it looks up the ids among the inflated children.
        ButterKnife.bind(this);
        // Both side buttons start fully transparent and become visible only through
        // animateToState(1).
        ViewCompat.setAlpha(mAgainView, 0F);
        ViewCompat.setAlpha(mSaveView, 0F);
        translationDistance = UIUtil.dp2px(context, 150.0F);
        mRecorderView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Without a listener this returns false, leaving the touch to the view's own
                // handling.
                return listener != null && listener.onOperationTouch(v, event);
            }
        });
    }

    /**
     * Bound to both ids; the switch on the view id picks which listener callback runs.
     */
    @OnClick({R.id.againView, R.id.saveView})
    public void onClick(View view) {
        if (listener != null) {
            switch (view.getId()) {
                case R.id.againView:
                    listener.onAgainClick(view);
                    break;
                case R.id.saveView:
                    listener.onSaveClick(view);
                    break;
            }
        }
    }

    /**
     * 录制时缩放效果
     * @param isRecording
     */
    public void animateRecorderScale(boolean isRecording) {
        // Cancelling first stops whatever animation is running on the record button, including an
        // alpha fade, before it scales to 0.85 while recording or back to 1 over 500 ms.
        mRecorderView.animate().cancel();
        mRecorderView.animate().scaleX(isRecording ? 0.85F : 1F).scaleY(isRecording ? 0.85F : 1F).setDuration(500L).start();
    }

    /**
     * 根据state状态显示不同效果
     * @param state
     */
    public void animateToState(int state) {
        // All three are cancelled so each transition starts from the current values. A state other
        // than 0 or 1 only cancels, leaving the views where they stopped.
        mRecorderView.animate().cancel();
        mAgainView.animate().cancel();
        mSaveView.animate().cancel();
        if (state == 0) {//返回初始状态
            mRecorderView.animate().alpha(1F).scaleX(1F).scaleY(1F).setDuration(500L).setStartDelay(80L).start();
            mAgainView.animate().translationX(0).alpha(0F).setDuration(500L).start();
            mSaveView.animate().translationX(0).alpha(0F).setDuration(500L).start();
        } else if (state == 1) {//结束状态
            // The fade takes 500 / 3 = 166 ms in long division, so the record button is gone
            // before the side buttons have finished moving.
            mRecorderView.animate().alpha(0F).setDuration(500L / 3L).start();
            // "Again" slides left and "save" slides right by the same distance, each after an 80
            // ms delay.
            mAgainView.animate().translationX(- translationDistance).alpha(1F).setDuration(500L).setStartDelay(80L).start();
            mSaveView.animate().translationX(translationDistance).alpha(1F).setDuration(500L).setStartDelay(80L).start();
        }
    }

    /**
     * operation listener
     * @param l 回调
     */
    public void setOperationClickListener(OperationListener l) {
        this.listener = l;
    }

    /**
     * onOperationTouch's result becomes the record button's touch result, so returning true
     * consumes the touch.
     */
    public interface OperationListener {
        void onSaveClick(View view);
        boolean onOperationTouch(View view, MotionEvent event);
        void onAgainClick(View view);
    }


}
