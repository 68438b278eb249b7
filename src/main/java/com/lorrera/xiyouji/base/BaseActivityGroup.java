/*
 * Gives activity-group screens the same spinner helpers as the single-activity base. One
 * CustomProgressDialog is created by createLoadingDialog, shown, updated and dismissed by the
 * other helpers, and released in onDestroy. A failed request also dismisses it, and
 * getCustomProgressDialog exposes it to subclasses.
 */
package com.lorrera.xiyouji.base;

import android.app.Dialog;
import android.content.Context;
import android.widget.ListView;

import cn.raltero.framework.activity.BaseFrameworkActivityGroup;
import cn.raltero.framework.net.Request;
import cn.raltero.framework.net.Response;

import com.raltero.view.alert.CustomProgressDialog;
import com.raltero.view.refresh.PullToRefreshBase;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 集成 ActivityGroup
 */

public abstract class BaseActivityGroup extends BaseFrameworkActivityGroup {

    /**
     * Null until createLoadingDialog; every helper but getCustomProgressDialog checks for null
     * first.
     */
    private CustomProgressDialog mDialog;

    /**
     * Labels the list with the current time in MM-dd HH:mm form, e.g. "11-02 09:30".
     */
    public void setLastUpdateTime(PullToRefreshBase<ListView> pullToRefreshListView) {
        long lastTime = System.currentTimeMillis();
        if (lastTime == 0) {
            return;
        }
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm");
        String time = format.format(new Date(lastTime));
        pullToRefreshListView.setLastUpdatedLabel(time);

    }

    @Override
    protected int getSystemBarColor() {
        return 0;
    }

    @Override
    public void handleFragmentMessage(String tag, int what, Object data) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulled so the screen holds no dialog after destruction.
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

    @Override
    protected void onProcessErrorUiResult(Request request, Response response) {
        super.onProcessErrorUiResult(request, response);
        // Dismissed but kept, so showLoadingDialog can reuse it.
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    /**
     * 弹出加载对话框
     *
     * @param context
     * @param cancelable
     * @param message
     */
    protected void createLoadingDialog(Context context, boolean cancelable, int message) {
        // A showing dialog is dismissed before it is replaced; the new one stays hidden until
        // showLoadingDialog.
        if (isLoadingDialogShowing()) {
            mDialog.dismiss();
        }
        mDialog = new CustomProgressDialog(context, cancelable, message);
    }

    /**
     * 弹出加载对话框
     *
     * @param context
     * @param cancelable
     * @param message
     */
    protected void createLoadingDialog(Context context, boolean cancelable, String message) {
        if (isLoadingDialogShowing()) {
            mDialog.dismiss();
        }
        mDialog = new CustomProgressDialog(context, cancelable, message);
    }

    /**
     * 显示加载进度
     */
    protected void showLoadingDialog() {
        if (null != mDialog) {
            if (!mDialog.isShowing()) {
                mDialog.show();
            }
        }
    }

    /**
     * 隐藏加载进度
     */
    protected void dismissLoadingDialog() {
        if (isLoadingDialogShowing()) {
            mDialog.dismiss();
        }
    }

    /**
     * 设置加载进度内容
     *
     * @param message
     */
    protected void setLoadingDialogMessage(String message) {
        if (null != mDialog) {
            mDialog.setMessage(message);
        }
    }

    protected void setLoadingDialogMessage(int message) {
        if (null != mDialog) {
            mDialog.setMessage(message);
        }
    }

    /**
     * 设置对话框可被关闭
     *
     * @param cancelable
     */
    protected void setLoadingDialogCanelable(boolean cancelable) {
        if (null != mDialog) {
            mDialog.setCancelable(cancelable);
        }
    }

    /**
     * 进度对话框显示状态
     *
     * @return
     */
    protected boolean isLoadingDialogShowing() {
        if (mDialog != null) {
            return mDialog.isShowing();
        }
        return false;
    }

    /**
     * 获取进度对话框对象
     *
     * @return
     */
    protected Dialog getCustomProgressDialog() {
        // Returns null when no dialog has been created, so callers must check.
        return mDialog;
    }
}
