/*
 * Adapts Retrofit's Callback to the server envelope, so subclasses only handle either the success
 * data or a code with a message.
 */
package cn.raltero.framework.http;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * retrofit请求的回调（在UI线程上）：结果码为0时success(data)，否则fail(结果码, 描述)；
 * HTTP错误给出HTTP状态码，传输失败给出-1。
 */
public abstract class CallBack<T> implements Callback<JsonResult<T>> {

	public abstract void success(T data);

	public abstract void fail(int code, String msg);

	@Override
	public void onResponse(Call<JsonResult<T>> call, Response<JsonResult<T>> response) {
		JsonResult<T> result = response.body();
		// A non-2xx status or a missing body is reported with the HTTP status code, for example
		// 500, and a fixed busy message.
		if (!response.isSuccessful() || result == null) {
			fail(response.code(), "服务忙，请稍后再试");
		} else if (result.code == 0) {
			success(result.data);
		} else {
			fail(result.code, result.msg);
		}
	}

	@Override
	public void onFailure(Call<JsonResult<T>> call, Throwable t) {
		// Transport failures, including cancelled calls, report code -1.
		fail(-1, "网络请求失败，请稍后重试");
	}
}
