package com.raltero.view.alert;

/**
 * Tells which button of a dialog was pressed.
 */
public interface OnDailogListener {
    void onPositiveButton();

    void onNegativeButton();
}
