/*
 * Binds each performance row: cover image, title, start time, duration in minutes, booking and
 * sales counts, and a price label with a buy button whose look depends on price and order_status.
 * The buy button is registered as a child click, so XYPerformListActivity's child click listener
 * receives its taps and decides where to go.
 */
package com.lorrera.xiyouji.ui.perform.adapter;

import android.support.annotation.Nullable;

import cn.raltero.framework.imagecache.ImageLoaderUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.ui.perform.model.XYPerformInfo;
import com.lorrera.xiyouji.utils.PriceUtils;
import com.lorrera.xiyouji.utils.Utils;
import com.lorrera.xiyouji.view.RoundImageView4;

import java.util.List;

public class XYPerformListAdapter extends BaseQuickAdapter<XYPerformInfo, BaseViewHolder> {


    public XYPerformListAdapter(int layoutResId, @Nullable List<XYPerformInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, XYPerformInfo item) {

        RoundImageView4 imageView = (RoundImageView4) helper.getView(R.id.iv_img);
        ImageLoaderUtil.load(mContext,imageView,item.img, Utils.getDrawable());

        helper.setText(R.id.tv_title,item.title);
        helper.setText(R.id.tv_start_hour_time,item.start_hour_time);
        helper.setText(R.id.tv_duration_time,item.duration_time+"分钟");
        helper.setText(R.id.tv_appoint_count,item.appoint_count+" 人预约");
        helper.setText(R.id.tv_sales_count,item.sales_count+" 人购买");
        // A price of 0 or below counts as free: the price label is hidden and the button reads 免费.
        if(item.price <=0){
            helper.setVisible(R.id.tv_price,false);
            helper.setText(R.id.tv_buy,"免费");
            helper.setBackgroundRes(R.id.tv_buy,R.drawable.bg_corner_24_blue);
        }else{
            // Visibility is set again here because rows are recycled, and a row last used for a
            // free item would still have the price hidden.
            helper.setVisible(R.id.tv_price,true);
            helper.setText(R.id.tv_price,"￥ "+PriceUtils.getPriceString(item.price));
            // 2: 已购买
            if(2 ==item.order_status){
                helper.setBackgroundRes(R.id.tv_buy,R.drawable.bg_corner_24_blue);
                helper.setText(R.id.tv_buy,"已购买");
            }else{
                helper.setText(R.id.tv_buy,"购买");
                // Background 0 removes the drawable, so a recycled row that last showed a free or
                // bought item does not keep the blue background.
                helper.setBackgroundRes(R.id.tv_buy,0);
            }
        }

        helper.addOnClickListener(R.id.tv_buy);
    }

}
