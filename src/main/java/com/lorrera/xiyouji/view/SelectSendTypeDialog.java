/*
 * Shows a full-width dialog docked at the bottom with four tappable views. Every tap, including
 * the close view, goes to the caller's DialogInterface listener with the tapped view's id as
 * which.
 */
package com.lorrera.xiyouji.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.lorrera.xiyouji.R;

/**
 * 发布类型选择：文字、图片、视频或关闭。每个选择以其 view id 作为 which 交给监听者。
 */
public class SelectSendTypeDialog extends Dialog implements View.OnClickListener {

    private final DialogInterface.OnClickListener listener;

    public SelectSendTypeDialog(Context context, DialogInterface.OnClickListener listener) {
        super(context, R.style.dialog);
        this.listener = listener;
        setContentView(R.layout.dialog_select_send_type);
        Window window = getWindow();
        // getWindow may return null, so the bottom placement, full width and slide animation are
        // applied only when a window exists.
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setWindowAnimations(R.style.dialog_bottom_int_out_style);
        }
        for (int id : new int[]{R.id.tv_sendtext, R.id.tv_sendimage, R.id.tv_sendvideo, R.id.iv_close}) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // The dialog never dismisses itself here, not even for iv_close; it stays open unless
            // the listener dismisses it. With no listener, taps do nothing.
            listener.onClick(this, v.getId());
        }
    }
}
