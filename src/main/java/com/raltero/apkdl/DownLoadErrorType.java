/*
 * Integer codes that both downloaders pass to onDownLoadFailure to tell which stage failed.
 */
package com.raltero.apkdl;

public interface DownLoadErrorType {

	/**
	 * 非法的URL地址
	 */
	public static final int ILLEGAL_URL = 1;
	
	/**
	 * 检验文件失败
	 */
	public static final int FILE_VERIFY_FAIL = 2;
	
	/**
	 * 下载失败
	 */
	public static final int DOWNLOAD_FAIL = 3;
	
	/**
	 * SD卡不存在
	 */
	public static final int SD_CARD_NOT_EXITS = 4;
}
