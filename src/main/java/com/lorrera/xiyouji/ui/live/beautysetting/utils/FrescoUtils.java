package com.lorrera.xiyouji.ui.live.beautysetting.utils;

import android.content.Context;

/**
 * Addresses of the app's own resources, for players and image loaders that take a URI.
 */
public class FrescoUtils {

    /** The android.resource:// address of a res/raw file. */
    public static String getRawUriPath(Context context, int rawId) {
        return "android.resource://" + context.getPackageName() + "/" + rawId;
    }
}
