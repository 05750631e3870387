/*
 * Adds nothing to SurfaceView except its three standard constructors, so it can be declared in
 * layouts as the recording preview surface.
 */
package com.belvono.app.widget.video.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

/**
 * 录制时显示摄像头预览的 SurfaceView，录制器通过 getHolder() 拿到它的 SurfaceHolder。
 */
public class SurfaceVideoView extends SurfaceView {

    public SurfaceVideoView(Context context) {
        super(context);
    }

    public SurfaceVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SurfaceVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
