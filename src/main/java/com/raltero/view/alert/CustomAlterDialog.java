package com.raltero.view.alert;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.raltero.view.R;

/**
 * A confirm dialog with a title, a text and two buttons: the left one is negative, the right one
 * positive. Either button closes the dialog and then tells the listener.
 */
public class CustomAlterDialog extends Dialog {

    public CustomAlterDialog(Context context, final OnDailogListener listener, String title, String content,
                             String leftText, String rightText, boolean cancelable) {
        super(context, R.style.CustomDialog);
        setContentView(R.layout.alert_dialog);
        setCancelable(cancelable);
        ((TextView) findViewById(R.id.alert_title)).setText(title);
        ((TextView) findViewById(R.id.alert_content)).setText(content);
        TextView left = (TextView) findViewById(R.id.alert_lbtn);
        TextView right = (TextView) findViewById(R.id.alert_rbtn);
        left.setText(leftText);
        right.setText(rightText);
        left.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onNegativeButton();
            }
        });
        right.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onPositiveButton();
            }
        });
    }
}
