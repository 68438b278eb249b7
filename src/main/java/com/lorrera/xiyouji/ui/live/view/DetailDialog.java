/*
 * Shows a summary dialog after a live broadcast, with the time, member count and admire count
 * passed to the constructor. Pressing cancel closes the dialog and also finishes the hosting
 * activity.
 */
package com.lorrera.xiyouji.ui.live.view;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.base.BaseActivity;

/**
 * 直播详情
 */
public class DetailDialog extends Dialog {

    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_members)
    TextView tvMembers;
    @BindView(R.id.tv_admires)
    TextView tvAdmires;
    Unbinder unbinder;
    BaseActivity activity;

    public DetailDialog(@NonNull Context context, String time, long admires, long members) {
        super(context, R.style.dialog);
        // The context must be a BaseActivity, because the cast throws ClassCastException otherwise
        // and the cancel handler needs the activity to finish it.
        activity = (BaseActivity) context;
        View view = View.inflate(context, R.layout.dialog_publish_detail, null);
        setContentView(view);
        unbinder = ButterKnife.bind(this, view);

        tvTime.setText(time);
        // The long counts are turned into text by concatenation, so 128 shows as "128".
        tvMembers.setText(members + "");
        tvAdmires.setText(admires + "");

    }

    @OnClick(R.id.btn_cancel)
    public void onClick(View view) {
        if (view.getId() == R.id.btn_cancel) {
            dismiss();
            activity.finish();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Checking and then clearing the field stops a second dismiss from calling unbind again,
        // which would throw IllegalStateException.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
