/*
 * Runs the AsyncCallback steps in order: onPrepare on the caller, doInBackground on a pool thread,
 * onComplete on the main looper.
 */
package com.quaderia.mintourc.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * 执行异步任务
 */
public class AsyncRunner {

	/**
	 * Cached pool shared with BitmapUtil and NetworkClient; idle threads are reused.
	 */
	static final ExecutorService executor = Executors.newCachedThreadPool(new ThreadFactory() {
		@Override
		public Thread newThread(Runnable runnable) {
			Thread thread = new Thread(runnable, "AsyncRunner");
			// 后台线程不阻止进程退出
			thread.setDaemon(true);
			return thread;
		}
	});

	public static void execute(final AsyncCallback task) {
		final Handler handler = new Handler(Looper.getMainLooper());
		// onPrepare runs before the task is queued, so it always finishes before doInBackground
		// starts.
		task.onPrepare();
		executor.execute(new Runnable() {
			@Override
			public void run() {
				task.doInBackground();
				handler.post(new Runnable() {
					@Override
					public void run() {
						task.onComplete();
					}
				});
			}
		});
	}
}
