/*
 * Tests whether a character sequence is null or has length zero.
 */
package cn.raltero.framework.util;

/**
 * 字符串工具
 */
public final class StringUtils {
	private StringUtils() {
	}

	/** null或长度为0时为true */
	public static boolean isEmpty(CharSequence text) {
		return text == null || text.length() == 0;
	}
}
