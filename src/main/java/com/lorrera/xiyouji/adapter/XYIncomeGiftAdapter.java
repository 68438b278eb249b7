/*
 * Binds each gift-income record to a row with day_date, create_time, user_name, the gift image and
 * the gift name. A month header above the row shows only when the record has isShowMonth set.
 */
package com.lorrera.xiyouji.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import cn.raltero.framework.imagecache.ImageLoaderUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.model.XYIncomeGiftInfo;

import java.util.List;

/*
 * 类作用：收益-礼物收益
 */

public class XYIncomeGiftAdapter extends BaseQuickAdapter<XYIncomeGiftInfo, BaseViewHolder> {
    public XYIncomeGiftAdapter(int layoutResId, @Nullable List<XYIncomeGiftInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, XYIncomeGiftInfo item) {
        //日期，时间
        helper.setText(R.id.data, item.day_date);
        helper.setText(R.id.time, item.create_time);

        helper.setText(R.id.liver, item.user_name);

        ImageView imageView = helper.getView(R.id.icon);
        //礼物图片
        ImageLoaderUtil.load(mContext, imageView,item.gift_img);

        helper.setText(R.id.gift, item.gift_name);
        // The adapter only reads isShowMonth and does not compute it. Both branches call
        // setVisible, so a recycled row drops a header left from an earlier binding.
        if (item.isShowMonth){
            helper.setVisible(R.id.ll_month_header, true);
        }else {
            helper.setVisible(R.id.ll_month_header, false);
        }
    }
}
