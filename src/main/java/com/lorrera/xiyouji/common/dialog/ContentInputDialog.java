/*
 * Shows a bottom-anchored, full-width dialog with a title and an editable field pre-filled with
 * the caller's text, and reports the trimmed field content through OnSuccessListener. The
 * constructor inflates the layout, binds views with ButterKnife, focuses the field and requests
 * the soft keyboard; onStart then positions and sizes the window. Tapping send calls onSuccess,
 * while tapping the dimmed background or the close icon calls onCancel, and each path then
 * dismisses. dismiss releases the view bindings, and dispatchTouchEvent hides the keyboard on a
 * touch outside an area around the focused field.
 */
package com.lorrera.xiyouji.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.raltero.framework.util.StringUtils;

import com.lorrera.xiyouji.R;

public class ContentInputDialog extends Dialog {

    Unbinder unbinder;
    @BindView(R.id.et_input_content)
    EditText etInputContent;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    OnSuccessListener mListener;


    public ContentInputDialog(@NonNull Context context, String text, OnSuccessListener listener) {
        this(context, text, "请输入评论", listener);
    }

    public ContentInputDialog(@NonNull Context context, String text, String title, OnSuccessListener listener) {
        super(context, R.style.ContentInputDialog);

        mListener = listener;
        //获取到布局
        View contentView = View.inflate(context, R.layout.common_content_input_dialog, null);
        // Clearing FLAG_ALT_FOCUSABLE_IM lets this window interact with the input method, so the
        // keyboard can show for the EditText.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        setContentView(contentView);

        // The @BindView fields stay null until this call, so it must come before tvTitle and
        // etInputContent are used below.
        unbinder = ButterKnife.bind(this, contentView);
        // An empty title falls back to the same default prompt the shorter constructor passes.
        if (StringUtils.isEmpty(title)) {
            title = "请输入评论";
        }
        tvTitle.setText(title);
        etInputContent.setText(text);
        //点击外部不消失对话框
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        etInputContent.setFocusable(true);
        etInputContent.setFocusableInTouchMode(true);
        etInputContent.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is toggled only when the manager reports it inactive, since toggling an
        // already showing keyboard would hide it.
        if (!imm.isActive()) {
            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
        }

    }


    @Override
    public void onStart() {
        super.onStart();
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.dialog_bottom_int_out_style);
        DisplayMetrics d = new DisplayMetrics(); // 获取屏幕尺寸
        dialogWindow.getWindowManager().getDefaultDisplay().getMetrics(d); // 获取屏幕宽、高
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值

        // Width is the full display width in pixels; height keeps whatever the current window
        // attributes hold.
        dialogWindow.setLayout(d.widthPixels, p.height);
        // A transparent background lets the layout draw its own edges instead of the default
        // dialog frame.
        dialogWindow.setBackgroundDrawable(new ColorDrawable(0));

    }

    @OnClick({R.id.v_filter_bg, R.id.tv_send, R.id.iv_close_send})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.tv_send:
                // The listener is optional; the dialog dismisses whether or not one is set.
                if (mListener != null) {
                    String content = etInputContent.getText().toString().trim();
                    mListener.onSuccess(content);
                }
                dismiss();
                break;
            case R.id.v_filter_bg:
            case R.id.iv_close_send:
                if (mListener != null) {
                    String content = etInputContent.getText().toString().trim();
                    mListener.onCancel(content);
                }
                dismiss();
                break;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    public void dismiss() {
        super.dismiss();

        // unbinder is nulled after use so a second dismiss skips unbind, which would otherwise
        // throw.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN is checked, so each tap hides the keyboard at most once, and the event
        // is still passed on to the touched view.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideKeyboard(v, event)) {
                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(event);
    }

    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            int width = wm.getDefaultDisplay().getWidth();
            // The keep area starts at the field's top-left in window coordinates, spans the
            // display width, and reaches 1300 pixels below the field's bottom. For example, a
            // field at top 400 with height 100 keeps the keyboard for y strictly between 400 and
            // 1800.
            int left = l[0],
                    top = l[1],
                    right = left + width,
                    bottom = top + v.getHeight() + 1300;
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                return false;
            } else {
                return true;
            }
        }
        // When nothing or a non-EditText has focus, the keyboard is never hidden here.
        return false;
    }

    private void hideKeyboard(IBinder token) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public void setOnSuccessListener(OnSuccessListener listener) {
        mListener = listener;
    }

    public interface OnSuccessListener {
        void onSuccess(String content);
        void onCancel(String content);
    }
}
