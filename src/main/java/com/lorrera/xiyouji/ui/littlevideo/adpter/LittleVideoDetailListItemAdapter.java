/*
 * Binds each page of a short-video detail list: author, title, music name, counts, cover image,
 * player thumbnail, like icon and follow button state. Taps on the page's controls are routed
 * through BaseQuickAdapter's child-click mechanism to whatever listener the host sets. A left
 * fling reported by the video player is forwarded, with the page's LittleVideoInfo, to the
 * optional OnFlingCallbackListener.
 */
package com.lorrera.xiyouji.ui.littlevideo.adpter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.raltero.framework.imagecache.ImageLoaderUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.common.videoview.MyJZVideoPlayer;
import com.lorrera.xiyouji.common.view.CircleImageView;
import com.lorrera.xiyouji.ui.littlevideo.model.LittleVideoInfo;

import java.util.List;

public class LittleVideoDetailListItemAdapter extends BaseQuickAdapter<LittleVideoInfo, BaseViewHolder> {

    /**
     * ButterKnife.bind in convert points these at the views of the row being bound, so they hold
     * that row only during convert.
     */
    @BindView(R.id.iv_head_image)
    CircleImageView ivHeadImage;
    @BindView(R.id.tv_nick_name)
    TextView tvNickName;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_image)
    ImageView ivImage;
    @BindView(R.id.jz_video_player)
    MyJZVideoPlayer jzVideoPlayer;
    @BindView(R.id.iv_like)
    ImageView ivLike;
    @BindView(R.id.tv_like)
    TextView tvLike;
    @BindView(R.id.tv_comment)
    TextView tvComment;
    @BindView(R.id.tv_screen)
    TextView tvScreen;
    @BindView(R.id.tv_share)
    TextView tvShare;
    @BindView(R.id.tv_attention)
    TextView tvAttention;
    @BindView(R.id.tv_music_name)
    TextView tvMusicName;
    @BindView(R.id.tv_match)
    TextView tvMatch;


    /**
     * Context for the three image loads in convert.
     */
    private Context context;

    public LittleVideoDetailListItemAdapter(Context context, @Nullable List<LittleVideoInfo> data) {
        super(R.layout.little_video_detail_list_item, data);
        this.context = context;
    }

    @Override
    @SuppressLint("ResourceAsColor")
    protected void convert(BaseViewHolder helper, LittleVideoInfo item) {
        ButterKnife.bind(this, helper.itemView);
        tvMusicName.setText(item.getMusic_name());
        tvTitle.setText(item.getTitle());
        tvNickName.setText(item.getNick_name());
        tvLike.setText(item.getLike_count() + "");
        tvComment.setText(item.getComment_count() + "");
        // The same images value feeds both the static cover and the player's thumbnail, so both
        // show one picture.
        ImageLoaderUtil.load(context, ivImage, item.getImages(), R.drawable.default_image);
        ImageLoaderUtil.load(context, jzVideoPlayer.thumbImageView, item.getImages(), R.drawable.default_image);
        ImageLoaderUtil.load(context, ivHeadImage, item.getHead_img(), R.drawable.default_image);
        // Unlike the comment models, like_id here is numeric; above zero means liked, otherwise
        // not.
        if (item.getLike_id() > 0) {
            ivLike.setBackgroundResource(R.drawable.l_v_d_like_yes);
        } else {
            ivLike.setBackgroundResource(R.drawable.l_v_d_like_not);
        }
        // attention_id above zero means the author is followed: grey 已关注 text on the followed
        // shape; otherwise white +关注 text on the unfollowed shape.
        if (item.getAttention_id() > 0) {
            tvAttention.setBackgroundResource(R.drawable.shape_little_video_detail_attention_yes);
            tvAttention.setText("已关注");
            tvAttention.setTextColor(Color.parseColor("#888888"));
        } else {
            tvAttention.setBackgroundResource(R.drawable.shape_little_video_detail_attention_not);
            tvAttention.setText("+关注");
            tvAttention.setTextColor(Color.parseColor("#ffffff"));
        }
        // The lambda captures this row's item, so a fling reports the video it happened on. The
        // listener field is read when the fling fires, so a listener set after binding still
        // receives it.
        jzVideoPlayer.setOnCallbackListener(() -> {
            if (onFlingCallbackListener != null) {
                onFlingCallbackListener.onOnVideoPlayerLeftFling(item);
            }
        });

        // Each control is registered through its container, icon and label ids, so a tap on any
        // part reaches the host's child-click listener; several of these ids have no bound field
        // here.
        helper.addOnClickListener(R.id.iv_head_image);
        helper.addOnClickListener(R.id.tv_nick_name);
        helper.addOnClickListener(R.id.ll_match);
        helper.addOnClickListener(R.id.iv_match);
        helper.addOnClickListener(R.id.tv_match);
        helper.addOnClickListener(R.id.ll_screen);
        helper.addOnClickListener(R.id.iv_screen);
        helper.addOnClickListener(R.id.tv_screen);
        helper.addOnClickListener(R.id.ll_like);
        helper.addOnClickListener(R.id.iv_like);
        helper.addOnClickListener(R.id.tv_like);
        helper.addOnClickListener(R.id.ll_comment);
        helper.addOnClickListener(R.id.iv_comment);
        helper.addOnClickListener(R.id.tv_comment);
        helper.addOnClickListener(R.id.ll_share);
        helper.addOnClickListener(R.id.iv_share);
        helper.addOnClickListener(R.id.tv_share);
        helper.addOnClickListener(R.id.tv_attention);
        helper.addOnClickListener(R.id.iv_music);

    }

    /**
     * Public and null by default; both the setter below and direct assignment replace it.
     */
    public OnFlingCallbackListener onFlingCallbackListener = null;

    /**
     * A single-method interface, so the host can pass a lambda.
     */
    public interface OnFlingCallbackListener {
        // Called when the video player reports a left fling
        void onOnVideoPlayerLeftFling(LittleVideoInfo info);
    }


    /**
     * Replaces any previous listener; null stops fling forwarding, because the callback checks for
     * it.
     */
    public void setOnFlingCallbackListener(OnFlingCallbackListener onFlingCallbackListener) {
        this.onFlingCallbackListener = onFlingCallbackListener;
    }
}
