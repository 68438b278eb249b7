package cn.raltero.framework.net;

/**
 * 请求处理者
 */
public interface Processor {
	/** 发起网络请求 */
	void processNet(Request request);

	/** 发起本地请求 */
	void processLocal(Request request);

	/** 取消该任务名下未返回的请求 */
	void cancel(String taskName);
}
