/*
 * Binds each payout record to a row with its time, the amount shown as "+<price>元", and a status
 * line whose text, color and left icon depend on status. Status 3 uses green with the x_geted
 * icon. Status 4 appends the reason in checkfail with the x_fail_check icon. Every other status
 * value uses ff8400 with the x_incheck icon.
 */
package com.lorrera.xiyouji.adapter;

import android.graphics.drawable.Drawable;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.model.XYGetRecordInfo;
import com.lorrera.xiyouji.utils.PriceUtils;

import java.util.List;

public class XYGetRecordAdapter extends BaseQuickAdapter<XYGetRecordInfo, BaseViewHolder> {
    public XYGetRecordAdapter(@LayoutRes int layoutResId, @Nullable List<XYGetRecordInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, XYGetRecordInfo item) {
        TextView state = helper.getView(R.id.tv_state);


        helper.setText(R.id.tv_time, item.create_time);
        // The amount passes through Double.valueOf and then PriceUtils.getPriceString, and the
        // result is wrapped in a leading "+" and a trailing "元".
        helper.setText(R.id.tv_num, "+" +PriceUtils.getPriceString(Double.valueOf(item.amount_payment))+"元");

        //按审核状态显示文字、颜色和图标
        if (3 == item.status ){
            state.setText(item.status_text);
            state.setTextColor(mContext.getResources().getColor(R.color.green));

            Drawable drawable = mContext.getResources().getDrawable(R.drawable.x_geted);
            // setCompoundDrawables draws nothing unless the drawable has bounds. Each branch
            // therefore sizes its drawable to its minimum width and height before placing it on
            // the left of the text.
            drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
            state.setCompoundDrawables(drawable,null,null,null);

        }else if (4 == item.status){
            // For status 4 the text is status_text, then ": ", then reason. A status_text of "S"
            // with reason "R" shows as "S: R".
            state.setText(item.status_text + ": "+item.reason);
            state.setTextColor(mContext.getResources().getColor(R.color.checkfail));

            Drawable drawable = mContext.getResources().getDrawable(R.drawable.x_fail_check);
            drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
            state.setCompoundDrawables(drawable,null,null,null);
        }else {
            state.setText(item.status_text );
            state.setTextColor(mContext.getResources().getColor(R.color.ff8400));

            Drawable drawable = mContext.getResources().getDrawable(R.drawable.x_incheck);
            drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
            state.setCompoundDrawables(drawable,null,null,null);
        }
    }
}
