/*
 * Binds institution entries to rows with a RoundImageView2 avatar, the nickname and the fan count,
 * reading the same item type as XYLyxAdapter.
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
import com.lorrera.xiyouji.view.RoundImageView2;

import java.util.List;

public class XYMechanmlistAdapter extends BaseQuickAdapter<XYMechanismListInfo, BaseViewHolder> {
    public XYMechanmlistAdapter(@LayoutRes int layoutResId, @Nullable List<XYMechanismListInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, XYMechanismListInfo xyMechanismListInfo) {
        RoundImageView2 head = (RoundImageView2) baseViewHolder.getView(R.id.iv_head);
        ImageLoaderUtil.load(mContext,head,xyMechanismListInfo.head_img, Utils.getDrawable());
        baseViewHolder.setText(R.id.tv_name,xyMechanismListInfo.nick_name);
        // Concatenating with an empty string makes the count a string, so 15 becomes "15", and the
        // text overload of setText is the one called.
        baseViewHolder.setText(R.id.tv_num,xyMechanismListInfo.fans_count+"");
    }
}
