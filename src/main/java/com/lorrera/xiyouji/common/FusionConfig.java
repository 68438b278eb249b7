package com.lorrera.xiyouji.common;

import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * App-wide settings that several screens read.
 */
public class FusionConfig {

    /** The platforms the share board offers. */
    public static final SHARE_MEDIA[] SHARE_DISPLAY_LIST = {
            SHARE_MEDIA.WEIXIN,
            SHARE_MEDIA.WEIXIN_CIRCLE,
            SHARE_MEDIA.SINA,
            SHARE_MEDIA.QQ,
            SHARE_MEDIA.QZONE
    };

    /** The full address of an image the server names by path (an http address stays as it is). */
    public static String getImageUrl(String imagePath) {
        if (TextUtils.isEmpty(imagePath)) {
            return "";
        }
        return FusionUrl.createImageUrl(imagePath);
    }
}
