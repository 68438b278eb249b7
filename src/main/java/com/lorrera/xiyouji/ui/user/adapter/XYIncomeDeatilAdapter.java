/*
 * Fills a ticket-profit row with the image, the title, the price and sales amount formatted by
 * PriceUtils, and the sales count. The type passed to the constructor decides the start-time line
 * for every row: type 4 shows it with the item's start time, and type 5 hides it.
 */
package com.lorrera.xiyouji.ui.user.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import cn.raltero.framework.imagecache.ImageLoaderUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.ui.user.model.XYSellerTicketProfitInfo;
import com.lorrera.xiyouji.utils.PriceUtils;

import java.util.List;

public class XYIncomeDeatilAdapter extends BaseQuickAdapter<XYSellerTicketProfitInfo, BaseViewHolder> {

    /**
     * This stays fixed for the adapter's lifetime. Any value other than 4 or 5 leaves the
     * start-time view's visibility as the layout or a recycled row left it.
     */
    private int type = 0;

    public XYIncomeDeatilAdapter(int layoutResId, @Nullable List<XYSellerTicketProfitInfo> data, int type) {
        super(layoutResId, data);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, XYSellerTicketProfitInfo item) {
        ImageView iv = helper.getView(R.id.tv_image);
        ImageLoaderUtil.load(mContext, iv, item.img);
        helper.setText(R.id.tv_title,item.title);
        helper.setText(R.id.tv_price, PriceUtils.getPriceString(Double.valueOf(item.price)));
        helper.setText(R.id.tv_sales_amount,PriceUtils.getPriceString(Double.valueOf(item.sales_amount)));
        helper.setText(R.id.tv_sales_count, String.valueOf(item.sales_count));
        if (this.type == 4) {
            helper.setText(R.id.tv_start_time,item.start_time);
            helper.setVisible(R.id.tv_start_time, true);
        } else if (this.type == 5) {
            helper.setVisible(R.id.tv_start_time, false);
        }
    }
}
