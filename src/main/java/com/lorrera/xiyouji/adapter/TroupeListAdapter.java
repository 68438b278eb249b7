/*
 * Binds each team entry to a list row, writing its name and showing a check icon only on the entry
 * marked as selected.
 */
package com.lorrera.xiyouji.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.model.TroupeListInfo;

import java.util.List;

/*
 * 类作用：战队列表
 *
 */

public class TroupeListAdapter extends BaseQuickAdapter<TroupeListInfo, BaseViewHolder> {
    public TroupeListAdapter(@LayoutRes int layoutResId, @Nullable List<TroupeListInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TroupeListInfo item) {
        helper.setText(R.id.name, item.troupe_name);
        // The icon shows only when is_check is exactly 1, and any other value hides it with GONE.
        // Both branches set visibility, so a recycled row never keeps an earlier mark.
        ImageView iv_check = helper.getView(R.id.iv_check);
        //是否选中
        if (1 == item.is_check){
            iv_check.setVisibility(View.VISIBLE);
        }else {
            iv_check.setVisibility(View.GONE);
        }
    }
}
