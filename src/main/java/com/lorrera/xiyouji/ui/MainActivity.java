/*
 * Hosts the app's five tabbed screens in a TabHost, each tab running its own activity, and drives
 * three background flows by network action id, with every result arriving in onProcessUiResult.
 * Tapping the live tab while it is already selected starts a chain: 4022 checks the live
 * verification stage, 4002 fetches start data, then either the publisher screen or the
 * verification screen opens. Each resume asks for IM credentials (4021) until the application's
 * isLoginIM flag is 1. Ten seconds after start it fetches guide-screen info (1006), downloads its
 * image, guide images and optional video one after another, and stores the result under the Hawk
 * key "XYGuideImageInfo", which the welcome screen reads.
 */
package com.lorrera.xiyouji.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import cn.raltero.framework.net.Request;
import cn.raltero.framework.net.Response;

import com.jaeger.library.StatusBarUtil;
import com.orhanobut.hawk.Hawk;
import com.raltero.apkdl.DownLoadFileUtil;
import com.raltero.apkdl.DownloadListener;
import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.XiTouTiaoApplication;
import com.lorrera.xiyouji.base.BaseActivityGroup;
import com.lorrera.xiyouji.base.baseAppCallback2;
import com.lorrera.xiyouji.common.presentation.event.FriendshipEvent;
import com.lorrera.xiyouji.common.presentation.event.GroupEvent;
import com.lorrera.xiyouji.db.DBHelper;
import com.lorrera.xiyouji.db.MusicDBHelper;
import com.lorrera.xiyouji.logic.CommonProcessor;
import com.lorrera.xiyouji.logic.FollowProcessor;
import com.lorrera.xiyouji.model.LiveApplyStatusInfo;
import com.lorrera.xiyouji.model.VersionInfo;
import com.lorrera.xiyouji.model.XYGuideImageInfo;
import com.lorrera.xiyouji.ui.headline.XYXHeadLineActivity;
import com.lorrera.xiyouji.ui.littlevideo.LittleVideoIndexActivity;
import com.lorrera.xiyouji.ui.littlevideo.model.StartLiveInfo;
import com.lorrera.xiyouji.ui.live.TCLivePublisherActivity;
import com.lorrera.xiyouji.ui.live.VerifiedAboutActivity;
import com.lorrera.xiyouji.ui.live.XYLiveActivity;
import com.lorrera.xiyouji.ui.live.untils.TCLoginMgr;
import com.lorrera.xiyouji.ui.user.XYMainMeActivity;
import com.lorrera.xiyouji.ui.video.XiYouVideoActivity;
import com.lorrera.xiyouji.utils.JumpActivityUtil;
import com.lorrera.xiyouji.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 主页面，提供五个TAB切换
 */
public class MainActivity extends BaseActivityGroup {

    /**
     * Window in milliseconds within which a second back press closes the screen.
     */
    private static final long EXIT_TIME = 2000;
    public TabHost mTabHost;
    /**
     * Time of the last back press that showed the exit hint; 0 means there has been none yet.
     */
    private long mLastRunBackgroundTime;
    private String preTab = null;
    private View headlineTab, microVideoTab, liveTab, meTab;
    private VersionInfo mVersionInfo;
    private XYGuideImageInfo guideImageInfo;
    private List<String> imagelist = new ArrayList<>();
    private int count = 0;
    public static final int START_LIVE_PLAY = 100;
    StartLiveInfo mStartLiveInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //初始化数据库
        DBHelper.getNewInstance(this);
        MusicDBHelper.getNewInstance(this);
        // Prepares the shared loading dialog with the downloading text; the live-tab tap replaces
        // it with its own message before showing it.
        createLoadingDialog(this,false,R.string.downloading);
    }

    @Override
    protected void initViews() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.main);

        StatusBarUtil.setColor(this, getResources().getColor(R.color.df3031), 0);
        mTabHost = (TabHost) findViewById(R.id.tabhost);
        // Setup with the LocalActivityManager is needed because tab contents are given as Intents,
        // so each tab's activity runs inside this group.
        mTabHost.setup(getLocalActivityManager());
        headlineTab = findViewById(R.id.v_0);
        microVideoTab = findViewById(R.id.v_1);
        liveTab = findViewById(R.id.v_nav_2);
        meTab = findViewById(R.id.v_nav_4);

        // Tabs are added as indexes 0 to 4, and code below depends on this order: label children 0
        // and 2, setCurrentTab(2), and the 1-based number in onNewIntent.
        mTabHost.addTab(mTabHost
                .newTabSpec("首页")
                .setIndicator(getTabView("首页", R.drawable.selector_tab_the_headline))
                .setContent(new Intent(this, XYXHeadLineActivity.class)));
        mTabHost.addTab(mTabHost
                .newTabSpec("微戏")
                .setIndicator(getTabView("微戏", R.drawable.main_tab_2_selector))
                .setContent(new Intent(this, LittleVideoIndexActivity.class)));
        mTabHost.addTab(mTabHost
                .newTabSpec("直播")
                .setIndicator(getTabView("直播", R.drawable.main_tab_1_selector))
                .setContent(new Intent(this, XYLiveActivity.class)));
        mTabHost.addTab(mTabHost
                .newTabSpec("视频")
                .setIndicator(getTabView("视频", R.drawable.main_tab_4_selector))
                .setContent(new Intent(this, XiYouVideoActivity.class)));
        mTabHost.addTab(mTabHost
                .newTabSpec("我的")
                .setIndicator(getTabView("我的", R.drawable.main_tab_5_selector))
                .setContent(new Intent(this, XYMainMeActivity.class)));

        // Each change first restores the labels of tab 0 and tab 2, then relabels only the tab
        // just selected, so at most one of them shows its action text. For example, switching from
        // 直播 to 视频 resets tab 2 to 直播 and relabels nothing.
        mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                TextView tvfirst = (TextView) mTabHost.getTabWidget().getChildAt(0)
                        .findViewById(R.id.tab_name);
                TextView tvThird = (TextView) mTabHost.getTabWidget().getChildAt(2)
                        .findViewById(R.id.tab_name);
                tvfirst.setText("首页");
                tvThird.setText("直播");
                // The selected live tab reads 开播 because another tap on it starts broadcasting,
                // which the live tab's click listener handles.
                if ("首页".equals(tabId)) {
                    tvfirst.setText("发布");
                    preTab = tabId;
                } else if ("直播".equals(tabId)) {
                    tvThird.setText("开播");
                    preTab = tabId;
                }
            }
        });

        headlineTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selects the first tab only when another tab is showing; tapping it while it is
                // already selected changes nothing.
                if (mTabHost.getCurrentTab() != 0) {
                    mTabHost.setCurrentTab(0);
                }
            }
        });
        liveTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first tap only selects the live tab. A second tap while it is current starts
                // the live flow with the 4022 verification check, whose result is handled in
                // onProcessUiResult.
                if (mTabHost.getCurrentTab() == 2) {
                    //启动直播
                    //判断是否登录
                    if (Utils.isLogIn()) {
                        createLoadingDialog(MainActivity.this,false,"正在为您准备直播...");
                        showLoadingDialog();
                        HashMap<String, String> sendParams = new HashMap<String, String>();
                        processNetAction(FollowProcessor.getInstance(), 4022, sendParams);
                    } else {
                        // Without a login the flow stops at the login screen and no request is
                        // sent.
                        JumpActivityUtil.goIntoLogInActivity(MainActivity.this);
                    }
                } else {
                    mTabHost.setCurrentTab(2);
                }
            }
        });
        // The app opens on tab 1 (微戏), not on the first tab.
        mTabHost.setCurrentTab(1);
        // Passing 0 for both animations shows the screen with no transition.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void initData() {
        // The Handler is created on the UI thread, so the 1006 request is sent from there 10000 ms
        // later, after startup work is done.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //预先加载启动图
                processNetAction(CommonProcessor.getInstance(), 1006, null);
            }
        }, 10000);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // 是否要跳转到tab
        if (intent.getExtras() != null) {
            // The extra is a 1-based tab number: 3 selects index 2, the live tab. A Bundle without
            // the key returns 0, which gives index -1.
            int taName = intent.getExtras().getInt("extra_data1");

            mTabHost.setCurrentTab(taName - 1);

        }
    }

    /**
     * Builds a tab indicator from the main_tab_item layout; a null or empty name leaves the label
     * blank, and the icon is set from resId.
     */
    private View getTabView(String name, int resId) {
        View view = LayoutInflater.from(this).inflate(R.layout.main_tab_item, null);
        TextView tv = (TextView) view.findViewById(R.id.tab_name);
        ImageView iv = (ImageView) view.findViewById(R.id.tab_icon);
        if (!TextUtils.isEmpty(name)) {
            tv.setText(name);
        } else {
            tv.setText("");
        }
        iv.setImageResource(resId);
        return view;
    }


    @Override
    protected void onProcessUiResult(Request request, final Response response) {
        super.onProcessUiResult(request, response);
        //启动直播4002
        if (4002 == request.getActionId()) {
            dismissLoadingDialog();
            if (response.getResultData() != null && response.getResultCode() == 0) {
                StartLiveInfo startLiveInfo = (StartLiveInfo) response.getResultData();
                if (2 == startLiveInfo.getReal_stage()) {
                    //跳转到直播页面
                    Intent intent = new Intent(MainActivity.this, TCLivePublisherActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("startLiveInfo", startLiveInfo);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    dismissLoadingDialog();
                    //未认证通过，去认证页面
                    if (startLiveInfo.getReal_stage() == 0) {
                        startActivity(VerifiedAboutActivity.class);
                    } else if (-1 == startLiveInfo.getReal_stage()) {
                        startActivity(VerifiedAboutActivity.class);
                    } else if (1 == startLiveInfo.getReal_stage()) {
                        startActivity(VerifiedAboutActivity.class);
                    }
                }
            }

        } else if (4021 == request.getActionId()) {
            if (response.getResultData() != null) {
                // The map's "user" and "sin" values go straight to the IM login.
                HashMap hashMap = (HashMap) response.getResultData();
                String user = (String) hashMap.get("user");
                String sin = (String) hashMap.get("sin");
                TCLoginMgr.getInstance().imLogin(user, sin);
            }
        } else if (4022 == request.getActionId()) {
            //获取的LiveApplyStatusInfo
            if (response.getResultData() != null) {
                // Stage 2 means verified, so the chain goes on with 4002 and the dialog stays up
                // until that result arrives. Other stages close the dialog, and -1, 0 or 1 open
                // the verification screen.
                LiveApplyStatusInfo liveApplyStatusInfo = (LiveApplyStatusInfo) response.getResultData();
                //认证通过，可以启动直播
                if (2 == liveApplyStatusInfo.getReal_stage()) {

                    HashMap params = new HashMap();
                    processNetAction(FollowProcessor.getInstance(), 4002, params);
                } else {
                    dismissLoadingDialog();
                    //未认证通过，去认证页面
                    if (liveApplyStatusInfo.getReal_stage() == 0) {
                        startActivity(VerifiedAboutActivity.class);
                    } else if (-1 == liveApplyStatusInfo.getReal_stage()) {
                        startActivity(VerifiedAboutActivity.class);
                    } else if (1 == liveApplyStatusInfo.getReal_stage()) {
                        startActivity(VerifiedAboutActivity.class);
                    }

                }
            }else{
                // With no data the chain ends here, so the dialog is closed.
                dismissLoadingDialog();
            }

        }else if(1006==request.getActionId()){
            if(response.getResultData()!=null){
                 guideImageInfo = (XYGuideImageInfo) response.getResultData();
                if(guideImageInfo!=null){
                    //获取保存的guideImageInfo判断是否下载
                    XYGuideImageInfo xyGuideImageInfo=Hawk.get("XYGuideImageInfo");
                    // Downloads start only when nothing is stored or the fetched version_no is
                    // higher. With 3 stored, a fetched 4 downloads and a fetched 3 does nothing.
                    if(xyGuideImageInfo==null||(xyGuideImageInfo!=null&&xyGuideImageInfo.version_no<guideImageInfo.version_no)){
                    //下载图片
                    File filePath= new File(Environment.getExternalStorageDirectory()
                            .getAbsolutePath() + "/xitoutiao/iamge");
                    // Steps run strictly in order: default image, then the guide list, then the
                    // video if there is one. Each step saves its local path into guideImageInfo,
                    // and the record is stored only after the last step succeeds. A failure at any
                    // step stops the chain with nothing stored, so a later fetch of the same
                    // version tries again.
                    downLoadImage(guideImageInfo.default_image, new baseAppCallback2<String>() {
                        @Override
                        public void onSuccess(String str) {
                            guideImageInfo.setLocal_default_image(str);
                            downLoadImageList(guideImageInfo.getGuide_image_list(), null, new baseAppCallback2<List<String>>() {
                                @Override
                                public void onSuccess(List<String> strings) {
                                    guideImageInfo.setLocal_guide_image_list(strings);
                                    //下载视频
                                    if (guideImageInfo.default_video != null&&guideImageInfo.default_video.length()>0) {
                                        downLoadImage(guideImageInfo.default_video, new baseAppCallback2<String>() {
                                            @Override
                                            public void onSuccess(String str) {
                                                guideImageInfo.setLocal_default_video(str);
                                                // The stored object is the fetched one with its
                                                // local paths filled in, so its hasShow holds
                                                // whatever the fetched object held, not the value of
                                                // any record stored before.
                                                Hawk.put("XYGuideImageInfo",guideImageInfo);
                                            }

                                            @Override
                                            public void onError(int errorCode, String errorMsg) {

                                            }
                                        });
                                    }else{
                                        Hawk.put("XYGuideImageInfo",guideImageInfo);
                                    }
                                }

                                @Override
                                public void onError(int errorCode, String errorMsg) {

                                }
                            });
                        }

                        @Override
                        public void onError(int errorCode, String errorMsg) {

                        }
                    });
                }

               }
            }
        }
    }

    /*下载首页启动图*/
    private void downLoadImage(String url, baseAppCallback2<String> baseAppCallback) {
        // All downloads go into the xitoutiao/image folder on external storage, which is why the
        // welcome screen asks for the storage permissions.
        File filePath = new File(Environment.getExternalStorageDirectory()
                .getAbsolutePath() + "/xitoutiao/image");
        DownLoadFileUtil downLoadFileUtil = new DownLoadFileUtil(this, url, filePath.toString(), new DownloadListener() {
            @Override
            public void getFileSize(int i) {

            }

            @Override
            public void updateProgress(int i) {

            }

            @Override
            public void onDownLoadSuccess(String str) {
                // The caller is called back only on success; on failure the callback is never
                // called.
                baseAppCallback.onSuccess(str);
            }

            @Override
            public void onDownLoadFailure(int i) {

            }
        });
        downLoadFileUtil.startDownload();
    }

    /**
     * Opens the URL in whatever app handles a view intent; FLAG_ACTIVITY_NEW_TASK lets the given
     * context be something other than an activity.
     */
    public void start(Context context, String url) {
        Uri uri = Uri.parse(url);
        Intent web = new Intent(Intent.ACTION_VIEW, uri);
        web.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(web);
    }

    /*下载首页引导页图片*/
    private void downLoadImageList(List<String> imagelist, List<String> strings, baseAppCallback2<List<String>> baseAppCallback) {

        // Downloads the list one URL at a time, recursing from each success callback, and keeps
        // the results in the same order. For example, ["a", "b"] downloads a and adds its path,
        // recurses with ["b"], then recurses with [] and reports [pathA, pathB].
        if (strings == null) {
            strings = new ArrayList<>();
        }
        if (imagelist == null || imagelist.size() == 0) {
            baseAppCallback.onSuccess(strings);

        } else {
            String url = imagelist.get(0);
            // The head URL is removed from the list passed in, so that list is used up as the
            // downloads proceed.
            imagelist.remove(0);
            File filePath = new File(Environment.getExternalStorageDirectory()
                    .getAbsolutePath() + "/xitoutiao/image");
            // Copies the reference into an effectively final variable so the anonymous listener
            // can capture it.
            List<String> finalStrings = strings;
            DownLoadFileUtil downLoadFileUtil = new DownLoadFileUtil(this, url, filePath.toString(), new DownloadListener() {
                @Override
                public void getFileSize(int i) {

                }

                @Override
                public void updateProgress(int i) {

                }

                @Override
                public void onDownLoadSuccess(String str) {
                    finalStrings.add(str);

                    downLoadImageList(imagelist, finalStrings, baseAppCallback);
                }

                @Override
                public void onDownLoadFailure(int i) {

                }
            });
            downLoadFileUtil.startDownload();
        }

    }


    /***
     * 连续按两次退出程序
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        // Example: a press at 0 ms shows the hint, and a press at 1500 ms then finishes. A press
        // at 2500 ms instead shows the hint again and restarts the window from there. A press
        // exactly 2000 ms later also finishes, since only a gap above EXIT_TIME resets the window.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            long nowTime = System.currentTimeMillis();
            if (mLastRunBackgroundTime == 0) {
                mLastRunBackgroundTime = nowTime;
                Toast.makeText(this, R.string.exit_system, Toast.LENGTH_SHORT).show();
            } else if (nowTime - mLastRunBackgroundTime > EXIT_TIME) {
                Toast.makeText(this, R.string.exit_system, Toast.LENGTH_SHORT).show();
                mLastRunBackgroundTime = nowTime;

            } else {
                finish();
            }
            // Back-down events are consumed in every case, so the default back handling never runs
            // for them.
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onResume() {
        // Runs on each resume while the flag is not 1, so the listeners are set up and credentials
        // requested again until the IM login sets the flag; the 4021 result is passed to
        // TCLoginMgr.
        if (1 != XiTouTiaoApplication.isLoginIM) {
            //初始化IM相关监听
            FriendshipEvent.getInstance().init();
            GroupEvent.getInstance().init();

            //获取IM登录信息
            processNetAction(FollowProcessor.getInstance(), 4021, null);
        }
        super.onResume();
    }


}
