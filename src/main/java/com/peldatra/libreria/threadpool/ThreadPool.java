/*
 * Runs ThreadPoolAsyncTask instances one at a time through one shared instance. push starts a task
 * at once when nothing runs and nothing waits, otherwise queues it. notifyEnd starts the oldest
 * queued task or clears the running flag.
 */
package com.peldatra.libreria.threadpool;

import android.os.AsyncTask;

import java.util.Stack;

public class ThreadPool extends Stack<ThreadPoolAsyncTask>{
	
	private static ThreadPool instance;
	private static final long serialVersionUID = 1L;
	private boolean executing = false;
	
	private Stack<ThreadPoolAsyncTask> asyncStack;
	
	private ThreadPool(){
		super();
		asyncStack = new Stack<ThreadPoolAsyncTask>();
	}
	
	public static ThreadPool getInstance() {
		if(instance == null)
			instance = new ThreadPool();
		
		return instance;
	}
	
	void notifyStart() {
		this.executing = true;
	}
	
	void notifyEnd() {
		if(!asyncStack.isEmpty()) {
			this.executing = true;
			// remove(0) takes the oldest entry, so queued tasks run first-in first-out despite the
			// Stack type.
			AsyncTask<Void, ?, ?> task = asyncStack.remove(0);
			task.execute();
		}
		else
			this.executing = false;
	}
	
	@Override
	public ThreadPoolAsyncTask push(ThreadPoolAsyncTask asyncTask) {
		if(asyncStack.isEmpty() && !executing)
			asyncTask.execute();
		else
			asyncStack.push(asyncTask);
		
		return asyncTask;
	}
}
