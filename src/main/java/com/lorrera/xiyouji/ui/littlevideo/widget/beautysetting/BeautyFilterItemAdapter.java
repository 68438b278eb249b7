/*
 * Adapter for a list of filter entries. For each row, the base adapter inflates the filter item
 * layout and calls convert, which fills the row's name label and loads its image. The two view
 * fields belong to the adapter, not to a row, and are rebound to the current row on every convert
 * call, so they only refer to the most recently bound row.
 */
package com.lorrera.xiyouji.ui.littlevideo.widget.beautysetting;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.raltero.framework.imagecache.ImageLoaderUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.common.view.CircleImageView;

import java.util.List;

public class BeautyFilterItemAdapter extends BaseQuickAdapter<BeautySettingPannel.FilterInfo, BaseViewHolder> {
    private Context context;
    @BindView(R.id.iv_filter_image)
    CircleImageView ivFilterImage;
    @BindView(R.id.tv_filter_name)
    TextView tvFilterName;

    public BeautyFilterItemAdapter(Context context, @Nullable List<BeautySettingPannel.FilterInfo> data) {
        super(R.layout.little_video_beauty_filter_item, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, BeautySettingPannel.FilterInfo item) {
        // The binding must be redone on each call because the fields are shared; without it, the
        // text and image would go to an earlier row's views.
        ButterKnife.bind(this,helper.itemView);
        // Concatenating with an empty string makes the argument a String whatever the field's
        // type.
        tvFilterName.setText(item.filter_name+"");
        ImageLoaderUtil.load(context,ivFilterImage,item.filter_image, R.drawable.default_image);
    }
}
