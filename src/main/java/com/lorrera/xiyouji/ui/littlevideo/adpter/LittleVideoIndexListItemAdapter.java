/*
 * Shows each LittleVideoInfo of the topic home list as a cell with a like count, a cover image and
 * a type tag. For every row, convert first rebinds the adapter's annotated fields to that row's
 * views and then fills them from the item. As a result, the fields always refer to the row
 * converted last.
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
 * 小视频 话题首页 列表
 */

public class LittleVideoIndexListItemAdapter extends BaseQuickAdapter<LittleVideoInfo, BaseViewHolder> {

    @BindView(R.id.tv_like_count)
    TextView tvLikeCount;

    @BindView(R.id.iv_image)
    ImageView ivImage;

    @BindView(R.id.tv_tag)
    TextView tvTag;

    private Context context;

    public LittleVideoIndexListItemAdapter(Context context, @Nullable List<LittleVideoInfo> data) {
        super(R.layout.little_video_index_list_item, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, LittleVideoInfo item) {
        // This must run before the field accesses below, because it points tvLikeCount, ivImage
        // and tvTag at this row's views.
        ButterKnife.bind(this, helper.itemView);

        // Appending an empty string turns the count into text, so 12 becomes "12".
        tvLikeCount.setText(item.getLike_count() + "");
        ImageLoaderUtil.load(context, ivImage, item.getImages(), R.drawable.default_image);

        tvTag.setText(item.getWei_xi_type_text());
        // Type 1 gets one tag background, and every other value, including 0 or unknown types,
        // gets the second.
        if (item.getWei_xi_type() == 1) {
            tvTag.setBackgroundResource(R.drawable.shape_little_video_index_list_tag_bg_wen);
        } else {
            tvTag.setBackgroundResource(R.drawable.shape_little_video_index_list_tag_bg_wu);
        }
    }
}
