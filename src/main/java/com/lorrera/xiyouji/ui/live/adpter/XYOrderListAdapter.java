package com.lorrera.xiyouji.ui.live.adpter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import cn.raltero.framework.imagecache.ImageLoaderUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.common.FusionConfig;
import com.lorrera.xiyouji.model.XYAutoScrollViewInfo;

import java.util.List;

/**
 * 预约列表. A flag of 1 marks a reservation the user has made; tv_order and iv_share report to
 * the screen's child-click listener.
 */
public class XYOrderListAdapter extends BaseQuickAdapter<XYAutoScrollViewInfo, BaseViewHolder> {

    public XYOrderListAdapter(@LayoutRes int layoutResId, @Nullable List<XYAutoScrollViewInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, XYAutoScrollViewInfo item) {
        ImageView iv_img = helper.getView(R.id.iv_img);
        ImageLoaderUtil.load(mContext, iv_img, FusionConfig.getImageUrl(item.backplay_img), R.drawable.m_head_bg);
        helper.setText(R.id.tv_name, item.reserve_name);
        helper.setText(R.id.tv_num, item.reserve_num + "人预约");
        helper.setText(R.id.tv_order, 1 == item.flag ? "已预约" : "预约");
        helper.getView(R.id.tv_order).setSelected(1 == item.flag);
        helper.addOnClickListener(R.id.tv_order);
        helper.addOnClickListener(R.id.iv_share);
    }
}
