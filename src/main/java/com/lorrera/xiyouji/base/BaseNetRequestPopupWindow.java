/*
 * Moves request results onto the UI thread before the subclass handles them. Errors and results
 * both end in onProcessUiResult, so the subclass tells them apart by the response.
 */
package com.lorrera.xiyouji.base;

import android.app.Activity;
import android.content.Context;
import android.widget.PopupWindow;

import cn.raltero.framework.net.Request;
import cn.raltero.framework.net.Response;
import cn.raltero.framework.net.ResponseListener;

/**
 * A popup window that listens for request results, as BaseFrameworkDialog does: they come back on
 * the UI thread in onProcessUiResult.
 */
public abstract class BaseNetRequestPopupWindow extends PopupWindow implements ResponseListener {
    protected Context mContext;

    public BaseNetRequestPopupWindow(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public void onProcessResult(final Request request, final Response response) {
        // runOnUiThread needs an Activity, so results reach onProcessUiResult only when the window
        // was created with an Activity context; with any other context they are dropped.
        if (mContext instanceof Activity) {
            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onProcessUiResult(request, response);
                }
            });
        }
    }

    @Override
    public void onProcessErrorResult(Request request, Response response) {
        onProcessResult(request, response);
    }

    protected abstract void onProcessUiResult(Request request, Response response);
}
