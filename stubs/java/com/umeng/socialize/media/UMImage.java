/* Stand-in for Umeng share's UMImage (not served): a picture by address or by drawable resource. */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage extends BaseMediaObject {
    private final int mResId;

    public UMImage(Context context, String url) {
        super(url);
        mResId = 0;
    }

    public UMImage(Context context, int resId) {
        super(null);
        mResId = resId;
    }

    public int getResId() {
        return mResId;
    }
}
