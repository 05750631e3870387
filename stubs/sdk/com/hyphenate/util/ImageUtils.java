// Stand-in for the Hyphenate (Easemob) IM SDK, which needs native libraries and its maker's servers: scaled image decoding.
package com.hyphenate.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class ImageUtils {
    /** Decodes the file sampled down so that it is not much larger than width x height; null if it can't be decoded. */
    public static Bitmap decodeScaleImage(String path, int width, int height) {
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, o);
        if (o.outWidth <= 0 || o.outHeight <= 0) return null;
        int sample = 1;
        while (width > 0 && height > 0 && (o.outWidth / (sample * 2) >= width || o.outHeight / (sample * 2) >= height)) sample *= 2;
        BitmapFactory.Options d = new BitmapFactory.Options();
        d.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, d);
    }
}
