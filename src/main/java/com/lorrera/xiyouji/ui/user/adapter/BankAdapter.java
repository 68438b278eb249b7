/*
 * Fills each bank row with the bank's name and marks the row's content layout as a child click
 * target. A tap on it then reaches the adapter's item-child click listener rather than a per-row
 * listener.
 */
package com.lorrera.xiyouji.ui.user.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.ui.user.model.BankInfo;

import java.util.List;

public class BankAdapter extends BaseQuickAdapter<BankInfo, BaseViewHolder> {
    public BankAdapter(int layoutResId, @Nullable List<BankInfo> data) {
        super(layoutResId, data);
    }
    @Override
    protected void convert(BaseViewHolder helper, BankInfo item) {
        helper.setText(R.id.name, item.getBank_name());
        helper.addOnClickListener(R.id.contentLayout);
    }
}
