/*
 * Bottom popup with one text field and an ok button; non-empty text is handed to the
 * OnWriteDownListener supplied at construction, and then the popup closes. The constructor
 * inflates view_write_down, enables outside-touch dismissal, the bottom animation and soft-input
 * resizing, and focuses the field. showViewBottomCenter shows the popup at the bottom centre of
 * the parent's window and then toggles the soft keyboard, so showing the popup another way brings
 * no keyboard.
 */
package com.lorrera.xiyouji.common.popupwindow;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;

import cn.raltero.framework.net.Request;
import cn.raltero.framework.net.Response;

import com.raltero.view.alert.T;
import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.XiTouTiaoApplication;
import com.lorrera.xiyouji.base.BaseNetRequestPopupWindow;

/**
 * 自定义窗口
 */
public class AddWriteDownInputWindow extends BaseNetRequestPopupWindow implements View.OnClickListener {
    /**
     * Receives the typed text; when null, ok only dismisses the popup.
     */
    OnWriteDownListener mOnWriteDownListener;
    EditText mContent;

    public AddWriteDownInputWindow(Context context, OnWriteDownListener listener) {
        super(context);
        this.mOnWriteDownListener = listener;

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View inputWriteDownWindow = inflater.inflate(R.layout.view_write_down, null);
        // 设置允许在外点击消失
        setOutsideTouchable(true);
        setClippingEnabled(true);
        setAnimationStyle(R.style.AnimBottom);
        // 当popupWindow显示的时候，我们点击屏幕输入法不会消失
        setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        // 调用这个方法软键盘不影响popupWindow的显示
        setSoftInputMode(LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        mContent = (EditText) inputWriteDownWindow.findViewById(R.id.content);
        mContent.setFocusable(true);
        mContent.requestFocus();

        inputWriteDownWindow.findViewById(R.id.ok).setOnClickListener(this);
        setContentView(inputWriteDownWindow);

        // 点击消失
        inputWriteDownWindow.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A touch-down that reaches the root, not taken by the field or button, closes a
                // showing popup and is consumed; other events fall through.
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
        // The text is delivered only when both the field and the listener are set; otherwise the
        // click just dismisses.
        if (mContent != null && mOnWriteDownListener != null) {
            String msg = mContent.getText().toString();
            // Empty input shows a hint toast and returns before dismiss, so the popup stays open
            // for another try.
            if (TextUtils.isEmpty(msg)) {
                T.show(XiTouTiaoApplication.getContext(), "请输入内容");
                return;
            }
            mOnWriteDownListener.getWriteDownContent(msg);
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
        // Runs after the popup is shown so the keyboard comes up for the already focused field.
        showInputManager();
    }

    public static void showInputManager() {
        InputMethodManager imm = (InputMethodManager) XiTouTiaoApplication.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // This toggles instead of forcing, so calling it while the keyboard is already visible
        // hides it.
        imm.toggleSoftInput(1000, InputMethodManager.HIDE_NOT_ALWAYS);
    }


    public interface OnWriteDownListener {
        void getWriteDownContent(String content);
    }
}
