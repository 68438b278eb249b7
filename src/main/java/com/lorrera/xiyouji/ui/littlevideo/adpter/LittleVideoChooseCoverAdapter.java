/*
 * Displays one bitmap thumbnail per ThumbInfo row through ImageLoaderUtil. The constructor casts
 * the context to BaseActivity, so any other context type throws ClassCastException.
 */
package com.lorrera.xiyouji.ui.littlevideo.adpter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.raltero.framework.imagecache.ImageLoaderUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.base.BaseActivity;
import com.lorrera.xiyouji.ui.littlevideo.LittleVideoChooseCoverActivity;

import java.util.List;

public class LittleVideoChooseCoverAdapter extends BaseQuickAdapter<LittleVideoChooseCoverActivity.ThumbInfo, BaseViewHolder> {

    @BindView(R.id.iv_thumb)
    ImageView ivThumb;

    private BaseActivity activity;

    public LittleVideoChooseCoverAdapter(Context context, @Nullable List<LittleVideoChooseCoverActivity.ThumbInfo> data) {
        super(R.layout.little_video_local_choose_cover, data);
        activity = (BaseActivity) context;
    }

    @Override
    protected void convert(BaseViewHolder helper, LittleVideoChooseCoverActivity.ThumbInfo item) {
        // ivThumb is a single field on the adapter, so it is rebound to the current row's view on
        // every convert before loading; between calls it points only at the row bound most
        // recently.
        ButterKnife.bind(this,helper.itemView);

        ImageLoaderUtil.load(activity, ivThumb, item.bitmap);
    }
}
