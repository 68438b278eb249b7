/*
 * Binds one performance summary per row into a fixed layout: cover image with a default drawable,
 * title, start time, duration text, appointment and sales counts, and a stage label whose colour
 * comes from the item.
 */
package com.lorrera.xiyouji.ui.user.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;

import cn.raltero.framework.imagecache.ImageLoaderUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.ui.perform.model.XYUserPerformListInfo;
import com.lorrera.xiyouji.utils.Utils;
import com.lorrera.xiyouji.view.RoundImageView4;

import java.util.List;

public class XYUserPerformAdapter extends BaseQuickAdapter<XYUserPerformListInfo,BaseViewHolder> {


    public XYUserPerformAdapter(@Nullable List<XYUserPerformListInfo> data) {
        super(R.layout.activity_xy_user_perform_item,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, XYUserPerformListInfo item) {
        RoundImageView4 iv_review_img = (RoundImageView4)helper.getView(R.id.iv_review_img);
        ImageLoaderUtil.load(mContext, iv_review_img, item.review_img, Utils.getDrawable());
        helper.setText(R.id.tv_review_title,item.review_title);
        helper.setText(R.id.tv_review_start_time,item.review_start_time);
        helper.setText(R.id.rv_review_duration_time,item.review_duration_time_text);
        // The counts are turned into strings first, so the CharSequence form of setText is used.
        helper.setText(R.id.tv_appoint_count,String.valueOf(item.appoint_count));
        helper.setText(R.id.tv_sales_count,String.valueOf(item.sales_count));
        helper.setText(R.id.tv_review_stage_text,item.review_stage_text);
        // item.color is expected to be bare hex digits without '#', for example "FF0000" becomes
        // "#FF0000". A null or malformed value makes Color.parseColor throw
        // IllegalArgumentException while the row is being bound.
        helper.setTextColor(R.id.tv_review_stage_text, Color.parseColor("#" + item.color));

    }

}
