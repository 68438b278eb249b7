/*
 * Binds each music-library entry to a row showing song, singer and duration. When the entry is
 * marked as selected, the add label switches to its added state.
 */
package com.lorrera.xiyouji.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.ui.live.model.XYMyBgmInfo;

import java.util.List;

/*
 * 类作用：音乐库列表
 *
 */

public class XYBgmAdapter extends BaseQuickAdapter<XYMyBgmInfo, BaseViewHolder> {

    public XYBgmAdapter(@LayoutRes int layoutResId, @Nullable List<XYMyBgmInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, XYMyBgmInfo item) {
        helper.setText(R.id.xml_music_item_name, item.song);
        helper.setText(R.id.tv_singer_name, item.singer);
        // Appending "" turns duration into a String, so the CharSequence form of setText is the
        // one used.
        helper.setText(R.id.xml_music_item_duration, item.duration + "");
        //是否选中
        TextView add = helper.getView(R.id.tv_add);
        // Only an is_check of exactly 1 shows "已添加" in R.color.bf, and any other value shows "+添加"
        // in R.color.df3031. Both text and color are set on every bind, so a recycled row never
        // mixes the two states.
        if (1 == item.is_check){
            add.setText("已添加");
            add.setTextColor(mContext.getResources().getColor(R.color.bf));
        }else {
            add.setText("+添加");
            add.setTextColor(mContext.getResources().getColor(R.color.df3031));
        }
    }
}
