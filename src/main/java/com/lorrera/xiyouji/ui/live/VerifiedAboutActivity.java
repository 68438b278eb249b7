/*
 * Shows the real-name verification status screen. Each onResume opens a loading dialog and
 * requests action 4022 from FollowProcessor. onProcessUiResult stores the returned
 * LiveApplyStatusInfo and shows one of four layouts, chosen by its real stage. The reply and start
 * buttons open VerifiedCreateActivity with that stored info, so the application form can be
 * prefilled. The submit button sends the name field as action 4003.
 */
package com.lorrera.xiyouji.ui.live;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.raltero.framework.net.Request;
import cn.raltero.framework.net.Response;

import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.base.BaseActivity;
import com.lorrera.xiyouji.logic.FollowProcessor;
import com.lorrera.xiyouji.model.LiveApplyStatusInfo;

import java.util.HashMap;

/**
 * 实名认证
 */
public class VerifiedAboutActivity  extends BaseActivity {

    /**
     * Holds the status from the last successful 4022 response. It stays null until that response
     * arrives, and until then goToRenZheng forwards a null "info" extra.
     */
    LiveApplyStatusInfo mStartLiveInfo;

    EditText mNameEt;
    TextView mReasonTv;

    @Override
    protected void initViews() {
        setContentView(R.layout.verified_about);
        findViewById(R.id.LButton).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.title)).setText("实名认证");
        mNameEt = (EditText) findViewById(R.id.name);
        mReasonTv = (TextView) findViewById(R.id.reason);
    }

    @Override
    protected void initEvents() {
        findViewById(R.id.LButton).setOnClickListener(v -> finish());
        findViewById(R.id.reply).setOnClickListener(v -> goToRenZheng());
        findViewById(R.id.start).setOnClickListener(v -> {
            goToRenZheng();
        });

        findViewById(R.id.submit).setOnClickListener(v -> {
            String name = mNameEt.getText().toString();
            // An empty name sends nothing; the field's hint text is shown as the message instead.
            if (!TextUtils.isEmpty(name)) {
                HashMap<String, String> netParams = new HashMap<String, String>();
                // The name travels under the key "title". The 4003 success branch in
                // onProcessUiResult takes no action.
                netParams.put("title", name);
                processNetAction(FollowProcessor.getInstance(), 4003,
                        netParams);
            } else {
                show(mNameEt.getHint().toString());
            }
        });
    }

    @Override
    protected void initData() {

    }

    private void goToRenZheng() {
        Intent intent = new Intent(this, VerifiedCreateActivity.class);
        // VerifiedCreateActivity reads this with getParcelableExtra("info") and prefills its
        // fields from it.
        intent.putExtra("info", mStartLiveInfo);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, not only the first. Returning from VerifiedCreateActivity
        // therefore fetches the status again and refreshes the visible layout.
        createLoadingDialog(this, true, R.string.loading);
        showLoadingDialog();
        processNetAction(FollowProcessor.getInstance(), 4022, null);
    }

    @Override
    protected void onProcessUiResult(Request request, Response response) {
        super.onProcessUiResult(request, response);
        // The dialog is dismissed before the result code is checked, so it closes on both success
        // and failure.
        dismissLoadingDialog();
        if (response.getResultCode() == 0) {
            if (4022 == request.getActionId()) {
                if (null != response.getResultData()) {
                    mStartLiveInfo = (LiveApplyStatusInfo) response.getResultData();
                    // Each handled stage makes exactly one of editRoomLayout, applyingLayout,
                    // noPassLayout and aboutLayout visible: 2 edit, 1 applying, -1 rejected, 0 not
                    // applied. Any other stage value leaves the layouts as they were.
                    if (2 == mStartLiveInfo.getReal_stage()) {
                        //编辑房间信息
                        findViewById(R.id.editRoomLayout).setVisibility(View.VISIBLE);
                        findViewById(R.id.aboutLayout).setVisibility(View.GONE);
                        findViewById(R.id.noPassLayout).setVisibility(View.GONE);
                        findViewById(R.id.applyingLayout).setVisibility(View.GONE);
                        // The stored real name is copied into the field only when it is non-empty,
                        // so an empty value does not clear what the user typed.
                        if (!TextUtils.isEmpty(mStartLiveInfo.real_user_name)) {
                            mNameEt.setText(mStartLiveInfo.real_user_name);
                        }
                    } else if (1 == mStartLiveInfo.getReal_stage()) {
                        //正在申请
                        findViewById(R.id.noPassLayout).setVisibility(View.GONE);
                        findViewById(R.id.editRoomLayout).setVisibility(View.GONE);
                        findViewById(R.id.aboutLayout).setVisibility(View.GONE);
                        findViewById(R.id.applyingLayout).setVisibility(View.VISIBLE);
                    } else if (-1 == mStartLiveInfo.getReal_stage()) {
                        //申请失败
                        findViewById(R.id.editRoomLayout).setVisibility(View.GONE);
                        findViewById(R.id.aboutLayout).setVisibility(View.GONE);
                        findViewById(R.id.applyingLayout).setVisibility(View.GONE);
                        findViewById(R.id.noPassLayout).setVisibility(View.VISIBLE);
                        // The rejection reason from the server is shown in the no-pass layout.
                        mReasonTv.setText(mStartLiveInfo.real_reason);
                    } else if (0 == mStartLiveInfo.getReal_stage()) {
                        //未申请
                        findViewById(R.id.editRoomLayout).setVisibility(View.GONE);
                        findViewById(R.id.noPassLayout).setVisibility(View.GONE);
                        findViewById(R.id.applyingLayout).setVisibility(View.GONE);
                        findViewById(R.id.aboutLayout).setVisibility(View.VISIBLE);
                    }
                }
            } else if (4003 == request.getActionId()) {
            }
        } else {
            // A non-zero result code, for either action, shows the server's description text.
            show(response.getResultDesc());
        }

    }


}
