/*
 * Shows a user's profile page: a header with the avatar, a blurred copy of it as background, name,
 * description, follow and fan counts, above a tab pager of that user's content. The caller passes
 * type, user_id and select_index as Intent extras. initData reads them, sets up the top-right
 * button and makes the first profile request with a blocking dialog, while onResume repeats the
 * request silently so the counts stay current. Each successful reply replaces personInfo, which
 * the chat and follow taps need before they do anything, and the tabs are built from the first
 * successful reply only. attentionRequest toggles following and adjusts the shown fan count
 * locally.
 */
package com.lorrera.xiyouji.ui.user;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.raltero.framework.http.CallBack;
import cn.raltero.framework.imagecache.ImageLoaderUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jaeger.library.StatusBarUtil;
import com.tencent.TIMConversationType;
import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.api.API;
import com.lorrera.xiyouji.base.BaseActivity;
import com.lorrera.xiyouji.common.tablayout.TabLayoutViewPagerAdapter;
import com.lorrera.xiyouji.common.tablayout.XTabLayout;
import com.lorrera.xiyouji.common.view.CircleImageView;
import com.lorrera.xiyouji.common.view.ExpandableTextView;
import com.lorrera.xiyouji.tencent.TCChatActivity;
import com.lorrera.xiyouji.ui.headline.fragment.XYUserHeadLineFragment;
import com.lorrera.xiyouji.ui.user.fragment.XYDynamicFragment;
import com.lorrera.xiyouji.ui.user.fragment.XYUserLittleVideoListFragment;
import com.lorrera.xiyouji.ui.user.fragment.XYVideoFragment;
import com.lorrera.xiyouji.ui.user.model.UserAttentionInfo;
import com.lorrera.xiyouji.ui.user.model.XYPersonInfo;

import jp.wasabeef.blurry.Blurry;

public class XYPersonInformationActivity extends BaseActivity {
    @BindView(R.id.toolbar_layout_topic)
    CollapsingToolbarLayout toolbarLayoutTopic;
    @BindView(R.id.tablayout)
    XTabLayout tablayout;
    @BindView(R.id.app_bar_topic)
    AppBarLayout appBarTopic;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_guanzhu)
    TextView tvGuanzhu;
    @BindView(R.id.tv_guanzhu_count)
    TextView tvGuanzhuCount;
    @BindView(R.id.tv_fans_coungt)
    TextView tvFansCoungt;
    @BindView(R.id.tv_attention)
    TextView tvAttention;
    @BindView(R.id.tv_des)
    ExpandableTextView tvDes;
    @BindView(R.id.iv_head)
    CircleImageView ivHead;
    @BindView(R.id.id_stickynavlayout_topview)
    LinearLayout idStickynavlayoutTopview;
    @BindView(R.id.chat)
    TextView chat;

    /**
     * Values for the "type" extra: 1 turns the top-right button into an edit-profile link, 2 into
     * a follow toggle. A missing extra gives 0, which matches neither, so the button keeps its
     * layout text, yet a tap on it still goes to the follow toggle because onClick only tests for
     * 1.
     */
    public static final int IN_TYPE_EDIT = 1;
    public static final int IN_TYPE_NORMAL = 2;

    private int type = 0;//进入类型
    /**
     * Read from the "user_id" extra, 0 when absent; the profile requests and the attention and
     * fans list screens all use it.
     */
    private int user_id;
    /**
     * Tab index to open once the tabs exist, read from "select_index".
     */
    private int cur_select_item = 0;
    /**
     * Latest profile reply; null until a request succeeds, which is why the chat and follow taps
     * return early while it is null.
     */
    private XYPersonInfo personInfo;
    /**
     * Stays null until the first successful reply; once it is set, later replies skip adding tabs.
     */
    TabLayoutViewPagerAdapter mMyPagerAdapter;


    @Override
    protected void initViews() {
        // setContentView must run before ButterKnife.bind, because binding looks the annotated
        // views up in the window and fails on any required id that is not there yet.
        setContentView(R.layout.activity_xyperson_information);
        ButterKnife.bind(this);
        // Makes the status bar see-through over the header so the blurred background shows behind
        // it.
        StatusBarUtil.setTransparentForImageView(this, idStickynavlayoutTopview);
    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void initData() {
        if (getIntent() != null) {
            type = getIntent().getIntExtra("type", 0);
            user_id = getIntent().getIntExtra("user_id", 0);
            cur_select_item = getIntent().getIntExtra("select_index", 0);
            // Only the button wording is set here; for type 2 the colours and the 已关注 state wait
            // for attention_sign in the reply.
            if (IN_TYPE_EDIT == type) {
                tvGuanzhu.setVisibility(View.VISIBLE);
                tvGuanzhu.setText("编辑");
            } else if (IN_TYPE_NORMAL == type) {
                tvGuanzhu.setText("关注");
            }
            // Only the first load shows the blocking dialog.
            getUserInfoRequest(user_id, true);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads counts and follow state every time the screen returns to the foreground.
        // needLoading is false, so no dialog appears; the tabs are built only once.
        getUserInfoRequest(user_id, false);
    }

    @OnClick({R.id.ll_attention, R.id.ll_fans, R.id.iv_back, R.id.chat, R.id.tv_guanzhu})
    public void onClick(View view) {
        switch (view.getId()) {
            // Chat targets personInfo.user_id from the reply rather than the extra, so it waits
            // for a loaded profile.
            case R.id.chat:
                if (this.personInfo == null) {
                    return;
                }
                TIMConversationType type = TIMConversationType.C2C;
                //跳转聊天页面
                TCChatActivity.navToChat(this, String.valueOf(this.personInfo.user_id), type);

                break;
            case R.id.iv_back:
                finish();
                break;
            // Both counters open the same list screen with the extra's user_id; currentPosition 0
            // comes from the attention row and 1 from the fans row.
            case R.id.ll_attention:
                Intent intent = new Intent(this, XYAttentinActivity.class);
                intent.putExtra("currentPosition", 0);
                intent.putExtra("user_id", user_id);
                startActivity(intent);
                break;
            case R.id.ll_fans:
                Intent intent1 = new Intent(this, XYAttentinActivity.class);
                intent1.putExtra("currentPosition", 1);
                intent1.putExtra("user_id", user_id);
                startActivity(intent1);
                break;
            // In edit mode the button opens the profile editor; any other type toggles following,
            // which needs the loaded personInfo.
            case R.id.tv_guanzhu:
                if (IN_TYPE_EDIT == this.type) {
                    startActivity(XYEditUserInfoActivity.class);
                } else {
                    if (this.personInfo == null) {
                        return;
                    }
                    attentionRequest(this.personInfo.user_id);
                }
                break;


        }
    }

    /**
     * needLoading true means first load: a dialog is shown. The first reply that succeeds adds the
     * pager tabs; later ones only refresh the header and the button.
     */
    private void getUserInfoRequest(int userId, boolean needLoading) {
        if (needLoading) {
            createLoadingDialog(this, false, R.string.loading);
            showLoadingDialog();
        }
        // success and fail both call dismissLoadingDialog, including after silent refreshes that
        // never opened a dialog.
        API.USER_API.getUserInfo(userId).enqueue(new CallBack<XYPersonInfo>() {
            @Override
            public void success(XYPersonInfo xyPersonInfo) {
                // A screen left before the reply can load no picture any more.
                if (isDestroyed()) {
                    return;
                }
                dismissLoadingDialog();
                personInfo = xyPersonInfo;
                // The avatar is loaded twice: once into the round head view, and once as a Bitmap
                // that Blurry blurs (radius 10, sampled down by 2) into the header background.
                ImageLoaderUtil.load1(XYPersonInformationActivity.this, ivHead, personInfo.head_img, R.drawable.m_head_bg);
                RequestOptions options = new RequestOptions()
                        .optionalCenterCrop()
                        .placeholder(R.drawable.m_head_bg);
                Glide.with(XYPersonInformationActivity.this)
                        .asBitmap()
                        .load(personInfo.head_img)
                        .apply(options)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                                Blurry.with(XYPersonInformationActivity.this).radius(10).sampling(2)
                                        .from(bitmap)
                                        .into(ivBg);
                            }
                        });
                tvTitle.setText(personInfo.nick_name);
                tvDes.setText(personInfo.user_des);
                // The fan count is written with a trailing space and the attention count without;
                // attentionRequest writes the fan count the same way.
                tvFansCoungt.setText(personInfo.fans_count + " ");
                tvGuanzhuCount.setText(personInfo.care_count + "");
                // attention_sign 1 gives the grey 已关注 look and any other value the red 关注 look; in
                // edit mode the 编辑 button is left as it is.
                if (IN_TYPE_NORMAL == type) {
                    if (personInfo.attention_sign == 1) {
                        tvGuanzhu.setTextColor(getResources().getColor(R.color.eb9292));
                        tvGuanzhu.setText("已关注");
                        tvGuanzhu.setBackgroundResource(R.drawable.shape_x_person_gray);
                    } else {
                        tvGuanzhu.setTextColor(getResources().getColor(R.color.white));
                        tvGuanzhu.setText("关注");
                        tvGuanzhu.setBackgroundResource(R.drawable.shape_recatle_cirlce_df3031);
                    }


                }

                if (mMyPagerAdapter == null) {
                    //TabLayout
                    mMyPagerAdapter = new TabLayoutViewPagerAdapter(getSupportFragmentManager());
                    viewpager.setAdapter(mMyPagerAdapter);


                    // Four tabs appear only when both xxm_review_stage and real_stage are 2,
                    // otherwise just 动态. Example: stages 2 and 1 give one tab, and a select_index
                    // of 3 is then clamped by ViewPager to tab 0.
                    if (2 == personInfo.xxm_review_stage && 2 == personInfo.real_stage) {
                        tablayout.setxTabDisplayNum(4);
                        mMyPagerAdapter.addItem(XYDynamicFragment.newInstance(String.valueOf(personInfo.user_id), String.valueOf(personInfo.user_type)), "动态");
                        mMyPagerAdapter.addItem(XYUserHeadLineFragment.newInstance(String.valueOf(personInfo.user_id), String.valueOf(personInfo.user_type)), "头条");
                        mMyPagerAdapter.addItem(XYVideoFragment.newInstance(String.valueOf(personInfo.user_id), String.valueOf(personInfo.user_type)), "视频");
                        // This tab takes the ids as ints plus the activity itself, while the other
                        // three take them as strings.
                        mMyPagerAdapter.addItem(XYUserLittleVideoListFragment.newInstance(personInfo.user_id, personInfo.user_type, XYPersonInformationActivity.this), "微戏");
                    } else {
                        tablayout.setxTabDisplayNum(1);
                        mMyPagerAdapter.addItem(XYDynamicFragment.newInstance(String.valueOf(personInfo.user_id), String.valueOf(personInfo.user_type)), "动态");
                    }

                    mMyPagerAdapter.notifyDataSetChanged();

                    // All pages are added and the adapter notified before the tab strip is linked
                    // to the pager.
                    tablayout.setupWithViewPager(viewpager);
                    // Opens on the tab that the caller asked for ("select_index"), e.g. 3 for 微戏.
                    viewpager.setCurrentItem(cur_select_item);
                }
            }

            @Override
            public void fail(int code, String message) {
                // A failed silent refresh still shows the message; personInfo and the tabs keep
                // what the last success left.
                dismissLoadingDialog();
                show(message);
            }
        });


    }

    /**
     * 关注用户
     */

    private void attentionRequest(final int user_id) {
        // Blocks the screen with an untitled dialog while the toggle is in flight.
        createLoadingDialog(this, false, "");
        showLoadingDialog();
        API.USER_API.attention(user_id).enqueue(new CallBack<UserAttentionInfo>() {
            @Override
            public void success(UserAttentionInfo info) {
                dismissLoadingDialog();
                // The reply gives the new state: attention_id 0 means no longer following. The fan
                // count changes locally by one, e.g. 12 becomes 11 on unfollow, until the next
                // onResume refresh replaces it with the server value.
                if (info.attention_id == 0) {
                    show("取消关注");
                    //关注
                    tvGuanzhu.setTextColor(getResources().getColor(R.color.white));
                    tvGuanzhu.setText("关注");
                    tvGuanzhu.setBackgroundResource(R.drawable.shape_recatle_cirlce_df3031);
                    personInfo.fans_count = personInfo.fans_count - 1;
                    tvFansCoungt.setText(personInfo.fans_count + " ");
                } else {
                    show("已关注");
                    //已关注
                    tvGuanzhu.setTextColor(getResources().getColor(R.color.eb9292));
                    tvGuanzhu.setText("已关注");
                    tvGuanzhu.setBackgroundResource(R.drawable.shape_x_person_gray);
                    personInfo.fans_count = personInfo.fans_count + 1;
                    tvFansCoungt.setText(personInfo.fans_count + " ");
                }
            }

            @Override
            public void fail(int code, String message) {
                show(message);
                dismissLoadingDialog();
            }
        });

    }


}
