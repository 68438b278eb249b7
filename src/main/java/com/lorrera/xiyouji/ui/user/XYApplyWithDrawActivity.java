/*
 * Collects a withdrawal request for one of three payout types and sends it to the server as action
 * 13031 through XYUserProcessor. The type chooser's result sets `type` and rearranges the visible
 * rows, hints and inputs. The bank list's result sets `info`. On commit, type 1 submits at once
 * and type 3 submits only once a bank is chosen. Type 2 first runs WeChat OAuth through
 * UMShareAPI, then fetches the platform user info and submits with the openid from that reply.
 * onProcessUiResult closes the loading dialog, then either confirms and finishes or shows the
 * server's message.
 */
package com.lorrera.xiyouji.ui.user;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.raltero.framework.net.Request;
import cn.raltero.framework.net.Response;

import com.raltero.view.alert.T;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.XiTouTiaoApplication;
import com.lorrera.xiyouji.base.BaseActivity;
import com.lorrera.xiyouji.logic.XYUserProcessor;
import com.lorrera.xiyouji.ui.user.model.BankInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 申请提现
 */
public class XYApplyWithDrawActivity extends BaseActivity implements View.OnClickListener {
    private Button LButton;
    private TextView title;
    private TextView tv_cate, tv_type, et_yinhang;
    private Button commit;
    private EditText et_count, et_name, et_number;
    private LinearLayout ll1, ll2, ll3, ll4, ll5;
    /**
     * Request codes for the two chooser screens. onActivityResult tells the results apart by
     * request code alone and ignores resultCode.
     */
    private final int RESULT_CODE = 1;
    private final int BANK_CODE = 2;
    private View view1, view2, view3, view4;
    /**
     * Starts at 1, so pressing commit before picking a type sends the Alipay fields (payee from
     * et_name, account from et_number).
     */
    private int type = 1;
    /**
     * Bank picked in XYBackListActivity. It is null until a bank is chosen, and a later type
     * switch resets it to null.
     */
    private BankInfo info;
    /**
     * Assigned only in the type-2 branch of onClick, before doOauthVerify starts. That is why
     * umAuthListener.onComplete can rely on it.
     */
    UMShareAPI mshaapi;
    @Override
    protected void initViews() {
        setContentView(R.layout.activity_xyapply_with_draw);
        LButton = (Button) findViewById(R.id.LButton);
        title = (TextView) findViewById(R.id.title);
        tv_cate = (TextView) findViewById(R.id.tv_cate);
        tv_type = (TextView) findViewById(R.id.tv_type);
        title.setText("申请提现");
        LButton.setOnClickListener(this);
        commit = (Button) findViewById(R.id.commit);
        et_count = (EditText) findViewById(R.id.et_count);
        et_yinhang = (TextView) findViewById(R.id.et_yinhang);
        et_name = (EditText) findViewById(R.id.et_name);
        et_number = (EditText) findViewById(R.id.et_number);
        commit.setOnClickListener(this);
        ll1 = (LinearLayout) findViewById(R.id.ll1);
        ll2 = (LinearLayout) findViewById(R.id.ll2);
        ll3 = (LinearLayout) findViewById(R.id.ll3);
        ll4 = (LinearLayout) findViewById(R.id.ll4);
        ll5 = (LinearLayout) findViewById(R.id.ll5);
        view1 = findViewById(R.id.view1);
        view2 = findViewById(R.id.view2);
        view3 = findViewById(R.id.view3);
        view4 = findViewById(R.id.view4);
        ll1.setOnClickListener(this);
        ll2.setOnClickListener(this);
        ll3.setOnClickListener(this);
        ll4.setOnClickListener(this);
        ll5.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void onProcessUiResult(Request request, Response response) {
        super.onProcessUiResult(request, response);
        dismissLoadingDialog();
        if (response.getResultCode() == 0) {
            if (13031 == request.getActionId()) {
                Toast.makeText(this, "您已经成功提交申请，请耐心等待", Toast.LENGTH_SHORT).show();
                finish();
            }
        } else {
            show(response.getResultDesc());
        }
    }
    /**
     * First WeChat step. When authorization completes, the map it returns is not used; instead a
     * second call fetches the platform user info and hands it to umGetPlatformInfo.
     */
    private UMAuthListener umAuthListener=new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            Log.i("$#$#$#$#","开始授权");
            T.show(XiTouTiaoApplication.getContext(), "开始授权");

        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {

           mshaapi.getPlatformInfo(XYApplyWithDrawActivity.this, SHARE_MEDIA.WEIXIN,umGetPlatformInfo);
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            Log.i("$#$#$#$#","授权失败");
            // The toast appends the action code and the throwable's text directly to the message.
            T.show(XiTouTiaoApplication.getContext(), "授权失败:"+action+t);
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Log.i("$#$#$#$#","用户取消授权");
            T.show(XiTouTiaoApplication.getContext(), "用户取消授权");
        }
    };
    private String open_id="";
    /**
     * Second WeChat step, and the place where a type-2 request is actually sent. The loading
     * dialog is created only here, after WeChat returns. open_id is read from the "openid" key of
     * the platform info map. payee is taken from et_number, which the type-2 layout relabels and
     * hints as the real-name field.
     */
    private UMAuthListener umGetPlatformInfo=new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            Log.i("$#$#$#$#","开始授权");

        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            T.show(XiTouTiaoApplication.getContext(), "获取成功");
            createLoadingDialog(XYApplyWithDrawActivity.this, false, "正在提交申请...");
            showLoadingDialog();
            Map<String, String> param = new HashMap<String, String>();
            param.put("type", String.valueOf(type));
            param.put("open_id",data.get("openid"));
            param.put("money", et_count.getText().toString().trim());
            param.put("payee", et_number.getText().toString().trim());
            processNetAction(XYUserProcessor.getInstance(), 13031, param);
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            Log.i("$#$#$#$#","授权失败");
            T.show(XiTouTiaoApplication.getContext(), "授权失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Log.i("$#$#$#$#","用户取消授权");
            T.show(XiTouTiaoApplication.getContext(), "用户取消授权");
        }
    };
    @Override
    public void onClick(View view) {
        // ll1, ll4 and ll5 also use this listener but have no case, so tapping them does nothing.
        switch (view.getId()) {
            case R.id.LButton:
                finish();
                break;
            // Money and account values go out as trimmed text with no checks here. The server's
            // reply, handled in onProcessUiResult, decides whether the request stands.
            case R.id.commit:  //提交申请
                Map<String, String> param = new HashMap<String, String>();
                switch (type) {
                    case 1:  //支付宝
                        createLoadingDialog(XYApplyWithDrawActivity.this, false, "正在提交申请...");
                        showLoadingDialog();
                        param.put("type", String.valueOf(type));
                        param.put("money", et_count.getText().toString().trim());
                        param.put("payee", et_name.getText().toString().trim());
                        param.put("alipay_account", et_number.getText().toString().trim());

                        processNetAction(XYUserProcessor.getInstance(), 13031, param);
                        break;
                    case 2:  //微信
                        // 授权登陆
                        mshaapi = UMShareAPI.get(this);
                        mshaapi.doOauthVerify(XYApplyWithDrawActivity.this, SHARE_MEDIA.WEIXIN,
                                umAuthListener);
                        break;
                    case 3: //银行卡
                        // The bank id comes from the BankInfo returned by XYBackListActivity.
                        // Without a chosen bank, only a prompt is shown and nothing is sent.
                        if (info != null) {
                            createLoadingDialog(XYApplyWithDrawActivity.this, false, "正在提交申请...");
                            showLoadingDialog();
                            param.put("type", String.valueOf(type));
                            param.put("money", et_count.getText().toString().trim());
                            param.put("alipay_account", et_number.getText().toString().trim());
                            param.put("payee", et_name.getText().toString().trim());
                            param.put("open_bank", String.valueOf(info.bank_id));
                            processNetAction(XYUserProcessor.getInstance(), 13031, param);
                        } else {
                            show("请选择开户行");
                        }
                        break;
                }

                break;
            case R.id.ll2:
                // The chosen type comes back in onActivityResult under RESULT_CODE, and the chosen
                // bank under BANK_CODE.
                startActivityForResult(new Intent(this, XYChooseApplyTypeActivity.class), RESULT_CODE);
                break;
            case R.id.ll3:
                startActivityForResult(new Intent(this, XYBackListActivity.class), BANK_CODE);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The type arrives as the int extra "type". A missing key reads as 0, which matches no
        // case here or in onClick's commit switch, so commit would then send nothing.
        if (RESULT_CODE == requestCode) {
            if (data != null) {
                type = data.getExtras().getInt("type");
                // Clears any bank chosen earlier so it cannot carry into a request of a different
                // type. The same cases also empty all three input fields.
                info = null;
                switch (type) {
                    // Alipay layout: ll4, ll5 and view4 shown, and the bank row ll3 with view3
                    // hidden.
                    case 1:  //支付宝
                        tv_type.setText("支付宝");
                        tv_cate.setText("支付宝账号");
                        ll5.setVisibility(View.VISIBLE);
                        et_number.setHint("请输入支付宝账号");
                        view4.setVisibility(View.VISIBLE);
                        ll4.setVisibility(View.VISIBLE);
                        ll3.setVisibility(View.GONE);
                        view3.setVisibility(View.GONE);
                        view4.setVisibility(View.VISIBLE);
                        et_number.setText("");
                        et_name.setText("");
                        et_yinhang.setText("");
                        break;
                    // WeChat layout: only ll5 stays visible among these rows, and ll3, ll4, view3
                    // and view4 are hidden.
                    case 2:
                        tv_type.setText("微信");
                        tv_cate.setText("真实姓名");
                        ll5.setVisibility(View.VISIBLE);
                        et_number.setHint("请输入真实姓名");
                        view4.setVisibility(View.VISIBLE);
                        ll4.setVisibility(View.GONE);
                        ll3.setVisibility(View.GONE);
                        view3.setVisibility(View.GONE);
                        view4.setVisibility(View.GONE);
                        et_number.setText("");
                        et_name.setText("");
                        et_yinhang.setText("");
                        break;
                    // Bank-card layout: ll3 through ll5 and both dividers shown, so the bank
                    // picker row becomes reachable.
                    case 3:
                        tv_type.setText("银行卡");
                        tv_cate.setText("银行卡账号");
                        ll5.setVisibility(View.VISIBLE);
                        et_number.setHint("请输入银行卡账号");
                        ll4.setVisibility(View.VISIBLE);
                        ll3.setVisibility(View.VISIBLE);
                        view3.setVisibility(View.VISIBLE);
                        view4.setVisibility(View.VISIBLE);
                        et_number.setText("");
                        et_name.setText("");
                        et_yinhang.setText("");
                        break;
                }
            }
        } else {
            if (BANK_CODE == requestCode) {
                if (data != null) {
                    // The picked bank is read from the Serializable extra "bank". Its name fills
                    // et_yinhang, and the object is kept for the bank-card commit.
                    info = (BankInfo) data.getExtras().getSerializable("bank");
                    et_yinhang.setText(info.getBank_name());

                }
            }
        }

    }
}
