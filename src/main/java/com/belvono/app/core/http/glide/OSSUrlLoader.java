/*
 * Plugs OSSDataModel into Glide: Glide asks the loader for a URL at the target's pixel size, and
 * the loader hands that size to the model, so each view size can get its own resized image URL.
 * The nested factory is what gets registered so Glide can build loaders.
 */
package com.belvono.app.core.http.glide;

import android.content.Context;

import com.bumptech.glide.load.model.GenericLoaderFactory;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.stream.BaseGlideUrlLoader;

import java.io.InputStream;

/**
 * @描述:OSSUrlLoader 实现了OSS的拉伸图片请求
 */
public class OSSUrlLoader extends BaseGlideUrlLoader<OSSDataModel> {
    /**
     * Constructor for a new OSSUrlLoader.
     *
     * @param context An Android context.
     */
    public OSSUrlLoader(Context context) {
        super(context);
    }

    /**
     * Glide supplies the size it wants to load, but the model builds the whole URL, so every
     * sizing rule lives in the model and not here.
     */
    @Override
    protected String getUrl(OSSDataModel model, int width, int height) {
        return model.requestSizeURL(width, height);
    }

    public static class Factory implements ModelLoaderFactory<OSSDataModel, InputStream> {

        @Override
        public ModelLoader<OSSDataModel, InputStream> build(Context context, GenericLoaderFactory factories) {
            return new OSSUrlLoader(context);
        }

        @Override
        public void teardown() {
        }
    }
}
