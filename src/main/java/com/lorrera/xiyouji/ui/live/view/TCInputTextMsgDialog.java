package com.lorrera.xiyouji.ui.live.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.lorrera.xiyouji.R;

/**
 * The live room's message input bar: a text field, a danmaku switch and a send button. A sent
 * message goes to the OnTextSendListener (LiveHelper), which echoes it and sends it to the room.
 */
public class TCInputTextMsgDialog extends Dialog {

    public EditText messageTextView;
    private CheckBox mBarrageSwitch;
    private OnTextSendListener mOnTextSendListener;

    public TCInputTextMsgDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.dialog_input_text_msg);
        getWindow().setGravity(Gravity.BOTTOM);
        messageTextView = (EditText) findViewById(R.id.et_input_message);
        mBarrageSwitch = (CheckBox) findViewById(R.id.cb_barrage);
        Button confirmButton = (Button) findViewById(R.id.confirm_btn);
        confirmButton.setOnClickListener((View v) -> sendText());
        messageTextView.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEND
                    || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
                sendText();
                return true;
            }
            return false;
        });
    }

    public void setmOnTextSendListener(OnTextSendListener onTextSendListener) {
        mOnTextSendListener = onTextSendListener;
    }

    /**
     * Blank input is refused with a hint and the bar stays open; otherwise the trimmed text goes to
     * the listener, the field is cleared and the bar closes.
     */
    private void sendText() {
        String msg = messageTextView.getText().toString().trim();
        if (TextUtils.isEmpty(msg)) {
            Toast.makeText(getContext(), "请输入内容", Toast.LENGTH_SHORT).show();
            return;
        }
        if (mOnTextSendListener != null) {
            mOnTextSendListener.onTextSend(msg, mBarrageSwitch.isChecked());
        }
        messageTextView.setText("");
        dismiss();
    }

    @Override
    public void dismiss() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(messageTextView.getWindowToken(), 0);
        }
        super.dismiss();
    }

    public interface OnTextSendListener {

        void onTextSend(String msg, boolean tanmuOpen);
    }
}
