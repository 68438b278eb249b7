/*
 * Logs the app into the Tencent IM SDK and out again, keeping XiTouTiaoApplication.isLoginIM in
 * step. One lazily created instance is shared. imLogin returns at once and the SDK callback sets
 * the flag later, so the flag keeps its old value until the login settles.
 */
package com.lorrera.xiyouji.ui.live.untils;

import android.util.Log;

import com.lorrera.xiyouji.XiTouTiaoApplication;
import com.lorrera.xiyouji.utils.PushUtil;
import com.tencent.TIMCallBack;
import com.tencent.TIMManager;

/**
 * IM 登录管理：用服务器给的 IM 用户名和签名登录，成功后 XiTouTiaoApplication.isLoginIM 为 1。
 */
public class TCLoginMgr {

    private static final String TAG = "TCLoginMgr";

    private static TCLoginMgr instance;

    private TCLoginMgr() {
    }

    public static synchronized TCLoginMgr getInstance() {
        if (instance == null) {
            instance = new TCLoginMgr();
        }
        return instance;
    }

    public void imLogin(String identify, String userSig) {
        TIMManager.getInstance().login(identify, userSig, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                Log.e(TAG, "IM login failed: " + code + " " + desc);
                XiTouTiaoApplication.isLoginIM = 0;
            }

            @Override
            public void onSuccess() {
                Log.d(TAG, "IM login succeeded: " + identify);
                // PushUtil's first creation subscribes it to incoming messages. Later successful
                // logins reuse that instance, so it subscribes only once.
                XiTouTiaoApplication.isLoginIM = 1;
                //登录后开始提示新私信
                PushUtil.getInstance();
            }
        });
    }

    public void logout() {
        XiTouTiaoApplication.isLoginIM = 0;
        // The flag drops before the SDK call, and with a null callback the logout's result is not
        // reported.
        TIMManager.getInstance().logout(null);
    }
}
