/*
 * Stand-in for Umeng sign-in (com.umeng.socialize.UMShareAPI, not served; the WeChat, QQ and Weibo
 * sign-in services can't be reached from here). Sign-in answers on the main thread with a stand-in
 * identity for the platform: ids made once per install and kept in the app's preferences, so the
 * same install signs in as the same third-party user. It makes no network call.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class UMShareAPI {
    public static final int ACTION_AUTHORIZE = 0;
    public static final int ACTION_GET_PROFILE = 2;

    private static UMShareAPI sInstance;

    private final Context mContext;
    final Handler mHandler = new Handler(Looper.getMainLooper());

    private UMShareAPI(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized UMShareAPI get(Context context) {
        if (sInstance == null) {
            sInstance = new UMShareAPI(context);
        }
        return sInstance;
    }

    public void doOauthVerify(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        final Map<String, String> data = new HashMap<>();
        String uid = userId(platform);
        data.put("uid", uid);
        data.put("openid", uid);
        data.put("access_token", UUID.randomUUID().toString().replace("-", ""));
        answer(platform, ACTION_AUTHORIZE, data, listener);
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        final Map<String, String> data = new HashMap<>();
        String uid = userId(platform);
        data.put("uid", uid);
        data.put("openid", uid);
        data.put("unionid", platform == SHARE_MEDIA.WEIXIN ? "union_" + uid : "");
        String name = platform.name().toLowerCase() + "_" + uid.substring(uid.length() - 6);
        data.put("name", name);
        data.put("screen_name", name);
        data.put("iconurl", "");
        data.put("gender", "");
        answer(platform, ACTION_GET_PROFILE, data, listener);
    }

    private void answer(final SHARE_MEDIA platform, final int action, final Map<String, String> data,
                        final UMAuthListener listener) {
        if (listener == null) {
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                listener.onComplete(platform, action, data);
            }
        });
    }

    /** The stand-in user id of this install on the platform. */
    private String userId(SHARE_MEDIA platform) {
        SharedPreferences preferences = mContext.getSharedPreferences("umeng_stand_in", Context.MODE_PRIVATE);
        String install = preferences.getString("install", null);
        if (install == null) {
            install = UUID.randomUUID().toString().replace("-", "");
            preferences.edit().putString("install", install).apply();
        }
        return platform.name().toLowerCase() + "_" + install;
    }

    /** Sign-in and share answer through the listeners directly here, so no result is pending. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** Drops the answers not yet delivered. */
    public void release() {
        mHandler.removeCallbacksAndMessages(null);
    }
}
