/*
 * Inflates a full-width focusable popup with a slide animation, and hands all three buttons to the
 * caller's click listener. A transparent background and outside touch let a tap outside close it.
 */
package com.lorrera.xiyouji.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.lorrera.xiyouji.R;

/**
 * 性别选择：男 (R.id.btn_take_photo)、女 (R.id.btn_album)、取消 (R.id.btn_cancel)，按 id 交给监听者。
 */
public class SelectSexPopupWindow extends PopupWindow {

    public SelectSexPopupWindow(Context context, View.OnClickListener listener) {
        super(LayoutInflater.from(context).inflate(R.layout.pop_select_sex, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        View view = getContentView();
        for (int id : new int[]{R.id.btn_take_photo, R.id.btn_album, R.id.btn_cancel}) {
            // No button dismisses the popup by itself, cancel included; it stays open unless the
            // listener dismisses it.
            view.findViewById(id).setOnClickListener(listener);
        }
        setAnimationStyle(R.style.dialog_bottom_int_out_style);
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
    }
}
