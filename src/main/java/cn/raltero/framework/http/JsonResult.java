/*
 * Generic envelope that Gson fills through SerializedName. The public key constants let
 * hand-written parsing use the same names. T is chosen per API, for example EmptyDto for replies
 * without data.
 */
package cn.raltero.framework.http;

import com.google.gson.annotations.SerializedName;

/**
 * 服务器返回的信封：结果码（0为成功）、描述和数据。两条请求路线（Volley与retrofit）都读这三个键。
 */
public class JsonResult<T> {
	public static final String KEY_CODE = "error_no";
	public static final String KEY_DESC = "error_msg";
	public static final String KEY_DATA = "data";

	@SerializedName(KEY_CODE)
	public int code;
	@SerializedName(KEY_DESC)
	public String msg;
	@SerializedName(KEY_DATA)
	public T data;
}
