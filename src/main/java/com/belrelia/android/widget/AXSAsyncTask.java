/*
 * AsyncTask base adding executeOnThreadPool, which picks the concurrent thread-pool executor where
 * the API allows choosing one.
 */
package com.belrelia.android.widget;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Build;

public abstract class AXSAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

	@SuppressWarnings("unchecked")
	@SuppressLint("NewApi")
	public AsyncTask<Params, Progress, Result> executeOnThreadPool(Params... params) {
    	// Since Honeycomb plain execute() runs tasks one at a time, so the pool is named
    	// explicitly; executeOnExecutor does not exist below API 11, hence the fallback.
    	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
    		return executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
    	}
    	return execute(params);
    }
	
}
