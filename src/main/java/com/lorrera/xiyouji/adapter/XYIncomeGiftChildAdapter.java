/*
 * Binds each gift-income record into a recycled list row. The time, liver and gift text views get
 * the record's creation time, user name and gift name, and the icon view loads the gift image
 * through the shared image loader.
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

public class XYIncomeGiftChildAdapter extends BaseQuickAdapter<XYIncomeGiftInfo.Beaninfo, BaseViewHolder> {

    public XYIncomeGiftChildAdapter(int layoutResId, @Nullable List<XYIncomeGiftInfo.Beaninfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, XYIncomeGiftInfo.Beaninfo xyIncomeGiftInfo) {
        baseViewHolder.setText(R.id.time, xyIncomeGiftInfo.create_time);
        baseViewHolder.setText(R.id.liver, xyIncomeGiftInfo.user_name);
        baseViewHolder.setText(R.id.gift, xyIncomeGiftInfo.gift_name);

        // This image is loaded without the extra Utils.getDrawable argument that the other
        // adapters here pass to the loader.
        ImageView head = (ImageView) baseViewHolder.getView(R.id.icon);
        ImageLoaderUtil.load(mContext, head, xyIncomeGiftInfo.gift_img);
    }
}
