/*
 * Binds one day of the horizontal strip: the week label and the day text. The day text is white on
 * the selected background when is_check is set, and dark on a white background otherwise. Which
 * day is checked is changed outside this adapter, through is_check and a later
 * notifyDataSetChanged.
 */
package com.lorrera.xiyouji.ui.perform.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.ui.perform.model.XYShowDataInfo;

import java.util.List;

public class XYShowDayListAdapter extends BaseQuickAdapter<XYShowDataInfo, BaseViewHolder> {


    public XYShowDayListAdapter(int layoutResId, @Nullable List<XYShowDataInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, XYShowDataInfo item) {
        helper.setText(R.id.week, item.week);
        TextView textView = helper.getView(R.id.day);
        // Both branches set the color and the background, so a recycled view never keeps the other
        // day's selection look.
        if (item.is_check) {
            textView.setTextColor(mContext.getResources().getColor(R.color.white));
            textView.setBackgroundResource(R.drawable.x_bg_show_select_day);
        } else {
            textView.setTextColor(mContext.getResources().getColor(R.color.black6));
            textView.setBackgroundResource(R.drawable.x_bg_show_select_day_white);
        }
        helper.setText(R.id.day, item.day);
    }
}
