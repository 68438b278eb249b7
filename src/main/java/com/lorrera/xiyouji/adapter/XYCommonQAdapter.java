/*
 * Fills each row of the common-questions list from an XYCommonQInfo, putting the question into
 * tv_ask and its answer into tv_answer.
 */
package com.lorrera.xiyouji.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.model.XYCommonQInfo;

import java.util.List;

/**
 * Description: 常见问题adapter
 */

public class XYCommonQAdapter extends BaseQuickAdapter<XYCommonQInfo, BaseViewHolder> {
    public XYCommonQAdapter(@LayoutRes int layoutResId, @Nullable List<XYCommonQInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, XYCommonQInfo item) {
        // Both fields are written on every bind, so a recycled row never shows text from an
        // earlier question.
        helper.setText(R.id.tv_ask, item.ask);
        helper.setText(R.id.tv_answer, item.answer);
    }
}
