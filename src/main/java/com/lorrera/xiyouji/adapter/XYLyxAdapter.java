/*
 * Binds institution-list entries to rows showing a rounded avatar, nickname, description and
 * troupe name. The item type is shared with XYMechanmlistAdapter, which shows a fan count instead.
 */
package com.lorrera.xiyouji.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import cn.raltero.framework.imagecache.ImageLoaderUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.model.XYMechanismListInfo;
import com.lorrera.xiyouji.utils.Utils;
import com.lorrera.xiyouji.view.RoundImageView;

import java.util.List;

public class XYLyxAdapter extends BaseQuickAdapter<XYMechanismListInfo, BaseViewHolder> {
    public XYLyxAdapter(@LayoutRes int layoutResId, @Nullable List<XYMechanismListInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, XYMechanismListInfo xyMechanismListInfo) {
        RoundImageView head = (RoundImageView) baseViewHolder.getView(R.id.iv_head);

        // Passes the drawable from Utils.getDrawable as the extra loader argument, as the sibling
        // adapters do for their images.
        ImageLoaderUtil.load(mContext,head,xyMechanismListInfo.head_img, Utils.getDrawable());
        baseViewHolder.setText(R.id.tv_name,xyMechanismListInfo.nick_name);
        baseViewHolder.setText(R.id.tv_des,xyMechanismListInfo.user_des);
        baseViewHolder.setText(R.id.tv_type,xyMechanismListInfo.troupe_name);
    }
}
