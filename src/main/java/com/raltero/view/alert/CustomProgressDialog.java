/*
 * Builds a Dialog from the custom_progress_dialog layout in the CustomProgressDialog style and
 * keeps its text view so the message can be set at construction or changed later through either
 * setMessage overload. Touching outside never closes it, while the back key does only when
 * cancelable is true.
 */
package com.raltero.view.alert;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.raltero.view.R;

/**
 * A loading dialog: a spinner with a message. It is created hidden; show() and dismiss() as usual.
 */
public class CustomProgressDialog extends Dialog {
    private final TextView mMessage;

    public CustomProgressDialog(Context context, boolean cancelable, String message) {
        super(context, R.style.CustomProgressDialog);
        setContentView(R.layout.custom_progress_dialog);
        mMessage = (TextView) findViewById(R.id.text);
        setCancelable(cancelable);
        setCanceledOnTouchOutside(false);
        // A null message leaves the layout's own text in place.
        if (message != null) {
            setMessage(message);
        }
    }

    public CustomProgressDialog(Context context, boolean cancelable, int resId) {
        this(context, cancelable, context.getString(resId));
    }

    public void setMessage(String message) {
        mMessage.setText(message);
    }

    public void setMessage(int resId) {
        mMessage.setText(resId);
    }
}
