/*
 * Shows one background-music track, picked by the "music_id" intent extra, as a header with cover,
 * name, author, play count and a collect toggle, above two tabs of video lists for that track.
 * initViews inflates and binds the views, and initData reads the id, builds both tab fragments and
 * requests the detail. Taps on the collect views ask the server to toggle the collect state. Both
 * request callbacks set the collect icon, label and colour from the reply's um_id. musicId is
 * shared by the fragments and both requests, so it must be read before any of them is made.
 */
package com.lorrera.xiyouji.ui.littlevideo;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.raltero.framework.http.CallBack;
import cn.raltero.framework.imagecache.ImageLoaderUtil;

import com.jaeger.library.StatusBarUtil;
import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.api.API;
import com.lorrera.xiyouji.base.BaseActivity;
import com.lorrera.xiyouji.common.tablayout.AppBarStateChangeListener;
import com.lorrera.xiyouji.common.tablayout.TabLayoutViewPagerAdapter;
import com.lorrera.xiyouji.common.tablayout.XTabLayout;
import com.lorrera.xiyouji.ui.littlevideo.fragment.LittleVideoMusicViedoListFragment;
import com.lorrera.xiyouji.ui.live.model.BGMMusicInfo;
import com.lorrera.xiyouji.view.RoundImageView;

public class LittleVideoMusicDetailActivity extends BaseActivity {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.headRy)
    RelativeLayout headRy;
    @BindView(R.id.tablayout)
    XTabLayout tablayout;
    @BindView(R.id.app_bar_topic)
    AppBarLayout appBarTopic;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.toolbar_layout_topic)
    CollapsingToolbarLayout toolbarLayoutTopic;
    @BindView(R.id.iv_music_image)
    RoundImageView ivMusicImage;
    @BindView(R.id.tv_music_name)
    TextView tvMusicName;
    @BindView(R.id.tv_music_author)
    TextView tvMusicAuthor;
    @BindView(R.id.tv_user_count)
    TextView tvUserCount;
    @BindView(R.id.iv_collect)
    ImageView ivCollect;
    @BindView(R.id.tv_collect)
    TextView tvCollect;
    @BindView(R.id.rl_collect)
    RelativeLayout rlCollect;
    /**
     * Holds the two tab fragments; it is created in initData and is null before then.
     */
    TabLayoutViewPagerAdapter mMyPagerAdapter;
    /**
     * Tab shown when the pager is set up; nothing here changes it from 0, so the first tab opens.
     */
    private int lastPosition = 0;

    /**
     * Stays 0 when the intent carries no "music_id" extra, and that 0 is then passed to both
     * fragments and both requests.
     */
    private int musicId = 0;
    @Override
    protected void initViews() {
        setContentView(R.layout.little_video_music_detail_activity);
        // Binding has to follow setContentView so the views exist; every @BindView field is null
        // until this line runs, and initData depends on them.
        ButterKnife.bind(this);
        StatusBarUtil.setTransparent(this);
        title.setText("伴音详情");
    }

    @Override
    protected void initEvents() {
        appBarTopic.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                if (state == State.EXPANDED) {
                    //展开状态
                } else if (state == State.COLLAPSED) {
                    //折叠状态
                } else {
                }

            }
        });
    }

    @Override
    protected void initData() {
        if (getIntent() != null ){
            musicId = getIntent().getIntExtra("music_id",0);
        }
        mMyPagerAdapter = new TabLayoutViewPagerAdapter(getSupportFragmentManager());
        viewpager.setAdapter(mMyPagerAdapter);
        // Passes 2, the number of fragments added on the next two lines.
        tablayout.setxTabDisplayNum(2);
        // Both fragments get the same music id and differ only in their first argument, 1 or 2,
        // and their tab titles.
        mMyPagerAdapter.addItem(LittleVideoMusicViedoListFragment.newInstance(1,musicId), "最热");
        mMyPagerAdapter.addItem(LittleVideoMusicViedoListFragment.newInstance(2,musicId), "最新");
        viewpager.setCurrentItem(lastPosition);
        mMyPagerAdapter.notifyDataSetChanged();
        // Linked only after both pages are added and the adapter notified, so the tabs are built
        // from the full set of pages.
        tablayout.setupWithViewPager(viewpager);
        // Requested last, once musicId has been read from the intent.
        getMusicDetailRequest();
    }

    /**
     * The back button and the three collect views share this handler; the three collect ids fall
     * into one branch, so a tap anywhere on the collect block sends a single toggle request.
     */
    @OnClick({R.id.LButton, R.id.iv_collect, R.id.tv_collect, R.id.rl_collect})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.LButton:
                finish();
                break;
            case R.id.iv_collect:
            case R.id.tv_collect:
            case R.id.rl_collect:
                /** 收藏(或取消收藏)伴音 */
                collectMusicRequest();
                break;
        }
    }

    /**
     * Loads the header data; the reply also sets the collect state first shown on screen.
     */
    public  void getMusicDetailRequest(){
       API.LIVE_API.getMusicDetail(musicId,2).enqueue(new CallBack<BGMMusicInfo>() {
            @Override
            public void success(final BGMMusicInfo bgmMusicInfo) {
                // A screen left before the reply can load no picture any more.
                if (isDestroyed()) {
                    return;
                }
                ImageLoaderUtil.load(LittleVideoMusicDetailActivity.this, ivMusicImage,bgmMusicInfo.music_img, R.drawable.x_music_head);
                tvMusicName.setText(bgmMusicInfo.getMusic_name());
                tvMusicAuthor.setText(bgmMusicInfo.getMusic_author());
                // For example, a use count of 1200 shows as "1200 次播放".
                tvUserCount.setText(bgmMusicInfo.getUse_count()+" 次播放");

                // um_id above 0 means the track is collected; 0 or below gives the uncollected
                // icon, label and white text.
                if (bgmMusicInfo.getUm_id() > 0){
                    ivCollect.setImageResource(R.drawable.l_v_m_d_collect_yes_ic);
                    tvCollect.setText("已收藏");
                    tvCollect.setTextColor(getResources().getColor(R.color.ff8502));
                }else {
                    ivCollect.setImageResource(R.drawable.l_v_m_d_collect_ic);
                    tvCollect.setText("收藏");
                    tvCollect.setTextColor(getResources().getColor(R.color.white));
                }
            }

            @Override
            public void fail(int statusCode, String error) {
                show(error);
            }
        });
    }

    /**
     * The server toggles the state. The reply's um_id, not the current icon, decides what is shown
     * afterwards, so the screen follows the server after repeated taps.
     */
    public void collectMusicRequest(){
        // The loading dialog is shown before the request and closed in both the success and fail
        // callbacks.
        createLoadingDialog(LittleVideoMusicDetailActivity.this, false, R.string.loading);
        showLoadingDialog();
        API.LIVE_API.collectMusic(musicId,2).enqueue(new CallBack<BGMMusicInfo>() {
            @Override
            public void success(final BGMMusicInfo bgmMusicInfo) {
                dismissLoadingDialog();
                if (bgmMusicInfo.getUm_id() > 0){
                    show("收藏成功");
                    ivCollect.setImageResource(R.drawable.l_v_m_d_collect_yes_ic);
                    tvCollect.setText("已收藏");
                    tvCollect.setTextColor(getResources().getColor(R.color.ff8502));

                }else {
                    show("取消收藏");
                    ivCollect.setImageResource(R.drawable.l_v_m_d_collect_ic);
                    tvCollect.setText("收藏");
                    tvCollect.setTextColor(getResources().getColor(R.color.white));
                }
            }

            @Override
            public void fail(int statusCode, String error) {
                dismissLoadingDialog();
                show(error);
            }
        });
    }
}
