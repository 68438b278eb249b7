/*
 * Result holder filled by a processor; a non-null volleyError routes it to onProcessErrorResult
 * instead of onProcessResult.
 */
package cn.raltero.framework.net;

import com.android.volley.VolleyError;

/**
 * 请求结果：服务器返回的结果码、描述和处理后的数据；传输失败时带有Volley的错误
 */
public class Response {
	/**
	 * Starts at -1, so a code that was never set differs from 0, the code JsonResult treats as
	 * success.
	 */
	private int resultCode = -1;
	private String resultDesc;
	private Object resultData;
	private VolleyError volleyError;

	public int getResultCode() {
		return resultCode;
	}

	public void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}

	public String getResultDesc() {
		return resultDesc;
	}

	public void setResultDesc(String resultDesc) {
		this.resultDesc = resultDesc;
	}

	public Object getResultData() {
		return resultData;
	}

	public void setResultData(Object resultData) {
		this.resultData = resultData;
	}

	public VolleyError getVolleyError() {
		return volleyError;
	}

	public void setVolleyError(VolleyError volleyError) {
		this.volleyError = volleyError;
	}
}
