/*
 * A plain ListView adapter that shows shop goods from the list passed to the constructor, marking
 * each item either as already picked or with a pick action. getView inflates a new x_item_myshop
 * row on every call instead of reusing convertView, then fills the image, name and price for that
 * position. getCount supplies the range of those positions.
 */
package com.lorrera.xiyouji.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.raltero.framework.imagecache.ImageLoaderUtil;

import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.model.XYLiveNewShopInfo;
import com.lorrera.xiyouji.utils.Utils;
import com.lorrera.xiyouji.view.RoundImageView;

import java.util.List;

public class XYLiveShopGoodListAdatper extends BaseAdapter {
    private Context context;
    private List<XYLiveNewShopInfo> list;

    public XYLiveShopGoodListAdatper(Context context, List<XYLiveNewShopInfo> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // Both branches return the list size, so an empty list gives 0 rows; the list must not be
        // null, or size() throws.
        if (list.size() != 0) {
            return list.size();
        } else {
            return 0;
        }

    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View inflate = View.inflate(context, R.layout.x_item_myshop, null);
        RoundImageView head = (RoundImageView) inflate.findViewById(R.id.iv_head);
        TextView title = (TextView) inflate.findViewById(R.id.tv_title);
        TextView price = (TextView) inflate.findViewById(R.id.tv_price);
        TextView chose = (TextView) inflate.findViewById(R.id.tv_add);
        ImageLoaderUtil.load(context, head, list.get(position).original_img, Utils.getDrawable());
        title.setText(list.get(position).goods_name);
        price.setText(list.get(position).goods_price);
        // An is_get above 0 shows the grey picked label with its background cleared. A value of 0
        // or below shows the red pick label on its own background.
        if (list.get(position).is_get > 0) {
            chose.setText("已挑入");
            chose.setTextColor(context.getResources().getColor(R.color.black9));
            chose.setBackground(null);
        } else {
            chose.setText("挑入");
            chose.setTextColor(context.getResources().getColor(R.color.fa2e2e));
            chose.setBackgroundResource(R.drawable.x_shop_tuisong);
        }
        return inflate;
    }
}
