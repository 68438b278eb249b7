/*
 * Logs errors; a null message is logged as the text "null".
 */
package cn.raltero.framework.util;

import android.util.Log;

/**
 * 日志工具
 */
public final class LogUtil {
	private LogUtil() {
	}

	public static void e(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}
}
