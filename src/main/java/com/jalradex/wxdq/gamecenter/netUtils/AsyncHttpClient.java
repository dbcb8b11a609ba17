/*
 * Runs form POST requests on a shared cached thread pool and reports them through a response
 * handler. post turns each parameter into a string and wraps the call in a FutureTask that hands
 * itself to the handler when it completes. It then files the task under the calling Context,
 * signals the start, and submits the task. cancelRequests cancels every future filed for a
 * Context, and the handler skips delivery for cancelled futures.
 */
package com.jalradex.wxdq.gamecenter.netUtils;

import android.content.Context;

import com.jalradex.wxdq.util.HttpClientUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

/**
 * 在后台线程发送请求,按Context记录以便取消.
 */
public class AsyncHttpClient {

	/**
	 * One pool is shared by all clients; a cached pool creates threads on demand and reuses idle
	 * ones.
	 */
	private static final ExecutorService threadPool = Executors.newCachedThreadPool();
	/**
	 * Weak keys let a Context be garbage-collected without its entry being removed first.
	 */
	private final Map<Context, List<Future<String>>> requestMap = new WeakHashMap<Context, List<Future<String>>>();
	private final int connectTimeout;
	private final int readTimeout;

	public AsyncHttpClient(int connectTimeout, int readTimeout) {
		this.connectTimeout = connectTimeout;
		this.readTimeout = readTimeout;
	}

	/**
	 * post:以UTF-8表单提交params.
	 */
	public void post(Context context, final String url, Map<String, String> headers,
			Map<String, Object> params, String contentType,
			final LoadCacheResponseLoginouthandler responseHandler) {
		final Map<String, String> form = new HashMap<String, String>();
		// String.valueOf turns a null value into the text "null", so the key is still sent.
		for (Map.Entry<String, Object> entry : params.entrySet()) {
			form.put(entry.getKey(), String.valueOf(entry.getValue()));
		}
		FutureTask<String> request = new FutureTask<String>(new Callable<String>() {
			@Override
			public String call() throws Exception {
				return HttpClientUtil.execute("POST", url, form, connectTimeout, readTimeout);
			}
		}) {
			// done() runs on the pool thread after the call returns or throws. When the task is
			// cancelled, it runs on the thread that called cancel.
			@Override
			protected void done() {
				responseHandler.sendResultMessage(this);
			}
		};
		List<Future<String>> requests = requestMap.get(context);
		if (requests == null) {
			requests = new ArrayList<Future<String>>();
			requestMap.put(context, requests);
		}
		requests.add(request);
		// The start message is posted before the task is submitted, so onStart is queued on the
		// main looper ahead of any result.
		responseHandler.sendStartMessage();
		threadPool.execute(request);
	}

	public void cancelRequests(Context context, boolean mayInterruptIfRunning) {
		// Removing the list means a later cancel for the same Context finds nothing; calling
		// cancel on requests that have already finished has no effect.
		List<Future<String>> requests = requestMap.remove(context);
		if (requests != null) {
			for (Future<String> request : requests) {
				request.cancel(mayInterruptIfRunning);
			}
		}
	}
}
