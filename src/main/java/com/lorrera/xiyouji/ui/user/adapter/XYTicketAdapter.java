/*
 * Renders one ticket order per row and picks the action label, its colour and background, and
 * which overlays are shown from item.status, with order_type splitting the purchased state. After
 * the status switch, it fills the cover image, title, optional start time, pay time and formatted
 * price. Taps on the cover, the action label and the cancel-order link are registered as child
 * clicks, so the hosting screen decides what each one does. Because rows are recycled, each status
 * branch sets the visibility of the same five views.
 */
package com.lorrera.xiyouji.ui.user.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.raltero.framework.imagecache.ImageLoaderUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.ui.user.model.XYTicketInfo;
import com.lorrera.xiyouji.utils.PriceUtils;

import java.util.List;

public class XYTicketAdapter extends BaseQuickAdapter<XYTicketInfo,BaseViewHolder> {


    public XYTicketAdapter(int layoutResId, @Nullable List<XYTicketInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final XYTicketInfo item) {
        ImageView iv = helper.getView(R.id.head_icon);
        final ImageView cannal = helper.getView(R.id.cannal);
        final ImageView iv_seed = helper.getView(R.id.iv_seed);
        final View v_shade = helper.getView(R.id.v_shade_view);
        final TextView tv_op = helper.getView(R.id.tv_op);
        final TextView tv_cancel_order = helper.getView(R.id.tv_cancel_order);
        // Each branch, the default included, sets tv_op, cannal, iv_seed, tv_cancel_order and
        // v_shade. A new status case must do the same, or it will inherit whatever a recycled row
        // last showed.
        switch (item.status){
            //待支付
            case 1:
                // Status 1, awaiting payment, offers a red "continue buying" action together with
                // the cancel-order link, and shows no shade.
                tv_op.setText("继续购票");
                tv_op.setTextColor(mContext.getResources().getColor(R.color.df3031));
                tv_op.setBackgroundResource(R.drawable.x_bg_show_cannal);
                tv_op.setVisibility(View.VISIBLE);
                cannal.setVisibility(View.GONE);
                iv_seed.setVisibility(View.GONE);
                tv_cancel_order.setVisibility(View.VISIBLE);
                v_shade.setVisibility(View.GONE);
                break;
            case 2:
                // Status 2 offers a red refund action on the bordered background; the cancel link
                // is hidden, because only unpaid orders can be cancelled here.
                tv_op.setText("退票");
                tv_op.setVisibility(View.VISIBLE);
                tv_op.setTextColor(mContext.getResources().getColor(R.color.df3031));
                tv_op.setBackgroundResource(R.drawable.x_bg_show_cannal);
                tv_op.setVisibility(View.VISIBLE);
                iv_seed.setVisibility(View.GONE);
                cannal.setVisibility(View.GONE);
                tv_cancel_order.setVisibility(View.GONE);
                v_shade.setVisibility(View.GONE);
                break;
            case 3:
                // For status 3 with order_type 5, a gold "purchased" label stays visible on white.
                // For any other order_type, the label ends up hidden, and the stamp image and
                // shade view are shown instead.
                if(item.order_type == 5) {
                    tv_op.setVisibility(View.VISIBLE);
                    tv_op.setText("已购买");
                    tv_op.setTextColor(mContext.getResources().getColor(R.color.e5b937));
                    tv_op.setBackgroundResource(R.color.white);
                    iv_seed.setVisibility(View.GONE);
                    cannal.setVisibility(View.GONE);
                    tv_cancel_order.setVisibility(View.GONE);
                    v_shade.setVisibility(View.GONE);
                }else{
                    tv_op.setVisibility(View.VISIBLE);
                    tv_op.setText("已购买");
                    tv_op.setTextColor(mContext.getResources().getColor(R.color.mediumseagreen));
                    tv_op.setBackgroundResource(R.color.white);
                    tv_op.setVisibility(View.GONE);
                    iv_seed.setVisibility(View.VISIBLE);
                    cannal.setVisibility(View.GONE);
                    tv_cancel_order.setVisibility(View.GONE);
                    v_shade.setVisibility(View.VISIBLE);
                }
                break;
            case 6:
                // Status 6 (refund succeeded) and status 7 (order closed) show only a white-backed
                // label and the shade; the label colour is the only difference between them.
                tv_op.setVisibility(View.VISIBLE);
                tv_op.setText("退票成功");
                tv_op.setTextColor(mContext.getResources().getColor(R.color.e5b937));
                tv_op.setBackgroundResource(R.color.white);
                iv_seed.setVisibility(View.GONE);
                cannal.setVisibility(View.GONE);
                tv_cancel_order.setVisibility(View.GONE);
                v_shade.setVisibility(View.VISIBLE);
                break;
            case 7:
                tv_op.setVisibility(View.VISIBLE);
                tv_op.setText("订单关闭");
                tv_op.setTextColor(mContext.getResources().getColor(R.color.e03a3b));
                tv_op.setBackgroundResource(R.color.white);
                iv_seed.setVisibility(View.GONE);
                cannal.setVisibility(View.GONE);
                tv_cancel_order.setVisibility(View.GONE);
                v_shade.setVisibility(View.VISIBLE);
                break;
            default:
                // Any other status hides all five views, leaving only the common fields filled in
                // below.
                tv_op.setVisibility(View.GONE);
                cannal.setVisibility(View.GONE);
                iv_seed.setVisibility(View.GONE);
                tv_cancel_order.setVisibility(View.GONE);
                v_shade.setVisibility(View.GONE);
                break;
        }
        ImageLoaderUtil.load(mContext, iv, item.img);

        helper.setText(R.id.title,item.title);
        // A null or empty start_time hides the time view rather than leaving a blank line in the
        // row.
        if(item.start_time != null && !"".equals(item.start_time)){
            helper.setText(R.id.time,item.start_time);
            helper.getView(R.id.time).setVisibility(View.VISIBLE);
        }else{
            helper.getView(R.id.time).setVisibility(View.GONE);
        }

        helper.setText(R.id.paytime,item.pay_time);
        // The raw price is formatted by PriceUtils and prefixed with the yuan sign and a space.
        helper.setText(R.id.price,"￥ " + PriceUtils.getPriceString(item.price));
        // Child clicks reach the host with the row position; tv_cancel_order is visible only for
        // status 1, so in practice only those rows can send that click.
        helper.addOnClickListener(R.id.head_icon);
        helper.addOnClickListener(R.id.tv_op);
        helper.addOnClickListener(R.id.tv_cancel_order);

    }

}
