/*
 * Adapter for XYEventListInfo rows; the caller supplies the item layout, and the base adapter
 * holds the list.
 */
package com.lorrera.xiyouji.ui.perform.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorrera.xiyouji.model.XYEventListInfo;

import java.util.List;

public class XYShowPerformAdapter extends BaseQuickAdapter<XYEventListInfo, BaseViewHolder> {


    public XYShowPerformAdapter(int layoutResId, @Nullable List<XYEventListInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, XYEventListInfo item) {


    }
}
