/*
 * Binds show sessions with start time, price in yuan, and actions driven by status. Status 0 shows
 * a reserve button, and status above 0 shows a menu with cancel and buy. Reserving sets status to
 * 1 and passes the item's event_id to OnOrderShowListener. Cancelling passes the row position to
 * OnChildCannlShowListener and sets status back to 0. Each of these actions then redraws every
 * row. The buy button is passed on as a child click to whatever item child listener the owner
 * sets.
 */
package com.lorrera.xiyouji.ui.perform.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.ui.perform.model.XYShowInfo;

import java.util.List;

public class XYShowOrderChildAdapter extends BaseQuickAdapter<XYShowInfo.BeanInfo, BaseViewHolder> {

    /**
     * Both listeners must be set before any reserve or cancel tap, because the click handlers call
     * them directly.
     */
    private OnChildCannlShowListener mOnChildCannalShowListener = null;
    private OnOrderShowListener mOnOrderShowListener = null;

    public XYShowOrderChildAdapter(int layoutResId, @Nullable List<XYShowInfo.BeanInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final XYShowInfo.BeanInfo item) {

        helper.setText(R.id.time, item.start_time);
        helper.setText(R.id.price, item.price + "元");

        TextView orderView = helper.getView(R.id.order);
        final TextView cannalView = helper.getView(R.id.cannal);
        TextView buyView = helper.getView(R.id.buy);

        final LinearLayout linearLayout = helper.getView(R.id.meuns);

        //item.status = 0 可以预定座位 =1 已预定 =2 已购票
        if (item.status > 0) {
            //菜单显示

            linearLayout.setVisibility(View.VISIBLE);
            // Reserved or bought rows hide the reserve button and show the menu instead; the else
            // branch does the reverse for recycled views.
            orderView.setVisibility(View.GONE);
        } else {
            linearLayout.setVisibility(View.GONE);
            //菜单隐藏
            orderView.setVisibility(View.VISIBLE);
        }

        // Status 2 shows 已购票 in green with no background. Statuses 0 and 1 show the 购票 button
        // style, and both branches reset text, color and background.
        if (item.status == 2) {
            buyView.setText("已购票");
            buyView.setTextColor(mContext.getResources().getColor(R.color.lightgreen));
            buyView.setBackgroundResource(0);
        } else {
            buyView.setText("购票");
            buyView.setTextColor(mContext.getResources().getColor(R.color.white));
            buyView.setBackgroundResource(R.drawable.x_bg_show_bug);
        }
        // The position and the data list are captured at bind time. Each click ends with
        // notifyDataSetChanged, which rebinds every row and recaptures its position.
        final int layoutPosition = helper.getLayoutPosition();
        final List<XYShowInfo.BeanInfo> data = getData();
        orderView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Status is set to 1 before the redraw so the menu appears. The listener's int
                // argument receives the item's event_id.
                data.get(layoutPosition).status = 1;
                mOnOrderShowListener.onOrderItem(v, data.get(layoutPosition).event_id);
                notifyDataSetChanged();
            }
        });

        cannalView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is told first, with the bind-time position; then status returns to
                // 0, and the redraw shows the reserve button again.
                mOnChildCannalShowListener.onChildItemCannal(v, layoutPosition);
                data.get(layoutPosition).status = 0;
                notifyDataSetChanged();
            }
        });

        helper.addOnClickListener(R.id.buy);
    }


    public void setChildItemCannalListener(OnChildCannlShowListener listener) {
        mOnChildCannalShowListener = listener;
    }


    public void setOrderShowListener(OnOrderShowListener listener) {
        mOnOrderShowListener = listener;
    }

    /**
     * Callback for the cancel action; position is the row's layout position when it was last
     * bound.
     */
    public interface OnChildCannlShowListener {
        void onChildItemCannal(View view, int position);
    }

    public interface OnOrderShowListener {
        void onOrderItem(View view, int position);
    }

}
