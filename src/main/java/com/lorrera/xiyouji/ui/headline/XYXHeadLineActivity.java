/*
 * Runs the headline screen: a tabbed pager of channel feeds, buttons for posting, searching and
 * editing channels, and an in-app update flow. On every resume it requests the channel list
 * (action 14002). The reply is cached as JSON, turned into one XYHeadLineFragment per channel and
 * shown through MyPagerAdapter, with the tab strip restored to lastposition. The live button asks
 * for the apply status (4022) and then opens either the post-type dialog or the verification
 * screen. At start, checkVersion may offer an update that downloads the apk and verifies its
 * package name and signatures against the installed app. It then launches the system installer,
 * going through the unknown-sources setting on API 26 and above; that screen's result re-enters
 * the install through onActivityResult.
 */
package com.lorrera.xiyouji.ui.headline;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.StrictMode;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.raltero.framework.http.CallBack;
import cn.raltero.framework.net.Request;
import cn.raltero.framework.net.Response;
import cn.raltero.framework.util.AppVersionUtil;
import cn.raltero.framework.util.FrameworkUtil;
import cn.raltero.framework.util.LogUtil;

import com.google.gson.Gson;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.api.API;
import com.lorrera.xiyouji.base.BaseActivity;
import com.lorrera.xiyouji.base.BaseFragment;
import com.lorrera.xiyouji.base.baseAppCallback;
import com.lorrera.xiyouji.common.view.MPagerSlidingTabStrip2;
import com.lorrera.xiyouji.db.ShareUtils;
import com.lorrera.xiyouji.logic.FollowProcessor;
import com.lorrera.xiyouji.logic.XYHeadLineProcessor;
import com.lorrera.xiyouji.model.AppVersionInfo;
import com.lorrera.xiyouji.model.LiveApplyStatusInfo;
import com.lorrera.xiyouji.model.XYChannelListInfo;
import com.lorrera.xiyouji.ui.headline.fragment.XYHeadLineFragment;
import com.lorrera.xiyouji.ui.littlevideo.LittleVideoRecordActivity;
import com.lorrera.xiyouji.ui.live.VerifiedAboutActivity;
import com.lorrera.xiyouji.utils.ListDataSave;
import com.lorrera.xiyouji.view.CheckVersionDialog;
import com.lorrera.xiyouji.view.SelectSendTypeDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class XYXHeadLineActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code for the unknown-sources settings screen; onActivityResult matches it to retry
     * the install with the path stored in the apkPath field.
     */
    private final static int REQUEST_CODE_APP_INSTALL = 10086;


    private TextView iv_search;
    private MPagerSlidingTabStrip2 tabs;
    private ViewPager viewPager;
    MyPagerAdapter mMyPagerAdapter;
    ArrayList<XYChannelListInfo> mCateList = new ArrayList<>();
    ArrayList<XYChannelListInfo> mOtherList = new ArrayList<>();
    List<BaseFragment> mFragmentsList = new ArrayList<>();
    /**
     * Selected tab index, starting at 1. Page selection and the label screen's result both update
     * it, and it is reapplied each time the channel list is rebuilt.
     */
    private int lastposition = 1;
    ArrayList<XYChannelListInfo> mUserList = new ArrayList<>();
    ListDataSave dataSave;
    ListDataSave dataSave1;
    RelativeLayout rl;
    /**
     * Both stay 0 in this class and are only sent as extras to the label screen.
     */
    private int channel_id = 0;
    private int current_position = 0;
    private TextView iv_live;
    private ShareUtils shareUtils;
    private Gson gson;

    SelectSendTypeDialog popupWindow;
    @Override
    protected void initViews() {
        setContentView(R.layout.activity_xyxhead_line);
        gson = new Gson();
        iv_live = findViewById(R.id.iv_live);
        iv_search = findViewById(R.id.iv_search);
        iv_live.setOnClickListener(this);
        iv_search.setOnClickListener(this);
        tabs = findViewById(R.id.tabs);
        viewPager = findViewById(R.id.viewPager);
        rl = findViewById(R.id.rl);

        dataSave = new ListDataSave(this, "label");
        dataSave1 = new ListDataSave(this, "label1");
        shareUtils = new ShareUtils(this);
        mUserList = dataSave.getDataList("mUserList", XYChannelListInfo.class);
        // Records each selected page so the next reload of the channel list can return to it.
        tabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                lastposition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Seeds the lists from the JSON cache written by the 14002 handler; the pager itself is
        // only built once that request answers.
        mCateList = shareUtils.getData("mUserList", "mUserstr");
        mOtherList = shareUtils.getData("mOtherList", "mOtherstr");
        rl.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        HashMap<String, Object> param = new HashMap<>();
        // Sent on every resume, so coming back from the label screen reloads the channels.
        // onActivityResult runs before onResume, so lastposition already holds the returned index
        // when the reply arrives.
        processNetAction(XYHeadLineProcessor.getInstance(), 14002, param);
    }



    @Override
    protected void initData() {
        checkVersion();
    }

    @Override
    protected void initEvents() {

    }


    @Override
    protected void onProcessUiResult(Request request, Response response) {
        super.onProcessUiResult(request, response);
        dismissLoadingDialog();
        // Any non-zero result code skips every branch and only shows the server's description.
        if (response.getResultCode() == 0) {
            if (14002 == request.getActionId()) {
                // The processor returns a map whose "cates" entry holds the shown channels and
                // "cates1" the rest; both are cached as JSON under the keys initViews reads.
                HashMap<String, Object> result = (HashMap<String, Object>) response.getResultData();
                mCateList = (ArrayList<XYChannelListInfo>) result.get("cates");
                mOtherList = (ArrayList<XYChannelListInfo>) result.get("cates1");
                String mUserstr = gson.toJson(mCateList);
                String mOtherstr = gson.toJson(mOtherList);
                shareUtils.savaData("mUserList","mUserstr", mUserstr);
                shareUtils.savaData("mOtherList","mOtherstr", mOtherstr);
                // A new adapter is made for each reply. Its getCount reads mFragmentsList, so that
                // list must be refilled below before setAdapter is called.
                mMyPagerAdapter = new MyPagerAdapter(getSupportFragmentManager(), mCateList);
                mMyPagerAdapter.notifyDataSetChanged();
                // With a null or empty channel list, nothing is rebuilt and the pager keeps
                // whatever adapter it already had.
                if (mCateList != null && mCateList.size() > 0) {
                    mFragmentsList.clear();
                    for (int i = 0; i < mCateList.size(); i++) {
                        // The channel id becomes a string by concatenation, e.g. 7 becomes "7".
                        mFragmentsList.add(XYHeadLineFragment.newInstance("" + mCateList.get(i).channel_id, mCateList.get(i).getChannel_name()));
                    }
                    viewPager.setAdapter(mMyPagerAdapter);
                    tabs.setViewPager(viewPager);
                    mMyPagerAdapter.notifyDataSetChanged();
                    // The pager, the tab scroll and the tab strip's own marker are all set to the
                    // same remembered index so they agree.
                    viewPager.setCurrentItem(lastposition);
                    tabs.scrollToChild(lastposition, 1);
                    tabs.setOuttabposition(lastposition);
                }

            } else if (14016 == request.getActionId()) {
                String result = (String) response.getResultData();
            }else if (4022 == request.getActionId()) {
                if (response.getResultData() != null){
                    LiveApplyStatusInfo liveApplyStatusInfo = (LiveApplyStatusInfo) response.getResultData();
                    // real_stage 2 opens the post-type dialog; 0, -1 and 1 each open the
                    // verification screen; any other value does nothing.
                    if (2 == liveApplyStatusInfo.getReal_stage()){
                        showPop();
                    } else {
                        dismissLoadingDialog();
                        if (liveApplyStatusInfo.getReal_stage() == 0){
                            startActivity(VerifiedAboutActivity.class);
                        }else if ( -1 == liveApplyStatusInfo.getReal_stage()){
                            startActivity(VerifiedAboutActivity.class);
                        }else if (1 == liveApplyStatusInfo.getReal_stage()){
                            startActivity(VerifiedAboutActivity.class);
                        }
                    }
                }else{
                    dismissLoadingDialog();
                }
            }

        } else {
            show(response.getResultDesc());
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_live:
                // The apply-status request carries no parameters; its reply is handled in the 4022
                // branch of onProcessUiResult.
                HashMap<String, Object> map = new HashMap<>();
                processNetAction(FollowProcessor.getInstance(), 4022, map);
                break;
            case R.id.rl:

                // Started for a result so the label screen can hand back a tab position through
                // onActivityResult.
                Intent intent = new Intent(this, XYLabelActivity.class);
                intent.putExtra("channel_id", channel_id);
                intent.putExtra("current_position", current_position);
                startActivityForResult(intent, 0);
                break;
            case R.id.iv_search:
                startActivity(XYCommonSearchActivity.class);
                break;

        }
    }

    private void showPop() {
        // The handler always dismisses the dialog first. Close also drops the reference; text and
        // image posts open the same publish screen, and video opens the recorder.
        popupWindow = new SelectSendTypeDialog(this,  (dialog, which) -> {
            popupWindow.dismiss();
            if (which == R.id.iv_close) {
                popupWindow = null;
            } else {
                switch (which) {
                    case R.id.tv_sendtext:
                        startActivity(XYPublishHeadLineActivity.class);
                        break;
                    case R.id.tv_sendimage:

                        startActivity(XYPublishHeadLineActivity.class);
                        break;
                    case R.id.tv_sendvideo:
                       startActivity(LittleVideoRecordActivity.class);
                        break;
                }
            }

        });

        popupWindow.show();
    }






    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // the label screen returns the chosen tab position with result code 0
        if (resultCode == Activity.RESULT_CANCELED) {
             // A null intent leaves lastposition unchanged; an intent without the extra resets it
             // to 0.
             if (data != null) {
                 lastposition=data.getIntExtra("position",0);
             }
        }

        // Only RESULT_OK for the install request code continues. It retries installProcess with
        // the path saved when the install permission was missing.
        switch (resultCode) {
            //如果权限已经被授予，resultCode = Activity.RESULT_OK
            case Activity.RESULT_OK:
                if (requestCode == REQUEST_CODE_APP_INSTALL) {
                    installProcess(this, apkPath);
                }
                break;

            //如果权限被拒绝，resultCode = Activity.RESULT_CANCELED
            case Activity.RESULT_CANCELED:
                break;
        }
    }



    /**
     * 版本检查
     */
    private void checkVersion() {
        // Created here so the dialog callback can check and request permissions later, when the
        // user confirms the update.
        RxPermissions rxPermissions = new RxPermissions(this);
        API.PUBLIC_API.checkVersion(4).enqueue(new CallBack<AppVersionInfo>() {
            @Override
            public void success(AppVersionInfo data) {
                // An update is offered only when the server's version number is greater than the
                // installed version code; an equal or lower number shows nothing.
                if (AppVersionUtil.getVersionCode(getApplicationContext()) < data.getVersion_no()) {

                    // The last argument is true unless is_force is 1.
                    CheckVersionDialog checkVersionDialog = new CheckVersionDialog(
                            XYXHeadLineActivity.this,
                            data.getVersion_name(), data.getVersion_detail(), data.getIs_force() != 1);
                    checkVersionDialog.setCallBack(() -> {
                        // If all three permissions are already granted, the download starts at
                        // once. Otherwise they are requested together, and the download starts
                        // only if every one is granted.
                        if (rxPermissions.isGranted(android.Manifest.permission.INTERNET)
                                && rxPermissions.isGranted(android.Manifest.permission.READ_EXTERNAL_STORAGE)
                                && rxPermissions.isGranted(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            checkVersionDialog.setTvRemind("下载更新中...");
                            downLoad(checkVersionDialog, data.getVersion_url(), data.getVersion_name());

                        } else {
                            rxPermissions
                                    .request(android.Manifest.permission.INTERNET, android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                    .subscribe(granted -> {
                                        if (granted) {
                                            checkVersionDialog.setTvRemind("下载更新中...");
                                            downLoad(checkVersionDialog, data.getVersion_url(), data.getVersion_name());
                                        } else {
                                            show("您需要开放相应权限才能下载更新!");
                                        }
                                    });
                        }

                    });
                    checkVersionDialog.show();
                }
            }

            // Failures are ignored, so no dialog or message appears when the check fails.
            @Override
            public void fail(int code, String msg) {

            }
        });
    }

    /**
     * Kept in a field so the dialog's dismiss listener can pause the running task.
     */
    BaseDownloadTask downLoadApkTask;

    /**
     * 下载apk安装包
     *
     * @param checkVersionDialog 进度显示dialog
     */
    private void downLoad(CheckVersionDialog checkVersionDialog, String url, String versionName) {
        // Builds a unique file name from the last path segment of the version name plus the
        // current time. E.g. version "3.1" at time 123456 gives "3.1_123456.apk" in the
        // framework's apk directory.
        String apkPath = FrameworkUtil.getApkPath()
                + File.separator + new File(String.valueOf(versionName)).getName() + "_" + System.currentTimeMillis() + ".apk";
        // Connects the downloader's service before the task is created and started.
        FileDownloader.getImpl().bindService();
        downLoadApkTask = FileDownloader.getImpl().create(url)
                .setPath(apkPath).setListener(new FileDownloadListener() {
                    @Override
                    protected void pending(BaseDownloadTask task, int soFar, int total) {
                    }

                    @RequiresApi(api = Build.VERSION_CODES.N)
                    @Override
                    protected void progress(BaseDownloadTask task, int soFar, int total) {
                        // Converted to double before dividing so the ratio is not floored to 0;
                        // e.g. 512 of 2048 bytes gives 0.25 * 100 = 25.
                        int progress = (int) ((double) soFar / total * 100);
                        LogUtil.e("____________",progress+"");
                        checkVersionDialog.setProgress(progress);
                        checkVersionDialog.setTvRemind("下载更新中(" + progress + "%)...");
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int soFar, int total) {

                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        checkVersionDialog.setTvRemind("下载完成");
                        checkVersionDialog.dismiss();
                        // Installs from the local path built above. That path reaches the apkPath
                        // field only if installProcess has to wait for the install permission.
                        installProcess(XYXHeadLineActivity.this, apkPath);
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        show("下载失败：" + e.getMessage());
                        // The dialog is not dismissed on failure; only its prompt text changes.
                        checkVersionDialog.setTvRemind("立即更新");
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {

                    }
                });

        downLoadApkTask.start();
        // Any dismissal, including the one in completed, pauses the task, so closing the dialog
        // mid-download stops the transfer.
        checkVersionDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (downLoadApkTask == null) return;
                downLoadApkTask.pause();
            }
        });
    }

    /**
     * Pages come from the outer mFragmentsList, while titles and ids come from the channel list
     * passed in. Both are filled from the same mCateList, so index i names the same channel in
     * each.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {

        private List<XYChannelListInfo> mCateList;

        public MyPagerAdapter(FragmentManager fm, List<XYChannelListInfo> mCateList) {
            super(fm);
            this.mCateList = mCateList;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (mCateList == null || mCateList.size() == 0) {
                return null;
            }
            // An index one past the end falls back to the last title; e.g. with 3 channels,
            // position 3 returns the title at index 2.
            if (position == mCateList.size()) {
                return mCateList.get(position - 1).channel_name;
            }
            return mCateList.get(position).channel_name;
        }

        @Override
        public int getCount() {
            if (mCateList == null) {
                return 0;
            } else {
                // Once the channel list is non-null, the count follows the fragment list rather
                // than the channel list.
                return mFragmentsList.size();
            }
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentsList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are the hash of the channel id string, so FragmentPagerAdapter tags fragments by
            // channel, not position. If a fragment with the same id is already attached, it is
            // reused instead of the one getItem returns.
            return ("" + mCateList.get(position).channel_id).hashCode();
        }
    }

    /**
     * Holds the apk path only while waiting for the unknown-sources setting, so onActivityResult
     * can resume the install.
     */
    private String apkPath="";
    /***
     * 安装逻辑
     */
    public void installProcess(Context context, String apkPath) {
        boolean haveInstallPermission;

        //兼容8.0
        if (Build.VERSION.SDK_INT >= 26) {
            //8.0手机以上
            haveInstallPermission = isHasInstallPermissionWithO(context);
            if (!haveInstallPermission) {
                this.apkPath=apkPath;
                showPopWindow("确认", "安装应用需要打开未知来源权限，请去设置中开启权限?", new baseAppCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        show("用户取消授权，更新APP最新版本失败!");
                    }

                    @Override
                    public void onSuccess() {
                        //注意这个是8.0新API
                        startInstallPermissionSettingActivity(context);

                    }
                });


                return;
            }
        }


        //有权限，开始安装应用程序
        installApk(context, apkPath);
    }

    /**
     * 安装应用
     *
     * @param apkPath apk文件路径
     */
    public void installApk(Context context, String apkPath) {
        // Refuses any archive whose signatures differ from the installed app's, then hands the
        // file to the system installer as a file Uri in a new task.
        if (!matchesInstalledSignature(context, apkPath)) {
            show("安装包校验失败");
            return;
        }
        if (Build.VERSION.SDK_INT >= 24) {//判读版本是否在7.0以上
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
        }
        File file = new File(apkPath);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");

        context.startActivity(intent);
    }

    /**
     * Reads the archive's signatures without installing it. A missing or unparsable file, absent
     * signatures or a different package name all fail. Otherwise the two signature arrays are
     * compared as sets, so order and duplicates are ignored, but the sets must be equal.
     */
    private boolean matchesInstalledSignature(Context context, String apkPath) {
        PackageManager pm = context.getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null
                || !context.getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            return installed.signatures != null
                    && new HashSet<>(Arrays.asList(installed.signatures))
                    .equals(new HashSet<>(Arrays.asList(archive.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * android8.0以上对安装应用做适配
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private boolean isHasInstallPermissionWithO(Context context) {
        // A null context counts as lacking the permission.
        if (context == null) {
            return false;
        }


        return context.getPackageManager().canRequestPackageInstalls();

    }

    /**
     * 去设置开启权限
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void startInstallPermissionSettingActivity(Context context) {
        // The context must be an Activity because it is cast to start the settings screen for a
        // result; the package Uri opens the toggle for this app only.
        if (context == null) {
            return;
        }
        Uri packageURI = Uri.parse("package:" + context.getPackageName());
        //注意这个是8.0新API
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
        ((Activity) context).startActivityForResult(intent, REQUEST_CODE_APP_INSTALL);
    }
}
