/*
 * One screen handles both account registration and password reset, chosen by the int extra "type".
 * Getting an SMS code calls API.PUBLIC_API.getSmsCode. On success it disables the code button and
 * starts a countdown driven by mHandler that re-enables the button after about a minute.
 * Submitting checks the fields in order and sends action 13018 for registration or 13019 for
 * reset. onProcessUiResult then either logs the new user into IM and opens MainActivity, or closes
 * the screen after a reset.
 */
package com.lorrera.xiyouji.ui.user;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.raltero.framework.http.CallBack;
import cn.raltero.framework.model.EmptyDto;
import cn.raltero.framework.net.Request;
import cn.raltero.framework.net.Response;

import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.api.API;
import com.lorrera.xiyouji.base.BaseActivity;
import com.lorrera.xiyouji.db.UserInfoPreferences;
import com.lorrera.xiyouji.logic.XYUserProcessor;
import com.lorrera.xiyouji.ui.MainActivity;
import com.lorrera.xiyouji.ui.headline.until.NewsReadUntil;
import com.lorrera.xiyouji.ui.live.untils.TCLoginMgr;
import com.lorrera.xiyouji.ui.user.model.UserInfo;

import java.util.HashMap;
import java.util.Map;

public class XYRegisterActivity extends BaseActivity implements View.OnClickListener{

    /**
     * 1: 注册
     * 2: 忘记密码
     */
    private int type = 1 ;
    /**
     * Seconds left before a new SMS code may be requested.
     */
    private int times = 60;
    EditText mPhoneEt,mSmsCodeEt,mPwdEt,mSurePwdEt;
    Button mRegister;
    TextView mGetSmsCode;
    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            mGetSmsCode.setText("重新获取（" + times + "s）");
            mGetSmsCode.setTextColor(getResources().getColor(R.color.gray1));
            times--;
            if(times<0){
                mGetSmsCode.setEnabled(true);
                mGetSmsCode.setText("重新获取");
                mGetSmsCode.setTextColor(getResources().getColor(R.color.df3031));
                times = 60;
            } else{
                mHandler.sendEmptyMessageDelayed(0,1000);
            }
        }
    };

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_xyregister);

        if(getIntent()!=null){
            // If the extra is absent, type becomes 0: no title is set and submitting sends no
            // request.
            type = getIntent().getIntExtra("type",0);
        }

        if( 1 == type){
            TextView tvTitle = (TextView)findViewById(R.id.title);
            tvTitle.setText("注册账号");

        } else if( 2 == type){
            TextView tvTitle = (TextView)findViewById(R.id.title);
            tvTitle.setText("找回密码");
        }

        mPhoneEt = (EditText)findViewById(R.id.phone);
        mSmsCodeEt = (EditText)findViewById(R.id.smsCode);
        mPwdEt = (EditText) findViewById(R.id.pwd);
        mSurePwdEt = (EditText) findViewById(R.id.surePwd);
        mRegister = (Button) findViewById(R.id.register);
        mGetSmsCode = (TextView)findViewById(R.id.getSmsCode);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvents() {
        mRegister.setOnClickListener(this);
        mGetSmsCode.setOnClickListener(this);
        findViewById(R.id.LButton).setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {


        switch (view.getId()){
            case R.id.LButton:
                finish();
            break;

            case R.id.getSmsCode:
                String phone = mPhoneEt.getText().toString();

                if (TextUtils.isEmpty(phone)) {
                    // The field's hint doubles as the prompt telling the user what to fill in.
                    show(mPhoneEt.getHint().toString());
                    return;
                }

                getSmsCodeRequest(phone, type);
                break;

            case R.id.register:


                String register_phone = mPhoneEt.getText().toString();
                String code = mSmsCodeEt.getText().toString().trim();
                String pwd = mPwdEt.getText().toString();
                String pwd1 = mSurePwdEt.getText().toString();

                // Fields are checked top to bottom and only the first missing one is reported.
                if (TextUtils.isEmpty(register_phone)) {
                    show(mPhoneEt.getHint().toString());
                    return;
                }

                if (TextUtils.isEmpty(code)) {
                    show(mSmsCodeEt.getHint().toString());
                    return;
                }

                if (TextUtils.isEmpty(pwd)) {
                    show(mPwdEt.getHint().toString());
                    return;
                }

                if (TextUtils.isEmpty(pwd1)) {
                    show(mSurePwdEt.getHint().toString());
                    return;
                }

                // The two passwords are compared before the loading dialog appears, so a mismatch
                // needs no network call.
                if (!pwd1.equals(pwd)) {
                    show("两次输入的密码不一致");
                    return;
                }

                createLoadingDialog(this, false, "正在注册中...");
                showLoadingDialog();

                Map<String, String> map = new HashMap<String, String>();
                map.put("mobile", register_phone);
                map.put("password", pwd);
                map.put("msgcode", code);

                // Only registration sends the JPush registration id. Registering uses action 13018
                // and the password reset uses 13019.
                if( 1 == type){
                    map.put("registration_id", JPushInterface.getRegistrationID(this));
                    processNetAction(XYUserProcessor.getInstance(), 13018, map);
                } else if( 2 == type){
                    processNetAction(XYUserProcessor.getInstance(), 13019, map);
                }
                break;

        }
    }

    @Override
    protected void onProcessUiResult(Request request, Response response) {
        super.onProcessUiResult(request, response);

        dismissLoadingDialog();


        if(13018 == request.getActionId()){

            // For registration, the server's description is always shown, and on success "注册成功"
            // follows it.
            show(response.getResultDesc());
            if(response.getResultCode() == 0){
                show("注册成功");

                //合并记录
                NewsReadUntil.mergerRecord(UserInfoPreferences.getInstance().getUserId());

                // The new user's IM account and signature are read from the stored login info
                // before logging into IM.
                UserInfo userInfo = UserInfoPreferences.getInstance().getLoginUserInfo();
                TCLoginMgr.getInstance().imLogin(userInfo.im_user,userInfo.im_sign);

                startActivity(MainActivity.class);
                finish();
            }
        } else if(13019 == request.getActionId()){
            // A successful reset closes the screen without a message; a failure shows the server's
            // description.
            if(response.getResultCode() == 0) {
                finish();
            } else {
                show(response.getResultDesc());
            }
        } else{
                show(response.getResultDesc());
        }
    }


    @Override
    protected void onProcessErrorUiResult(Request request, Response response) {
        super.onProcessErrorUiResult(request, response);
    }

    @Override
    public void onDestroy() {
        // Dropping pending messages stops the countdown from updating views after the screen is
        // gone.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * On success the code button is disabled and the countdown starts. On failure the message is
     * shown and the button stays enabled, so the user can retry at once.
     */
    public void getSmsCodeRequest(String mobile, int type){
        createLoadingDialog(this, false, "获取验证码中...");
        showLoadingDialog();

        API.PUBLIC_API.getSmsCode(mobile, type)
                .enqueue(new CallBack<EmptyDto>() {
                    @Override
                    public void success(EmptyDto emptyDto) {
                        dismissLoadingDialog();

                        show("获取成功");

                        mGetSmsCode.setEnabled(false);
                        mHandler.sendEmptyMessage(0);
                    }

                    @Override
                    public void fail(int code, String msg) {

                        show(msg);

                        dismissLoadingDialog();
                    }
                });
    }

}
