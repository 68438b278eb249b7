/*
 * Cycles a list of XYPerformInfo items through a one-row window, sliding up one row every three
 * seconds. setData inflates a row per item, sets the view to one row high and starts the Handler
 * cycle. Each tick starts a 1500 ms Scroller animation from offset 0 down one row, and rotates the
 * list so the jump back to 0 is not visible. computeScroll applies the animation frame by frame.
 */
package com.lorrera.xiyouji.ui.live.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.TextView;

import cn.raltero.framework.imagecache.ImageLoaderUtil;

import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.ui.perform.model.XYPerformInfo;
import com.lorrera.xiyouji.utils.DensityUtil;
import com.lorrera.xiyouji.view.RoundImageView3;

import java.util.List;

public class VerticalAutoScrollView extends LinearLayout{
    private Context mContext;
    private Scroller mScroller;
    private List<XYPerformInfo> meaageList;
    private final int DURING_TIME = 3000;

    /**
     * Row height in dp, used for every row and for the view itself, so one row shows at a time.
     */
    private float HEIGHT = 66f;

    private OnItemClickListener<XYPerformInfo> click;

    public VerticalAutoScrollView(Context context) {
        super(context);
        this.mContext = context;
        init();
    }

    public VerticalAutoScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init();
    }

    private void init() {
        mScroller = new Scroller(getContext());
    }

    /**
     * A null list changes nothing, and a single item is shown without scrolling. The view must
     * already have layout params, since this sets their height directly.
     */
    public void setData(List<XYPerformInfo> meaageList) {
        cancelAuto();
        this.meaageList = meaageList;
        if (meaageList != null) {
            this.removeAllViews();
            Log.i("tag", "" + meaageList.size());
            for (int i = 0, n = meaageList.size(); i < n; i++) {
                addContentView(i);
            }
            // resetView reads rows 0 and 1, so the cycle needs at least two items.
            if (meaageList.size() > 1) {
                getLayoutParams().height = DensityUtil.dip2px(mContext, HEIGHT);
                cancelAuto();
                mHandler.sendEmptyMessageDelayed(0, DURING_TIME);
                smoothScrollBy(0, DensityUtil.dip2px(mContext, HEIGHT));
            }
        }

    }

    public void setClickListener(OnItemClickListener<XYPerformInfo> click){
        this.click = click;
    }

    /**
     * Each tick re-posts message 0 before scrolling, so the cycle runs until cancelAuto or doStop
     * removes it.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            mHandler.removeMessages(0);
            mHandler.sendEmptyMessageDelayed(0, DURING_TIME);
            smoothScrollBy(0, DensityUtil.dip2px(mContext, HEIGHT));
            if (mContext != null) {
                resetView();
            }
        }
    };

    /**
     * Rotates the list passed to setData in place and rebinds rows 0 and 1. With [A, B, C], after
     * scrolling to B the list becomes [B, C, A] and rows 0 and 1 show B and C. The next scroll,
     * restarting at offset 0, therefore begins on B.
     */
    private void resetView() {
        XYPerformInfo data = meaageList.get(0);
        meaageList.remove(0);
        meaageList.add(data);
        for (int i = 0; i < 2; i++) {
            addContentView(i);
        }
    }

    public void cancelAuto() {
        mHandler.removeMessages(0);
    }

    public void doStop() {
        mHandler.removeCallbacksAndMessages(null);
    }


    private class ViewHolder {
        TextView message_txt;
        TextView tv_time;
        TextView tv_order;
        RoundImageView3 usericon_img;
        LinearLayout lin;
    }

    private void addContentView(int pos) {
        ViewHolder holder;
        if (pos >= getChildCount()) {
            holder = new ViewHolder();
            View v = View.inflate(getContext(), R.layout.item_x_auto_scrollview, null);
            holder.lin =  v.findViewById(R.id.parent_view);
            holder.message_txt =  v.findViewById(R.id.txt_user_message);
            holder.tv_time =  v.findViewById(R.id.tv_time);
            holder.tv_order =  v.findViewById(R.id.tv_order);
            holder.usericon_img =  v.findViewById(R.id.img_user_icon);
            v.setTag(holder);
            addView(v, -1, DensityUtil.dip2px(mContext, HEIGHT));
        } else {
            holder = (ViewHolder) getChildAt(pos).getTag();
        }

        final XYPerformInfo message = meaageList.get(pos);
        ImageLoaderUtil.load(mContext, holder.usericon_img, message.head_img, R.drawable.m_head_bg);
        holder.message_txt.setText(message.title);
        holder.tv_time.setText(message.start_time);
        // Captures the item this row shows now, and each rebind replaces the listener with one for
        // the new item.
        holder.tv_order.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (click != null){
                    click.onItemClick(view, message);
                }
            }
        });
    }

    public void smoothScrollBy(int dx, int dy) {
        // Starts at y 0, not the current offset, so each step runs from 0 to dy, and resetView's
        // rotation makes that restart seamless.
        mScroller.startScroll(mScroller.getFinalX(), 0, dx, dy, 1500);
        invalidate();
    }

    /**
     * 重写这个方法，自动滚动
     */
    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            postInvalidate();
        }
        super.computeScroll();
    }

    public interface OnItemClickListener<T> {
        void onItemClick(View view, T data);
    }

}
