/*
 * Binds each VideoCateInfo to a category row, writing cate_name and showing the check icon only on
 * the entry marked as selected.
 */
package com.lorrera.xiyouji.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.ui.video.model.VideoCateInfo;

import java.util.List;

/*
 * 类作用：栏目列表
 *
 */

public class XYCateListAdapter extends BaseQuickAdapter<VideoCateInfo, BaseViewHolder> {
    public XYCateListAdapter(@LayoutRes int layoutResId, @Nullable List<VideoCateInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoCateInfo item) {
        helper.setText(R.id.name, item.cate_name);
        // is_check must be exactly 1 for the icon to show, and any other value hides it with GONE.
        // Setting visibility in both branches stops a recycled row from keeping an old mark.
        ImageView iv_check = helper.getView(R.id.iv_check);
        //是否选中
        if (1 == item.is_check){
            iv_check.setVisibility(View.VISIBLE);
        }else {
            iv_check.setVisibility(View.GONE);
        }
    }
}
