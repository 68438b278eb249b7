/*
 * Base fragment with the same helpers as the base activity: a single replaceable loading dialog, a
 * confirm popup, and a last-update label for pull-to-refresh views. onDestroy dismisses and drops
 * both the dialog and any open popup, and a failed request closes the dialog. The popup is
 * anchored to the host activity's window, so these helpers need the fragment to be attached.
 */
package com.lorrera.xiyouji.base;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.raltero.framework.fragment.BaseFrameworkFragment;
import cn.raltero.framework.net.Request;
import cn.raltero.framework.net.Response;

import com.raltero.view.alert.CustomProgressDialog;
import com.raltero.view.refresh.PullToRefreshBase;
import com.lorrera.xiyouji.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public abstract class BaseFragment extends BaseFrameworkFragment {
    private CustomProgressDialog mDialog;
    private PopupWindow popupWindow;

    /**
     * Labels the refresh view with the current time in the pattern MM-dd HH:mm.
     */
    public void setLastUpdateTime(PullToRefreshBase<?> refreshView) {
        long currentTime = System.currentTimeMillis();
        if (currentTime == 0) {
            return;
        }
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm");
        String time = format.format(new Date(currentTime));
        refreshView.setLastUpdatedLabel(time);
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
        // closePopWindow dereferences the field, so it is called only while a popup exists.
        if (popupWindow != null) {
            closePopWindow();
        }
    }

    @Override
    protected void onProcessErrorUiResult(Request request, Response response) {
        super.onProcessErrorUiResult(request, response);
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }


    /* 加载框相关 */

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

    protected void showLoadingDialog() {
        if (mDialog != null && !mDialog.isShowing()) {
            mDialog.show();
        }
    }

    /**
     * Always builds a fresh dialog with the default loading text, then shows it.
     */
    public void showLoadingDialog(Context context, boolean cancelable) {
        createLoadingDialog(context, cancelable, R.string.loading);
        showLoadingDialog();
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

    protected boolean isLoadingDialogShowing() {
        if (mDialog != null) {
            return mDialog.isShowing();
        }
        return false;
    }

    /**************************************POPWINDOWS***************************************/
    public void showPopWindow(String title, String describe, @NonNull baseAppCallback baseAppCallback) {
        showPopWindow(title, describe, null, baseAppCallback);
    }

    /**
     * Needs an attached activity, since getActivity() supplies the inflater, the resources and the
     * default anchor (its decor view). Background and outside touch are set before the popup is
     * shown. tv_cannal calls onSuccess, while tv_commit calls onError(0, "") and clears the field.
     */
    public void showPopWindow(String title, String describe, View view, @NonNull baseAppCallback baseAppCallback) {
        LayoutInflater mLayoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.common_ensure_pop_windows, null, false);
        TextView tvCannal = contentView.findViewById(R.id.tv_cannal);
        TextView tvCommit = contentView.findViewById(R.id.tv_commit);
        TextView tv_title = contentView.findViewById(R.id.tv_title);
        TextView tv_describe = contentView.findViewById(R.id.tv_describe);

        tv_title.setText(title);
        tv_describe.setText(describe);

        tvCannal.setOnClickListener(view1 -> {
            popupWindow.dismiss();
            baseAppCallback.onSuccess();
        });

        tvCommit.setOnClickListener(view1 -> {
            popupWindow.dismiss();
            popupWindow = null;
            baseAppCallback.onError(0, "");
        });

        View tempView = view == null ? getActivity().getWindow().getDecorView() : view;

        popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setBackgroundDrawable(getResources().getDrawable(
                R.color.touminghui));
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAtLocation(tempView, Gravity.CENTER, 0, 0);
    }


    private void closePopWindow() {
        popupWindow.dismiss();
        popupWindow = null;

    }
}
