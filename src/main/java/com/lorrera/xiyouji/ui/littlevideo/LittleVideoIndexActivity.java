/*
 * Shows the little-video home screen: an advert banner, a horizontal ranked list, a search box,
 * and one tab per category, each backed by a list fragment. initViews must run before initEvents
 * and initData, because it binds the views and creates the rank adapter that both of them use.
 * initData starts three independent requests. Their callbacks fill the banner, rebuild the tab
 * pager from the category list, and refill the rank list in place. All bound clicks go through
 * onClick. For the add button, onClick first checks that the user is logged in and then asks the
 * server for the apply status before choosing a screen.
 */
package com.lorrera.xiyouji.ui.littlevideo;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.raltero.framework.http.CallBack;
import cn.raltero.framework.util.StringUtils;

import com.raltero.view.advert.AdvertInfo;
import com.raltero.view.advert.OnAdvertClickListener;
import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.api.API;
import com.lorrera.xiyouji.base.BaseActivity;
import com.lorrera.xiyouji.base.BaseFragment;
import com.lorrera.xiyouji.common.tablayout.AppBarStateChangeListener;
import com.lorrera.xiyouji.common.tablayout.TabLayoutViewPagerAdapter;
import com.lorrera.xiyouji.common.tablayout.XTabLayout;
import com.lorrera.xiyouji.common.view.MyAdvertLayout;
import com.lorrera.xiyouji.model.LiveApplyStatusInfo;
import com.lorrera.xiyouji.ui.littlevideo.adpter.LittleVideoIndexRankItemAdapter;
import com.lorrera.xiyouji.ui.littlevideo.fragment.LittleVideoListFragment;
import com.lorrera.xiyouji.ui.littlevideo.model.LittleVideoCateInfo;
import com.lorrera.xiyouji.ui.littlevideo.model.LittleVideoInfo;
import com.lorrera.xiyouji.ui.live.VerifiedAboutActivity;
import com.lorrera.xiyouji.utils.JumpActivityUtil;
import com.lorrera.xiyouji.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class LittleVideoIndexActivity extends BaseActivity {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.al_advert_layout)
    MyAdvertLayout alAdvertLayout;
    @BindView(R.id.rv_recyclerView_cate1)
    RecyclerView rvRecyclerViewCate1;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.iv_search)
    TextView ivSearch;

    @BindView(R.id.toolbar_layout_topic)
    CollapsingToolbarLayout toolbarLayoutTopic;
    @BindView(R.id.tablayout)
    XTabLayout tablayout;
    @BindView(R.id.app_bar_topic)
    AppBarLayout appBarTopic;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    TabLayoutViewPagerAdapter mMyPagerAdapter;

    private int mHeight = 0;
    private boolean canJump = true;

    LittleVideoIndexRankItemAdapter littleVideoIndexRankItemAdapter1 = null;
    /**
     * Shared with the rank adapter by reference; it is always cleared and refilled in place so the
     * adapter sees the changes.
     */
    List<LittleVideoInfo> cate_data_list1 = new ArrayList<>();


    /**
     * Refilled from scratch on each category response and used to build the tabs.
     */
    ArrayList<LittleVideoCateInfo> mCateList = new ArrayList<>();
    List<BaseFragment> mFragmentsList = new ArrayList<>();
    private int lastPosition = 0;
    private int curPosition = 0;
    private int cate_id = 0;

    @Override
    protected void initViews() {
        //启动时隐藏软键盘
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // The content view must be set before ButterKnife.bind, which looks the annotated views up
        // in it.
        setContentView(R.layout.little_video_index_activity);
        ButterKnife.bind(this);
        title.setText("微戏");

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvRecyclerViewCate1.setLayoutManager(layoutManager);
        // The adapter holds cate_data_list1 itself, so later changes to that list need
        // notifyDataSetChanged to show.
        littleVideoIndexRankItemAdapter1 = new LittleVideoIndexRankItemAdapter(this, cate_data_list1);
        rvRecyclerViewCate1.setAdapter(littleVideoIndexRankItemAdapter1);


        // Together with the hidden soft-input mode, this keeps the search box from opening the
        // keyboard on start.
        etSearch.clearFocus();
    }


    @Override
    protected void initEvents() {
        // Position indexes the same list the adapter shows, so the tapped row maps to its news id.
        littleVideoIndexRankItemAdapter1.setOnItemClickListener((adapter, view, position) -> {
            LittleVideoDetailActivity.startActivity(LittleVideoIndexActivity.this,cate_data_list1.get(position).getNews_id());
        });



        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Without a KeyEvent (for example an IME action button) nothing is handled and
                // false leaves the default behaviour. Unlike the search button, this path does not
                // reject an empty keyword.
                if (event != null) {

                    // Only the key-down half of Enter starts a search, so one press launches one
                    // search rather than two.
                    if (KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN) {
                        Bundle bundle = new Bundle();
                        bundle.putString("search", etSearch.getText().toString().trim());
                        startActivity(LittleVideoSearchIndexActivity.class, bundle);

                        // Emptying the box after the launch leaves it blank when the user returns.
                        etSearch.setText("");
                        etSearch.clearFocus();
                        return true;
                    }
                }
                return false;
            }
        });



        appBarTopic.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                if (state == State.EXPANDED) {
                } else if (state == State.COLLAPSED) {

                } else {

                }
            }
        });
    }


    @Override
    protected void initData() {
        // The three requests run independently, so their callbacks may complete in any order.
        getBannerListRequest();
        getCateListRequest();
        // Fills the rank list with page 1 of 10 items, no search text and category 0; 5 is passed
        // through as the type argument.
        getLittleVideoListRequest(1, 10, "", 0, 5);
        lastPosition = 0;
    }

    @OnClick({R.id.iv_search, R.id.rl_cate1_more, R.id.iv_add})
    public void onClick(View view) {
        // One handler for all three bound clicks, told apart by view id.
        switch (view.getId()) {
            case R.id.iv_search:
                String keyword = etSearch.getText().toString().trim();
                // A blank or whitespace-only keyword shows a prompt and opens nothing.
                if (StringUtils.isEmpty(keyword)) {
                    show("请输入搜索内容");
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("search", keyword);
                startActivity(LittleVideoSearchIndexActivity.class, bundle);
                break;
            case R.id.rl_cate1_more:
                // Opens the rank screen with type 1 in the intent extras.
                Intent intent = new Intent(this, LittleVideoRankActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
            case R.id.iv_add:
                // Logged-out users go to the login screen; logged-in users get a server status
                // check first.
                if (Utils.isLogIn()) {
                    showLoadingDialog();
                    // The loading dialog stays up until success or fail dismisses it.
                    API.LIVE_API.anchorApplyStatus().enqueue(new CallBack<LiveApplyStatusInfo>() {
                        @Override
                        public void success(LiveApplyStatusInfo result) {
                            dismissLoadingDialog();
                            // Stage 2 opens the recorder; stages 0, -1 and 1 open the verification
                            // screen; any other value only closes the dialog.
                            if (2 == result.getReal_stage()) {
                                startActivity(LittleVideoRecordActivity.class);
                            } else {
                                dismissLoadingDialog();
                                if (result.getReal_stage() == 0) {
                                    startActivity(VerifiedAboutActivity.class);
                                } else if (-1 == result.getReal_stage()) {
                                    startActivity(VerifiedAboutActivity.class);
                                } else if (1 == result.getReal_stage()) {
                                    startActivity(VerifiedAboutActivity.class);
                                }
                            }
                        }

                        @Override
                        public void fail(int errCode, String message) {
                            // On failure the dialog closes and no message is shown, unlike the
                            // other requests here, which show the error.
                            dismissLoadingDialog();
                        }
                    });
                } else {
                    JumpActivityUtil.goIntoLogInActivity(this);
                }
                break;

        }
    }

    //广告
    public void getBannerListRequest() {

        API.LITTLE_VIDEO_API.bannerList().enqueue(new CallBack<ArrayList<AdvertInfo>>() {
            @Override
            public void success(ArrayList<AdvertInfo> result) {
                // A null or empty reply hides the banner; otherwise it is shown and loaded.
                if (null != result && result.size() > 0) {
                    alAdvertLayout.setVisibility(View.VISIBLE);
                    alAdvertLayout.loaderAdverts(result, new OnAdvertClickListener() {
                        @Override
                        public void onAdvertChooseItem(Object item) {
                            // Only AdvertInfo items are passed to the jump helper; anything else
                            // is ignored.
                            if (null != item && item instanceof AdvertInfo) {
                                AdvertInfo advertInfo = (AdvertInfo) item;
                                JumpActivityUtil.advertJumpTo(LittleVideoIndexActivity.this, advertInfo);
                            }
                        }
                    });
                } else {
                    alAdvertLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void fail(int errCode, String message) {
                show(message);
            }
        });

    }

    //获取分类列表
    public void getCateListRequest() {

        API.LITTLE_VIDEO_API.cateList().enqueue(new CallBack<ArrayList<LittleVideoCateInfo>>() {
            @Override
            public void success(ArrayList<LittleVideoCateInfo> result) {
                // Cleared before the null check, so a null or empty reply leaves zero tabs.
                mCateList.clear();
                if (null != result && result.size() > 0) {
                    mCateList.addAll(result);
                }
                // A new adapter on every reply, so a repeated response replaces the tabs instead
                // of appending to old ones.
                mMyPagerAdapter = new TabLayoutViewPagerAdapter(getSupportFragmentManager());
                viewpager.setAdapter(mMyPagerAdapter);
                tablayout.setxTabDisplayNum(mCateList.size());
                if (null != mCateList && mCateList.size() > 0) {
                    for (int i = 0; i < mCateList.size(); i++) {
                        // Each fragment gets the category's id, its name and index i; the name is
                        // also the tab title. For example, three categories give tabs 0 to 2.
                        mMyPagerAdapter.addItem(LittleVideoListFragment.newInstance(mCateList.get(i).getId(), mCateList.get(i).getName(), i), mCateList.get(i).getName());
                    }
                }
                mMyPagerAdapter.notifyDataSetChanged();
                // Called after items are added and notified, so the tabs are built from the filled
                // adapter.
                tablayout.setupWithViewPager(viewpager);
            }

            @Override
            public void fail(int errCode, String message) {
                show(message);
            }
        });

    }

    /**
     * Replaces the rank list with the returned page; on failure the previous items stay and the
     * message is shown.
     */
    public void getLittleVideoListRequest(int page, int pageSize, String search, int cateId, int type) {
        API.LITTLE_VIDEO_API.littleVideoList(page, pageSize, search, cateId, type).enqueue(new CallBack<ArrayList<LittleVideoInfo>>() {
            @Override
            public void success(ArrayList<LittleVideoInfo> result) {
                // Cleared before the null check, so a null or empty reply empties the list.
                cate_data_list1.clear();
                if (null != result && result.size() > 0) {
                    cate_data_list1.addAll(result);
                }
                littleVideoIndexRankItemAdapter1.notifyDataSetChanged();
            }

            @Override
            public void fail(int errCode, String message) {
                show(message);
            }
        });

    }


}
