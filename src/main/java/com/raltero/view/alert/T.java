/*
 * Shows a message as a short Toast in one static call.
 */
package com.raltero.view.alert;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts.
 */
public class T {
    public static void show(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
