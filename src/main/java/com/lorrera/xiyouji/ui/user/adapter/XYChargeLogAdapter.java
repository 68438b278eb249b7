/*
 * Renders one charge-log row per record: its creation time, the amount formatted by PriceUtils
 * with a yuan suffix, and the order status text. Status 2 is drawn in green with a collected icon.
 * Every other status uses the check-fail color and a failure icon.
 */
package com.lorrera.xiyouji.ui.user.adapter;

import android.graphics.drawable.Drawable;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.ui.user.model.XYChargeLogInfo;
import com.lorrera.xiyouji.utils.PriceUtils;

import java.util.List;

public class XYChargeLogAdapter extends BaseQuickAdapter<XYChargeLogInfo, BaseViewHolder> {
    public XYChargeLogAdapter(@LayoutRes int layoutResId, @Nullable List<XYChargeLogInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, XYChargeLogInfo item) {
        TextView tv = helper.getView(R.id.tv_state);
        helper.setText(R.id.tv_time, item.create_time);
        helper.setText(R.id.tv_num, PriceUtils.getPriceString(Double.valueOf(item.amount)) + "元");

        // Both branches set the text, color and icon, so a recycled row never keeps the previous
        // record's status look.
        if (2 == (item.order_status)) {
            tv.setText(item.order_status_text);
            tv.setTextColor(mContext.getResources().getColor(R.color.green));
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.x_geted);
            // The bounds are set to the drawable's minimum size because setCompoundDrawables uses
            // the existing bounds, which start empty.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv.setCompoundDrawables(drawable, null, null, null);
        } else {
            tv.setText(item.order_status_text);
            tv.setTextColor(mContext.getResources().getColor(R.color.checkfail));
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.x_fail_check);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv.setCompoundDrawables(drawable, null, null, null);
        }
    }
}
