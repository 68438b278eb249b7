/*
 * Shows local media files as rows, each with a thumbnail loaded from the file path and, for video
 * files, a duration label. Clicks on the thumbnail are reported through the adapter's child-click
 * listener. The constructor requires a BaseActivity context, because it casts the context.
 */
package com.lorrera.xiyouji.ui.littlevideo.adpter;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.raltero.framework.imagecache.ImageLoaderUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.base.BaseActivity;
import com.lorrera.xiyouji.ui.littlevideo.untils.TCUtils;
import com.lorrera.xiyouji.ui.littlevideo.widget.videochoose.LocalVideoFileInfo;

import java.io.File;
import java.util.List;

public class LittleVideoChooseItemAdapter extends BaseQuickAdapter<LocalVideoFileInfo, BaseViewHolder> {

    @BindView(R.id.iv_thumb)
    ImageView ivThumb;
    @BindView(R.id.tv_duration)
    TextView tvDuration;

    private BaseActivity activity;

    public LittleVideoChooseItemAdapter(Context context, @Nullable List<LocalVideoFileInfo> data) {
        super(R.layout.little_video_local_choose_item, data);
        activity = (BaseActivity) context;
    }

    @Override
    protected void convert(BaseViewHolder helper, LocalVideoFileInfo item) {
        // The adapter-level ivThumb and tvDuration fields are rebound to this row's views before
        // use, since a single pair of fields serves every row.
        ButterKnife.bind(this,helper.itemView);

        if (item.getFileType() == LocalVideoFileInfo.TYPE_VIDEO) {
            // The duration is divided by 1000 before TCUtils.formattedTime formats it; for
            // example, 65000 is passed as 65.
            tvDuration.setText(TCUtils.formattedTime(item.getDuration() / 1000));
        }
        // Uri.fromFile turns the stored path into a file URI for the image loader.
        ImageLoaderUtil.load(activity, ivThumb, Uri.fromFile(new File(item.getFilePath())));
        helper.addOnClickListener(R.id.iv_thumb);
    }
}
