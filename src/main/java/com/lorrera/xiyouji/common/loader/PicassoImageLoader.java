/*
 * Adapts the nine-grid view's image loading to the app's ImageLoaderUtil, passing each url with
 * the default_image drawable.
 */
package com.lorrera.xiyouji.common.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import cn.raltero.framework.imagecache.ImageLoaderUtil;

import com.lzy.ninegrid.NineGridView;
import com.lorrera.xiyouji.R;

/**
 * 图片加载器
 */
public class PicassoImageLoader implements NineGridView.ImageLoader {

    @Override
    public void onDisplayImage(Context context, ImageView imageView, String url) {
        ImageLoaderUtil.load1(context, imageView, url, R.drawable.default_image);
    }

    @Override
    public Bitmap getCacheImage(String url) {

        // Reports no cached bitmap for any url.
        return null;
    }
}
