/*
 * Shows one image full screen, taking its source from the launching intent in a fixed order: first
 * an existing local file at uri, then remotePath downloaded through the chat SDK, then the default
 * image resource. A local image comes from EaseImageCache or, on a cache miss, from a background
 * task that decodes it at 640x960. A download is written to a temp_ file beside localPath and
 * renamed to localPath on success. It is then decoded at screen size and cached. A tap on the
 * image closes the screen, and back returns RESULT_OK only after a downloaded image has been
 * decoded.
 */
package com.belvono.app.module.message.ui;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ProgressBar;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.util.EMLog;
import com.hyphenate.util.ImageUtils;
import com.belvono.app.R;
import com.belvono.app.module.message.bean.EaseImageCache;
import com.belvono.app.module.message.utils.LoadLocalBigImageTask;
import com.belvono.app.widget.chat.photoview.EasePhotoView;
import com.belvono.app.widget.chat.photoview.PhotoViewAttacher;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 显示大图
 */
public class EaseShowBigImageActivity extends EaseBaseActivity {
	private ProgressDialog progressDialog;
	private String localPath;
	private Bitmap bitmap;
	/**
	 * Set only after a downloaded image decodes; onBackPressed turns it into RESULT_OK.
	 */
	private boolean isDownloaded;
	private ProgressBar progressBar;
	private EasePhotoView photoView;

	/**
	 * Always replaced in onCreate by the default_image extra, which falls back to R.mipmap.pic.
	 */
	private int defalutImage = R.mipmap.ease_default_image;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ease_activity_show_big_image);
		progressBar = (ProgressBar) findViewById(R.id.pb_load_local);
		photoView = (EasePhotoView) findViewById(R.id.em_img);
		defalutImage = getIntent().getIntExtra("default_image",R.mipmap.pic);
		Uri uri = getIntent().getParcelableExtra("uri");
		// getExtras() is dereferenced directly, so the launching intent must carry at least one
		// extra.
		String remotePath = getIntent().getExtras().getString("remotepath");
		localPath = getIntent().getExtras().getString("localUrl");
		String secret = getIntent().getExtras().getString("secret");
		EMLog.d("ShowBigImage", "show big image uri:" + uri + " remotepath:" + remotePath);

		if (uri != null && new File(uri.getPath()).exists()) {
			EMLog.d("ShowBigImage", "showbigimage file exists. directly show it");
            DisplayMetrics dm = new DisplayMetrics();
            this.getWindowManager().getDefaultDisplay().getMetrics(dm);
            bitmap = EaseImageCache.getInstance().get(uri.getPath());
            if (bitmap == null) {
                LoadLocalBigImageTask largeImageTask = new LoadLocalBigImageTask(this, uri.getPath(), photoView, progressBar, 640, 960);
                // From API 11 on, plain execute() runs tasks one at a time on a shared serial
                // executor, so the thread pool is used to let this decode run alongside other
                // tasks.
                if (Build.VERSION.SDK_INT > 10) {
                    largeImageTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else {
                    largeImageTask.execute();
                }
            } else {
                photoView.setImageBitmap(bitmap);
            }
		}
		else if (remotePath != null) { //从服务器获取高清图片
			EMLog.d("ShowBigImage", "download remote image");
			Map<String, String> headers = new HashMap<>();
			// The share-secret header is sent only when secret is non-empty.
			if (!TextUtils.isEmpty(secret)) {
				headers.put("share-secret", secret);
			}
			downloadRemoteImage(remotePath, headers);
		} else {
		    photoView.setImageResource(defalutImage);
		}

		photoView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
        photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                finish();
            }
        });
	}

	/**
	 * download the image from server
	 */
	@SuppressLint("NewApi")
	private void downloadRemoteImage(String remoteFilePath, Map<String, String> headers) {
		String str = getResources().getString(R.string.Download_the_pictures);
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setMessage(str);
		progressDialog.show();
        // localPath must be non-null here, because both the temp name and the final target are
        // derived from it.
        File f = new File(localPath);
		// For a localPath of /a/b/img.jpg the download goes to /a/b/temp_img.jpg, so an unfinished
		// file never sits at localPath.
		final String tempPath = f.getParent() + "/temp_" + f.getName();
		EMCallBack callback = new EMCallBack() {

					@Override
					public void onSuccess() {
						EaseShowBigImageActivity.this.runOnUiThread(new Runnable() {

							@Override
							public void run() {
								// The finished file is moved into place before decoding, because
								// the decode reads localPath.
								new File(tempPath).renameTo(new File(localPath));
								DisplayMetrics metrics = new DisplayMetrics();
								EaseShowBigImageActivity.this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
								int width = metrics.widthPixels;
								int height = metrics.heightPixels;
								bitmap = ImageUtils.decodeScaleImage(localPath, width, height);
								// A failed decode shows the default image and leaves both
								// isDownloaded (false) and the cache untouched.
								if (bitmap == null) {
                                    photoView.setImageResource(defalutImage);
								} else {
									photoView.setImageBitmap(bitmap);
                                    EaseImageCache.getInstance().put(localPath, bitmap);
									isDownloaded = true;
								}
								// The dialog is dismissed only while the activity is still alive;
								// isDestroyed needs API 17, which is why the NewApi lint warning
								// is suppressed.
								if (!EaseShowBigImageActivity.this.isFinishing() && !EaseShowBigImageActivity.this.isDestroyed()
									&& progressDialog != null) {
                                    progressDialog.dismiss();
								}
							}
						});
					}

					@Override
					public void onError(int code, String message) {
						EMLog.e("ShowBigImage", "offline file transfer error:" + message);
						File file = new File(tempPath);
						// The partial temp file is removed so that a later attempt starts clean.
						if (file.exists() && file.isFile()) {
							file.delete();
						}
						EaseShowBigImageActivity.this.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (!EaseShowBigImageActivity.this.isFinishing() && !EaseShowBigImageActivity.this.isDestroyed()) {
                                    photoView.setImageResource(defalutImage);
									progressDialog.dismiss();
								}
							}
						});

					}

					@Override
					public void onProgress(final int progress, String status) {
						EMLog.d("ShowBigImage", "Progress: " + progress);
						final String str2 = getResources().getString(R.string.Download_the_pictures_new);
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (!EaseShowBigImageActivity.this.isFinishing() && !EaseShowBigImageActivity.this.isDestroyed()) {
									// With a progress of 45, the message reads the localized
									// prefix followed by 45%.
									progressDialog.setMessage(str2 + progress + "%");
								}
							}
						});
					}
				};
        EMClient.getInstance().chatManager().downloadFile(remoteFilePath, tempPath, headers, callback);
    }

	@Override
	public void onBackPressed() {
		// The screen always finishes; the result is set only after a successful download and
		// otherwise stays at the default canceled result.
		if (isDownloaded) {
			setResult(RESULT_OK);
		}
		 finish();
	}
}
