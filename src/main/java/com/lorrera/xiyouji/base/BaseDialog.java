/*
 * Base dialog that owns one progress dialog for its subclasses. createLoadingDialog builds that
 * dialog from a message or string resource, dismissing any visible previous one, and the show,
 * dismiss, message and cancelable helpers act on it only once it exists.
 */
package com.lorrera.xiyouji.base;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;

import cn.raltero.framework.dialog.BaseFrameworkDialog;

import com.raltero.view.alert.CustomProgressDialog;

public abstract class BaseDialog extends BaseFrameworkDialog {
    private CustomProgressDialog mDialog;

    public BaseDialog(Context context) {
        super(context);
    }

    public BaseDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    /**
     * The old dialog is dismissed before replacement because no reference to it remains
     * afterwards.
     */
    protected void createLoadingDialog(Context context, boolean cancelable, int resId) {
        if (isLoadingDialogShowing()) {
            mDialog.dismiss();
        }

        mDialog = new CustomProgressDialog(context, cancelable, resId);
    }

    protected void createLoadingDialog(Context context, boolean cancelable, String message) {
        if (isLoadingDialogShowing()) {
            mDialog.dismiss();
        }

        mDialog = new CustomProgressDialog(context, cancelable, message);
    }

    /**
     * Does nothing until createLoadingDialog has been called.
     */
    protected void showLoadingDialog() {
        if (mDialog != null && !mDialog.isShowing()) {
            mDialog.show();
        }
    }

    protected void dismissLoadingDialog() {
        if (isLoadingDialogShowing()) {
            mDialog.dismiss();
        }
    }

    protected void setLoadingDialogMessage(String message) {
        if (mDialog != null) {
            mDialog.setMessage(message);
        }
    }

    protected void setLoadingDialogMessage(int resId) {
        if (mDialog != null) {
            mDialog.setMessage(resId);
        }
    }

    protected void setLoadingDialogCanelable(boolean canCanelable) {
        if (mDialog != null) {
            mDialog.setCancelable(canCanelable);
        }
    }

    /**
     * False when no dialog has been created yet.
     */
    protected boolean isLoadingDialogShowing() {
        if (mDialog != null) {
            return mDialog.isShowing();
        }
        return false;
    }
}
