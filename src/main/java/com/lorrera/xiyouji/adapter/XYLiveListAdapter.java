/*
 * Binds live-stream entries to list rows: cover and avatar images, host nickname, title and an
 * online count, plus a status badge and an optional price tag. The price tag is decided from
 * price, order_status and buy. The avatar is registered as a child click target, so the host's
 * child-click listener can tell avatar taps apart from row taps.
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
import com.lorrera.xiyouji.common.view.CircleImageView;
import com.lorrera.xiyouji.model.XYLivelistInfo;
import com.lorrera.xiyouji.utils.Utils;
import com.lorrera.xiyouji.view.RoundImageView2;

import java.util.List;

public class XYLiveListAdapter extends BaseQuickAdapter<XYLivelistInfo, BaseViewHolder> {
    public XYLiveListAdapter(@LayoutRes int layoutResId, @Nullable List<XYLivelistInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, XYLivelistInfo xyLivelistInfo) {
        RoundImageView2 roundImageView = (RoundImageView2) baseViewHolder.getView(R.id.iv_img);
        CircleImageView circleImageView = (CircleImageView) baseViewHolder.getView(R.id.civ_head);
        ImageLoaderUtil.load(mContext, roundImageView, xyLivelistInfo.bg_img, Utils.getDrawable());
        ImageLoaderUtil.load(mContext, circleImageView, xyLivelistInfo.head_img, R.drawable.m_head_bg);

        baseViewHolder.setText(R.id.tv_name, xyLivelistInfo.nick_name);
        baseViewHolder.setText(R.id.tv_content, xyLivelistInfo.title);
        // The count is followed by a fixed suffix meaning roughly people taking part, so 120 gives
        // "120人参与".
        baseViewHolder.setText(R.id.tv_num, xyLivelistInfo.online_num + "人参与");

        TextView textView = baseViewHolder.getView(R.id.tv_status);
        // A c_status of 0 selects the play badge, and any other value selects the live badge.
        if (xyLivelistInfo.c_status == 0) {
            textView.setBackgroundResource(R.drawable.x_live_onplay);
        } else {
            textView.setBackgroundResource(R.drawable.x_live_onlive);
        }


        TextView priceTV = baseViewHolder.getView(R.id.tv_price);

        // Only entries with a price above 0 can show the tag. If order_status is 2, it shows the
        // bought-ticket label on blue. Otherwise, if buy is 0, it shows the ¥ sign followed by the
        // price on red.
        if (xyLivelistInfo.price > 0) {
            if (2 == xyLivelistInfo.order_status) {
                priceTV.setText("已购票");
                priceTV.setBackgroundResource(R.drawable.bg_corner_24_blue);
            } else if (xyLivelistInfo.buy == 0) {
                priceTV.setText("\u00A5" + xyLivelistInfo.price);
                priceTV.setBackgroundResource(R.drawable.bg_corner_24_red);
            }
            // When neither branch above applied, the tag is hidden, because its text was not set
            // for this item.
            priceTV.setVisibility(2 == xyLivelistInfo.order_status || xyLivelistInfo.buy == 0 ? View.VISIBLE : View.GONE);
        } else {
            priceTV.setVisibility(View.GONE);
        }
        baseViewHolder.addOnClickListener(R.id.civ_head);
    }
}
