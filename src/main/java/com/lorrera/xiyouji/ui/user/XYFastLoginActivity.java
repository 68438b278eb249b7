/*
 * Logs a user in with a phone number and an SMS code. Tapping the code link checks the phone field
 * and calls the public SMS endpoint. On success the link is disabled and mHandler runs a
 * once-a-second countdown that re-enables it. Tapping login checks both fields, shows a loading
 * dialog and sends action 13017 through XYUserProcessor. onProcessUiResult then closes the dialog
 * and routes by result code: 0 opens MainActivity, 1 shows the message and opens
 * BindMobileActivity, and anything else only shows the message.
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

import cn.raltero.framework.http.CallBack;
import cn.raltero.framework.model.EmptyDto;
import cn.raltero.framework.net.Request;
import cn.raltero.framework.net.Response;

import com.raltero.view.alert.T;
import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.XiTouTiaoApplication;
import com.lorrera.xiyouji.api.API;
import com.lorrera.xiyouji.base.BaseActivity;
import com.lorrera.xiyouji.db.UserInfoPreferences;
import com.lorrera.xiyouji.logic.XYUserProcessor;
import com.lorrera.xiyouji.ui.MainActivity;

import java.util.HashMap;
import java.util.Map;

public class XYFastLoginActivity extends BaseActivity implements View.OnClickListener{

    EditText mPhoneEt;
    EditText mSmsCodeEt;
    TextView mGetSmsCode;
    Button mLoginBtn;
    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_xyfast_login);
        mPhoneEt = (EditText)findViewById(R.id.phone);
        mLoginBtn = (Button)findViewById(R.id.login);
        mGetSmsCode = (TextView)findViewById(R.id.getSmsCode);
        mSmsCodeEt = (EditText)findViewById(R.id.smsCode);

    }

    @Override
    protected void initEvents() {
        mLoginBtn.setOnClickListener(this);
        mGetSmsCode.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.getSmsCode:
                String mobile5 = mPhoneEt.getText().toString();
                if (TextUtils.isEmpty(mobile5)){
                    // An empty phone field shows the field's own hint as the prompt, so the hint
                    // text also serves as the error message.
                    show(mPhoneEt.getHint().toString());
                    return;
                }
                getSmsCodeRequest(mobile5, 6);
                break;
            case R.id.login:
                String mobile = mPhoneEt.getText().toString();
                String smsCode = mSmsCodeEt.getText().toString();
                if (TextUtils.isEmpty(mobile)){
                    show(mPhoneEt.getHint().toString());
                    return;
                }
                if (TextUtils.isEmpty(smsCode)){
                    show(mSmsCodeEt.getHint().toString());
                    return;
                }
                createLoadingDialog(this, false, R.string.logining);
                showLoadingDialog();
                Map<String, String> m = new HashMap<>();
                m.put("mobile", mobile);
                // The SMS code is sent under the password key, with login_type fixed at 2.
                m.put("password", smsCode);
                m.put("login_type", "2");
                processNetAction(XYUserProcessor.getInstance(), 13017, m);
                break;
        }
    }

    @Override
    protected void onProcessUiResult(Request request, Response response) {
        super.onProcessUiResult(request, response);
        // The dialog is closed for every result before branching, so a failed login does not leave
        // it on screen.
        dismissLoadingDialog();
        if (0 == response.getResultCode() ) {
            if(13017 == request.getActionId()) {
                T.show(XiTouTiaoApplication.getContext(), "登录成功");
                UserInfoPreferences.getInstance().getLoginUserInfo();
                startActivity(MainActivity.class);
            }
        } else if (1 == response.getResultCode()) {
            if(13017 == request.getActionId()) {
                show(response.getResultDesc());
                startActivity(BindMobileActivity.class);
            }else{
                show(response.getResultDesc());
            }
        }else {
            if(2001 == request.getActionId()) {
                show(response.getResultDesc());
            }else{
                show(response.getResultDesc());
            }
        }
    }



    /**
     * 获取验证码
     */
    public void getSmsCodeRequest(String mobile , int type){
        createLoadingDialog(this, false, "获取验证码中...");
        showLoadingDialog();
        API.PUBLIC_API.getSmsCode(mobile,type).enqueue(new CallBack<EmptyDto>() {
            @Override
            public void success(EmptyDto emptyDto) {
                dismissLoadingDialog();
                show("获取成功");
                mGetSmsCode.setEnabled(false);
                mGetSmsCode.setBackgroundResource(R.drawable.f_input_cut_right2);
                //默认60秒
                mHandler.sendEmptyMessage(0);
            }

            @Override
            public void fail(int i, String s) {
                show(s);
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Seconds left on the countdown. It is shared by handleMessage and reset to 60 when the
     * countdown ends, so a later code request starts fresh.
     */
    int times = 60 ;

    /**
     * The anonymous handler refers to the activity, so pending delayed messages keep it reachable
     * until they run or are removed in onDestroy.
     */
    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The text is set before decrementing. On the tick where times drops from 0 to -1, the
            // (0s) text is replaced at once by the original label, about 60 seconds after the
            // first tick.
            mGetSmsCode.setText("("+times+"s)");
            times--;
            if (times < 0 ){
                mGetSmsCode.setEnabled(true);
                mGetSmsCode.setText("获取验证码");
                mGetSmsCode.setBackgroundResource(R.drawable.f_input_cut_right1);
                times = 60;
            }else{
                mHandler.sendEmptyMessageDelayed(0, 1000);
            }
        }
    };

    @Override
    public void onDestroy() {
        // Drops pending countdown messages so the handler stops updating views after the activity
        // is gone.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }



}
