/*
 * Shows the detail panel under a news video. It inflates its layout into itself, binds the child
 * views, and initView fills them from an XYHeadLineDeatilInfo before optionally requesting
 * recommended videos. The host context must be XYHeadLVidoDetailActivity, whose dialogs, messages
 * and collect callback every request uses. initView must run before taps are handled, since it
 * sets the detailInfo that onClick reads. Request callbacks restyle the views from the server
 * reply, and vote replies also set detailInfo's is_like or is_unlike, so later vote taps are
 * refused.
 */
package com.lorrera.xiyouji.ui.headline.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.raltero.framework.http.CallBack;
import cn.raltero.framework.imagecache.ImageLoaderUtil;

import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.adapter.XYHeadVideoSimiAdapter;
import com.lorrera.xiyouji.api.API;
import com.lorrera.xiyouji.common.FusionConfig;
import com.lorrera.xiyouji.common.view.CircleImageView;
import com.lorrera.xiyouji.common.view.MyListView;
import com.lorrera.xiyouji.model.XYHeadLineDeatilInfo;
import com.lorrera.xiyouji.model.XYHeadSimiInfo;
import com.lorrera.xiyouji.ui.headline.XYHeadLVidoDetailActivity;
import com.lorrera.xiyouji.ui.headline.model.NewsCollectInfo;
import com.lorrera.xiyouji.ui.user.XYPersonInformationActivity;
import com.lorrera.xiyouji.ui.user.model.UserAttentionInfo;
import com.lorrera.xiyouji.utils.JumpActivityUtil;
import com.lorrera.xiyouji.utils.UmengShareUtil;
import com.lorrera.xiyouji.utils.Utils;
import com.lorrera.xiyouji.utils.model.ShareInfo;

import java.util.ArrayList;
import java.util.List;

public class HeadVideoDetailPannal extends LinearLayout {
    public static final String TAG = "HeadVideoDetailPannal";
    Unbinder unbinder = null;
    private XYHeadVideoSimiAdapter adapter;
    private XYHeadLineDeatilInfo detailInfo;
    /**
     * catelist holds the whole recommendation reply. catelist5 backs the list adapter and gets the
     * first five items. catelist10 gets the rest, which are moved into catelist5 when load_more is
     * tapped.
     */
    private List<XYHeadSimiInfo> catelist = new ArrayList<>();
    private List<XYHeadSimiInfo> catelist5 = new ArrayList<>();
    private List<XYHeadSimiInfo> catelist10 = new ArrayList<>();
    @BindView(R.id.tv_type)
    TextView tvAnthorName;
    @BindView(R.id.tv_play_times)
    TextView tvPlayTimes;
    @BindView(R.id.iv_head)
    CircleImageView ivHead;
    @BindView(R.id.tv_vedio_price)
    TextView tvVedioPrice;
    @BindView(R.id.tv_guanzhu)
    TextView tvGuanzhu;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_lable)
    TextView tvLable;
    @BindView(R.id.mylistview)
    MyListView mylistview;
    @BindView(R.id.load_more)
    TextView loadMore;
    @BindView(R.id.new_guanzhu)
    TextView newGuanzhu;
    @BindView(R.id.rl_guanzhu)
    RelativeLayout  rlGuanzhu;



    @BindView(R.id.new_showcang)
    TextView newShowcang;
    @BindView(R.id.rl_shoucang)
    RelativeLayout  rlShoucang;


    @BindView(R.id.new_zan)
    TextView newZan;
    @BindView(R.id.rl_zan)
    RelativeLayout  rlZan;


    @BindView(R.id.zan_up)
    TextView zanUp;
    @BindView(R.id.zan_down)
    TextView zanDown;


    /**
     * Returns the host activity stored by the constructor.
     */
    public final Activity getActivity() {
        return mContext;
    }

    /**
     * Set by a cast in each constructor, so a context that is not XYHeadLVidoDetailActivity fails
     * with ClassCastException.
     */
    XYHeadLVidoDetailActivity mContext;
    /**
     * Built in initView from the detail's share_info and handed to the share panel by the
     * rl_guanzhu tap.
     */
    ShareInfo mShareInfo;

    public HeadVideoDetailPannal(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = (XYHeadLVidoDetailActivity) context;
        // The layout is inflated into this LinearLayout before binding, because ButterKnife looks
        // the @BindView ids up among these children.
        LayoutInflater.from(context).inflate(R.layout.xyheadview_videodetail, this);
        unbinder =ButterKnife.bind(this);
    }

    public HeadVideoDetailPannal(Context context) {
        super(context);
        this.mContext = (XYHeadLVidoDetailActivity) context;
        LayoutInflater.from(context).inflate(R.layout.xyheadview_videodetail, this);
        unbinder =ButterKnife.bind(this);
    }


    /**
     * 默认加载推荐列表
     * @param detail
     */
    public void initView(XYHeadLineDeatilInfo detail) {
        // Each call sends a new recommendation request.
        initView(detail,true);
    }

    /**
     *
     * @param detail
     * @param loadmoreFlag  是否默认加载推荐列表
     */
    public void initView(XYHeadLineDeatilInfo detail,boolean loadmoreFlag) {

        // Keeps the detail for onClick and the request methods; the vote callbacks later change
        // its is_like and is_unlike fields.
        detailInfo = detail;
        tvAnthorName.setText(detailInfo.getNick_name());
        tvPlayTimes.setText(detailInfo.browse_count + "次播放");
        ImageLoaderUtil.load(mContext, ivHead, detailInfo.getHead_img(), R.drawable.m_head_bg);
        tvTitle.setText(detailInfo.title);
        newZan.setText(detailInfo.like_count+"");

        // newZan is only restyled to the red liked look when is_like is 1. Otherwise it keeps
        // whatever look the layout gives it.
        if (detailInfo.is_like == 1) {
            Drawable drawable= getResources().getDrawable(R.drawable.video_zan_r_new);
            // setCompoundDrawables draws with the bounds already on the drawable, so they are set
            // to its natural size first; without this the icon would have no size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
            newZan.setCompoundDrawables(drawable,null,null,null);

            newZan.setText(detailInfo.like_count+"");
            newZan.setTextColor(getResources().getColor(R.color.df3031));
            rlZan.setBackgroundResource(R.drawable.bg_corner_32_red);


        }

        zanDown.setText(detailInfo.unlike_count+"");
        // is_unlike 0 gives the darker black6 text with the normal icon. Any other value gives the
        // gray black9 text and gray icon, the same look likeNewsRequest applies after a dislike.
        if (detailInfo.is_unlike == 0) {
            zanDown.setTextColor(getResources().getColor(R.color.black6));
            Drawable drawable= getResources().getDrawable(R.drawable.x_video_zandown);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
            zanDown.setCompoundDrawables(drawable,null,null,null);


        } else {//zan_down_gray

            zanDown.setTextColor(getResources().getColor(R.color.black9));
            Drawable drawable= getResources().getDrawable(R.drawable.x_zan_down_gray);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
            zanDown.setCompoundDrawables(drawable,null,null,null);
        }


        zanUp.setText(detailInfo.like_count+"");
        // is_like 0 shows zanUp in black6 with the plain icon. Any other value shows it in red
        // with the red icon, the same look a successful like sets.
        if (detailInfo.is_like == 0) {
            zanUp.setTextColor(getResources().getColor(R.color.black6));

            Drawable drawable= getResources().getDrawable(R.drawable.x_video_zanup);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
            zanUp.setCompoundDrawables(drawable,null,null,null);


        } else {
            zanUp.setTextColor(getResources().getColor(R.color.df3031));

            Drawable drawable= getResources().getDrawable(R.drawable.x_video_zan_red);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
            zanUp.setCompoundDrawables(drawable,null,null,null);

        }


        // Only 1 and 2 set a label; any other value leaves the label text unchanged.
        if (1 == detailInfo.is_original) {
            tvLable.setText("原创");
        } else if (2 == detailInfo.is_original) {
            tvLable.setText("转载");
        }


        // is_collect 0 gives the gray 收藏 look, and any other value the yellow 已收藏 look.
        // collectNewsRequest switches between these same two looks.
        if (detailInfo.is_collect == 0) {

            Drawable drawable= getResources().getDrawable(R.drawable.video_showcang_w_new);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
            newShowcang.setCompoundDrawables(drawable,null,null,null);

            newShowcang.setText("收藏");
            newShowcang.setTextColor(getResources().getColor(R.color.black6));
            rlShoucang.setBackgroundResource(R.drawable.bg_corner_32_gray);
        } else {

            Drawable drawable= getResources().getDrawable(R.drawable.video_showcang_y_new);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
            newShowcang.setCompoundDrawables(drawable,null,null,null);

            newShowcang.setText("已收藏");
            newShowcang.setTextColor(getResources().getColor(R.color.f3a600));
            rlShoucang.setBackgroundResource(R.drawable.bg_corner_32_yellow);
        }



        // 1 gives the gray 已关注 button; any other value gives the red +关注 button, matching
        // attentionUserRequest's two outcomes.
        if (detailInfo.getIs_attention() == 1) {
            tvGuanzhu.setTextColor(getResources().getColor(R.color.b98));
            tvGuanzhu.setText("已关注");
            tvGuanzhu.setBackgroundResource(R.drawable.shape_recatle_cirlce_gray_000);
        } else {
            tvGuanzhu.setTextColor(getResources().getColor(R.color.white));
            tvGuanzhu.setText("+关注");
            tvGuanzhu.setBackgroundResource(R.drawable.shape_recatle_cirlce_df3031);
        }
        // Without share_info, mShareInfo is not rebuilt: it stays null, or keeps the value from an
        // earlier initView, and is passed to the share panel as it is.
        if (detail.share_info != null) {
            mShareInfo = new ShareInfo();
            mShareInfo.imageUrl = detailInfo.share_info.image;
            mShareInfo.title = detailInfo.share_info.title;
            mShareInfo.content = detailInfo.share_info.detail;
            mShareInfo.url = detailInfo.share_info.link;
            mShareInfo.share_type = detailInfo.share_info.share_type;
            mShareInfo.share_target_id = detailInfo.share_info.share_target_id;
            mShareInfo.style = 14;
        }

        // Passing false skips the request, so the recommendation list keeps what it already shows.
        if(loadmoreFlag){
            getRecommendateVideoRequest();
        }

    }

    /**
     * Taps on rl_guanzhu open the share panel, while tv_guanzhu sends the follow request.
     */
    @OnClick({R.id.rl_guanzhu,R.id.rl_shoucang,R.id.rl_zan,R.id.tv_guanzhu, R.id.zan_up, R.id.zan_down,R.id.load_more,R.id.iv_head})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_head:

                // Opens the author's profile with type 2 and the detail's user_id.
                Intent anthorDetail = new Intent(mContext, XYPersonInformationActivity.class);
                anthorDetail.putExtra("type", 2);
                anthorDetail.putExtra("user_id", detailInfo.user_id);
                mContext.startActivity(anthorDetail);

                break;
            case R.id.load_more:
                // Hides the button and appends the held-back items to the adapter's own list.
                // notifyDataSetChanged then redraws them, so positions 5 and up become clickable.
                loadMore.setVisibility(GONE);
                catelist5.addAll(catelist10);
                adapter.notifyDataSetChanged();
                break;

            case R.id.rl_guanzhu:

                UmengShareUtil.startToDefaultShare(mContext,  FusionConfig.SHARE_DISPLAY_LIST, mShareInfo);
                break;

            case R.id.rl_shoucang:
                // Collecting needs a logged-in user; otherwise the login screen opens instead of
                // sending the request.
                if (Utils.isLogIn()) {
                    collectNewsRequest();
                } else {
                    JumpActivityUtil.goIntoLogInActivity(mContext);
                }
                break;
            case R.id.rl_zan:
                // rl_zan and zan_up both send a like (type 0), and zan_down sends a dislike (type
                // 1). Each sends only while neither flag is set; once either flag is set, a
                // message is shown instead. Only this branch checks detailInfo for null.
                if (detailInfo != null) {
                    if (detailInfo.is_like == 0 && detailInfo.is_unlike == 0) {
                        //0 表示点赞新闻 ，1表示踩新闻
                        likeNewsRequest(detailInfo.news_id, 0);
                    } else if (detailInfo.is_like > 0) {
                        mContext.show("您已经赞过，就不要踩了");


                    } else if (detailInfo.is_unlike > 0) {
                        mContext.show("您已经踩过，就不要再踩了");

                    }
                }
                break;

            case R.id.tv_guanzhu:
                // Sends the request with the detail's user_id. The reply, not the current label,
                // decides whether the button then shows followed or not.
                attentionUserRequest(detailInfo.user_id);
                break;
            case R.id.zan_down:
                if (detailInfo.is_like == 0 && detailInfo.is_unlike == 0) {
                    //0 表示点赞新闻 ，1表示踩新闻
                    likeNewsRequest(detailInfo.news_id, 1);
                } else if (detailInfo.is_like > 0) {
                    mContext.show("您已经赞过，就不要踩了");

                } else if (detailInfo.is_unlike > 0) {
                    mContext.show("您已经踩过，就不要再踩了");

                }
                break;
            case R.id.zan_up:
                if (detailInfo.is_like == 0 && detailInfo.is_unlike == 0) {
                    //0 表示点赞新闻 ，1表示踩新闻
                    likeNewsRequest(detailInfo.news_id, 0);
                } else if (detailInfo.is_like > 0) {
                    mContext.show("您已经赞过，就不要赞了");
                } else if (detailInfo.is_unlike > 0) {
                    mContext.show("您已经踩过，就不要再赞了");

                }
                break;
        }
    }


    /**
     * 推荐视频
     */
    public void getRecommendateVideoRequest() {
        // On success, items 0 to 4 go to catelist5 and the rest to catelist10. For example, 8
        // items show 5, hold back 3, and make load_more visible. Exactly 5 items show all of them
        // and hide load_more.
        API.NEWS_API.newsRecomVedioList().enqueue(new CallBack<ArrayList<XYHeadSimiInfo>>() {

            @Override
            public void success(ArrayList<XYHeadSimiInfo> object) {
                // catelist is replaced by the reply, but catelist5 and catelist10 are appended to,
                // not cleared. Each successful call adds its items to whatever they already hold.
                catelist = object;
                int cateSize = catelist.size();
                if (cateSize > 5) {//显示更多角标
                    loadMore.setVisibility(View.VISIBLE);
                } else {
                    loadMore.setVisibility(View.GONE);
                }

                for (int i = 0; i < catelist.size(); i++) {
                    if (i < 5) {
                        catelist5.add(catelist.get(i));
                    } else {
                        catelist10.add(catelist.get(i));
                    }
                }

                // A new adapter is set over catelist5 on every success. The click listener reads
                // catelist5 by position, so it matches the rows shown, including items appended by
                // load_more.
                adapter = new XYHeadVideoSimiAdapter(catelist5, mContext);
                mylistview.setAdapter(adapter);

                mylistview.setOnItemClickListener((parent, view, position, id) -> {
                    JumpActivityUtil.goIntoHeadDetailActivityo(mContext, catelist5.get(position).getNews_type(), catelist5.get(position).getNews_id(),false);
                });

            }

            @Override
            public void fail(int code, String message) {
                // On failure the server message is shown, and the list and load_more keep their
                // current state.
                mContext.show(message);
            }
        });
    }


    /**
     * 收藏视频
     */

    public void collectNewsRequest() {
        // Each request shows the activity's loading dialog, and both the success and fail
        // callbacks dismiss it before anything else.
        mContext.showLoadingDialog(mContext, false);
        API.NEWS_API.collectNews(detailInfo.news_id).enqueue(new CallBack<NewsCollectInfo>() {

            @Override
            public void success(NewsCollectInfo object) {
                mContext.dismissLoadingDialog();
                // The reply decides the look: collect_id 0 restores the gray 收藏 style, and any
                // other value sets the yellow 已收藏 style. The same tap can therefore collect or
                // uncollect, whichever the server reports.
                if (object.collect_id == 0) {

                    Drawable drawable= getResources().getDrawable(R.drawable.video_showcang_w_new);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                            drawable.getMinimumHeight());
                    newShowcang.setCompoundDrawables(drawable,null,null,null);

                    newShowcang.setText("收藏");
                    newShowcang.setTextColor(getResources().getColor(R.color.black6));
                    rlShoucang.setBackgroundResource(R.drawable.bg_corner_32_gray);
                } else {
                    Drawable drawable= getResources().getDrawable(R.drawable.video_showcang_y_new);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                            drawable.getMinimumHeight());
                    newShowcang.setCompoundDrawables(drawable,null,null,null);

                    newShowcang.setText("已收藏");
                    newShowcang.setTextColor(getResources().getColor(R.color.f3a600));
                    rlShoucang.setBackgroundResource(R.drawable.bg_corner_32_yellow);
                }
                // The host activity gets the collect_id after the views are restyled.
                mContext.OnCollectVideoSuccess(object.collect_id);

            }

            @Override
            public void fail(int code, String message) {
                mContext.dismissLoadingDialog();
                mContext.show(message);
            }
        });
    }

    /**
     * 点赞视频
     * like_type 0 表示点赞，1表示踩
     */
    public void likeNewsRequest(int news_id, int like_type) {
        mContext.showLoadingDialog(mContext, false);

        API.NEWS_API.likeNews(news_id,like_type).enqueue(new CallBack<XYHeadLineDeatilInfo>() {

            @Override
            public void success(XYHeadLineDeatilInfo object) {
                mContext.dismissLoadingDialog();
                // The counts from the reply replace all three counters, whichever vote type was
                // sent.
                zanUp.setText(object.like_count+"");
                newZan.setText(object.like_count+"");
                zanDown.setText(object.unlike_count+"");
                // Type 1 greys the dislike button and sets is_unlike to 1. Any other type turns
                // the like views red and sets is_like to 1. Either flag makes onClick refuse
                // further votes.
                if (1 == like_type) {
                    zanDown.setTextColor(getResources().getColor(R.color.black9));
                    zanDown.setText(object.unlike_count + "");
                    detailInfo.is_unlike = 1;

                    Drawable drawable= getResources().getDrawable(R.drawable.x_zan_down_gray);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                            drawable.getMinimumHeight());
                    zanDown.setCompoundDrawables(drawable,null,null,null);

                } else {

                    Drawable drawable= getResources().getDrawable(R.drawable.video_zan_r_new);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                            drawable.getMinimumHeight());
                    newZan.setCompoundDrawables(drawable,null,null,null);

                    newZan.setTextColor(getResources().getColor(R.color.df3031));
                    rlZan.setBackgroundResource(R.drawable.bg_corner_32_red);

                    zanUp.setTextColor(getResources().getColor(R.color.df3031));
                    Drawable upDrawable= getResources().getDrawable(R.drawable.x_video_zan_red);
                    upDrawable.setBounds(0, 0, upDrawable.getMinimumWidth(),
                            upDrawable.getMinimumHeight());
                    zanUp.setCompoundDrawables(upDrawable,null,null,null);
                    detailInfo.is_like = 1;

                }



            }

            @Override
            public void fail(int code, String message) {
                mContext.dismissLoadingDialog();
                mContext.show(message);
            }
        });
    }

    /**
     * 添加或取消关注某个用户
     */
    public void attentionUserRequest(int to_user_id) {
        mContext.showLoadingDialog(mContext, false);
        API.USER_API.attention(to_user_id).enqueue(new CallBack<UserAttentionInfo>() {

            @Override
            public void success(UserAttentionInfo object) {
                mContext.dismissLoadingDialog();
                // A positive attention_id means the user is now followed. Zero or a negative value
                // shows the unfollowed +关注 style.
                if (object.attention_id > 0) {
                    mContext.show("已关注");

                    tvGuanzhu.setTextColor(getResources().getColor(R.color.b98));
                    tvGuanzhu.setText("已关注");
                    tvGuanzhu.setBackgroundResource(R.drawable.shape_recatle_cirlce_gray_000);
                } else {
                    mContext.show("取消关注");

                    tvGuanzhu.setTextColor(getResources().getColor(R.color.white));
                    tvGuanzhu.setText("+关注");
                    tvGuanzhu.setBackgroundResource(R.drawable.shape_recatle_cirlce_df3031);
                }
            }

            @Override
            public void fail(int code, String message) {
                // On failure the follow button keeps its current look, and only the server message
                // is shown.
                mContext.dismissLoadingDialog();
                mContext.show(message);
            }
        });
    }

}
