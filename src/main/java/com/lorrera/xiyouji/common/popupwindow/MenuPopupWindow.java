/*
 * Full-screen, focusable popup showing three menu icons; tapping any icon passes that view's id to
 * the OnMenuClickListener and then closes the popup. isConfirm only picks the third icon's image,
 * menu_4 when true and mune_3 otherwise; the id passed on is the same either way. A touch-down on
 * the backdrop dismisses the popup, and showViewBottomCenter places it at the bottom centre of the
 * parent's window.
 */
package com.lorrera.xiyouji.common.popupwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;

import cn.raltero.framework.net.Request;
import cn.raltero.framework.net.Response;

import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.base.BaseNetRequestPopupWindow;

/**
 * 自定义窗口
 */
public class MenuPopupWindow extends BaseNetRequestPopupWindow implements View.OnClickListener {
    OnMenuClickListener mOnMenuClickListener;

    public MenuPopupWindow(Context context, boolean isConfirm, OnMenuClickListener listener) {
        super(context);
        this.mOnMenuClickListener = listener;

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View menuWindow = inflater.inflate(R.layout.view_menu, null);
        // 设置允许在外点击消失
        setWidth(LayoutParams.MATCH_PARENT);
        // Matching the parent in both directions lets the root layout receive touches across the
        // whole screen, so a tap anywhere around the icons reaches the dismiss listener below.
        setHeight(LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setClippingEnabled(true);
        setAnimationStyle(R.style.AnimBottom);
        // Colour 0 is fully transparent, so only the inflated layout is visible.
        setBackgroundDrawable(new ColorDrawable(0));
        // 当popupWindow显示的时候，我们点击屏幕输入法不会消失
        setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        // 调用这个方法软键盘不影响popupWindow的显示
        setSoftInputMode(LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        ImageView menu1 = (ImageView) menuWindow.findViewById(R.id.menu_1);
        ImageView menu2 = (ImageView) menuWindow.findViewById(R.id.menu_2);
        ImageView menu3 = (ImageView) menuWindow.findViewById(R.id.menu_3);

        if (isConfirm) {
            menu3.setImageResource(R.drawable.menu_4);
        } else {
            menu3.setImageResource(R.drawable.mune_3);
        }

        menu1.setOnClickListener(this);
        menu2.setOnClickListener(this);
        menu3.setOnClickListener(this);
        setContentView(menuWindow);
        // 点击消失
        menuWindow.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A touch-down the icons did not consume closes a showing popup and is consumed;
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
        if (mOnMenuClickListener != null) {
            // Only menu_1, menu_2 and menu_3 register this listener, so the id is always one of
            // those three.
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
