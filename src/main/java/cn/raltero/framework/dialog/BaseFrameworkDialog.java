/*
 * Base class for Activity-bound dialogs: both constructors cast the given Context to Activity and
 * then run the three abstract setup hooks in a fixed order. processNetAction and
 * processLocalAction build a Request that names this dialog as its listener and pass it to a
 * Processor. Results can arrive on any thread, so the callbacks post them to the Activity's UI
 * thread before calling the overridable UI hooks. The Activity is also used for toasts and for
 * starting other Activities.
 */
package cn.raltero.framework.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.View;
import android.widget.Toast;

import cn.raltero.framework.fragment.BaseFrameworkFragment;
import cn.raltero.framework.net.Processor;
import cn.raltero.framework.net.Request;
import cn.raltero.framework.net.Response;
import cn.raltero.framework.net.ResponseListener;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

/**
 * Activity级别的弹出框，传入的Context必须是Activity的实例
 */
public abstract class BaseFrameworkDialog extends Dialog
		implements ResponseListener, BaseFrameworkFragment.FragmentMessageListener {
	protected Activity mActivity;
	protected View mView;
	protected Context context;

	public BaseFrameworkDialog(@NonNull Context context) {
		super(context);
		// A Context that is not an Activity throws ClassCastException here. The hooks below run
		// inside the constructor, so subclass field initializers have not yet run when they
		// execute.
		mActivity = (Activity) context;
		this.context = context;

		initViews();
		initEvents();
		initData();
	}

	public BaseFrameworkDialog(@NonNull Context context,
	                           @StyleRes int themeResId) {
		super(context, themeResId);
		mActivity = (Activity) context;
		this.context = context;

		initViews();
		initEvents();
		initData();
	}

	protected abstract void initViews();

	protected abstract void initEvents();

	protected abstract void initData();

	/**
	 * 发起一个网络请求
	 */
	protected Request processNetAction(Processor processor, int actionId,
			Object data) {
		// Type 1 selects processor.processNet in processAction.
		return this.processAction(processor, actionId, data, this, 1);
	}

	/**
	 * 发起一个本地请求
	 */
	protected Request processLocalAction(Processor processor, int actionId,
			Object data) {
		// Any type other than 1 goes to processor.processLocal, so 2 is just one such value.
		return this.processAction(processor, actionId, data, this, 2);
	}

	/**
	 * actionType为1时发起网络请求，否则发起本地请求
	 */
	protected Request processAction(Processor processor, int actionId,
			Object data, ResponseListener responseListener, int actionType) {
		// The request is tagged with the concrete subclass name and carries the caller's listener,
		// so results come back through the listener's callbacks.
		Request request = new Request(this.getClass().getName());
		request.setActionId(actionId);
		request.setData(data);
		request.setResponseListener(responseListener);

		if (actionType == 1) {
			processor.processNet(request);
		} else {
			processor.processLocal(request);
		}

		return request;
	}

	/**
	 * 取消网络请求
	 */
	protected void cancelRequest(Processor processor, String taskName) {
		processor.cancel(taskName);
	}



	@Override
	public void onProcessResult(final Request request, final Response response) {
		// If mActivity is null, the result is dropped and no UI hook runs.
		if (mActivity != null) {
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					onProcessUiResult(request, response);
				}
			});
		}
	}

	/**
	 * 实现了UI组件功能的处理结果，可以对请求传递过来的任务ID进行判断，通过具体的ID
	 * 执行不同的Action，因此这里应该作出一个统一的判断策略，例如：
	 * 
	 * 	if (request.getActionId() == ID_1) {
	 * 		...
	 * 	} else if (request.getActionId() == ID_2) {
	 * 		...
	 * 	}
	 */
	protected void onProcessUiResult(Request request, Response response) {
	}

	@Override
	public void onProcessErrorResult(final Request request, final Response response) {
		if (mActivity != null) {
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					onProcessErrorUiResult(request, response);
				}
			});
		}
	}

	/**
	 * 实现了UI组件功能的错误结果
	 */
	protected void onProcessErrorUiResult(Request request, Response response) {
		// A null error, or one with no matching type, falls through to the last branch.
		// NoConnectionError is a Volley subclass of NetworkError, so it must be tested first;
		// otherwise it would get the generic NetworkError message.
		VolleyError volleyError = response.getVolleyError();
		if (volleyError instanceof NoConnectionError) {
			show("客户端无有效网络连接");
		} else if (volleyError instanceof ServerError) {
			show("服务忙，请稍后再试");
		} else if (volleyError instanceof AuthFailureError) {
			show("授权失败");
		} else if (volleyError instanceof ParseError) {
			show("数据解析失败");
		} else if (volleyError instanceof NetworkError) {
			show("网络请求失败，请稍后重试");
		} else if (volleyError instanceof TimeoutError) {
			show("网络请求超时");
		} else {
			show("网络请求失败，请稍后重试");
		}
	}

	/**
	 * 实现了UI组件功能的取消结果
	 */
	protected void onCancelUiResult(Request request, boolean result) {
	}

	protected void show(String text) {
		// The Activity, not the dialog, is used as the toast's context.
		Toast.makeText(mActivity, text, Toast.LENGTH_SHORT).show();
	}

	protected void show(int messageId) {
		Toast.makeText(mActivity, messageId, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 根据类名启动Activity
	 */
	protected void startActivity(Class<?> cls) {
		// A null bundle means no extras are added.
		startActivity(cls, null);
	}

	/**
	 * 根据类名启动Activity
	 */
	protected void startActivity(Class<?> cls, Bundle bundle) {
		Intent intent = new Intent();
		intent.setClass(mActivity, cls);
		if (bundle != null) {
			intent.putExtras(bundle);
		}

		// The explicit Intent is started from the Activity rather than the dialog.
		mActivity.startActivity(intent);
	}

	/**
	 * 根据Action名称启动Activity
	 */
	protected void startActivity(String action) {
		startActivity(action, null);
	}

	/**
	 * 根据Action名称启动Activity
	 */
	protected void startActivity(String action, Bundle bundle) {
		Intent intent = new Intent();
		// This is an implicit Intent; Android throws ActivityNotFoundException if no Activity
		// handles the action.
		intent.setAction(action);
		if (bundle != null) {
			intent.putExtras(bundle);
		}

		mActivity.startActivity(intent);
	}

	/**
	 * This nested type is separate from BaseFrameworkFragment.FragmentMessageListener, which is
	 * the one the class implements.
	 */
	public interface FragmentMessageListener {
		void handleFragmentMessage(String from, int messageId, Object message);
	}

}
