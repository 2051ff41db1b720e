/*
 * Background task base that tells the ThreadPool singleton when each task starts, before its work
 * runs, and when it ends, once the result is delivered.
 */
package com.peldatra.libreria.threadpool;

import android.os.AsyncTask;

public abstract class ThreadPoolAsyncTask extends AsyncTask<Void, Integer, Object> {
	
	@Override
	protected void onPreExecute() {
		ThreadPool.getInstance().notifyStart();
		super.onPreExecute();
	}
	
	@Override
	protected void onPostExecute(Object result) {
		ThreadPool.getInstance().notifyEnd();
		super.onPostExecute(result);
	}

}
