/*
 * Fills an income row with the nickname, the hour and the total fee formatted by PriceUtils. The
 * day header, filled from day_time, is shown only for items whose isShowDay is set. Hiding uses
 * setVisible(false), which in this library makes the view INVISIBLE, so its space stays reserved.
 */
package com.lorrera.xiyouji.ui.user.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.ui.user.model.XYIncomePerformInfo;
import com.lorrera.xiyouji.utils.PriceUtils;

import java.util.List;

public class XYIncomePerformAdapter extends BaseQuickAdapter<XYIncomePerformInfo, BaseViewHolder> {
    public XYIncomePerformAdapter(int layoutResId, @Nullable List<XYIncomePerformInfo> data) {
        super(layoutResId, data);
    }
    @Override
    protected void convert(BaseViewHolder helper, XYIncomePerformInfo item) {
        helper.setText(R.id.tv_nick_name, item.nick_name);
        helper.setText(R.id.tv_hour_time, item.hour_time);
        helper.setText(R.id.tv_price, PriceUtils.getPriceString(Double.valueOf(item.total_fee)));
        if (item.isShowDay) {
            helper.setText(R.id.tv_day_time, item.day_time);
            helper.setVisible(R.id.rl_day_time, true);
        } else {
            helper.setVisible(R.id.rl_day_time, false);
        }
    }
}
