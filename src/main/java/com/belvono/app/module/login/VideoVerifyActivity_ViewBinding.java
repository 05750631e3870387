/*
 * ButterKnife binding that fills the seven view fields of VideoVerifyActivity from layout ids and
 * clears them on unbind. In both directions the superclass binding runs first, before this class
 * handles its own fields.
 */
package com.belvono.app.module.login;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Finder;

import com.belvono.app.R;
import com.belvono.app.core.base.BaseCompatActivity_ViewBinding;
import com.belvono.app.widget.video.views.ProgressView;
import com.belvono.app.widget.video.views.SurfaceVideoView;

public class VideoVerifyActivity_ViewBinding<T extends VideoVerifyActivity> extends BaseCompatActivity_ViewBinding<T> {
  public VideoVerifyActivity_ViewBinding(T target, Finder finder, Object source) {
    // The base activity's views are bound before this class's own.
    super(target, finder, source);

    // findRequiredViewAsType throws when the view is missing or of another type, and the field
    // text names the field in that error.
    target.mTvRecordLabel = finder.findRequiredViewAsType(source, R.id.tv_record_label, "field 'mTvRecordLabel'", TextView.class);
    target.mSurfaceView = finder.findRequiredViewAsType(source, R.id.surfaceview, "field 'mSurfaceView'", SurfaceVideoView.class);
    target.mIvCameraSwitch = finder.findRequiredViewAsType(source, R.id.iv_camera_switch, "field 'mIvCameraSwitch'", ImageView.class);
    target.mProgressView = finder.findRequiredViewAsType(source, R.id.progressView, "field 'mProgressView'", ProgressView.class);
    target.mTvVideoPressTip = finder.findRequiredViewAsType(source, R.id.tv_video_press_tip, "field 'mTvVideoPressTip'", TextView.class);
    target.mLlVideoRecord = finder.findRequiredViewAsType(source, R.id.ll_video_record, "field 'mLlVideoRecord'", LinearLayout.class);
    target.mFlBottom = finder.findRequiredViewAsType(source, R.id.fl_bottom, "field 'mFlBottom'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // The target is read into a local before super.unbind() and used for clearing below.
    T target = this.target;

    super.unbind();

    // Setting each field to null stops the activity from keeping references to its views after
    // unbind.
    target.mTvRecordLabel = null;
    target.mSurfaceView = null;
    target.mIvCameraSwitch = null;
    target.mProgressView = null;
    target.mTvVideoPressTip = null;
    target.mLlVideoRecord = null;
    target.mFlBottom = null;
  }
}
