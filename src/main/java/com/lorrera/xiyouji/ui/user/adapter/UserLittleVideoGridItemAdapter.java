/*
 * Draws one grid cell per short video: the cover image, loaded with a default placeholder, and a
 * caption whose content depends on the video's review stage. For stages -2, -1 and 1 the caption
 * is the stage's text with no icon. For stage 2 it shows a like icon, 5dp of padding and the like
 * count.
 */
package com.lorrera.xiyouji.ui.user.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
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
import com.lorrera.xiyouji.utils.Dp2PxUtil;

import java.util.List;

public class UserLittleVideoGridItemAdapter extends BaseQuickAdapter<LittleVideoInfo, BaseViewHolder> {
    private Context context;
    @BindView(R.id.iv_image)
    ImageView ivImage;
    @BindView(R.id.tv_like_count)
    TextView tvLikeCount;

    public UserLittleVideoGridItemAdapter(Context context, @Nullable List<LittleVideoInfo> data) {
        super(R.layout.user_little_video_grid_item, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, LittleVideoInfo item) {
        // Re-points ivImage and tvLikeCount at this cell's views on every bind, because the
        // adapter holds one pair of fields shared by all cells.
        ButterKnife.bind(this, helper.itemView);
        ImageLoaderUtil.load(context, ivImage, item.getImages(), R.drawable.default_image);
        switch (item.getReview_stage())
        {
            case -2:
            case -1:
            case 1:
                // The icon and padding are cleared because a recycled cell may still carry the
                // stage-2 like icon.
                tvLikeCount.setCompoundDrawables(null, null, null,null);
                tvLikeCount.setCompoundDrawablePadding(0);
                tvLikeCount.setText(""+item.getReview_stage_text());
                break;
            case 2:
                Drawable drawable = context.getResources().getDrawable(R.drawable.l_v_i_like_ic);
                // setCompoundDrawables draws with the drawable's current bounds, which start
                // empty, so they are set to its minimum size first or the icon would not appear.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvLikeCount.setCompoundDrawables(drawable, null ,null ,null);
                tvLikeCount.setCompoundDrawablePadding(Dp2PxUtil.dip2px(context,5f));
                tvLikeCount.setText(""+item.getLike_count());
                break;
        }
    }
}
