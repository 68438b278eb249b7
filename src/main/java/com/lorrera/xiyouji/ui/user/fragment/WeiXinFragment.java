/*
 * Withdrawal form that reads an amount and an account. Both must be non-empty, and each empty
 * field's hint is shown as the prompt. It then opens a blocking loading dialog and sends action
 * 2025 through UserProcessor with type "2" and an empty payee. When the reply arrives, the dialog
 * is closed, the server's message is shown, and the activity is finished only on result code 0.
 */
package com.lorrera.xiyouji.ui.user.fragment;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.raltero.framework.net.Request;
import cn.raltero.framework.net.Response;

import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.base.BaseFragment;
import com.lorrera.xiyouji.logic.UserProcessor;

import java.util.HashMap;
import java.util.Map;

public class WeiXinFragment extends BaseFragment implements View.OnClickListener{

    private EditText mMoney;
    private EditText mAccount;

    private Button mSubmit;

    @Override
    protected void initViews() {
        // Views are bound and the submit listener attached only on the first call, while mView is
        // null.
        if(null == mView){
            mView = LayoutInflater.from(getActivity()).inflate(R.layout.weixin_wd, null);
            mMoney = (EditText)findViewById(R.id.money);
            mAccount = (EditText)findViewById(R.id.account);
            mSubmit = (Button)findViewById(R.id.submit);
            mSubmit.setOnClickListener(this);

        }

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvents() {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.submit){
            String money = mMoney.getText().toString();
            String account = mAccount.getText().toString();
            // Checks run in field order and stop at the first empty one, so only one prompt
            // appears per tap.
            if(TextUtils.isEmpty(money)){
                show(mMoney.getHint().toString());
                return;
            }
            if(TextUtils.isEmpty(account)){
                show(mAccount.getHint().toString());
                return;
            }
            // The dialog is created as non-cancelable before it is shown, which keeps the user
            // from submitting twice while the request is pending.
            createLoadingDialog(getActivity(), false, R.string.submiting);
            showLoadingDialog();
            Map<String,String> map = new HashMap<>();
            // The amount is sent exactly as typed, with no numeric parsing here; the account goes
            // under the "alipay_account" key.
            map.put("amount",money);
            map.put("alipay_account",account);
            map.put("payee","");
            map.put("type","2");
            processNetAction(UserProcessor.getInstance(), 2025, map);
        }
    }

    @Override
    protected void onProcessUiResult(Request request,Response response) {
        super.onProcessUiResult(request, response);
        // The dialog is dismissed and the message shown whatever the outcome, so on failure the
        // user stays on the form and can retry.
        dismissLoadingDialog();
        show(response.getResultDesc());
        if(response.getResultCode() == 0){
            getActivity().finish();
        }
    }
}
