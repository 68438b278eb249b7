/*
 * Shows each LittleVideoInfo of the search home grid as a cell with its like count and cover
 * image. It reuses the little_video_index_rank_item layout, so that layout must keep both
 * tv_like_count and iv_image. convert rebinds the two fields to each row before filling them.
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
 * 小视频 搜索首页 网格列表
 */

public class LittleVideoSearchIndexGridItemAdapter extends BaseQuickAdapter<LittleVideoInfo, BaseViewHolder> {


    @BindView(R.id.tv_like_count)
    TextView tvLikeCount;

    @BindView(R.id.iv_image)
    ImageView ivImage;


    private Context context;

    public LittleVideoSearchIndexGridItemAdapter(Context context, @Nullable List<LittleVideoInfo> data) {
        super(R.layout.little_video_index_rank_item, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, LittleVideoInfo item) {
        // Rebinding on every call keeps the fields pointing at the row being filled, since views
        // are recycled between items.
        ButterKnife.bind(this, helper.itemView);
        tvLikeCount.setText(item.getLike_count() + "");


        ImageLoaderUtil.load(context, ivImage, item.getImages(), R.drawable.default_image);

    }
}
