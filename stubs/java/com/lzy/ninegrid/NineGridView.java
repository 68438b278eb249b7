// A small replacement written for this app, of NineGridView (com.lzy.ninegrid; not served by any
// registry): only the image-loader hook that the app implements (common.loader.PicassoImageLoader)
// and that ImagePreviewActivity uses to show the pictures.
package com.lzy.ninegrid;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

public class NineGridView {

    public interface ImageLoader {
        void onDisplayImage(Context context, ImageView imageView, String url);

        Bitmap getCacheImage(String url);
    }

    private static ImageLoader mImageLoader;

    public static void setImageLoader(ImageLoader imageLoader) {
        mImageLoader = imageLoader;
    }

    public static ImageLoader getImageLoader() {
        return mImageLoader;
    }
}
