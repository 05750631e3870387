package com.belvono.app.module.message.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;

import com.hyphenate.util.ImageUtils;
import com.belvono.app.R;
import com.belvono.app.module.message.bean.EaseImageCache;
import com.belvono.app.widget.chat.photoview.EasePhotoView;

/**
 * Decodes a local picture off the main thread, scaled down to about width x height, and shows it
 * with the progress bar hidden again; a picture that can't be decoded shows the default image.
 * A decoded picture is kept in EaseImageCache under its path. Nothing is shown once the screen
 * is closing.
 */
public class LoadLocalBigImageTask extends AsyncTask<Void, Void, Bitmap> {

    private final Activity activity;
    private final String path;
    private final EasePhotoView photoView;
    private final ProgressBar progressBar;
    private final int width;
    private final int height;

    public LoadLocalBigImageTask(Activity activity, String path, EasePhotoView photoView, ProgressBar progressBar, int width, int height) {
        this.activity = activity;
        this.path = path;
        this.photoView = photoView;
        this.progressBar = progressBar;
        this.width = width;
        this.height = height;
    }

    @Override
    protected void onPreExecute() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    protected Bitmap doInBackground(Void... params) {
        return ImageUtils.decodeScaleImage(path, width, height);
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        if (activity.isFinishing()) {
            return;
        }
        progressBar.setVisibility(View.GONE);
        if (bitmap == null) {
            photoView.setImageResource(R.mipmap.ease_default_image);
        } else {
            EaseImageCache.getInstance().put(path, bitmap);
            photoView.setImageBitmap(bitmap);
        }
    }
}
