/*
 * Fills the header of the video detail screen from one XYVideoDetailInfo and turns taps on its
 * buttons into server requests whose callbacks restyle those same views. Each constructor inflates
 * R.layout.xyheadview_videodetail into this layout and binds its views. initView must run before
 * any tap, because onClick and the three request methods all read the detailInfo it stores. The
 * related list starts with the first five entries of catelist and holds the rest back until the
 * load-more view is tapped. The host context must be an XYVidoDetailActivity, which also supplies
 * the loading dialog, the message display and the collect callback.
 */
package com.lorrera.xiyouji.ui.video.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.raltero.framework.http.CallBack;
import cn.raltero.framework.imagecache.ImageLoaderUtil;
import cn.raltero.framework.model.EmptyDto;

import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.api.API;
import com.lorrera.xiyouji.common.FusionConfig;
import com.lorrera.xiyouji.common.view.CircleImageView;
import com.lorrera.xiyouji.common.view.MyListView;
import com.lorrera.xiyouji.ui.headline.adpter.XYVideoDetailCateAdapter;
import com.lorrera.xiyouji.ui.user.XYPersonInformationActivity;
import com.lorrera.xiyouji.ui.user.model.UserAttentionInfo;
import com.lorrera.xiyouji.ui.video.XYVidoDetailActivity;
import com.lorrera.xiyouji.ui.video.model.VideoCollectInfo;
import com.lorrera.xiyouji.ui.video.model.XYVideoDetailInfo;
import com.lorrera.xiyouji.utils.JumpActivityUtil;
import com.lorrera.xiyouji.utils.UmengShareUtil;
import com.lorrera.xiyouji.utils.Utils;
import com.lorrera.xiyouji.utils.model.ShareInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频详情页面顶部的自定义组件
 */
public class VideoDetailPannal extends LinearLayout {
    public static final String TAG = "VideoDetailPannal";
    Unbinder unbinder = null;

    @BindView(R.id.iv_head)
    CircleImageView ivHead;
    /**
     * Bound to R.id.tv_type, but initView fills it with the author's nick name.
     */
    @BindView(R.id.tv_type)
    TextView tvAnthorName;
    @BindView(R.id.tv_guanzhu)
    TextView tvGuanzhu;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_lable)
    TextView tvLable;
    @BindView(R.id.tv_play_times)
    TextView tvPlayTimes;
    @BindView(R.id.tv_vedio_price)
    TextView tvVedioPrice;
    @BindView(R.id.mylistview)
    MyListView mylistview;
    @BindView(R.id.load_more)
    TextView loadMore;
    private XYVideoDetailCateAdapter xyVideoDetailCateAdapter;
    /**
     * Full related list, replaced by detailInfo.catelist in initView.
     */
    private List<XYVideoDetailInfo.CatelistBean> catelist = new ArrayList<>();
    /**
     * Backing list of the adapter: it starts with at most the first five related entries and grows
     * in place when load-more is tapped.
     */
    private List<XYVideoDetailInfo.CatelistBean> catelist5 = new ArrayList<>();
    /**
     * Holds every related entry from index 5 onward, whatever the count, and waits to be appended
     * to catelist5.
     */
    private List<XYVideoDetailInfo.CatelistBean> catelist10 = new ArrayList<>();
    /**
     * Built in initView only when the detail carries share_info; otherwise it stays null and is
     * still passed to the share call.
     */
    ShareInfo mShareInfo;

    @BindView(R.id.zan_up)
    TextView zanUp;
    @BindView(R.id.zan_down)
    TextView zanDown;

    @BindView(R.id.new_zan)
    TextView newZan;
    @BindView(R.id.rl_zan)
    RelativeLayout rlZan;

    @BindView(R.id.new_showcang)
    TextView newShowcang;
    @BindView(R.id.rl_shoucang)
    RelativeLayout rlShoucang;

    @BindView(R.id.new_guanzhu)
    TextView newGuanzhu;
    @BindView(R.id.rl_guanzhu)
    RelativeLayout rlGuanzhu;


    /**
     * Both constructors cast the context, so inflating this panel under any other Context type
     * throws ClassCastException.
     */
    XYVidoDetailActivity mContext;
    /**
     * Set by initView; successful like and tread requests change its flags and like count in
     * place, and later taps read the changed values.
     */
    private XYVideoDetailInfo detailInfo;

    public VideoDetailPannal(Context context) {
        super(context);
        mContext = (XYVidoDetailActivity) context;
        // Inflating with this as root attaches the layout's views as children of the panel, so the
        // bind call below finds them under the returned view.
        View view = LayoutInflater.from(context).inflate(R.layout.xyheadview_videodetail, this);
        unbinder = ButterKnife.bind(this, view);
    }

    public VideoDetailPannal(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = (XYVidoDetailActivity) context;
        View view = LayoutInflater.from(context).inflate(R.layout.xyheadview_videodetail, this);
        unbinder = ButterKnife.bind(this, view);
    }

    public final Activity getActivity() {
        return mContext;
    }


    /**
     * 初始化
     */
    public void initView(XYVideoDetailInfo xyvideoDetailInfo) {
        // Each view is set from the detail in turn; the like, collect and attention views get the
        // same two styles that the request callbacks apply later, so both paths must stay in step.
        this.detailInfo = xyvideoDetailInfo;
        //作者信息
        tvAnthorName.setText(detailInfo.getNick_name());
        tvPlayTimes.setText(detailInfo.getPlay_count() + "次播放");
        // Loads the author's head image, with R.drawable.m_head_bg as the placeholder.
        ImageLoaderUtil.load(mContext, ivHead, detailInfo.getHead_img(), R.drawable.m_head_bg);
        tvTitle.setText(detailInfo.vedio_name);

        //踩、赞的数量
        zanDown.setText(detailInfo.tread_count + "");
        newZan.setText(detailInfo.like_count + "");

        //点过赞了的，显示已赞状态
        if (detailInfo.like_sign > 0) {
            // Any positive like_sign, not only 1, selects the liked style.
            Drawable drawable = getResources().getDrawable(R.drawable.video_zan_r_new);
            // setCompoundDrawables uses the bounds the drawable already has, so they are set to
            // its minimum size first; without this the icon would not be drawn.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
            newZan.setCompoundDrawables(drawable, null, null, null);
            newZan.setText(detailInfo.like_count + "");
            newZan.setTextColor(getResources().getColor(R.color.df3031));
            rlZan.setBackgroundResource(R.drawable.bg_corner_32_red);
        }

        // vedio_type 1 and 2 pick the two labels; any other value leaves the label text as the
        // layout has it.
        if (1 == detailInfo.getVedio_type()) {
            tvLable.setText("原创");
        } else if (2 == detailInfo.getVedio_type()) {
            tvLable.setText("转载");
        }


        //处理视频标价
        if (detailInfo.price > 0) {
            // A price of zero or less leaves the price view with the visibility the layout gives
            // it.
            tvVedioPrice.setVisibility(VISIBLE);
            //未购买
            if (detailInfo.buy == 0) {
                // For example, a price of 9.5 shows as "￥9.50"; String.format uses the default
                // locale, so the decimal separator follows it.
                tvVedioPrice.setText("￥" + String.format("%.2f", detailInfo.price));
                tvVedioPrice.setTextColor(getResources().getColor(R.color.c_not_pay));
                tvVedioPrice.setBackgroundResource(R.drawable.x_shape_video_price);
            } else {
                //购买
                tvVedioPrice.setText("已付费");
                tvVedioPrice.setTextColor(getResources().getColor(R.color.c_has_pay));
                tvVedioPrice.setBackgroundResource(R.drawable.x_shape_video_price_buyed);
            }

        }


        //处理加载更多
        catelist = xyvideoDetailInfo.catelist;
        // Five entries or fewer hide load-more; six or more show it.
        if (catelist.size() > 5) {
            loadMore.setVisibility(VISIBLE);
        } else {
            loadMore.setVisibility(GONE);
        }
        // For example, eight entries put indices 0 to 4 into catelist5 and 5 to 7 into catelist10.
        for (int i = 0; i < catelist.size(); i++) {
            if (i < 5) {
                catelist5.add(catelist.get(i));
            } else {
                catelist10.add(catelist.get(i));
            }
        }
        // The adapter gets catelist5 itself, so appending to that list and notifying the adapter
        // is enough to show the extra rows.
        xyVideoDetailCateAdapter = new XYVideoDetailCateAdapter(catelist5, mContext);
        mylistview.setAdapter(xyVideoDetailCateAdapter);
        mylistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext, XYVidoDetailActivity.class);
                // CLEAR_TOP clears the activities above an existing XYVidoDetailActivity in the
                // task, so tapping through related videos does not keep stacking detail screens.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // The position indexes catelist5, the adapter's own list, so it stays correct
                // after load-more has appended rows.
                intent.putExtra("vid", catelist5.get(position).vid);
                mContext.startActivity(intent);
            }
        });

        // Only a value of exactly 1 counts as followed; every other value shows the unfollowed
        // style.
        if (detailInfo.attention_sign == 1) {
            tvGuanzhu.setTextColor(getResources().getColor(R.color.b98));
            tvGuanzhu.setText("已关注");
            tvGuanzhu.setBackgroundResource(R.drawable.shape_recatle_cirlce_gray_000);
        } else {
            tvGuanzhu.setTextColor(getResources().getColor(R.color.white));
            tvGuanzhu.setText("+关注");
            tvGuanzhu.setBackgroundResource(R.drawable.shape_recatle_cirlce_df3031);
        }

        // Zero means not collected; any other value shows the collected style.
        if (detailInfo.collect_sign == 0) {
            Drawable drawable = getResources().getDrawable(R.drawable.video_showcang_w_new);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
            newShowcang.setCompoundDrawables(drawable, null, null, null);
            newShowcang.setText("收藏");
            newShowcang.setTextColor(getResources().getColor(R.color.black6));
            rlShoucang.setBackgroundResource(R.drawable.bg_corner_32_gray);
        } else {
            Drawable drawable = getResources().getDrawable(R.drawable.video_showcang_y_new);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
            newShowcang.setCompoundDrawables(drawable, null, null, null);
            newShowcang.setText("已收藏");
            newShowcang.setTextColor(getResources().getColor(R.color.f3a600));
            rlShoucang.setBackgroundResource(R.drawable.bg_corner_32_yellow);
        }

        if (detailInfo.share_info != null) {
            mShareInfo = new ShareInfo();
            mShareInfo.imageUrl = detailInfo.share_info.image;
            mShareInfo.title = detailInfo.share_info.title;
            mShareInfo.content = detailInfo.share_info.detail;
            mShareInfo.url = detailInfo.share_info.link;
            mShareInfo.share_type = detailInfo.share_info.share_type;
            mShareInfo.share_target_id = detailInfo.share_info.share_target_id;
            // The style value is fixed at 14 and passed on to the share call with the rest.
            mShareInfo.style = 14;
        }
    }


    /**
     * Single handler for eight views; the binding forwards each of their clicks here, and the
     * switch dispatches on the view id.
     */
    @OnClick({R.id.iv_head, R.id.load_more, R.id.rl_guanzhu, R.id.rl_shoucang, R.id.tv_guanzhu, R.id.rl_zan, R.id.zan_up, R.id.zan_down})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_head:
                // Opens the author's profile, passing type 2 and the author's user_id.
                Intent intent = new Intent(mContext, XYPersonInformationActivity.class);
                intent.putExtra("type", 2);
                intent.putExtra("user_id", detailInfo.user_id);
                mContext.startActivity(intent);
                break;
            case R.id.load_more:
                // Hiding the button means the remaining entries are appended once; the adapter
                // then redraws from the grown catelist5.
                loadMore.setVisibility(GONE);
                catelist5.addAll(catelist10);
                xyVideoDetailCateAdapter.notifyDataSetChanged();
                break;
            case R.id.rl_zan:
                //点赞,前提是没点赞过
                if (detailInfo != null) {
                    if (detailInfo.like_sign == 0) {
                        likeVedioRequest(0);
                    } else if (detailInfo.like_sign > 0) {
                        mContext.show("您已经赞过，就不要赞了");
                    }
                }
                break;
            case R.id.zan_up:
                //点赞,前提是没点赞过,没点踩过
                if (detailInfo.like_sign == 0 && detailInfo.tread_sign == 0) {
                    likeVedioRequest(0);
                } else {
                    if (detailInfo.like_sign > 0) {
                        mContext.show("您已经赞过，就不要赞了");
                    } else if (detailInfo.tread_sign > 0) {
                        mContext.show("您已经踩过，就不要再赞了");
                    }
                }
                break;
            case R.id.zan_down:
                //踩
                if (detailInfo.like_sign == 0 && detailInfo.tread_sign == 0) {
                    likeVedioRequest(1);
                } else {
                    if (detailInfo.like_sign > 0) {
                        mContext.show("您已经赞过，就不要踩了");
                    } else if (detailInfo.tread_sign > 0) {
                        mContext.show("您已经踩过，就不要再踩了");
                    }
                }


                break;

            case R.id.tv_guanzhu:
                //关注用户
                attentionUserRequest(detailInfo.user_id);
                break;

            case R.id.rl_guanzhu:
                //集成分享
                UmengShareUtil.startToDefaultShare(mContext, FusionConfig.SHARE_DISPLAY_LIST, mShareInfo);
                break;

            case R.id.rl_shoucang:
                // Collecting needs a logged-in user; otherwise the login screen opens and no
                // request is sent.
                if (Utils.isLogIn()) {
                    collectVedioRequest();
                } else {
                    JumpActivityUtil.goIntoLogInActivity(mContext);
                }
                break;


        }
    }

    /**
     * 收藏视频
     */
    public void collectVedioRequest() {
        // The response decides the collected state: a collect_id of 0 shows the not-collected
        // style, any other value shows the collected style, so the same tap can switch it either
        // way.
        mContext.showLoadingDialog(mContext, false);
        API.VIDEO_API.collectVedio(detailInfo.getVid()).enqueue(new CallBack<VideoCollectInfo>() {
            @Override
            public void success(VideoCollectInfo data) {
                mContext.dismissLoadingDialog();
                if (data.collect_id == 0) {
                    //取消收藏
                    Drawable drawable = getResources().getDrawable(R.drawable.video_showcang_w_new);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                            drawable.getMinimumHeight());
                    newShowcang.setCompoundDrawables(drawable, null, null, null);
                    newShowcang.setText("收藏");
                    newShowcang.setTextColor(getResources().getColor(R.color.black6));
                    rlShoucang.setBackgroundResource(R.drawable.bg_corner_32_gray);
                } else {
                    //点击收藏
                    Drawable drawable = getResources().getDrawable(R.drawable.video_showcang_y_new);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                            drawable.getMinimumHeight());
                    newShowcang.setCompoundDrawables(drawable, null, null, null);
                    newShowcang.setText("已收藏");
                    newShowcang.setTextColor(getResources().getColor(R.color.f3a600));
                    rlShoucang.setBackgroundResource(R.drawable.bg_corner_32_yellow);
                }

                // Runs after the views are restyled, on every successful reply, with the same
                // collect_id the style was chosen from.
                mContext.OnCollectVideoSuccess(data.collect_id);
            }

            @Override
            public void fail(int errorCode, String errorMsg) {
                // On failure the views and detailInfo stay as they were; only the server's message
                // is shown.
                mContext.dismissLoadingDialog();
                mContext.show(errorMsg);
            }
        });
    }

    /**
     * 点赞、踩视频
     */
    public void likeVedioRequest(int type) {
        // type is 0 for a like and 1 for a tread, the only two values the callers pass; the
        // callback reads the same parameter when the reply arrives.
        mContext.showLoadingDialog(mContext, false);
        API.VIDEO_API.likeVedio(detailInfo.getVid(), type).enqueue(new CallBack<EmptyDto>() {
            @Override
            public void success(EmptyDto data) {
                mContext.dismissLoadingDialog();
                // Only a like changes what the panel shows; a successful tread only records its flag.
                if (0 == type) {
                    //赞成功
                    detailInfo.like_sign = 1;
                    detailInfo.like_count = detailInfo.like_count + 1;
                    Drawable drawable = getResources().getDrawable(R.drawable.video_zan_r_new);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                            drawable.getMinimumHeight());
                    newZan.setCompoundDrawables(drawable, null, null, null);
                    // The stored count is raised by one before it is shown. For example, 12 likes
                    // display as 13.
                    newZan.setText(detailInfo.like_count + "");
                    newZan.setTextColor(getResources().getColor(R.color.df3031));
                    rlZan.setBackgroundResource(R.drawable.bg_corner_32_red);
                } else {
                    // Once set, later like and tread taps show the "already treaded" message; the
                    // tread count shown in zanDown keeps its loaded value.
                    detailInfo.tread_sign = 1;
                }
            }

            @Override
            public void fail(int errorCode, String errorMsg) {
                // The flags are left unchanged on failure, so the same tap can send the request
                // again.
                mContext.dismissLoadingDialog();
                mContext.show(errorMsg);
            }
        });
    }

    /**
     * 关注作者
     */
    public void attentionUserRequest(int user_id) {
        mContext.showLoadingDialog(mContext, false);
        API.USER_API.attention(user_id).enqueue(new CallBack<UserAttentionInfo>() {

            @Override
            public void success(UserAttentionInfo data) {
                mContext.dismissLoadingDialog();
                // A positive attention_id shows the followed style, and zero or less the
                // unfollowed one; only the button changes, and detailInfo.attention_sign keeps its
                // loaded value.
                if (data.attention_id > 0) {
                    tvGuanzhu.setTextColor(getResources().getColor(R.color.b98));
                    tvGuanzhu.setText("已关注");
                    tvGuanzhu.setBackgroundResource(R.drawable.shape_recatle_cirlce_gray_000);

                } else {
                    tvGuanzhu.setTextColor(getResources().getColor(R.color.white));
                    tvGuanzhu.setText("+关注");
                    tvGuanzhu.setBackgroundResource(R.drawable.shape_recatle_cirlce_df3031);
                }
            }

            @Override
            public void fail(int errorCode, String errorMsg) {

                mContext.dismissLoadingDialog();
                mContext.show(errorMsg);
            }
        });
    }
}
