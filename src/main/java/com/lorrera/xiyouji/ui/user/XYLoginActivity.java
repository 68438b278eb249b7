/*
 * Signs the user in either with phone and password or through WeChat, QQ or Weibo authorization,
 * then acts on the server's answer. In onClick, phone login sends action 13017 with login_type
 * "1". A third-party button instead sets isLoginType and starts OAuth through UMShareAPI, whose
 * result comes back via onActivityResult. When authorization succeeds, umAuthListener requests the
 * platform profile. umGetPlatformInfo stores that profile and sends the same 13017 action with
 * login_type "3". onProcessUiResult then logs in to IM and opens MainActivity on success, or opens
 * BindMobileActivity for result code 1 on a login.
 */
package com.lorrera.xiyouji.ui.user;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.raltero.framework.net.Request;
import cn.raltero.framework.net.Response;

import com.raltero.view.alert.T;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.XiTouTiaoApplication;
import com.lorrera.xiyouji.base.BaseActivity;
import com.lorrera.xiyouji.db.UserInfoPreferences;
import com.lorrera.xiyouji.logic.XYUserProcessor;
import com.lorrera.xiyouji.ui.MainActivity;
import com.lorrera.xiyouji.ui.headline.until.NewsReadUntil;
import com.lorrera.xiyouji.ui.live.untils.TCLoginMgr;
import com.lorrera.xiyouji.ui.user.model.UserInfo;

import java.util.HashMap;
import java.util.Map;

public class XYLoginActivity extends BaseActivity implements View.OnClickListener {
	private Button LButton;
	private EditText phone,pwd;
	private Button login;
	private TextView tv_forget,tv_fast_reg;
	private TextView weixin,weibo,qq;
	private TCLoginMgr mTCLoginMgr;
	/**
	 * Records which third-party flow is running, and both listeners read it to pick the platform
	 * and the map keys. The value 0 matches no branch, so their onComplete callbacks then do
	 * nothing.
	 */
	private int isLoginType = 0;

	final int LOGIN_WECHAT = 1;
	final int LOGIN_QQ = 2;
	final int LOGIN_WEIBO = 3;
	/**
	 * Push registration ID, read once in initViews and put into every login request map, both
	 * phone and third-party.
	 */
	private String registrationID = null;

	@Override
	protected void initViews() {
		setContentView(R.layout.activity_xylogin);
		mTCLoginMgr = TCLoginMgr.getInstance();
		LButton = (Button) findViewById(R.id.LButton);
		LButton.setOnClickListener(this);
		((TextView) findViewById(R.id.title)).setText("登录");
		phone = (EditText) findViewById(R.id.phone);
		pwd = (EditText) findViewById(R.id.pwd);
		login = (Button) findViewById(R.id.login);
		tv_forget = (TextView) findViewById(R.id.tv_forget);
		tv_fast_reg = (TextView) findViewById(R.id.tv_fast_reg);
		weixin = (TextView) findViewById(R.id.weixin);
		weibo = (TextView) findViewById(R.id.weibo);
		qq = (TextView) findViewById(R.id.qq);
		login.setOnClickListener(this);
		weixin.setOnClickListener(this);
		weibo.setOnClickListener(this);
		qq.setOnClickListener(this);
		tv_forget.setOnClickListener(this);
		tv_fast_reg.setOnClickListener(this);
	registrationID = JPushInterface.getRegistrationID(this);
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void initEvents() {

	}

	//授权后异步获取用户信息
	private UMAuthListener umAuthListener = new UMAuthListener() {
		@Override
		public void onStart(SHARE_MEDIA platform) {
			Log.i("$#$#$#$#","开始授权");
			T.show(XiTouTiaoApplication.getContext(),"开始授权");

		}
		@Override
		public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
			// Authorization alone does not return the profile, so a second call fetches it for the
			// platform chosen in onClick, with the result going to umGetPlatformInfo.
			if (LOGIN_WECHAT == isLoginType) {
				mshaapi.getPlatformInfo(XYLoginActivity.this, SHARE_MEDIA.WEIXIN, umGetPlatformInfo);
			} else if (LOGIN_QQ == isLoginType) {
				mshaapi.getPlatformInfo(XYLoginActivity.this, SHARE_MEDIA.QQ, umGetPlatformInfo);
			} else if (LOGIN_WEIBO == isLoginType) {
				mshaapi.getPlatformInfo(XYLoginActivity.this, SHARE_MEDIA.SINA, umGetPlatformInfo);
			}
		}
		@Override
		public void onError(SHARE_MEDIA platform, int action, Throwable t) {
			Log.i("$#$#$#$#","授权失败");
			T.show(XiTouTiaoApplication.getContext(),"授权失败:"+action+t);

		}
		@Override
		public void onCancel(SHARE_MEDIA platform, int action) {
			Log.i("$#$#$#$#","用户取消授权");
			T.show(XiTouTiaoApplication.getContext(),"用户取消授权");

		}
	};

	/**
	 * Profile key names differ by platform. WeChat uses name, unionid and openid, while QQ and
	 * Weibo use screen_name and uid and send an empty union_id.
	 */
	private UMAuthListener umGetPlatformInfo = new UMAuthListener() {
		@Override
		public void onStart(SHARE_MEDIA platform) {
			Log.i("$#$#$#$#","开始授权");
		}
		@Override
		public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
			HashMap<String, String> map;
			if (LOGIN_WECHAT == isLoginType) {
				UserInfo wechatInfo = new UserInfo();
				wechatInfo.ico = data.get("iconurl");
				wechatInfo.name = data.get("name");
				wechatInfo.sex = data.get("gender");
				wechatInfo.unionid = data.get("unionid");
				wechatInfo.open_id = data.get("openid");
				wechatInfo.third_type = "2";
				// The profile is saved locally before the request is sent, so it stays stored
				// whatever the server answers. QQ and Weibo profiles go through the same setter.
				UserInfoPreferences.getInstance().setWeiChatInfo(wechatInfo);
				map = new HashMap<String, String>();
				map.put("openid", data.get("openid"));
				map.put("union_id", data.get("unionid"));

				map.put("registration_id", registrationID);

				map.put("login_type", "3");
				map.put("third_type", "2");//第三方登陆类型 2.微信，3.QQ，4.微博
				// Third-party logins share action 13017 with phone login, and login_type and
				// third_type tell the kinds apart in the request.
				processNetAction(XYUserProcessor.getInstance(), 13017, map);
			} else if (LOGIN_QQ == isLoginType) {
				UserInfo qqInfo = new UserInfo();
				qqInfo.ico = data.get("iconurl");
				qqInfo.name = data.get("screen_name");
				qqInfo.sex = data.get("gender");
				qqInfo.unionid = "";
				qqInfo.open_id = data.get("uid");
				qqInfo.third_type = "3";
				UserInfoPreferences.getInstance().setWeiChatInfo(qqInfo);
				map = new HashMap<String, String>();
				map.put("openid", data.get("uid"));
				map.put("union_id", "");

				map.put("registration_id", registrationID);

				map.put("login_type", "3");
				map.put("third_type", "3");//第三方登陆类型 2.微信，3.QQ，4.微博
				processNetAction(XYUserProcessor.getInstance(), 13017, map);
			} else if (LOGIN_WEIBO == isLoginType) {
				UserInfo qqInfo = new UserInfo();
				qqInfo.ico = data.get("iconurl");
				qqInfo.name = data.get("screen_name");
				qqInfo.sex = data.get("gender");
				qqInfo.unionid = "";
				qqInfo.open_id = data.get("uid");
				qqInfo.third_type = "4";
				UserInfoPreferences.getInstance().setWeiChatInfo(qqInfo);
				map = new HashMap<String, String>();
				map.put("openid", data.get("uid"));
				map.put("union_id", "");

				map.put("registration_id", registrationID);

				map.put("login_type", "3");
				map.put("third_type", "4");//第三方登陆类型 2.微信，3.QQ，4.微博
				processNetAction(XYUserProcessor.getInstance(), 13017, map);
			}
		}
		@Override
		public void onError(SHARE_MEDIA platform, int action, Throwable t) {
			Log.i("$#$#$#$#", "授权失败");
			T.show(XiTouTiaoApplication.getContext(), "授权失败");
		}
		@Override
		public void onCancel(SHARE_MEDIA platform, int action) {
			Log.i("$#$#$#$#", "用户取消授权");
			T.show(XiTouTiaoApplication.getContext(), "用户取消授权");
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.login:
				String mPhone = phone.getText().toString();
				String mPwd = pwd.getText().toString();
				// An empty field shows its own hint text as the prompt and returns before any
				// dialog or request.
				if(TextUtils.isEmpty(mPhone)){
					show(phone.getHint().toString());
					return;
				}
				if(TextUtils.isEmpty(mPwd)){
					show(pwd.getHint().toString());
					return;
				}
				// The loading dialog is shown only for phone login, though dismissLoadingDialog in
				// onProcessUiResult runs for every response.
				createLoadingDialog(this, false, R.string.logining);
				showLoadingDialog();
				HashMap<String,String > map = new HashMap<String, String>();
				map.put("mobile", mPhone);
				map.put("password",mPwd);
				map.put("registration_id",registrationID);
				map.put("login_type","1");//1手机 3第三方
				processNetAction(XYUserProcessor.getInstance(),13017,map);
				break;
			case R.id.LButton:
				finish();
				break;
			case R.id.tv_forget:
				// Forgot-password and quick registration open the same screen, told apart by the
				// type extra: 2 from the forgot link, 1 from the fast-register link.
				Intent intent = new Intent(this, XYRegisterActivity.class);
				intent.putExtra("type", 2);
				startActivity(intent);
				break;
			case R.id.tv_fast_reg:
				Intent tv_reg = new Intent(this, XYRegisterActivity.class);
				tv_reg.putExtra("type", 1);
				startActivity(tv_reg);
				break;
			case R.id.weixin:
				// isLoginType is set before doOauthVerify because both listeners read it later,
				// when their callbacks arrive.
				isLoginType = LOGIN_WECHAT;
				mshaapi = UMShareAPI.get(this);
				mshaapi.doOauthVerify(this, SHARE_MEDIA.WEIXIN, umAuthListener);
				break;
			case R.id.weibo:
				isLoginType = LOGIN_WEIBO;
				mshaapi = UMShareAPI.get(this);
				mshaapi.doOauthVerify(this, SHARE_MEDIA.SINA, umAuthListener);
				break;
			case R.id.qq:
				isLoginType = LOGIN_QQ;
				mshaapi = UMShareAPI.get(this);
				mshaapi.doOauthVerify(this, SHARE_MEDIA.QQ, umAuthListener);
				break;
		}
	}


	/**
	 * Assigned on each third-party tap and again in onActivityResult. umAuthListener uses it for
	 * the profile fetch.
	 */
	UMShareAPI mshaapi;
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		mshaapi = UMShareAPI.get(this);
		// Platform authorization returns through this activity result, and forwarding it lets the
		// SDK invoke the listeners.
		mshaapi.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onProcessUiResult(Request request, Response response) {
		super.onProcessUiResult(request, response);
		dismissLoadingDialog();

		// Result code 0 is success. Code 1 on a login shows the message and opens
		// BindMobileActivity, and other codes only show the server's message.
		if(0 == response.getResultCode()){
			if (13017 == request.getActionId()) {
				T.show(XiTouTiaoApplication.getContext(),"登录成功");
				// The stored login user supplies the IM account and signature. Read history is
				// merged under the user ID before the IM login and the switch to MainActivity.
				UserInfo loginUserInfo = UserInfoPreferences.getInstance().getLoginUserInfo();
				NewsReadUntil.mergerRecord(UserInfoPreferences.getInstance().getUserId());
				mTCLoginMgr.imLogin(loginUserInfo.im_user, loginUserInfo.im_sign);
				startActivity(MainActivity.class);
				finish();
			}else if (4021 ==request.getActionId()){
				if (null != response.getResultData()) {
					HashMap<String ,String > map = (HashMap<String, String>) response.getResultData();
					String user = map.get("user");
					String sig = map.get("sin");
					mTCLoginMgr.imLogin(user, sig);
					startActivity(MainActivity.class);
				}
			}
		} else if (1 == response.getResultCode()) {
			if (13017 == request.getActionId()) {
				show(response.getResultDesc());
				//跳转到资料填写页面
				startActivity(BindMobileActivity.class);
			} else {
				show(response.getResultDesc());
			}
		} else {
			if(13017 ==request.getActionId()){

				show(response.getResultDesc());
			}else {
				show(response.getResultDesc());
			}
		}
	}
}
