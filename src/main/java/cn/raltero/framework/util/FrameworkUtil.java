/*
 * Builds absolute paths under the app's folder on external storage. Each call creates the
 * directory if it is missing, and video files get names based on the current time.
 */
package cn.raltero.framework.util;

import android.os.Environment;

import java.io.File;

/**
 * 应用在外部存储上的目录：根目录下分apk、audio、image、video
 */
public final class FrameworkUtil {
	private static final String BASE_DIR = "xiyouji";

	private FrameworkUtil() {
	}

	/** 应用的根目录（缓存都在其下） */
	public static String getBasePath() {
		return dir(null);
	}

	public static String getApkPath() {
		return dir("apk");
	}

	public static String getAudioPath() {
		return dir("audio");
	}

	public static String getImagePath() {
		return dir("image");
	}

	/** 新的视频输出文件路径：video目录下的 前缀+时间.mp4，prefix可为null */
	public static String getCustomVideoOutputPath(String prefix) {
		// With prefix "rec" at millisecond 1500000000000 the name is rec1500000000000.mp4, so two
		// calls in the same millisecond produce the same path.
		return dir("video") + File.separator + (prefix == null ? "" : prefix)
				+ System.currentTimeMillis() + ".mp4";
	}

	private static String dir(String name) {
		File dir = new File(Environment.getExternalStorageDirectory(), BASE_DIR);
		if (name != null) {
			dir = new File(dir, name);
		}
		dir.mkdirs();
		return dir.getAbsolutePath();
	}
}
