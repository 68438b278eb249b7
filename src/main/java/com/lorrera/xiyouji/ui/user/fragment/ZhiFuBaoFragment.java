/*
 * Sends an amount, payee and account through UserProcessor as action 2025 with "type" "1", and
 * finishes the hosting activity once the reply reports success. The layout is built once, and only
 * the submit button has a listener.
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

public class ZhiFuBaoFragment extends BaseFragment implements View.OnClickListener {

    private EditText mMoney;
    private EditText mName;
    private EditText mAccount;
    private Button mSubmit;

    @Override
    protected void initViews() {
        // Inflating only while mView is null keeps the fields and the listener from being rebuilt
        // on later initViews calls.
        if (mView == null) {// 布局只加载一次
            mView = LayoutInflater.from(getActivity()).inflate(
                    R.layout.zhifubao_wd, null);
            // 1、初始化控件
            mMoney = (EditText) findViewById(R.id.money);
            mName = (EditText) findViewById(R.id.name);
            mAccount = (EditText) findViewById(R.id.account);
            mSubmit = (Button) findViewById(R.id.submit);
            // 2、注册事件
            mSubmit.setOnClickListener(this);
        }
    }

    @Override
    protected void initEvents() {
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (R.id.submit == viewId) {
            String money = mMoney.getText().toString();
            String account = mAccount.getText().toString();
            String payee = mName.getText().toString();
            // Checks run amount, payee, account; the first empty field's hint is shown and nothing
            // is sent, so each field needs a hint in the layout. The amount is sent as typed, with
            // no numeric check.
            if (TextUtils.isEmpty(money)) {
                show(mMoney.getHint().toString());
                return;
            }

            if (TextUtils.isEmpty(payee)) {
                show(mName.getHint().toString());
                return;
            }

            if (TextUtils.isEmpty(account)) {
                show(mAccount.getHint().toString());
                return;
            }

            createLoadingDialog(getActivity(), false, R.string.submiting);
            showLoadingDialog();

            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("amount", money);
            // The account uses the same key as the bank form; only "type" and the missing bank_id
            // tell the two requests apart.
            params.put("alipay_account", account);
            params.put("payee", payee);
            params.put("type", "1");

            processNetAction(UserProcessor.getInstance(),
                    2025, params);
        }
    }

    @Override
    protected void onProcessUiResult(Request request, Response response) {
        super.onProcessUiResult(request, response);

        dismissLoadingDialog();
        show(response.getResultDesc());
        // No action-id check is needed because 2025 is the only request sent here; a non-zero code
        // leaves the form open for a retry.
        if (response.getResultCode() == 0) {
            getActivity().finish();
        }
    }

}
