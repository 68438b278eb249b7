package com.lorrera.xiyouji.utils;

import android.text.TextUtils;

import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.db.UserInfoPreferences;

/**
 * Small helpers that many screens share.
 */
public class Utils {

    /** Logged in while a login has stored a token and a user id (logging out clears the token). */
    public static boolean isLogIn() {
        UserInfoPreferences preferences = UserInfoPreferences.getInstance();
        return !TextUtils.isEmpty(preferences.getToken()) && preferences.getUserId() > 0;
    }

    /** The placeholder shown while a list image loads or when it has none. */
    public static int getDrawable() {
        return R.drawable.default_image;
    }
}
