/*
 * Shows text labels with BaseQuickAdapter. Each row inflates item_news_label, and the row's string
 * is written into tv_label with no other formatting.
 */
package com.lorrera.xiyouji.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorrera.xiyouji.R;

import java.util.List;

/**
 * 头条详情：标签. One label a row.
 */
public class NewsLabelAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public NewsLabelAdapter(@Nullable List<String> data) {
        super(R.layout.item_news_label, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_label, item);
    }
}
