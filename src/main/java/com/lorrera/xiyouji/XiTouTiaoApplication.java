package com.lorrera.xiyouji;

import android.app.Application;
import android.content.Context;

import com.liulishuo.filedownloader.FileDownloader;
import com.orhanobut.hawk.Hawk;

/**
 * The application: keeps the context for the app's static helpers and sets up, before any screen,
 * what the app's classes assume: Hawk (the key-value store) and FileDownloader.
 */
public class XiTouTiaoApplication extends Application {

    private static Context context;
    /**
     * 1 once the IM login has gone through; MainActivity signs in again on resume until then.
     */
    public static int isLoginIM = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        Hawk.init(this).build();
        FileDownloader.setup(this);
    }

    public static Context getContext() {
        return context;
    }
}
