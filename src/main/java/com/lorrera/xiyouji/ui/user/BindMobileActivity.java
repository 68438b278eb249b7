/*
 * Binds a phone number to the profile returned by getWeiChatInfo in UserInfoPreferences. Tapping
 * the code link calls getSmsCodeRequest with send type 3. On success that disables the link and
 * starts the countdown run by mHandler. Tapping bind checks both fields and sends the stored
 * profile, phone and code as action 2030 to XYUserProcessor. onProcessUiResult then calls
 * NewsReadUntil.mergerRecord, calls TCLoginMgr imLogin and opens MainActivity. initEvents
 * dereferences views that initViews looks up, so initViews must run first.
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

public class BindMobileActivity extends BaseActivity implements View.OnClickListener {

    EditText mPhoneEt,mSmsCodeEt;

    Button mBindMobile;

    TextView mGetSmsCode;

    @Override
    protected void initEvents() {
        mGetSmsCode.setOnClickListener(this);
        mBindMobile.setOnClickListener(this);
        findViewById(R.id.LButton).setOnClickListener(this);
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.bind_mobile);
        TextView titleTv = (TextView) findViewById(R.id.title);
        titleTv.setText("绑定手机号");

        mPhoneEt = (EditText) findViewById(R.id.bind_phone);
        mSmsCodeEt = (EditText) findViewById(R.id.bind_smsCode);
        mBindMobile = (Button) findViewById(R.id.btn_bind_mobile);
        mGetSmsCode = (TextView) findViewById(R.id.bind_getSmsCode);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        switch (id) {
            case R.id.LButton:
                finish();
                break;
            case R.id.bind_getSmsCode:
                String mobile = mPhoneEt.getText().toString();
                if (TextUtils.isEmpty(mobile)) {
                    // The field's hint text doubles as the prompt shown when the number is empty.
                    show(mPhoneEt.getHint().toString());
                    return;
                }
                // Send type 3 is passed through unchanged to the public getSmsCode call.
                getSmsCodeRequest(mobile,3);
                break;
            case R.id.btn_bind_mobile:
                String phone = mPhoneEt.getText().toString();
                String code = mSmsCodeEt.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    show(mPhoneEt.getHint().toString());
                    return;
                }
                if (TextUtils.isEmpty(code)) {
                    show(mSmsCodeEt.getHint().toString());
                    return;
                }
                createLoadingDialog(BindMobileActivity.this, false, "正在绑定手机...");
                showLoadingDialog();
                // The profile stored earlier supplies open_id, unionid, icon, gender and name. The
                // location and token keys below are sent as empty strings, so they are present but
                // blank.
                UserInfo userInfo = UserInfoPreferences.getInstance().getWeiChatInfo();
                HashMap<String, String> map = new HashMap<>();
                map.put("mobile",phone);
                map.put("msgcode",code);
                map.put("open_id",userInfo.open_id);
                map.put("union_id",userInfo.unionid);
                map.put("iconurl",userInfo.ico);
                map.put("gender",userInfo.sex);
                map.put("name",userInfo.name);
                map.put("province", "");
                map.put("country", "");
                map.put("city", "");
                map.put("token", "");
                map.put("refresh_token", "");
                map.put("expires_in", "");
                String third_type = UserInfoPreferences.getInstance().getWeiChatInfo().third_type;
                // Only the values "2" and "3" are copied. For any other value, including null, the
                // third_type key is left out of the request.
                if ("2".equals(third_type)) {
                    map.put("third_type", "2");
                } else if ("3".equals(third_type)) {
                    map.put("third_type", "3");
                }
                map.put("registration_id", JPushInterface.getRegistrationID(this));
                // The result arrives in onProcessUiResult with action id 2030, which is the only
                // id that method acts on.
                processNetAction(XYUserProcessor.getInstance(), 2030, map);
                break;
        }
    }

    // Counts down once per second until the code may be requested again
    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        // Each message shows the current times and then decrements it. From 60, the label reads
        // 60s down to 1s. On the tick that sets 0s, times drops to -1, so the same call at once
        // restores the enabled red label and resets times to 60, about 60 seconds after the first
        // message. Otherwise the handler re-posts itself one second later.
        @Override
        public void handleMessage(Message msg) {
            mGetSmsCode.setText("重新获取（" + times + "s）");
            mGetSmsCode.setTextColor(getResources().getColor(R.color.gray1));
            times--;
            if (times < 0) {
                mGetSmsCode.setEnabled(true);
                mGetSmsCode.setText("重新获取");
                mGetSmsCode.setTextColor(getResources().getColor(R.color.df3031));
                times = 60;
            } else {
                mHandler.sendEmptyMessageDelayed(0, 1000);
            }
        }
    };

    /**
     * Seconds left in the countdown. It is reset to 60 when the countdown ends, so the next
     * request starts from a full minute.
     */
    int times = 60;

    @Override
    protected void onProcessUiResult(Request request, Response response) {
        super.onProcessUiResult(request, response);
        // The loading dialog is dismissed for every result, success or failure, before the result
        // code is checked.
        dismissLoadingDialog();
        // Any nonzero result code shows the server description and stops there, leaving the user
        // on this screen.
        if (response.getResultCode() != 0) {
            show(response.getResultDesc());
        } else {
            int actionId = request.getActionId();
            if (2030 == actionId) {
                show("绑定成功");
                NewsReadUntil.mergerRecord(UserInfoPreferences.getInstance().getUserId());
                UserInfo userInfo = UserInfoPreferences.getInstance().getLoginUserInfo();
                // IM credentials come from the login user info in preferences, not from the
                // profile used to build the request.
                TCLoginMgr.getInstance().imLogin(userInfo.im_user, userInfo.im_sign);
                startActivity(MainActivity.class);
                finish();
            }
        }
    }

    /**
     * On failure the link stays enabled and the countdown never starts, so the user can retry at
     * once.
     */
    public void getSmsCodeRequest(String mobile,int sendType) {
        createLoadingDialog(this, false, "获取验证码中...");
        showLoadingDialog();
        API.PUBLIC_API.getSmsCode(mobile,sendType).enqueue(new CallBack<EmptyDto>() {
            @Override
            public void success(EmptyDto data) {
                dismissLoadingDialog();
                show("获取成功");
                // The link is disabled before the first message, so it cannot start a second
                // countdown while one is running.
                mGetSmsCode.setEnabled(false);
                mHandler.sendEmptyMessage(0);
            }

            @Override
            public void fail(int code, String erroInfo) {
                show(erroInfo);
                dismissLoadingDialog();
            }
        });
    }

}
