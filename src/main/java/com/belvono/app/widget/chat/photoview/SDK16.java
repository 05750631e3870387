/*
 * Runs a runnable on the view's next animation frame through the API 16 View.postOnAnimation call.
 */
package com.belvono.app.widget.chat.photoview;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
class SDK16 {
	public static void postOnAnimation(View view, Runnable runnable) {
		view.postOnAnimation(runnable);
	}
}
