/*
 * Glide helpers that bind images into ImageViews with per-screen presets. Most methods wrap the
 * path in a SimpleOSSDataModel, sometimes with a style string, then load it with a placeholder and
 * dontAnimate; they differ only in style, cropping and placeholder color. photoBrowse,
 * displayLocalPhoto and displayLocalResource load the path or resource directly, and loadBitmap
 * returns a decoded Bitmap synchronously instead of filling a view. Each request is tied to the
 * given context through Glide.with.
 */
package com.belvono.app.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.WorkerThread;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.belvono.app.R;
import com.belvono.app.core.http.glide.SimpleOSSDataModel;
import com.belvono.mq.tools.DisplayUtil;

import java.util.concurrent.ExecutionException;

public class ImageLoader
{

    /**
     * Opaque light-gray ARGB placeholder shown while most remote images load.
     */
    public static final int DEFAULT_COLOR = 0xfff8f8f8;

    /**
     * 默认加载大小
     *
     * @param context
     * @param imageView
     * @param path
     */
    public static void display(Context context, ImageView imageView, String path)
    {
        // No style is passed, so the model is built from the path alone; centerCrop fills the view
        // and may cut the edges.
        SimpleOSSDataModel ossDataModel = new SimpleOSSDataModel(path);

        Glide.with(context)
                .load(ossDataModel)
                .centerCrop()
                .placeholder(new ColorDrawable(DEFAULT_COLOR))
                .dontAnimate()
                .into(imageView);
    }

    /**
     * 按指定样式加载
     *
     * @param context
     * @param imageView
     * @param path
     */
    public static void display(Context context, ImageView imageView, String path, String style)
    {
        // Same pipeline as the default overload, except that the caller picks the style string the
        // model carries.
        SimpleOSSDataModel ossDataModel = new SimpleOSSDataModel(path, style);

        Glide.with(context)
                .load(ossDataModel)
                .centerCrop()
                .placeholder(new ColorDrawable(DEFAULT_COLOR))
                .dontAnimate()
                .into(imageView);
    }

    public static void avatar(Context context, ImageView imageView, String path)
    {
        // Uses the same style and options as small, so both issue identical requests for the same
        // path.
        SimpleOSSDataModel ossDataModel = new SimpleOSSDataModel(path, "mfit");

        Glide.with(context)
                .load(ossDataModel)
                .centerCrop()
                .placeholder(new ColorDrawable(DEFAULT_COLOR))
                .dontAnimate()
                .into(imageView);
    }

    /**
     * 小图
     *
     * @param context
     * @param imageView
     * @param path
     */
    public static void small(Context context, ImageView imageView, String path)
    {
        SimpleOSSDataModel ossDataModel = new SimpleOSSDataModel(path, "mfit");

        Glide.with(context)
                .load(ossDataModel)
                .centerCrop()
                .placeholder(new ColorDrawable(DEFAULT_COLOR))
                .dontAnimate()
                .into(imageView);
    }

    /**
     * 大图
     *
     * @param context
     * @param imageView
     * @param path
     */
    public static void big(Context context, ImageView imageView, String path)
    {
        // Unlike the other OSS loaders, this skips centerCrop and uses a transparent placeholder,
        // so nothing shows until the image arrives.
        SimpleOSSDataModel ossDataModel = new SimpleOSSDataModel(path);

        Glide.with(context)
                .load(ossDataModel)
                .placeholder(new ColorDrawable(Color.TRANSPARENT))
                .dontAnimate()
                .into(imageView);
    }

    /**
     * 大头像
     *
     * @param context
     * @param imageView
     * @param path
     */
    public static void bigAvatar(Context context, ImageView imageView, String path)
    {
        // Also skips centerCrop, unlike avatar, but keeps the DEFAULT_COLOR placeholder.
        SimpleOSSDataModel ossDataModel = new SimpleOSSDataModel(path, "lfit");

        Glide.with(context)
                .load(ossDataModel)
                .placeholder(new ColorDrawable(DEFAULT_COLOR))
                .dontAnimate()
                .into(imageView);
    }

    /**
     * 动态信息加载
     *
     * @param context
     * @param imageView
     * @param path
     */
    public static void dynamic(Context context, ImageView imageView, String path)
    {
        // Feed and album images use a darker opaque gray placeholder instead of DEFAULT_COLOR.
        SimpleOSSDataModel ossDataModel = new SimpleOSSDataModel(path, "fill");

        Glide.with(context)
                .load(ossDataModel)
                .centerCrop()
                .placeholder(new ColorDrawable(0xFFCCCCCC))
                .dontAnimate()
                .into(imageView);
    }

    /**
     * 专辑加载
     *
     * @param context
     * @param imageView
     * @param path
     */
    public static void album(Context context, ImageView imageView, String path)
    {
        SimpleOSSDataModel ossDataModel = new SimpleOSSDataModel(path, "mfit");

        Glide.with(context)
                .load(ossDataModel)
                .centerCrop()
                .placeholder(new ColorDrawable(0xFFCCCCCC))
                .dontAnimate()
                .into(imageView);
    }

    /**
     * 图片浏览器加载
     *
     * @param context
     * @param imageView
     * @param path
     */
    public static void photoBrowse(Context context, ImageView imageView, String path)
    {
        // Loads the raw path without an OSS model, scaled to fit inside a screen-sized target so
        // the whole photo stays visible.
        Glide.with(context)
                .load(path)
                .fitCenter()
                .override(DisplayUtil.getScreenWidth(context), DisplayUtil.getScreenHeight(context))
                .dontAnimate()
                .into(imageView);
    }

    public static void displayLocalPhoto(Context context, ImageView view, String path)
    {
        // Disk caching is off, so local files are not copied into Glide's disk cache;
        // mis_default_error shows while loading.
        Glide.with(context)
                .load(path)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .placeholder(R.drawable.mis_default_error)
                .into(view);
    }


    public static void displayLocalResource(Context context, ImageView view, @DrawableRes int resId)
    {
        Glide.with(context)
                .load(resId)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(view);
    }

    /**
     * 加载图片
     *
     * @param context
     * @param path
     * @return
     */
    @WorkerThread
    public static Bitmap loadBitmap(Context context, String path) throws ExecutionException, InterruptedException
    {
        // get() blocks the calling thread until the screen-sized bitmap is decoded, which is why a
        // worker thread is required; failures surface as ExecutionException.
        return Glide.with(context)
                .load(path)
                .asBitmap()
                .into(DisplayUtil.getScreenWidth(context), DisplayUtil.getScreenHeight(context))
                .get();
    }
}
