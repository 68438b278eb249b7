/*
 * Receives each request's outcome through a result callback and an error callback.
 */
package cn.raltero.framework.net;

/**
 * 请求结果的接收者；两个方法都可能在非UI线程上被调用
 */
public interface ResponseListener {
	void onProcessResult(Request request, Response response);

	void onProcessErrorResult(Request request, Response response);
}
