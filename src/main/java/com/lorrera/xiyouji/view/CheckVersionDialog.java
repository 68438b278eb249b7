/*
 * Builds a version-update dialog from a layout. The caller attaches a CallBack, which the "update"
 * text view triggers. setTvRemind can relabel that view, and setProgress reveals and advances the
 * progress bar, so the caller drives the dialog's look while a download runs.
 */
package com.lorrera.xiyouji.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorrera.xiyouji.R;

/**
 * 版本更新提示：新版本名、更新说明，"立即更新"交给回调下载；下载中显示进度。
 * A forced update (cancelable false) has no close button and cannot be dismissed by back or a tap
 * outside.
 */
public class CheckVersionDialog extends Dialog implements View.OnClickListener {

    /**
     * Called when the update view is tapped; the dialog stays open, so the implementer decides
     * whether to dismiss it.
     */
    public interface CallBack {
        void onUpdate();
    }

    /**
     * The tappable update view. It is kept so setTvRemind can change its label later.
     */
    private TextView tvRemind;
    private ProgressBar progressBar;
    private CallBack callBack;

    public CheckVersionDialog(Context context, String versionName, String versionDetail, boolean cancelable) {
        super(context, R.style.dialog);
        setContentView(R.layout.dialog_check_version);
        TextView tvVersion = (TextView) findViewById(R.id.tv_version);
        TextView tvContent = (TextView) findViewById(R.id.tv_content);
        TextView ivClose = (TextView) findViewById(R.id.iv_close);
        tvRemind = (TextView) findViewById(R.id.tv_remind);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);

        // The string resource takes versionName as its format argument.
        tvVersion.setText(context.getString(R.string.screens2_new_version, versionName));
        tvContent.setText(versionDetail);
        ivClose.setVisibility(cancelable ? View.VISIBLE : View.GONE);
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelable);
        // Both listeners point at this dialog, and onClick tells them apart by view id.
        ivClose.setOnClickListener(this);
        tvRemind.setOnClickListener(this);
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    public void setTvRemind(String text) {
        tvRemind.setText(text);
    }

    /** Shows the download progress, 0 to 100. */
    public void setProgress(int progress) {
        // The bar stays hidden until the first call and stays visible from then on; the value is
        // passed through unchanged.
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setProgress(progress);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_close) {
            dismiss();
        } else if (v.getId() == R.id.tv_remind && callBack != null) {
            callBack.onUpdate();
        }
    }
}
