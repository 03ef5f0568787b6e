/*
 * Queues Runnables on one shared background thread, so they run one at a time, in the order given.
 */
package cn.com.tx.aus.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs background work (network requests) one task at a time, in order. */
public class ThreadUtil {

	private static final ExecutorService pool = Executors.newSingleThreadExecutor();

	public static void execute(Runnable r) {
		pool.execute(r);
	}
}
