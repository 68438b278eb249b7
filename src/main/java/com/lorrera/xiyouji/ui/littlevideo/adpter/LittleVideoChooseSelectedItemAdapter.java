/*
 * Shows the files picked so far as rows with a thumbnail and, for video files, a duration label.
 * It extends BaseItemDraggableAdapter, so the host can enable drag reordering. The constructor
 * requires an ArrayList and a BaseActivity context, which it casts. Clicks on each row's close
 * icon are reported through the adapter's child-click listener.
 */
package com.lorrera.xiyouji.ui.littlevideo.adpter;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.raltero.framework.imagecache.ImageLoaderUtil;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.base.BaseActivity;
import com.lorrera.xiyouji.ui.littlevideo.untils.TCUtils;
import com.lorrera.xiyouji.ui.littlevideo.widget.videochoose.LocalVideoFileInfo;

import java.io.File;
import java.util.ArrayList;

public class LittleVideoChooseSelectedItemAdapter extends BaseItemDraggableAdapter<LocalVideoFileInfo, BaseViewHolder> {

    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.tv_duration)
    TextView tvDuration;

    private BaseActivity activity;

    public LittleVideoChooseSelectedItemAdapter(Context context, ArrayList<LocalVideoFileInfo> data) {
        super(R.layout.little_video_local_choose_selected_item, data);
        activity = (BaseActivity) context;
    }

    @Override
    protected void convert(BaseViewHolder helper, LocalVideoFileInfo item) {
        // ivIcon and tvDuration are single adapter fields, so they are rebound to this row's views
        // before each use.
        ButterKnife.bind(this,helper.itemView);

        if (item.getFileType() == LocalVideoFileInfo.TYPE_VIDEO) {
            // As in the choose adapter, the duration is divided by 1000 before formatting; for
            // example, 30000 becomes 30.
            tvDuration.setText(TCUtils.formattedTime(item.getDuration() / 1000));
        }
        ImageLoaderUtil.load(activity, ivIcon, Uri.fromFile(new File(item.getFilePath())));
        // The host receives iv_close clicks through the child-click listener, together with the
        // row position.
        helper.addOnClickListener(R.id.iv_close);
    }
}
