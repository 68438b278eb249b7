/*
 * Fills each row of a video list from an XYVideoListInfo. It sets up the inline player with the
 * video's path, title and thumbnail. It then fills the author avatar, name, play time and reply
 * count. The price tag, follow button and selection marker each take one of several states picked
 * from the item's fields. Clicks on seven child views are registered with BaseQuickAdapter, so the
 * host handles them through its item-child click listener by view id.
 */
package com.lorrera.xiyouji.ui.video.adpter;

import android.graphics.drawable.Drawable;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jzvd.JZVideoPlayerStandard;
import cn.raltero.framework.imagecache.ImageLoaderUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.common.view.CircleImageView;
import com.lorrera.xiyouji.ui.video.model.XYVideoListInfo;
import com.lorrera.xiyouji.utils.Utils;

import java.util.List;

/**
 * 视频列表
 */

public class XYVideoListAdapter extends BaseQuickAdapter<XYVideoListInfo, BaseViewHolder> {

    public XYVideoListAdapter(@LayoutRes int layoutResId, @Nullable List<XYVideoListInfo> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder holder, XYVideoListInfo item) {//holder 就相当于getView()返回的view对象

        RelativeLayout rlLayout = (RelativeLayout) holder.getView(R.id.rl);
        JZVideoPlayerStandard videoPlayer = (JZVideoPlayerStandard) holder.getView(R.id.videoplayer);
        // The player is set up on every bind, so a recycled row plays this item's video and not
        // the last one's.
        videoPlayer.setUp(item.vedio_path, 0, item.vedio_name);
        // The thumbnail uses the drawable from Utils.getDrawable() as its placeholder.
        ImageLoaderUtil.load(mContext, videoPlayer.thumbImageView, item.backplay_img, Utils.getDrawable());

        CircleImageView ivHead = (CircleImageView) holder.getView(R.id.iv_head);
        ImageLoaderUtil.load(mContext, ivHead, item.head_img, R.drawable.m_head_bg);

        holder.setText(R.id.tv_name, item.nick_name);
        // Concatenating with an empty string turns the value into text.
        holder.setText(R.id.tv_time, item.play_time + "");
        // Zero comments shows the label "回复"; otherwise the count is shown, e.g. 12 gives "12".
        if (item.comment_count == 0) {
            holder.setText(R.id.tv_count, "回复");
        } else {
            holder.setText(R.id.tv_count, item.comment_count + "");
        }


        holder.getAdapterPosition();
        TextView tvGuanzhu = (TextView) holder.getView(R.id.tv_guanzhu);
        ImageView ivDian = (ImageView) holder.getView(R.id.iv_dian);
        TextView tvPrice = (TextView) holder.getView(R.id.tv_price);

        // Price is checked first, so a free item hides the tag whatever its status is. Status 2
        // shows a blue "已购买" tag. Any other status shows a red tag with two decimals, e.g. 9.9
        // gives "￥9.90".
        if (item.price == 0) {
            tvPrice.setVisibility(View.GONE);
        } else if (2 == item.status) {
            tvPrice.setVisibility(View.VISIBLE);
            tvPrice.setBackgroundResource(R.drawable.bg_corner_24_blue);
            tvPrice.setText("已购买");
        } else {
            tvPrice.setVisibility(View.VISIBLE);
            tvPrice.setBackgroundResource(R.drawable.bg_corner_24_red);
            tvPrice.setText("￥" + String.format("%.2f", item.price));
        }
        // attention_id 0 selects the not-followed state; any other value selects the followed
        // state.
        if (item.attention_id == 0) {
            //未关注
            tvGuanzhu.setText("关注");
            tvGuanzhu.setTextColor(mContext.getResources().getColor(R.color.black3));
            Drawable nav_up = mContext.getResources().getDrawable(R.drawable.x_attention);
            // Bounds are set by hand because setCompoundDrawables draws only within bounds already
            // on the drawable.
            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
            tvGuanzhu.setCompoundDrawables(nav_up, null, null, null);
        } else {
            //已关注
            tvGuanzhu.setText("已关注");
            tvGuanzhu.setTextColor(mContext.getResources().getColor(R.color.black9));
            Drawable nav_up = mContext.getResources().getDrawable(R.drawable.x_attentioned);
            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
            // In the followed state the button shows no icon at all.
            tvGuanzhu.setCompoundDrawables(null, null, null, null);
        }

        ImageView ivSelect = (ImageView) holder.getView(R.id.tv_select);
        // isSelected 1 shows the red check and 0 the black check; any other value, such as -1,
        // hides the marker.
        if (item.getIsSelected() == 1) {
            ivSelect.setVisibility(View.VISIBLE);
            ivSelect.setImageResource(R.drawable.x_check_red);
        } else if (item.getIsSelected() == 0) {
            ivSelect.setVisibility(View.VISIBLE);
            ivSelect.setImageResource(R.drawable.x_check_black);
        } else {
            ivSelect.setVisibility(View.GONE);
            ivSelect.setImageResource(R.drawable.x_check_black);
        }


        // Registering these ids sends their taps to the adapter's item-child click listener, which
        // tells them apart by view id.
        holder.addOnClickListener(R.id.iv_movie);
        holder.addOnClickListener(R.id.rl);
        holder.addOnClickListener(R.id.tv_guanzhu);
        holder.addOnClickListener(R.id.iv_head);
        holder.addOnClickListener(R.id.iv_dian);
        holder.addOnClickListener(R.id.tv_count);
        holder.addOnClickListener(R.id.tv_select);

    }
}
