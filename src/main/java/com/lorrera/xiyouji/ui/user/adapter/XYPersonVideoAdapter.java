/*
 * Fills a video row with its replay cover, loaded with the placeholder from Utils.getDrawable(),
 * plus the video name, the nickname, the play time and the play count.
 */
package com.lorrera.xiyouji.ui.user.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import cn.raltero.framework.imagecache.ImageLoaderUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.ui.user.model.XYVideoInfo;
import com.lorrera.xiyouji.utils.Utils;

import java.util.List;

public class XYPersonVideoAdapter extends BaseQuickAdapter<XYVideoInfo, BaseViewHolder> {
    public XYPersonVideoAdapter(@LayoutRes int layoutResId, @Nullable List<XYVideoInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, XYVideoInfo item) {

        ImageView img = helper.getView(R.id.iv_head);
        ImageLoaderUtil.load(mContext, img, item.backplay_img, Utils.getDrawable());
        helper.setText(R.id.tv_title, item.vedio_name);
        helper.setText(R.id.tv_name, item.nick_name);
        helper.setText(R.id.tv_times, item.play_time);
        // String concatenation turns the count into text and appends the Chinese label meaning
        // plays, so a count of 12 reads 12 次播放.
        helper.setText(R.id.tv_count, item.play_count + " 次播放");

    }
}
