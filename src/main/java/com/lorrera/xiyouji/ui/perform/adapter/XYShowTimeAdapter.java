/*
 * Binds one selectable time slot per row: the time text, with the x_bg_show_selece_time background
 * and e03a3b text color when is_check is set, and a gray background with black9 text otherwise.
 * Which slot is checked is decided outside this adapter, through is_check.
 */
package com.lorrera.xiyouji.ui.perform.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.ui.perform.model.XYShowTimeInfo;

import java.util.List;

public class XYShowTimeAdapter extends BaseQuickAdapter<XYShowTimeInfo, BaseViewHolder> {


    public XYShowTimeAdapter(int layoutResId, @Nullable List<XYShowTimeInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, XYShowTimeInfo item) {
        helper.setText(R.id.time, item.time);
        TextView textView = helper.getView(R.id.time);
        // Both branches set the background and the text color, so a recycled view never keeps the
        // previous row's selection.
        if (item.is_check) {
            textView.setBackgroundResource(R.drawable.x_bg_show_selece_time);
            textView.setTextColor(mContext.getResources().getColor(R.color.e03a3b));
        } else {
            textView.setBackgroundResource(R.drawable.x_bg_show_selece_time_gray);
            textView.setTextColor(mContext.getResources().getColor(R.color.black9));
        }
    }
}
