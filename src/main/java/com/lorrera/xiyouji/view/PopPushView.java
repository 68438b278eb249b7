/*
 * Shows a full-width focusable popup that holds the push address and three actions, routed through
 * onClick by view id. Copy puts the address on the clipboard and keeps the popup open. Stop
 * dismisses the popup and then calls the listener, if one is set. Cancel only dismisses.
 */
package com.lorrera.xiyouji.view;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.lorrera.xiyouji.R;

/**
 * 结束直播确认：显示推流地址（可复制），"结束直播"交给 OnStopPushListener，"取消"关闭。
 */
public class PopPushView extends PopupWindow implements View.OnClickListener {

    public interface OnStopPushListener {
        void onStopPush(View view);
    }

    /**
     * Kept for the clipboard service and the toast, since both happen after construction.
     */
    private final Context context;
    private final String pushUrl;
    private OnStopPushListener stopPushListener;

    public PopPushView(Context context, String pushUrl) {
        super(LayoutInflater.from(context).inflate(R.layout.pop_push, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.context = context;
        this.pushUrl = pushUrl;
        View view = getContentView();
        ((TextView) view.findViewById(R.id.tv_push_url)).setText(pushUrl);
        // All three actions go to onClick, which dispatches on the view id.
        for (int id : new int[]{R.id.tv_copy, R.id.tv_stop_push, R.id.tv_cancel}) {
            view.findViewById(id).setOnClickListener(this);
        }
        setAnimationStyle(R.style.dialog_bottom_int_out_style);
        // A transparent background together with setOutsideTouchable lets a tap outside close the
        // popup.
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
    }

    public void setStopPushListener(OnStopPushListener listener) {
        this.stopPushListener = listener;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_copy) {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            // The clip carries the address as plain text under the label "push_url".
            clipboard.setPrimaryClip(ClipData.newPlainText("push_url", pushUrl));
            Toast.makeText(context, R.string.screens2_copied, Toast.LENGTH_SHORT).show();
        } else if (id == R.id.tv_stop_push) {
            // The popup is dismissed before the listener runs, so it is already gone when stopping
            // begins; with no listener, the tap only closes it.
            dismiss();
            if (stopPushListener != null) {
                stopPushListener.onStopPush(v);
            }
        } else if (id == R.id.tv_cancel) {
            dismiss();
        }
    }
}
