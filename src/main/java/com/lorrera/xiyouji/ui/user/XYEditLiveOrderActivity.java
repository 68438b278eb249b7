/*
 * Lets the user edit a reserved live broadcast's title, start time and stop time, then submits the
 * change. initData seeds the form and the three string fields from the "info" parcelable in the
 * launching intent. The time fields change only when a date-time dialog is confirmed, while the
 * title is read again from the text box on submit. Submitting sends action 12008 through
 * XYLiveProcessor, and the response handler closes the screen on success or shows the server's
 * message.
 */
package com.lorrera.xiyouji.ui.user;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.raltero.framework.net.Request;
import cn.raltero.framework.net.Response;

import com.raltero.view.alert.CustomDateTimeDialog;
import com.raltero.view.alert.OnDailogListener;
import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.base.BaseActivity;
import com.lorrera.xiyouji.logic.XYLiveProcessor;
import com.lorrera.xiyouji.ui.live.model.XYLiveOrderInfo;

import java.util.HashMap;
import java.util.Map;

public class XYEditLiveOrderActivity extends BaseActivity implements View.OnClickListener {

    private Button LButton;
    private Button bt_change;
    private TextView title;
    private TextView tv_start_time;
    private TextView tv_stop_time;
    private EditText et_zhuti;
    /**
     * These strings are what gets sent. Start and stop are not read from the text views at submit
     * time, so they change only through the dialogs' confirm callbacks.
     */
    private String live_title;
    private String start_time;
    private String stop_time;
    CustomDateTimeDialog customDateTimeDialog;
    private XYLiveOrderInfo info;
    private int reserve_id = -1;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_xyedit_live_order);
        LButton = (Button) findViewById(R.id.LButton);
        bt_change = (Button) findViewById(R.id.bt_change);
        title = (TextView) findViewById(R.id.title);
        tv_start_time = (TextView) findViewById(R.id.tv_start_time);
        tv_stop_time = (TextView) findViewById(R.id.tv_stop_time);
        et_zhuti = (EditText) findViewById(R.id.et_zhuti);
        title.setText("直播编辑");
        LButton.setOnClickListener(this);
        bt_change.setOnClickListener(this);
        tv_start_time.setOnClickListener(this);
        tv_stop_time.setOnClickListener(this);
    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void initData() {
        if (getIntent() != null) {
            // The intent is expected to carry "info", and its reserve_id later identifies the
            // record being edited.
            info = getIntent().getParcelableExtra("info");
            et_zhuti.setText(info.reserve_name);
            tv_start_time.setText(info.start_time);
            tv_stop_time.setText(info.stop_time);
            live_title = info.reserve_name;
            start_time = info.start_time;
            stop_time = info.stop_time;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.LButton:
                finish();
                break;
            case R.id.bt_change:
                live_title = et_zhuti.getText().toString().trim();
                // Checks run in the order title, start, stop. The first empty one shows a prompt
                // and returns before any request is built.
                if (TextUtils.isEmpty(live_title)) {
                    show("请填写标题");
                    return;
                }
                if (TextUtils.isEmpty(start_time)) {
                    show("请填写开始时间");
                    return;
                }
                if (TextUtils.isEmpty(stop_time)) {
                    show("请填写结束时间");
                    return;
                }
                Map<String, String> map = new HashMap<>();
                // reserve_id comes from the parcelable, not from this class's reserve_id field.
                map.put("reserve_id", String.valueOf(info.reserve_id));
                map.put("reserve_name", String.valueOf(live_title));
                map.put("start_time", String.valueOf(start_time));
                map.put("stop_time", String.valueOf(stop_time));
                processNetAction(XYLiveProcessor.getInstance(), 12008, map);
                break;
            case R.id.tv_start_time:
                initStartTimeDialog();
                break;
            case R.id.tv_stop_time:
                initStopTimeDialog();
                break;
        }
    }

    /**
     * Every response is handled as the answer to the submit. The action id is not checked, so a
     * zero result code from any request finishes the screen, and any other code shows its
     * description.
     */
    @Override
    protected void onProcessUiResult(Request request, Response response) {
        super.onProcessUiResult(request, response);
        dismissLoadingDialog();
        if (response.getResultCode() == 0) {
            finish();
        } else {
            show(response.getResultDesc());
        }
    }

    /**
     * 设置开始时间
     */
    private void initStartTimeDialog() {
        // Each tap builds a fresh dialog, which replaces the one held in customDateTimeDialog.
        customDateTimeDialog = new CustomDateTimeDialog(this, 1);
        customDateTimeDialog.createDailog(this, new OnDailogListener() {
            @Override
            public void onPositiveButton() {
                // The confirmed value is read back from tv_start_time, the view handed to the
                // dialog, so start_time takes whatever text that view holds at that moment.
                // Cancelling leaves start_time untouched.
                start_time = tv_start_time.getText().toString();
            }

            @Override
            public void onNegativeButton() {

            }
        }, "1990-1-1", 3, tv_start_time);
    }

    /**
     * 设置结束时间
     */
    private void initStopTimeDialog() {
        customDateTimeDialog = new CustomDateTimeDialog(this, 1);
        customDateTimeDialog.createDailog(this, new OnDailogListener() {
            @Override
            public void onPositiveButton() {
                // Works the same way as the start-time read-back, but targets tv_stop_time; a
                // cancel keeps the previous stop_time.
                stop_time = tv_stop_time.getText().toString();
            }

            @Override
            public void onNegativeButton() {

            }
        }, "1990-1-1", 3, tv_stop_time);
    }
}
