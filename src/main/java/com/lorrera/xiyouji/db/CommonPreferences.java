/*
 * Keeps app-wide flags in the private preferences file "common_data", reached through one lazily
 * created instance bound to the application context.
 */
package com.lorrera.xiyouji.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.lorrera.xiyouji.XiTouTiaoApplication;

public class CommonPreferences {
    private final static String COMMON_DATA = "common_data";
    private final static String KEY_NEED_GUIDE = "need_guide";
    
    private SharedPreferences mCommonSharedPrefences;
    private Context mContext;

    private static CommonPreferences instance;
    private CommonPreferences(Context context) {
        mContext = context;
        mCommonSharedPrefences = mContext.getSharedPreferences(COMMON_DATA, Context.MODE_PRIVATE);
    }
    
    /**
     * Not synchronized, so concurrent first calls could each build an instance; both would still
     * open the same preferences file.
     */
    public static CommonPreferences getInstance() {
        if (instance == null) {
            instance = new CommonPreferences(XiTouTiaoApplication.getContext());
        }
        return instance;
    }
    
    public boolean isNeedGuide() {
        // Defaults to true, so a fresh install shows the guide until setNeedGuide(false) is
        // stored.
        return mCommonSharedPrefences.getBoolean(KEY_NEED_GUIDE, true);
    }
    
    public void setNeedGuide(boolean needGuide) {
        // commit writes synchronously on the calling thread.
        mCommonSharedPrefences.edit().putBoolean(KEY_NEED_GUIDE, needGuide).commit();
    }
    
}
