/*
 * Downloads an APK as DownLoadApkUtil does, and also shows a status-bar notification with id 1000
 * that tracks progress and, on success, opens the installer when tapped. startDownload checks the
 * URL, shows the optional dialog and the notification, then runs downloadFile, a one-second pause
 * and verifyApkFile on a new thread. Notification updates happen directly on that thread, while
 * listener callbacks are posted through the Handler made in the constructor. mBuilder,
 * mNotificationManager and mLargeIcon are set by showNotification and reused by setProgress,
 * onSuccess and onFailure. When the context is null they stay null and every notification step is
 * skipped.
 */
package com.raltero.apkdl;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import cn.raltero.framework.util.FrameworkUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载Apk的类
 * 
 */
public class DownLoadApkWithNotificationUtil {

	private Context mContext;
	private String mUrl;
	private Dialog mProgressDialog;
	/**
	 * Only when true do onFailure and onSuccess dismiss the dialog.
	 */
	private boolean mAutoDismiss = true;
	private DownloadWithNotificationListener mDownloadListener;
	private Handler mHandler;
	private String mFilePath;
	private int mFileSize;
	/**
	 * Kept from showNotification and reused for each update, so title, icons and ticker carry
	 * over.
	 */
	private NotificationCompat.Builder mBuilder;
	private NotificationManager mNotificationManager;
	private Notification mNotification;
	/**
	 * Icon resource id from startDownload, written into the icon field of each rebuilt
	 * notification.
	 */
	private int mLargeIcon;
	/**
	 * Byte count at the last progress report; reset to 0 at the start of each download.
	 */
	private int mLastProgress;

	/**
	 * 
	 * @param context
	 *            上下文
	 * @param url
	 *            要下载的文件的URL地址
	 * @param progressDialog
	 *            文件下载过程中，显示进度百分比的对话框
	 * @param listener
	 *            onSuccess回调函数的容器
	 */
	public DownLoadApkWithNotificationUtil(Context context, String url, Dialog progressDialog, DownloadWithNotificationListener listener) {
		mHandler = new Handler();
		mContext = context;
		// A null or blank url leaves mUrl null, which illegalFileUrl then rejects.
		if (!TextUtils.isEmpty(url)) {
			mUrl = url.trim();
		}
		mProgressDialog = progressDialog;
		mDownloadListener = listener;
	}

	/**
	 * 
	 * @param context
	 *            上下文
	 * @param url
	 *            要下载的文件的URL地址
	 * @param progressDialog
	 *            文件下载过程中，显示进度百分比的对话框
	 * @param autoDismiss
	 *            下载完成之后是否需要自动消失progressDialog
	 * @param listener
	 *            onSuccess回调函数的容器
	 */
	public DownLoadApkWithNotificationUtil(Context context, String url, Dialog progressDialog, boolean autoDismiss,
	        DownloadWithNotificationListener listener) {
		mHandler = new Handler();
		mContext = context;
		mAutoDismiss = autoDismiss;
		if (!TextUtils.isEmpty(url)) {
			mUrl = url.trim();
		}
		mProgressDialog = progressDialog;
		mDownloadListener = listener;
	}

	/**
	 * 初始化任务
	 */
	public void startDownload(int resString, int notifyIcon) {
		if (illegalFileUrl()) {
			// mNotificationManager is still null here, so onFailure only dismisses the dialog and
			// reports.
			onFailure(DownLoadErrorType.ILLEGAL_URL);
			return;
		}
		showDialog();
		// Must run before the thread starts, because setProgress needs mBuilder and
		// mNotificationManager.
		showNotification(resString, notifyIcon);
		// Each call starts a new thread, and all calls share fields such as mFilePath and
		// mLastProgress.
		new Thread() {
			public void run() {
				// 下载文件
				File result = downloadFile();
				try {
					// Pauses one second between download and verification; an interrupt is only
					// printed and verification still runs.
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				verifyApkFile(mContext, result);
			};
		}.start();

	}

	/**
	 * 阻塞式的下载文件。 注意： 此方法只能在非UI线程中调用
	 * 
	 * @return 如果下载成功，则返回下载到的本地文件，否则返回null
	 */
	private File downloadFile() {
		// Without mounted external storage the failure is reported here and null returned, so
		// verifyApkFile stays silent.
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			// 如果sdcard不存在
			onFailure(DownLoadErrorType.SD_CARD_NOT_EXITS);
			return null;
		}
		HttpURLConnection con = null;
		InputStream is = null;
		BufferedInputStream bis = null;
		FileOutputStream fos = null;
		File targetFile = null;
		try {
			con = (HttpURLConnection) new URL(mUrl).openConnection();
			con.setConnectTimeout(10000);
			con.setReadTimeout(10000);
			// 设置文件的大小
			setMax(con.getContentLength());
			is = con.getInputStream();
			// Takes everything from the last slash, slash included, as the file name appended
			// after the separator.
			String targetFileName = mUrl.substring(mUrl.lastIndexOf("/"), mUrl.length());
			mFilePath = FrameworkUtil.getApkPath() + File.separator + targetFileName;
			targetFile = new File(mFilePath);
			if (!targetFile.getParentFile().exists()) {
				targetFile.getParentFile().mkdirs();
			}
			// An existing file is kept and then truncated by the stream, so an earlier download of
			// the same name is overwritten.
			targetFile.createNewFile();
			fos = new FileOutputStream(targetFile);
			bis = new BufferedInputStream(is);
			int len = 0;
			int progress = 0;
			mLastProgress = 0;
			byte[] bytes = new byte[1024];
			while ((len = bis.read(bytes)) != -1) {
				fos.write(bytes, 0, len);
				progress += len;
				// Updates only after more than 512 KB since the last update: with full 1024-byte
				// reads the first comes at 525,312 bytes.
				int realLength = progress - mLastProgress;
				int threshold = getCallBackThreshold();
				if (realLength > threshold) {
					// 真实增加的长度如果长出固定阀值，则进行回调
					mLastProgress = progress;
					setProgress(progress);
				}
			}
			// Reports the content length once more at the end: with a known size the notification
			// shows 100%, and with -1 the bar stays indeterminate and the text blank.
			setProgress(con.getContentLength());
			return targetFile;
		} catch (Exception e) {
			// Any failure of the connection, stream or file is reported as DOWNLOAD_FAIL, which
			// also cancels the notification.
			e.printStackTrace();
			onFailure(DownLoadErrorType.DOWNLOAD_FAIL);
			return null;
		} finally {
			// A close failure is only printed and does not change the returned value.
			try {
				if (fos != null) {
					fos.close();
				}
				if (bis != null) {
					bis.close();
				}
				if (is != null) {
					is.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	private void verifyApkFile(Context context, File file) {
		// Skips verification when the download already failed and reported, or when there is no
		// context.
		if (file != null && context != null) {
			// 根据apk的路径就是package信息
			PackageInfo pi = context.getPackageManager().getPackageArchiveInfo(file.getAbsolutePath(),
			        PackageManager.GET_ACTIVITIES);
			// getPackageArchiveInfo returns null for a file that cannot be parsed as a package,
			// reported as FILE_VERIFY_FAIL.
			if (pi != null) {
				onSuccess((int) file.length());
			} else {
				onFailure(DownLoadErrorType.FILE_VERIFY_FAIL);
			}
		}
	}

	/**
	 * 安装apk的Intent
	 */
	public static Intent installApk(Context context, String filePath) {
		// Builds, but does not start, an intent that opens the file with the package-archive MIME
		// type, with NEW_TASK for non-Activity contexts.
		Intent intent = new Intent();
		File file = new File(filePath);
		if (file != null) {
			Uri uri = Uri.fromFile(file);
			if (uri != null) {
				intent.setAction(Intent.ACTION_VIEW);
				intent.setDataAndType(uri, "application/vnd.android.package-archive");
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
		}
		return intent;
	}

	@SuppressWarnings("deprecation")
	private void showDialog() {
		if (mProgressDialog != null) {
			mProgressDialog.show();
		}
	}

	@SuppressWarnings("deprecation")
	private void showNotification(int resString, int notifyIcon) {
		if (mContext != null) {
			mLargeIcon = notifyIcon;
			mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
			mBuilder = new NotificationCompat.Builder(mContext);
			// Starts at 0 of 100 with text "0%", ongoing and at max priority; tapping it launches
			// the empty intent from getDefalutIntent.
			mBuilder.setContentTitle(mContext.getResources().getString(resString)).setOngoing(true)
			        .setPriority(NotificationCompat.PRIORITY_MAX).setProgress(100, 0, false).setTicker("正在下载...")
			        .setContentText("0%").setSmallIcon(notifyIcon)
			        .setLargeIcon(BitmapFactory.decodeResource(mContext.getResources(), notifyIcon))
			        .setContentIntent(getDefalutIntent());
			mNotification = mBuilder.build();
			// The assignment replaces every flag the builder set with FLAG_ONGOING_EVENT alone,
			// which keeps the notification from being swiped away.
			mNotification.flags = Notification.FLAG_ONGOING_EVENT;
			mNotification.icon = mLargeIcon;
			// Id 1000 is shared by every update, the cancel and the completion message, so each
			// replaces the one before.
			mNotificationManager.notify(1000, mNotification);
		}
	}

	public PendingIntent getDefalutIntent() {
		// A random request code from 0 to 99,999 usually yields a new PendingIntent rather than
		// updating an earlier one.
		PendingIntent pendingIntent = PendingIntent.getActivity(mContext, (int) (Math.random() * 100000), new Intent(),
		        PendingIntent.FLAG_UPDATE_CURRENT);
		return pendingIntent;
	}

	public PendingIntent getInstallApkIntent() {
		// Wraps installApk for mFilePath, so it needs downloadFile to have set the path first;
		// onSuccess calls it.
		PendingIntent pendingIntent = PendingIntent.getActivity(mContext, (int) (Math.random() * 100000),
		        installApk(mContext, mFilePath), PendingIntent.FLAG_UPDATE_CURRENT);
		return pendingIntent;

	}

	private void dimissDialog() {
		if (mAutoDismiss) {
			if (mProgressDialog != null && mProgressDialog.isShowing()) {
				mProgressDialog.dismiss();
			}
		}
	}

	private void setProgress(final int progress) {
		if (mProgressDialog != null) {
			// The dialog gets raw bytes here, matching setMax, which gives it the byte count as
			// its max.
			if (mProgressDialog instanceof ProgressDialog) {
				((ProgressDialog) mProgressDialog).setProgress(progress);
			}
		}
		if (mNotificationManager != null) {
			// Example: 1,048,576 of 4,194,304 bytes gives 25, shown as "25%"; with an unknown size
			// the bar is indeterminate and the text empty.
			int per = mFileSize > 0 ? (int) ((float) progress / (float) mFileSize * 100) : 0;
			mBuilder.setProgress(100, per, mFileSize <= 0).setContentText(mFileSize > 0 ? Integer.toString(per) + "%" : "");
			mNotification = mBuilder.build();
			mNotification.flags = Notification.FLAG_ONGOING_EVENT;
			mNotification.icon = mLargeIcon;
			mNotificationManager.notify(1000, mNotification);
		}
	}

	private void setMax(final int max) {
		// Unlike DownLoadApkUtil, no size callback goes to the listener; only mFileSize and the
		// dialog are updated.
		this.mFileSize = max;
		if (mProgressDialog != null) {
			if (mProgressDialog instanceof ProgressDialog) {
				((ProgressDialog) mProgressDialog).setMax(max);
			}
		}
	}

	private boolean illegalFileUrl() {
		// Rejects a null or empty URL, or one with no "http" or no "apk" anywhere in it, by
		// substring tests only.
		if (TextUtils.isEmpty(mUrl) || mUrl.indexOf("http") == -1 || mUrl.lastIndexOf("apk") == -1) {
			if (mUrl != null) {
				mUrl = mUrl.trim();
			}
			return true;
		} else {
			return false;
		}
	}

	private void onFailure(final int type) {
		dimissDialog();
		if (mNotificationManager != null) {
			// Removes the progress notification, so a failed download leaves nothing in the status
			// bar.
			mNotificationManager.cancel(1000);
		}
		if (mDownloadListener != null) {
			mHandler.post(new Runnable() {

				@Override
				public void run() {
					mDownloadListener.onDownLoadFailure(type);
				}
			});
		}
	}

	@SuppressWarnings("deprecation")
	private void onSuccess(final int fileSize) {
		dimissDialog();
		if (mNotificationManager != null) {
			// Max 0 hides the bar, and the new content intent opens the installer for mFilePath;
			// the ongoing flag keeps the notification showing.
			mBuilder.setProgress(0, 0, false).setContentText("下载完成，点击安装！").setContentIntent(getInstallApkIntent());
			mNotification = mBuilder.build();
			mNotification.flags = Notification.FLAG_ONGOING_EVENT;
			mNotification.icon = mLargeIcon;
			mNotificationManager.notify(1000, mNotification);
		}
		if (mDownloadListener != null) {
			mHandler.post(new Runnable() {

				@Override
				public void run() {
					// The listener gets the path stored by downloadFile.
					mDownloadListener.onDownLoadSuccess(mFilePath);
				}
			});

		}
	}

	private int getCallBackThreshold() {
		// 512 KB, the growth in bytes needed between two progress updates.
		return 1024 * 512;
	}

}
