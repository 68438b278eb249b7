/*
 * AppCompatActivity variant of the framework base activity, with the same flow. onCreate sets the
 * status bar color and then runs initViews, initEvents and initData in order, so later hooks can
 * use what earlier ones built. Net and local requests carry this activity as the listener. Their
 * results are reposted to the UI thread and skipped once the activity is finishing, and transport
 * failures turn into a toast chosen by the Volley error type.
 */
package cn.raltero.framework.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import cn.raltero.framework.fragment.BaseFrameworkFragment;
import cn.raltero.framework.net.Processor;
import cn.raltero.framework.net.Request;
import cn.raltero.framework.net.Response;
import cn.raltero.framework.net.ResponseListener;

/**
 * AppCompatActivity基类：onCreate中依次调用initViews/initEvents/initData，请求结果转到UI线程处理
 */
public abstract class BaseFrameworkCompatActivity extends AppCompatActivity
		implements ResponseListener, BaseFrameworkFragment.FragmentMessageListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A return of 0 from getSystemBarColor leaves the bar alone, and API levels below 21 are
		// never changed.
		FrameworkActivityHelper.setSystemBarColor(this, getSystemBarColor());
		initViews();
		initEvents();
		initData();
	}

	/** 状态栏颜色，0表示不改变 */
	protected abstract int getSystemBarColor();

	protected abstract void initViews();

	protected abstract void initEvents();

	protected abstract void initData();

	/** 发起一个网络请求 */
	protected Request processNetAction(Processor processor, int actionId, Object data) {
		// The class name of this activity becomes the task name that Processor.cancel compares
		// against.
		return FrameworkActivityHelper.processAction(processor, actionId, data, this, true);
	}

	/** 发起一个本地请求 */
	protected Request processLocalAction(Processor processor, int actionId, Object data) {
		return FrameworkActivityHelper.processAction(processor, actionId, data, this, false);
	}

	@Override
	public void onProcessResult(Request request, Response response) {
		// Runs onProcessUiResult on the UI thread, unless the activity has started finishing by
		// then.
		FrameworkActivityHelper.runOnUiThread(this, () -> onProcessUiResult(request, response));
	}

	/** 在UI线程上处理请求结果，按request.getActionId()区分 */
	protected void onProcessUiResult(Request request, Response response) {
	}

	@Override
	public void onProcessErrorResult(Request request, Response response) {
		FrameworkActivityHelper.runOnUiThread(this, () -> onProcessErrorUiResult(request, response));
	}

	/** 在UI线程上处理传输失败：按Volley错误类型提示 */
	protected void onProcessErrorUiResult(Request request, Response response) {
		// Subclasses may override this to replace the toast built from errorText.
		show(FrameworkActivityHelper.errorText(response.getVolleyError()));
	}

	@Override
	public void handleFragmentMessage(String from, int messageId, Object message) {
	}

	public void show(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	/** 根据类名启动Activity */
	public void startActivity(Class<?> cls) {
		// Uses a null bundle, so the started activity gets no extras.
		startActivity(cls, null);
	}

	/** 根据类名启动Activity */
	protected void startActivity(Class<?> cls, Bundle bundle) {
		FrameworkActivityHelper.startActivity(this, cls, bundle);
	}
}
