/*
 * Binds each VideoCateInfo to a row by writing its category name into tv_name and choosing the
 * text colour from the item's is_check flag.
 */
package com.lorrera.xiyouji.ui.lianmeng.adpter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.ui.video.model.VideoCateInfo;

import java.util.List;

public class XYxxmSeachAdatper extends BaseQuickAdapter<VideoCateInfo, BaseViewHolder> {
    public XYxxmSeachAdatper(int layoutResId, @Nullable List<VideoCateInfo> data) {
        super(layoutResId, data);
    }
    @Override
    protected void convert(BaseViewHolder helper, VideoCateInfo item) {
        TextView tv_name=helper.getView(R.id.tv_name);
        helper.setText(R.id.tv_name,item.getCate_name());
        // Only is_check equal to 1 gets the df3031 colour. Any other value falls back to black3,
        // so every bind sets a colour and a recycled row never keeps the previous item's
        // highlight.
        if(1==item.is_check){
            tv_name.setTextColor(mContext.getResources().getColor(R.color.df3031));
        }else{
            tv_name.setTextColor(mContext.getResources().getColor(R.color.black3));
        }

    }

}
