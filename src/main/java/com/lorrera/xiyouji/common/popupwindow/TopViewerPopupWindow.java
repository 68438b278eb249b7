/*
 * Popup over the view_top_viewer layout with a transparent background, the bottom animation and
 * soft-input resizing; it closes on a touch-down on its root or, since it is outside-touchable, on
 * a touch outside it. onClick passes the clicked view's id to the OnMenuClickListener given at
 * construction, when one is set, and then closes the popup. showViewBottomCenter places it at the
 * bottom centre of the parent's window.
 */
package com.lorrera.xiyouji.common.popupwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.PopupWindow;

import cn.raltero.framework.net.Request;
import cn.raltero.framework.net.Response;

import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.base.BaseNetRequestPopupWindow;

/**
 * 自定义窗口
 */
public class TopViewerPopupWindow extends BaseNetRequestPopupWindow implements View.OnClickListener {
    OnMenuClickListener mOnMenuClickListener;
    /**
     * The inflated root, which is also set as the popup's content and carries the dismiss touch
     * listener.
     */
    View mContentView;

    public TopViewerPopupWindow(Context context, OnMenuClickListener listener) {
        super(context);
        this.mOnMenuClickListener = listener;

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mContentView = inflater.inflate(R.layout.view_top_viewer, null);
        // 设置允许在外点击消失
        setOutsideTouchable(true);
        setClippingEnabled(true);
        setAnimationStyle(R.style.AnimBottom);
        setBackgroundDrawable(new ColorDrawable(0));
        // 当popupWindow显示的时候，我们点击屏幕输入法不会消失
        setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        // 调用这个方法软键盘不影响popupWindow的显示
        setSoftInputMode(LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setContentView(mContentView);
        // 点击消失
        mContentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A touch-down that no child consumed closes a showing popup and is consumed;
                // other events fall through.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (isShowing()) {
                        dismiss();
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        // With a null listener the click still closes the popup.
        if (mOnMenuClickListener != null) {
            mOnMenuClickListener.onMenuClick(v.getId());

        }
        dismiss();
    }

    /**
     * This popup handles no network request results.
     */
    @Override
    protected void onProcessUiResult(Request request, Response response) {

    }

    public void showViewBottomCenter(View parent) {
        // 显示在屏幕底部中间
        showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER, 0, 0);
    }


    public interface OnMenuClickListener {
        void onMenuClick(int id);
    }
}
