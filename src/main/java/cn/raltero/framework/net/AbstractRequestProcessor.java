/*
 * Processor base that tracks in-flight requests. Both processNet and processLocal add the request
 * to pending and run the subclass's getProcessRunnable on the shared pool, which reports back
 * through fireResult. cancel marks matching requests and removes them, and fireResult removes the
 * request and drops results for cancelled ones.
 */
package cn.raltero.framework.net;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import cn.raltero.framework.executor.ExecutorSupport;

/**
 * 请求处理者的基类：请求在后台线程上交给子类的getProcessRunnable处理（网络或本地），
 * 结果经fireResult交给请求的监听者；已取消的请求不再回调。
 */
public abstract class AbstractRequestProcessor implements Processor {
	/**
	 * Copy-on-write, so cancel can remove entries while iterating and worker threads can add and
	 * remove at the same time.
	 */
	private final List<Request> pending = new CopyOnWriteArrayList<Request>();

	@Override
	public void processNet(Request request) {
		execute(request);
	}

	@Override
	public void processLocal(Request request) {
		execute(request);
	}

	private void execute(final Request request) {
		// Added before the task is queued, so a cancel right after the call can still find it.
		pending.add(request);
		ExecutorSupport.getExecutor().execute(new Runnable() {
			@Override
			public void run() {
				getProcessRunnable(request);
			}
		});
	}

	@Override
	public void cancel(String taskName) {
		for (Request request : pending) {
			if (request.getTaskName().equals(taskName)) {
				request.cancel();
				// Removing inside the loop is allowed because the iterator walks a snapshot.
				pending.remove(request);
			}
		}
	}

	/**
	 * 处理一个请求，在后台线程上调用；处理完后必须调用fireResult
	 */
	protected abstract void getProcessRunnable(Request request);

	/**
	 * 把结果交给请求的监听者：带Volley错误的结果走onProcessErrorResult
	 */
	protected void fireResult(Request request, Response response) {
		pending.remove(request);
		ResponseListener listener = request.getResponseListener();
		// Also catches a cancel that lands while the work is running, because cancel sets the
		// request's volatile flag.
		if (request.isCanceled() || listener == null) {
			return;
		}
		if (response.getVolleyError() != null) {
			listener.onProcessErrorResult(request, response);
		} else {
			listener.onProcessResult(request, response);
		}
	}
}
