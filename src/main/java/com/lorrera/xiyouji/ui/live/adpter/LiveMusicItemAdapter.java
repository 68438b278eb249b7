/*
 * Fills each row of live_music_list_item from a BGMMusicInfo: image, name, author, formatted
 * duration, and a collect icon chosen from um_id. ButterKnife.bind fills the annotated fields from
 * the current row inside convert, so they point at that row's views only during one convert call.
 * Taps on play and collect are registered as child clicks for the adapter's listener.
 */
package com.lorrera.xiyouji.ui.live.adpter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.raltero.framework.imagecache.ImageLoaderUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.ui.live.model.BGMMusicInfo;
import com.lorrera.xiyouji.utils.TimeUtil;

import java.util.List;

public class LiveMusicItemAdapter extends BaseQuickAdapter<BGMMusicInfo, BaseViewHolder> {
    /**
     * Kept for ImageLoaderUtil.load, which needs a Context to load row images.
     */
    private Context context;
    @BindView(R.id.iv_music_image)
    ImageView ivMusicImage;
    @BindView(R.id.tv_music_name)
    TextView tvMusicName;
    @BindView(R.id.tv_anchor_name)
    TextView tvAnchorName;
    @BindView(R.id.tv_music_time)
    TextView tvMusicTime;
    @BindView(R.id.iv_collect)
    ImageView ivCollect;
    @BindView(R.id.ll_root)
    LinearLayout llRoot;

    public LiveMusicItemAdapter(Context context, @Nullable List<BGMMusicInfo> data) {
        super(R.layout.live_music_list_item, data);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder holder, BGMMusicInfo item) {
        ButterKnife.bind(this, holder.itemView);
        // bIsShow switches the row content between VISIBLE and GONE, so a hidden item takes no
        // space in the list.
        if (item.bIsShow) {
            llRoot.setVisibility(View.VISIBLE);
        } else {
            llRoot.setVisibility(View.GONE);
        }
        ImageLoaderUtil.load(context, ivMusicImage, item.getMusic_img(), R.drawable.x_music_head);
        tvMusicName.setText(item.getMusic_name());
        tvAnchorName.setText(item.getMusic_author());
        tvMusicTime.setText(TimeUtil.getMMSSTimeStr(item.getMusic_time()));
        // um_id picks the collect icon: above 0 shows the collected drawable, exactly 0 shows the
        // not-collected one, and a negative value such as -1 hides the icon.
        if (item.getUm_id() > 0) {
            ivCollect.setVisibility(View.VISIBLE);
            ivCollect.setBackgroundResource(R.drawable.l_v_music_collect_yes);
        } else if (item.getUm_id() == 0) {
            ivCollect.setVisibility(View.VISIBLE);
            ivCollect.setBackgroundResource(R.drawable.l_v_music_collect_no);
        }else {
            ivCollect.setVisibility(View.GONE);
        }
        holder.addOnClickListener(R.id.iv_music_play);
        holder.addOnClickListener(R.id.iv_collect);
    }
}
