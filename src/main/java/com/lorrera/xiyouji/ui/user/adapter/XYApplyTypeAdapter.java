/*
 * Shows each apply type's name in a row and registers the row's content layout as a child click
 * target. Taps on it arrive through the adapter's item-child click listener along with the row's
 * position.
 */
package com.lorrera.xiyouji.ui.user.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.ui.user.model.ApplyTypeInfo;

import java.util.List;

public class XYApplyTypeAdapter extends BaseQuickAdapter<ApplyTypeInfo, BaseViewHolder> {
    public XYApplyTypeAdapter(int layoutResId, @Nullable List<ApplyTypeInfo> data) {
        super(layoutResId, data);
    }
    @Override
    protected void convert(BaseViewHolder helper, ApplyTypeInfo item) {
        helper.setText(R.id.name, item.name);
        helper.addOnClickListener(R.id.contentLayout);
    }
}
