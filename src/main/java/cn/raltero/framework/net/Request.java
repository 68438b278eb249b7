/*
 * Mutable request descriptor passed from the caller to a processor and back in the callbacks; only
 * the task name is fixed at construction.
 */
package cn.raltero.framework.net;

/**
 * 一个请求任务：任务名（发起者的类名）、接口编号、参数和结果监听
 */
public class Request {
	private final String taskName;
	private int actionId;
	private Object data;
	private ResponseListener responseListener;
	/**
	 * Volatile because it is set on one thread and read in fireResult on a worker thread.
	 */
	private volatile boolean canceled;

	public Request(String taskName) {
		this.taskName = taskName;
	}

	public String getTaskName() {
		return taskName;
	}

	public int getActionId() {
		return actionId;
	}

	public void setActionId(int actionId) {
		this.actionId = actionId;
	}

	public Object getData() {
		return data;
	}

	public void setData(Object data) {
		this.data = data;
	}

	public ResponseListener getResponseListener() {
		return responseListener;
	}

	public void setResponseListener(ResponseListener responseListener) {
		this.responseListener = responseListener;
	}

	public boolean isCanceled() {
		return canceled;
	}

	public void cancel() {
		canceled = true;
	}
}
