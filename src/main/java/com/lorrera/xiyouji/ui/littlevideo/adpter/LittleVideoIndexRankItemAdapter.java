/*
 * Shows each LittleVideoInfo of the topic home ranking strip as a cell with its like count and
 * cover image. convert rebinds the two annotated fields to the current row's views and then fills
 * them. The fields therefore hold the views of the last converted row.
 */
package com.lorrera.xiyouji.ui.littlevideo.adpter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.raltero.framework.imagecache.ImageLoaderUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.ui.littlevideo.model.LittleVideoInfo;

import java.util.List;

/**
 * 小视频 话题首页 排行榜
 */

public class LittleVideoIndexRankItemAdapter extends BaseQuickAdapter<LittleVideoInfo, BaseViewHolder> {

    @BindView(R.id.tv_like_count)
    TextView tvLikeCount;

    @BindView(R.id.iv_image)
    ImageView ivImage;

    private Context context;

    public LittleVideoIndexRankItemAdapter(Context context, @Nullable List<LittleVideoInfo> data) {
        super(R.layout.little_video_index_rank_item, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, LittleVideoInfo item) {
        // Without this call, the two fields would still point at an earlier row, or be null on the
        // first call.
        ButterKnife.bind(this, helper.itemView);
        tvLikeCount.setText(item.getLike_count() + "");


        ImageLoaderUtil.load(context, ivImage, item.getImages(), R.drawable.default_image);

    }
}
