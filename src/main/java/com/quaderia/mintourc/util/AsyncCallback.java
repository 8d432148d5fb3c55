/*
 * Three steps of one background job, called in order by AsyncRunner.execute.
 */
package com.quaderia.mintourc.util;

/**
 * 异步任务：onPrepare和onComplete在主线程中执行，doInBackground在后台线程中执行
 */
public abstract class AsyncCallback {

	public abstract void onPrepare();

	public abstract void doInBackground();

	public abstract void onComplete();
}
