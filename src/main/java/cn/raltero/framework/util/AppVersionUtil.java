/*
 * Reads the installed package's versionCode from PackageManager.
 */
package cn.raltero.framework.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 本应用的版本信息
 */
public final class AppVersionUtil {
	private AppVersionUtil() {
	}

	/** 本应用的versionCode，取不到时为0 */
	public static int getVersionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			// If the app's own package cannot be found, 0 is returned instead of the exception.
			return 0;
		}
	}
}
