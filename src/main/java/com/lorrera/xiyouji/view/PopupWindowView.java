/*
 * Inflates the menu layout into a wrap-sized focusable popup. Each of its three entries reports to
 * the caller's click listener, and dismissal goes to the caller's dismiss listener. showUp
 * positions the popup above a given view.
 */
package com.lorrera.xiyouji.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.lorrera.xiyouji.R;

/**
 * 主播端"更多"菜单：美颜 (R.id.meiyan)、闪光灯 (R.id.shan)、切换摄像头 (R.id.xiangji)，按 id 交给监听者。
 */
public class PopupWindowView extends PopupWindow {

    public PopupWindowView(Context context, View.OnClickListener listener, OnDismissListener dismissListener) {
        super(LayoutInflater.from(context).inflate(R.layout.pop_live_more, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        View view = getContentView();
        // The menu does not dismiss itself on these taps; the caller's listener tells them apart
        // by id.
        for (int id : new int[]{R.id.meiyan, R.id.shan, R.id.xiangji}) {
            view.findViewById(id).setOnClickListener(listener);
        }
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
        setOnDismissListener(dismissListener);
    }

    /** Shows the menu just above anchor, its left edge at the anchor's. */
    public void showUp(View anchor) {
        View content = getContentView();
        // The content has not been laid out before the first show, so it is measured here to learn
        // its height. Example: with the anchor's top at 1800 and a menu 300 tall, the menu's top
        // goes to 1500.
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        showAtLocation(anchor, Gravity.NO_GRAVITY, location[0], location[1] - content.getMeasuredHeight());
    }
}
