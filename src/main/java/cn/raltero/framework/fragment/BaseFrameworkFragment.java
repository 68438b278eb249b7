/*
 * Base support Fragment mirroring the base activities. onCreateView runs initViews, initEvents and
 * initData, then returns mView, which the subclass must have set. Requests carry this fragment as
 * the listener. Results are reposted to the host activity's UI thread and run only while the
 * fragment is still added. Messages go to the host through FragmentMessageListener, and the
 * default error handler shows a toast picked by the Volley error type.
 */
package cn.raltero.framework.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import cn.raltero.framework.activity.FrameworkActivityHelper;
import cn.raltero.framework.net.Processor;
import cn.raltero.framework.net.Request;
import cn.raltero.framework.net.Response;
import cn.raltero.framework.net.ResponseListener;

/**
 * Fragment基类：onCreateView中依次调用initViews/initEvents/initData，initViews负责给mView赋值
 * （或由子类在调用super.onCreateView之前赋值）；请求结果转到UI线程处理。
 */
public abstract class BaseFrameworkFragment extends Fragment
		implements ResponseListener, ActivityMessageListener {
	protected View mView;

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		// The inflater and container are not passed on, so the subclass must build mView by its
		// own means.
		initViews();
		initEvents();
		initData();
		// A kept mView may still be attached to the previous container when the view is recreated;
		// detaching it first avoids returning a view that already has a parent.
		if (mView != null && mView.getParent() instanceof ViewGroup) {
			((ViewGroup) mView.getParent()).removeView(mView);
		}
		// If no mView was assigned, this is null and the fragment has no view.
		return mView;
	}

	protected abstract void initViews();

	protected abstract void initEvents();

	protected abstract void initData();

	protected <T extends View> T findViewById(int id) {
		// Needs mView to be set first, so it belongs in initViews or later.
		return mView.findViewById(id);
	}

	/** 发起一个网络请求，结果回到本Fragment */
	protected Request processNetAction(Processor processor, int actionId, Object data) {
		// The task name is this fragment's class name.
		return FrameworkActivityHelper.processAction(processor, actionId, data, this, true);
	}

	@Override
	public void onProcessResult(Request request, Response response) {
		runOnUiThread(() -> onProcessUiResult(request, response));
	}

	/** 在UI线程上处理请求结果 */
	protected void onProcessUiResult(Request request, Response response) {
	}

	@Override
	public void onProcessErrorResult(Request request, Response response) {
		runOnUiThread(() -> onProcessErrorUiResult(request, response));
	}

	/** 在UI线程上处理传输失败：按Volley错误类型提示 */
	protected void onProcessErrorUiResult(Request request, Response response) {
		show(FrameworkActivityHelper.errorText(response.getVolleyError()));
	}

	/** 在所在Activity的UI线程上运行，Fragment已不在Activity中时不再运行 */
	private void runOnUiThread(Runnable runnable) {
		Activity activity = getActivity();
		if (activity != null) {
			activity.runOnUiThread(() -> {
				// isAdded is checked at run time, so a result for a fragment detached while the
				// request was in flight is dropped. With no activity at all, nothing is posted.
				if (isAdded()) {
					runnable.run();
				}
			});
		}
	}

	@Override
	public void handleActivityMessage(String from, int messageId, Object message) {
	}

	/** 把消息交给所在的Activity（它实现FragmentMessageListener时） */
	protected void sendMessageToActivity(int messageId, Object message) {
		// The fragment's tag is sent as the sender name; an activity that does not implement the
		// interface gets nothing.
		if (getActivity() instanceof FragmentMessageListener) {
			((FragmentMessageListener) getActivity()).handleFragmentMessage(getTag(), messageId, message);
		}
	}

	protected void show(String text) {
		// No toast is shown while the fragment is not attached to an activity.
		if (getActivity() != null) {
			Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
		}
	}

	/** 根据类名启动Activity */
	public void startActivity(Class<?> cls) {
		// Uses Fragment.startActivity with an explicit intent and no extras.
		startActivity(new Intent(getActivity(), cls));
	}

	/**
	 * 用于Activity（或对话框）接收绑定的Fragment传递过来的消息
	 */
	public interface FragmentMessageListener {
		void handleFragmentMessage(String from, int messageId, Object message);
	}
}
