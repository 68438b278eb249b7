/*
 * Shows goods as list rows whose action button is always styled as a delete control, and forwards
 * taps on that button to a listener the host registers through setOnItemClickListener. convert
 * fills image, name and price from each item, restyles the button, and wires its click to the
 * listener together with the row's adapter position. With no listener set, taps do nothing.
 */
package com.lorrera.xiyouji.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import cn.raltero.framework.imagecache.ImageLoaderUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.model.XYLiveGoosListInfo;
import com.lorrera.xiyouji.utils.Utils;
import com.lorrera.xiyouji.view.RoundImageView;

import java.util.List;

public class XYLiveGoodListAdapter extends BaseQuickAdapter<XYLiveGoosListInfo, BaseViewHolder> {
    /**
     * Stays null until setOnItemClickListener is called, and the click handler checks for null
     * before every call.
     */
    private OnItemClickListener mOnItemClickListener = null;

    public XYLiveGoodListAdapter(@LayoutRes int layoutResId, @Nullable List<XYLiveGoosListInfo> data) {
        super(layoutResId, data);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, XYLiveGoosListInfo xyLiveGoosListInfo) {
        RoundImageView head = (RoundImageView) baseViewHolder.getView(R.id.iv_head);
        ImageLoaderUtil.load(mContext,head,xyLiveGoosListInfo.original_img, Utils.getDrawable());
        baseViewHolder.setText(R.id.tv_title,xyLiveGoosListInfo.goods_name);
        baseViewHolder.setText(R.id.tv_price,xyLiveGoosListInfo.goods_price);

        // Text, colour and background are set on every bind, so a recycled row always shows the
        // delete style.
        TextView textView = (TextView) baseViewHolder.getView(R.id.tv_add);
        textView.setText("删除商品");
        textView.setTextColor(mContext.getResources().getColor(R.color.black9));
        textView.setBackgroundResource(R.drawable.x_shop_shanchu);

        // The position is read at bind time and captured by the click handler, so the listener
        // receives the position the row had when it was last bound.
        final int position = baseViewHolder.getAdapterPosition();
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, position);
                }
            }
        });
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
