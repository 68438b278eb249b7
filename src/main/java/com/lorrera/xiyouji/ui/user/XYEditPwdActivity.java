/*
 * Changes the user's password. onClick checks that the old, new and confirmation fields are filled
 * and that the new password matches the confirmation. It then shows a loading dialog and sends
 * action 13026. onProcessUiResult closes the dialog on every reply and closes the screen on
 * success.
 */
package com.lorrera.xiyouji.ui.user;

import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.raltero.framework.net.Request;
import cn.raltero.framework.net.Response;

import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.base.BaseActivity;
import com.lorrera.xiyouji.logic.XYUserProcessor;

import java.util.HashMap;
import java.util.Map;

public class XYEditPwdActivity extends BaseActivity implements OnClickListener{

	private EditText mOldPwd;
	private EditText mPwd;
	private EditText mSurePwd;
	private Button mSubmit;
	private Button LButton;
	
	@Override
	protected void initViews() {
		this.setContentView(R.layout.edit_pwd);
		((TextView) this.findViewById(R.id.title)).setText("修改密码");
		mOldPwd= (EditText) this.findViewById(R.id.oldPwd);
		mPwd = (EditText) this.findViewById(R.id.pwd);
		mSurePwd = (EditText) this.findViewById(R.id.surePwd);
		mSubmit = (Button) this.findViewById(R.id.submit);
	}

	@Override
	protected void initData() {
		
	}

	@Override
	protected void initEvents() {
		this.findViewById(R.id.LButton).setOnClickListener(this);
		mSubmit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.LButton:
			this.finish();
			break;
		case R.id.submit:
			// The values are not trimmed, so a field holding only spaces passes the empty checks,
			// and spaces count when the two new passwords are compared.
			String oldPwd = mOldPwd.getText().toString();
			String newPwd = mPwd.getText().toString();
			String surePwd = mSurePwd.getText().toString();
			if (TextUtils.isEmpty(oldPwd)) {
				// The field's hint text is shown as the error, so the prompt that tells the user
				// what to enter doubles as the message.
				this.show(mOldPwd.getHint().toString());
				return;
			}
			if (TextUtils.isEmpty(newPwd)) {
				this.show(mPwd.getHint().toString());
				return;
			}
			if (TextUtils.isEmpty(surePwd)) {
				this.show(mSurePwd.getHint().toString());
				return;
			}
			// The comparison is exact and case-sensitive, for example "abc" and "ABC" are rejected
			// as different.
			if (!newPwd.equals(surePwd)) {
				this.show("两次输入的密码不一致");
				return;
			}
			this.createLoadingDialog(this,false,R.string.submiting);
			this.showLoadingDialog();
			Map<String, String> dataMap = new HashMap<String, String>();
			dataMap.put("old_password", oldPwd);
			dataMap.put("password", newPwd);
			// The confirmation is sent as well, so the server receives all three values.
			dataMap.put("repassword", surePwd);
			this.processNetAction(XYUserProcessor.getInstance(), 13026,dataMap);
			break;

		default:
			break;
		}
	}
	
	@Override
	protected void onProcessUiResult(Request request, Response response) {
		super.onProcessUiResult(request, response);
		// The dialog is closed before the result code is checked, so it goes away on success and
		// on failure.
		this.dismissLoadingDialog();
		if (response.getResultCode() == 0) {
			// The toast uses the activity as its context and is still shown after finish.
			this.finish();
			Toast.makeText(this, "修改成功", Toast.LENGTH_SHORT).show();
		}else {
			this.show(response.getResultDesc());
		}
	}
}
