/*
 * Binds message records to chat-style rows. The record's message text fills the leftMessage view,
 * while the sender view always shows a fixed label meaning system message, whatever the record
 * holds.
 */
package com.lorrera.xiyouji.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.model.XYMessageInfo;

import java.util.List;

public class XYMessageAdapter extends BaseQuickAdapter<XYMessageInfo, BaseViewHolder> {
    public XYMessageAdapter(@LayoutRes int layoutResId, @Nullable List<XYMessageInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, XYMessageInfo xyMessageInfo) {
        baseViewHolder.setText(R.id.leftMessage,xyMessageInfo.message);
        baseViewHolder.setText(R.id.sender,"系统消息");
    }
}
