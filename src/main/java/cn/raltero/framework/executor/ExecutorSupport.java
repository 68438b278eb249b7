/*
 * A single process-wide cached thread pool: it creates threads as tasks arrive and reuses idle
 * ones, with no upper bound on the thread count.
 */
package cn.raltero.framework.executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 应用共用的后台线程池
 */
public final class ExecutorSupport {
	private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

	private ExecutorSupport() {
	}

	public static ExecutorService getExecutor() {
		return EXECUTOR;
	}
}
