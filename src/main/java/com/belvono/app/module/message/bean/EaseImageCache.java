package com.belvono.app.module.message.bean;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * Decoded big pictures by file path, so that opening one again skips the decoding. The least
 * recently used go first once they take more than an eighth of the heap.
 */
public class EaseImageCache {

    private static final EaseImageCache instance = new EaseImageCache();

    private final LruCache<String, Bitmap> cache;

    private EaseImageCache() {
        cache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                return bitmap.getByteCount();
            }
        };
    }

    public static EaseImageCache getInstance() {
        return instance;
    }

    public Bitmap get(String path) {
        return cache.get(path);
    }

    public Bitmap put(String path, Bitmap bitmap) {
        return cache.put(path, bitmap);
    }
}
