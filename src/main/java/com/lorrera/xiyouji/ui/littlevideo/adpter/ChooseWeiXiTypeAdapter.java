/*
 * Renders each LittleVideoWeiXiTypeInfo row as its name, showing a check mark only when isbIsCheck
 * returns true.
 */
package com.lorrera.xiyouji.ui.littlevideo.adpter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.ui.littlevideo.model.LittleVideoWeiXiTypeInfo;

import java.util.List;

public class ChooseWeiXiTypeAdapter extends BaseQuickAdapter<LittleVideoWeiXiTypeInfo, BaseViewHolder> {

    public ChooseWeiXiTypeAdapter(@Nullable List<LittleVideoWeiXiTypeInfo> data) {
        super(R.layout.little_video_record_choose_weixi_typex_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LittleVideoWeiXiTypeInfo item) {
        helper.setText(R.id.name, item.getName());

        // Both branches set visibility because row views are recycled; without this, a reused row
        // could keep the previous item's check mark.
        if (item.isbIsCheck()) {
            helper.setVisible(R.id.iv_check, true);
        } else {
            helper.setVisible(R.id.iv_check, false);
        }
        // Clicks on contentLayout reach the host through the adapter's child-click listener rather
        // than its item-click listener.
        helper.addOnClickListener(R.id.contentLayout);
    }
}
