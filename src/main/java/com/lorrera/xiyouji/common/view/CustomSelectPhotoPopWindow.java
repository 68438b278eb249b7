/*
 * Builds a full-screen popup window whose content is a single list. The list uses the caller's
 * adapter and click listener. Selection handling therefore lives entirely with the caller.
 */
package com.lorrera.xiyouji.common.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.lorrera.xiyouji.R;

public class CustomSelectPhotoPopWindow extends PopupWindow {

    public CustomSelectPhotoPopWindow(Context context, AdapterView.OnItemClickListener onItemClickListener, BaseAdapter baseAdapter) {

        // 设置PopupWindow弹出窗体的背景
        this.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        // 设置PopupWindow弹出窗体可点击
        this.setFocusable(true);
        this.setOutsideTouchable(true);

        ListView listView = new ListView(context);
        // The list wraps its content inside a popup that fills the screen, so the translucent
        // background shows around and below the rows.
        listView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        listView.setFocusable(true);
        listView.setFocusableInTouchMode(true);
        listView.setDivider(new ColorDrawable(context.getResources().getColor(R.color.common_line)));
        listView.setCacheColorHint(Color.TRANSPARENT);
        listView.setDividerHeight(1);

        // A null adapter leaves the list empty, and a null listener leaves rows unclickable;
        // neither is an error.
        if (baseAdapter!=null) listView.setAdapter(baseAdapter);
        if (onItemClickListener!=null) listView.setOnItemClickListener(onItemClickListener);
        this.setContentView(listView);
        this.setWidth(AbsListView.LayoutParams.MATCH_PARENT);
        this.setHeight(AbsListView.LayoutParams.MATCH_PARENT);
    }

}
