package com.lorrera.xiyouji;

import android.app.Application;
import android.content.Context;

import cn.raltero.framework.http.Http;

import com.liulishuo.filedownloader.FileDownloader;
import com.lorrera.xiyouji.common.FusionUrl;
import com.lorrera.xiyouji.common.loader.PicassoImageLoader;
import com.lorrera.xiyouji.ui.headline.until.NewsReadUntil;
import com.lzy.ninegrid.NineGridView;
import com.orhanobut.hawk.Hawk;

/**
 * The application: keeps the context for the app's static helpers and sets up, before any screen,
 * what the app's classes assume: Hawk (the key-value store), FileDownloader, Http (the retrofit
 * interfaces under the server's api/, with the token stored at the last login), the headlines' read
 * history and the picture preview's image loader.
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
        Http.http = new Http(FusionUrl.getServer() + "api/");
        Http.token = Hawk.get("TOKEN", "");
        NewsReadUntil.init();
        NineGridView.setImageLoader(new PicassoImageLoader());
    }

    public static Context getContext() {
        return context;
    }
}
