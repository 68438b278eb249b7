/*
 * Decides the first screen on launch. It reads the guide record that MainActivity downloads into
 * Hawk, or builds one from bundled resources, and shows the record's default image as the
 * background. Once both storage permissions are granted and a further 1.5 seconds pass, it goes
 * straight to MainActivity if the guide has been seen, otherwise it plays the guide video or shows
 * the swipeable guide pages with one dot each. openHome is the only place that stores hasShow as
 * true, which makes later launches skip the guide.
 */
package com.lorrera.xiyouji.ui;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.orhanobut.hawk.Hawk;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.base.BaseActivity;
import com.lorrera.xiyouji.model.XYGuideImageInfo;
import com.lorrera.xiyouji.ui.live.beautysetting.utils.FrescoUtils;
import com.lorrera.xiyouji.view.CustomVideoView;

import java.util.ArrayList;
import java.util.List;

public class WelcomeActivity extends BaseActivity {

    private ViewPager mPager;
    private LinearLayout mDotsLayout;
    private TextView mBtn;
    private List<String> images;
    private List<View> viewList;
    private XYGuideImageInfo xYGuideImageInfo;
    private static String TAG = WelcomeActivity.class.getSimpleName();
    /**
     * Index of the guide page on screen, kept so the delayed step can tell whether the user has
     * already reached the last page.
     */
    private int currentPage = 0;
    /**
     * Shared by the delayed start and the permission retries; onDestroy clears it so neither runs
     * after the screen closes.
     */
    private final Handler mHandler = new Handler();
    /**
     * Counts storage-permission denials; only the first denial is always retried.
     */
    private int refusals = 0;

    private int[] texts = {0, 0, 0, 0};
    private SharedPreferences sharedPreferences;
    private RelativeLayout rlRoot;
    private CustomVideoView cvVideoView;

    @Override
    protected void initViews() {
        setContentView(R.layout.welcome);
        //设置全屏
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(lp);
        //全局获取图片信息
        xYGuideImageInfo = (XYGuideImageInfo) Hawk.get("XYGuideImageInfo");
        // With nothing stored, bundled resources are used. isAppInit marks that image entries hold
        // resource ids written as decimal strings, not file paths. A stored record of them is made
        // again, keeping only hasShow, since another build may number its resources otherwise.
        if (xYGuideImageInfo == null || xYGuideImageInfo.isAppInit) {
            boolean hasShow = xYGuideImageInfo != null && xYGuideImageInfo.hasShow;
            xYGuideImageInfo = new XYGuideImageInfo();
            xYGuideImageInfo.hasShow = hasShow;
            xYGuideImageInfo.setLocal_default_image(R.drawable.welcome_0 + "");
            xYGuideImageInfo.setVersion_no(0);
            xYGuideImageInfo.isAppInit = true;
            List<String> resList = new ArrayList<>();
            resList.add(R.drawable.welcome_0 + "");
            resList.add(R.drawable.welcome_1 + "");
            resList.add(R.drawable.welcome_2 + "");
            xYGuideImageInfo.setLocal_guide_image_list(resList);
            xYGuideImageInfo.setLocal_default_video(FrescoUtils.getRawUriPath(this,R.raw.default_vedio));
        }
        mBtn = (TextView) findViewById(R.id.btnStart);
        mPager = (ViewPager) findViewById(R.id.guide_viewpager);
        mDotsLayout = (LinearLayout) findViewById(R.id.guide_dots);
        rlRoot = (RelativeLayout) findViewById(R.id.rl_root);
        cvVideoView = (CustomVideoView) findViewById(R.id.cv_video_view);
        mBtn.setVisibility(View.INVISIBLE);
        mDotsLayout.setVisibility(View.INVISIBLE);
        cvVideoView.setVisibility(View.INVISIBLE);
        // A bundled record holds a resource id as text, which is parsed back to an int. Otherwise
        // the path is loaded as a file, and an unreadable file falls back to welcome_0.
        if (xYGuideImageInfo.isAppInit) {
            rlRoot.setBackgroundResource(Integer.valueOf(xYGuideImageInfo.getLocal_default_image()));
        } else {
            Drawable drawable = Drawable.createFromPath(xYGuideImageInfo.getLocal_default_image());
            if (drawable != null) {
                rlRoot.setBackground(drawable);
            } else {
                rlRoot.setBackgroundResource(R.drawable.welcome_0);
            }
        }
        initPager();
        ViewPagerAdapter adapter = new ViewPagerAdapter(viewList);
        mPager.setAdapter(adapter);
        mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Selects only the dot that matches the page and shows the start button only on
                // the last page. With three images it appears at position 2 and is hidden at 0 and
                // 1.
                currentPage = position;

                for (int i = 0; i < mDotsLayout.getChildCount(); i++) {

                    if (i == position) {
                        mDotsLayout.getChildAt(i).setSelected(true);
                    } else {
                        mDotsLayout.getChildAt(i).setSelected(false);
                    }
                }

                if (position == mDotsLayout.getChildCount() - 1) {
                    mBtn.setVisibility(View.VISIBLE);
                } else {
                    mBtn.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        //跳转到主页
        mBtn.setOnClickListener(view -> {
            openHome();
        });
        // The delayed step is scheduled only after permissions are granted, since downloaded guide
        // files are on external storage.
        requestPermission(() -> {
            //延时加载
            mHandler.postDelayed(() -> {
                //已展示过引导页则直接跳转到主页
                if (xYGuideImageInfo.hasShow) {
                    startActivity(MainActivity.class);
                    finish();
                    mPager.setVisibility(View.GONE);
                    mDotsLayout.setVisibility(View.GONE);
                } else {
                    String local_default_video = xYGuideImageInfo.getLocal_default_video();
                    // A video takes precedence over the pages. The button shows at once so the
                    // video can be skipped, and reaching the end of the video opens home just as
                    // the button does.
                    if (local_default_video != null && local_default_video.length() > 0) {
                        mBtn.setVisibility(View.VISIBLE);
                        cvVideoView.setVisibility(View.VISIBLE);
                        // 设置VideoView的路径
                        cvVideoView.setVideoPath(local_default_video);
                        cvVideoView.start();
                        cvVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mediaPlayer) {
                                openHome();
                            }
                        });
                    } else {
                        cvVideoView.setVisibility(View.INVISIBLE);
                        mDotsLayout.setVisibility(View.VISIBLE);
                        mPager.setVisibility(View.VISIBLE);
                        // The pager can be swiped during the wait, so the button appears if the
                        // last page is already current. With no images the dot count is 0, so 0 >=
                        // -1 and the button shows.
                        if (currentPage >= mDotsLayout.getChildCount() - 1) {
                            mBtn.setVisibility(View.VISIBLE);
                        }
                    }
                }



            }, 1500);
        });
    }

    private void requestPermission(PermissionCallback permissionCallback) {
        RxPermissions rxPermissions = new RxPermissions(this);

        // A first denial, and a later one that may still be asked again, retries after 300 ms, so
        // success() runs only once both permissions are granted. A permanent denial closes the
        // screen.
        if (rxPermissions.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE)
                && rxPermissions.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {//已经同意
            permissionCallback.success();
        } else {//未同意过,或者说是拒绝了，再次申请权限
            rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE
                    , Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(granted -> {
                        if (granted) {
                            permissionCallback.success();
                        } else if (refusals++ == 0
                                || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                                || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            // The retry waits 300 ms and calls requestPermission again, which
                            // checks isGranted first, so a grant made in the meantime goes
                            // straight to success().
                            mHandler.postDelayed(() -> {
                                requestPermission(permissionCallback);
                            }, 300);
                        } else {
                            finish();
                        }
                    });
        }
    }

    private interface PermissionCallback {
        void success();
    }

    /**
     * Shows views built in advance. Each page is added to and removed from the container as the
     * same instance, and isViewFromObject matches by identity.
     */
    class ViewPagerAdapter extends PagerAdapter {
        private List<View> data;

        public ViewPagerAdapter(List<View> data) {
            this.data = data;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(data.get(position));
            return data.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position,
                                Object object) {
            container.removeView(data.get(position));

        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

    }


    @Override
    protected void initData() {
    }

    @Override
    protected void initEvents() {
    }

    @Override
    public void onDestroy() {
        // Drops the pending delayed start and any pending permission retry.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void initPager() {
        viewList = new ArrayList<>();
        // There is one page and one dot per image. A guide may have none (a video only); then
        // there is no dot to select.
        images = xYGuideImageInfo.getLocal_guide_image_list();
        for (int i = 0; i < images.size(); i++) {
            viewList.add(initView(images.get(i), 0));
        }
        for (int i = 0; i < images.size(); i++) {
            View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.layout_dot, null);
            mDotsLayout.addView(view);
        }
        if (mDotsLayout.getChildCount() > 0) {
            mDotsLayout.getChildAt(0).setSelected(true);
        }
    }

    /**
     * Builds one guide page. An empty image leaves the page's image blank, and text, a drawable
     * id, is drawn only when it is non-zero, which initPager never passes.
     */
    private View initView(String image, int text) {
        View view = LayoutInflater.from(getApplicationContext()).inflate(
                R.layout.item_guide, null);
        if (image != null && image.length() > 0) {
            ImageView imageView = (ImageView) view.findViewById(R.id.iguide_img);
            // Uses the same source rule as the background: resource ids as text for a bundled
            // record, file paths otherwise. An unreadable file gives a null drawable and an empty
            // image.
            if (xYGuideImageInfo.isAppInit) {
                imageView.setImageResource(Integer.valueOf(image));
            } else {
                Drawable drawable = Drawable.createFromPath(image);
                imageView.setImageDrawable(drawable);
            }
        }

        if (text != 0) {
            ImageView textView = (ImageView) view.findViewById(R.id.iguide_text);
            textView.setImageResource(text);
        }

        return view;
    }

    /**
     * Storing hasShow after finish() still works because the object is still alive; the next
     * launch reads the flag and skips the guide. A bundled record saved here keeps isAppInit, so
     * the next launch rebuilds it and keeps only hasShow.
     */
    private void openHome() {
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        startActivity(intent);
        finish();
        xYGuideImageInfo.hasShow = true;
        Hawk.put("XYGuideImageInfo", xYGuideImageInfo);
    }

}
