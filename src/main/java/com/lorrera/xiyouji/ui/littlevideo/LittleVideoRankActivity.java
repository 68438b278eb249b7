/*
 * Three requests run from initData: the current activity sets the title and decides whether
 * banners are fetched, the banner list fills or hides the advert layout, and the category list
 * builds the pager. The activity and category requests are independent and may finish in either
 * order; the banner request follows only a usable activity. Each ranking page gets the category
 * id, its name, its index and this activity.
 */
package com.lorrera.xiyouji.ui.littlevideo;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import cn.raltero.framework.http.CallBack;

import com.raltero.view.advert.AdvertInfo;
import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.api.API;
import com.lorrera.xiyouji.base.BaseActivity;
import com.lorrera.xiyouji.common.tablayout.TabLayoutViewPagerAdapter;
import com.lorrera.xiyouji.common.tablayout.XTabLayout;
import com.lorrera.xiyouji.common.view.MyAdvertLayout;
import com.lorrera.xiyouji.ui.littlevideo.fragment.LittleVideoRankListFragment;
import com.lorrera.xiyouji.ui.littlevideo.model.LittleVideoActivityInfo;
import com.lorrera.xiyouji.ui.littlevideo.model.LittleVideoCateInfo;
import com.lorrera.xiyouji.utils.JumpActivityUtil;

import java.util.ArrayList;

/**
 * 微戏排行：the current activity's title and banner, and one ranking page per little-video
 * category (LittleVideoRankListFragment), where a vote changes the count.
 */
public class LittleVideoRankActivity extends BaseActivity {

    TextView tvTitle;
    MyAdvertLayout alAdvertLayout;
    XTabLayout tablayout;
    ViewPager viewpager;

    @Override
    protected void initViews() {
        setContentView(R.layout.little_video_rank_activity);
        tvTitle = findViewById(R.id.tv_title);
        alAdvertLayout = findViewById(R.id.al_advert_layout);
        tablayout = findViewById(R.id.tablayout);
        viewpager = findViewById(R.id.viewpager);
        // Placeholder title until the current activity's title replaces it.
        tvTitle.setText("微戏排行");
    }

    @Override
    protected void initEvents() {
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
    }

    @Override
    protected void initData() {
        getCurrentActivityRequest();
        getCateListRequest();
    }

    /** The title and banner of the current activity; with no activity (id 0) the banner hides. */
    void getCurrentActivityRequest() {
        API.LITTLE_VIDEO_API.getCurrentActivity(0).enqueue(new CallBack<LittleVideoActivityInfo>() {
            @Override
            public void success(LittleVideoActivityInfo data) {
                if (data == null || data.getActivity_id() == 0) {
                    // With no activity (null or id 0) the default title stays and no banner
                    // request is made.
                    alAdvertLayout.setVisibility(View.GONE);
                    return;
                }
                tvTitle.setText(data.getTitle());
                getBannerListRequest(data.getActivity_id());
            }

            @Override
            public void fail(int errCode, String message) {
                // On failure the banner hides and the message is shown; the pager loads
                // separately.
                alAdvertLayout.setVisibility(View.GONE);
                show(message);
            }
        });
    }

    void getBannerListRequest(int activityId) {
        API.LITTLE_VIDEO_API.littleVideoActivityBannerList(activityId).enqueue(new CallBack<ArrayList<AdvertInfo>>() {
            @Override
            public void success(ArrayList<AdvertInfo> result) {
                // The layout is shown only with at least one banner; an empty or null list hides
                // it.
                if (result != null && result.size() > 0) {
                    alAdvertLayout.setVisibility(View.VISIBLE);
                    alAdvertLayout.loaderAdverts(result, item -> {
                        // Clicks are passed on only for AdvertInfo items, which JumpActivityUtil
                        // routes.
                        if (item instanceof AdvertInfo) {
                            JumpActivityUtil.advertJumpTo(LittleVideoRankActivity.this, (AdvertInfo) item);
                        }
                    });
                } else {
                    alAdvertLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void fail(int errCode, String message) {
                // A failed banner request hides the layout without a message.
                alAdvertLayout.setVisibility(View.GONE);
            }
        });
    }

    void getCateListRequest() {
        API.LITTLE_VIDEO_API.cateList().enqueue(new CallBack<ArrayList<LittleVideoCateInfo>>() {
            @Override
            public void success(ArrayList<LittleVideoCateInfo> result) {
                // A new adapter is built on each success; a null result gives an empty pager with
                // no tabs.
                TabLayoutViewPagerAdapter adapter = new TabLayoutViewPagerAdapter(getSupportFragmentManager());
                int count = result == null ? 0 : result.size();
                for (int i = 0; i < count; i++) {
                    LittleVideoCateInfo cate = result.get(i);
                    // The index i is the page's position in the pager, and the category name is
                    // both the page title and the tab label.
                    adapter.addItem(LittleVideoRankListFragment.newInstance(cate.getId(), cate.getName(), i, LittleVideoRankActivity.this), cate.getName());
                }
                viewpager.setAdapter(adapter);
                // The display count is set to the number of categories before the tabs are
                // attached to the pager.
                tablayout.setxTabDisplayNum(count);
                tablayout.setupWithViewPager(viewpager);
            }

            @Override
            public void fail(int errCode, String message) {
                // On failure the pager stays without an adapter.
                show(message);
            }
        });
    }
}
