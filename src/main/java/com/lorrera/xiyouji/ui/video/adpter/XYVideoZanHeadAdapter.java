/*
 * Fills each cell of a BaseQuickAdapter list with the avatar of one XYCommentInfo.ListBean; the
 * caller chooses the row layout.
 */
package com.lorrera.xiyouji.ui.video.adpter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import cn.raltero.framework.imagecache.ImageLoaderUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.model.XYCommentInfo;

import java.util.List;

/**
 * 评论详情：赞过的人的头像.
 */
public class XYVideoZanHeadAdapter extends BaseQuickAdapter<XYCommentInfo.ListBean, BaseViewHolder> {

    public XYVideoZanHeadAdapter(@LayoutRes int layoutResId, @Nullable List<XYCommentInfo.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, XYCommentInfo.ListBean item) {
        // The caller's layout must contain iv_head. head_img is handed to ImageLoaderUtil with
        // m_head_bg as the fallback drawable.
        ImageView iv_head = helper.getView(R.id.iv_head);
        ImageLoaderUtil.load(mContext, iv_head, item.head_img, R.drawable.m_head_bg);
    }
}
