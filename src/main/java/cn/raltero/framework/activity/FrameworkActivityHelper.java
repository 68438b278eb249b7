/*
 * Static helpers shared by the three base activities and the base fragment, so the request,
 * threading and toast logic lives in one place. processAction builds a Request and hands it to a
 * Processor. runOnUiThread reposts result callbacks, and errorText turns a Volley error into user
 * text.
 */
package cn.raltero.framework.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import cn.raltero.framework.net.Processor;
import cn.raltero.framework.net.Request;
import cn.raltero.framework.net.ResponseListener;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

/**
 * 三个Activity基类（FragmentActivity、ActivityGroup、AppCompatActivity）与BaseFrameworkFragment共用的请求处理与提示
 */
public final class FrameworkActivityHelper {
	private FrameworkActivityHelper() {
	}

	/** 设置状态栏颜色，0表示不改变 */
	static void setSystemBarColor(Activity activity, int color) {
		// Window.setStatusBarColor exists from API 21, so both older devices and a color of 0 are
		// skipped.
		if (color != 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			activity.getWindow().setStatusBarColor(color);
		}
	}

	/** 以listener的类名发起请求，结果交给listener；net为true时发起网络请求，否则发起本地请求 */
	public static Request processAction(Processor processor, int actionId, Object data,
			ResponseListener responseListener, boolean net) {
		// The listener's class name becomes the task name, so all requests from instances of one
		// class share it and cancelling that name affects each of them.
		Request request = new Request(responseListener.getClass().getName());
		request.setActionId(actionId);
		request.setData(data);
		request.setResponseListener(responseListener);
		if (net) {
			// The processor may answer on another thread; the Request is returned at once so the
			// caller can keep it, for example to cancel it.
			processor.processNet(request);
		} else {
			processor.processLocal(request);
		}
		return request;
	}

	/** 在UI线程上运行，Activity正在结束时不再运行 */
	static void runOnUiThread(Activity activity, Runnable runnable) {
		activity.runOnUiThread(() -> {
			// Checked when the runnable executes, not when it is posted, so a result that arrives
			// while the activity is finishing is dropped.
			if (!activity.isFinishing()) {
				runnable.run();
			}
		});
	}

	/** 根据类名启动Activity */
	static void startActivity(Activity activity, Class<?> cls, Bundle bundle) {
		Intent intent = new Intent(activity, cls);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		activity.startActivity(intent);
	}

	/** Volley错误类型对应的提示，与BaseFrameworkDialog相同 */
	public static String errorText(VolleyError volleyError) {
		// Order matters: in Volley, NoConnectionError is a subclass of NetworkError, so it has to
		// be tested before NetworkError to get its own text.
		if (volleyError instanceof NoConnectionError) {
			return "客户端无有效网络连接";
		} else if (volleyError instanceof ServerError) {
			return "服务忙，请稍后再试";
		} else if (volleyError instanceof AuthFailureError) {
			return "授权失败";
		} else if (volleyError instanceof ParseError) {
			return "数据解析失败";
		} else if (volleyError instanceof NetworkError) {
			return "网络请求失败，请稍后重试";
		} else if (volleyError instanceof TimeoutError) {
			return "网络请求超时";
		}
		// Any other error type, and a null error, get the generic failure text.
		return "网络请求失败，请稍后重试";
	}
}
