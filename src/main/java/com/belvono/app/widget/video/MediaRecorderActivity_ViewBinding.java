/*
 * Fills the activity's seven @BindView fields by looking up each view id in the source after the
 * base class has bound its own views. findRequiredViewAsType fails when a view is missing or of
 * the wrong type, and the quoted field name appears in that failure. unbind runs the base unbind
 * first, then sets every bound field back to null so the activity keeps no view references.
 */
package com.belvono.app.widget.video;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Finder;

import com.belvono.app.R;
import com.belvono.app.core.base.BaseCompatActivity_ViewBinding;
import com.belvono.app.widget.video.views.ProgressView;
import com.belvono.app.widget.video.views.SurfaceVideoView;

public class MediaRecorderActivity_ViewBinding<T extends MediaRecorderActivity> extends BaseCompatActivity_ViewBinding<T> {
  public MediaRecorderActivity_ViewBinding(T target, Finder finder, Object source) {
    // The base binding runs first so the inherited views are bound before the ones declared here.
    super(target, finder, source);

    target.mTvRecordLabel = 
        finder.findRequiredViewAsType(source, R.id.tv_record_label, "field 'mTvRecordLabel'", TextView.class);
    target.mSurfaceView = 
        finder.findRequiredViewAsType(source, R.id.surfaceview, "field 'mSurfaceView'", SurfaceVideoView.class);
    target.mIvCameraSwitch = 
        finder.findRequiredViewAsType(source, R.id.iv_camera_switch, "field 'mIvCameraSwitch'", ImageView.class);
    target.mProgressView = 
        finder.findRequiredViewAsType(source, R.id.progressView, "field 'mProgressView'", ProgressView.class);
    target.mTvVideoPressTip = 
        finder.findRequiredViewAsType(source, R.id.tv_video_press_tip, "field 'mTvVideoPressTip'", TextView.class);
    target.mLlVideoRecord = 
        finder.findRequiredViewAsType(source, R.id.ll_video_record, "field 'mLlVideoRecord'", LinearLayout.class);
    // The fl_bottom view is looked up as a LinearLayout, matching the field type, even though its
    // id suggests a frame.
    target.mFlBottom = 
        finder.findRequiredViewAsType(source, R.id.fl_bottom, "field 'mFlBottom'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // The target is read into a local before super.unbind runs, and only that local is used to
    // clear the fields afterwards.
    T target = this.target;

    super.unbind();

    target.mTvRecordLabel = null;
    target.mSurfaceView = null;
    target.mIvCameraSwitch = null;
    target.mProgressView = null;
    target.mTvVideoPressTip = null;
    target.mLlVideoRecord = null;
    target.mFlBottom = null;
  }
}
